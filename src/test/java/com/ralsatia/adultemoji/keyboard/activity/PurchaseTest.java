/*
 * Tests the paid pack list and the buy screen against a loaded catalogue with two paid categories,
 * Hearts and Kisses, and an all-pack row first. TestHost.texts lists the row texts in order, so
 * the price or "Purchased" label of a category is the text right after its name. Ownership comes
 * from a billing service bound through TestHost. Without one, buying ends in the error dialog;
 * with one, a purchase result whose signature does not check leaves the PurchaseRecord preferences
 * empty.
 */
package com.ralsatia.adultemoji.keyboard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsatia.adultemoji.keyboard.PaidBillingService;
import com.ralsatia.adultemoji.keyboard.R;
import com.ralsatia.adultemoji.keyboard.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    @Before
    public void setUp() {
        TestHost.setUpDevice();
        TestHost.loadCatalogue();
    }

    private static ListView purchaseList() {
        // Waits until the list has an adapter and one child per item, so texts and getChildAt see
        // every row.
        Activity activity = Robolectric.buildActivity(PurchaseItelListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.purchase_listView);
        TestHost.idleUntil(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getCount());
        return list;
    }

    @Test
    public void theListOffersAllPacksAndEachPaidCategoryWithItsPrice() {
        ListView list = purchaseList();
        assertEquals(Arrays.asList("All Galleries Pack", "Best Value 👍", "$ 9.99", "Hearts", "$ 1.99", "Kisses", "$ 2.99"),
                TestHost.texts(list));
        // Row 0 is the all-pack and row 1 is Hearts; a click starts the buy screen with the name
        // and the bare price, without the "$ " shown in the list.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent buy = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(InappPurchaseActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("Hearts", buy.getStringExtra("catname"));
        assertEquals("1.99", buy.getStringExtra("packprice"));
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("All Galleries Pack", shadowOf((Activity) list.getContext()).getNextStartedActivity().getStringExtra("catname"));
    }

    @Test
    public void ownedCategoriesShowAsPurchased() {
        // Owning hearts marks only that row, while Kisses keeps its price; owning the all-pack
        // marks the all-pack row, at text index 2, and each category row.
        TestHost.bindBilling(new PaidBillingService().owning("ralsatia.adultemoji.keyboard.hearts.gallery", "hearts"));
        List<String> texts = TestHost.texts(purchaseList());
        assertEquals("Purchased", texts.get(texts.indexOf("Hearts") + 1));
        assertEquals("$ 2.99", texts.get(texts.indexOf("Kisses") + 1));
        TestHost.bindBilling(new PaidBillingService().owning("ralsatia.adultemoji.keyboard.allpack.gallery", "All PACK"));
        texts = TestHost.texts(purchaseList());
        assertEquals(Arrays.asList("Purchased", "Purchased", "Purchased"), Arrays.asList(texts.get(2),
                texts.get(texts.indexOf("Hearts") + 1), texts.get(texts.indexOf("Kisses") + 1)));
    }

    /**
     * Starts the buy screen directly with the Hearts extras at 1.99, then idles so its setup work
     * finishes.
     */
    private static InappPurchaseActivity buyScreen(String catcode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InappPurchaseActivity.class)
                .putExtra("catcode", catcode).putExtra("caticon", "android.resource://com.ralsatia.adultemoji.keyboard/2131689472")
                .putExtra("catid", "2").putExtra("catname", "Hearts").putExtra("packcode", "hearts").putExtra("packprice", "1.99");
        InappPurchaseActivity activity = Robolectric.buildActivity(InappPurchaseActivity.class, intent).setup().get();
        TestHost.idle();
        return activity;
    }

    private static boolean nothingUnlocked() {
        // Purchases are recorded in the PurchaseRecord preferences, so an empty map means nothing
        // was unlocked.
        return RuntimeEnvironment.getApplication().getSharedPreferences("PurchaseRecord", Context.MODE_PRIVATE).getAll().isEmpty();
    }

    @Test
    public void aRefusedPurchaseShowsTheErrorAndUnlocksNothing() {
        InappPurchaseActivity activity = buyScreen("hearts");
        assertEquals("$ 1.99", ((TextView) activity.findViewById(R.id.tv_catbuy_price)).getText().toString());
        // With no billing service bound, choosing the category and continuing shows the "Oh No!"
        // error and records nothing.
        activity.findViewById(R.id.rl_buy_category).performClick();
        activity.findViewById(R.id.btn_continue_inapp).performClick();
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals("Oh No!", ((TextView) error.findViewById(R.id.tverror)).getText().toString());
        assertTrue(nothingUnlocked());
    }

    @Test
    public void aPurchaseWithoutAValidSignatureUnlocksNothing() {
        TestHost.bindBilling(new PaidBillingService());
        InappPurchaseActivity activity = buyScreen("hearts");
        activity.findViewById(R.id.btn_continue_inapp).performClick();
        // Continue starts an intent with action "buy"; its result reports success with all-pack
        // purchase data but a signature that does not verify, so nothing is recorded and the
        // latest dialog has no success title.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("buy", store.getAction());
        shadowOf(activity).receiveResult(store, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"ralsatia.adultemoji.keyboard.allpack.gallery\",\"developerPayload\":\"All PACK\"}")
                .putExtra("INAPP_DATA_SIGNATURE", "c2lnbmF0dXJl"));
        TestHost.idle();
        assertTrue(nothingUnlocked());
        assertEquals(null, ShadowDialog.getLatestDialog().findViewById(R.id.tvsu));
    }
}
