/*
 * Tests the settings screen against the catalogue and server answers set up through TestHost: the
 * rows it shows, the intents each row starts, the restore and update dialogs, and HttpHandler's
 * service calls. HttpHandler sends requests to the server named by the adultemoji.server system
 * property. The tests that need a failing server point it at a closed local port and put it back
 * in finally, because the property holds for the whole process. Billing ownership is bound before
 * the screen is built, where a test needs it.
 */
package com.ralsatia.adultemoji.keyboard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;
import com.ralsatia.adultemoji.keyboard.PaidBillingService;
import com.ralsatia.adultemoji.keyboard.R;
import com.ralsatia.adultemoji.keyboard.TestHost;
import com.ralsatia.adultemoji.keyboard.extra.HttpHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() {
        TestHost.setUpDevice();
        TestHost.loadCatalogue();
    }

    private static Activity settings() {
        // Waits until the more-apps data is stored under moreapps in Hawk and the latest dialog is
        // the update offer, which has can_wes, so both effects of the server answer have happened.
        Activity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TestHost.idleUntil(() -> Hawk.get("moreapps") != null && ShadowDialog.getLatestDialog().findViewById(R.id.can_wes) != null);
        return activity;
    }

    private static String dialogTitle(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /**
     * Returns the next started intent, or null when the click started nothing.
     */
    private static Intent clickRow(Activity activity, int row) {
        activity.findViewById(row).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theServerAnswerShowsTheRowsAndOffersTheUpdate() {
        Activity activity = settings();
        // The server answer offers version 1.0.1, and the more-apps list it returns has one entry.
        assertEquals("New Version Available (1.0.1)", dialogTitle(R.id.can_wes));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.moreapplly).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.updatelly).getVisibility());
        Intent moreApps = clickRow(activity, R.id.moreapplly);
        assertEquals(OtherAppsActivity.class.getName(), moreApps.getComponent().getClassName());
        RecyclerView list = Robolectric.buildActivity(OtherAppsActivity.class, moreApps).setup().get().findViewById(R.id.other_recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void faqAndPrivacyOpenTheirPages() {
        Activity activity = settings();
        // The FAQ and privacy rows carry their URLs in different extras, and the website screen
        // loads exactly that URL.
        for (int row : new int[]{R.id.faq_ll, R.id.rl_policy}) {
            Intent page = clickRow(activity, row);
            Activity website = Robolectric.buildActivity(WebsiteActivity.class, page).setup().get();
            String expected = row == R.id.faq_ll ? page.getStringExtra("LINK_FAQ") : page.getStringExtra("LINK_Privacy");
            assertTrue(expected.startsWith("https://"));
            assertEquals(expected, shadowOf((WebView) website.findViewById(R.id.website_webview)).getLastLoadedUrl());
        }
    }

    @Test
    public void theOtherRowsStartWhatTheyName() {
        Activity activity = settings();
        assertEquals("market://details?id=com.ralsatia.adultemoji.keyboard", clickRow(activity, R.id.ratus_ll).getDataString());
        // Contact and share start choosers, so the real intent sits in EXTRA_INTENT.
        Intent contact = clickRow(activity, R.id.contact_ll).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@mailbox.example", contact.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        Intent share = clickRow(activity, R.id.share_ll).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.ralsatia.adultemoji.keyboard"));
        assertEquals(PurchaseItelListActivity.class.getName(), clickRow(activity, R.id.purchaselly).getComponent().getClassName());
        assertEquals("android.settings.INPUT_METHOD_SETTINGS", clickRow(activity, R.id.keyimg).getAction());
        // Selecting the keyboard stores the unlocked categories under PURCHASEITEMS, with free
        // first, and the two emojis of the free category under its own code.
        activity.findViewById(R.id.selectkblly).performClick();
        List<HashMap<String, Object>> unlocked = Hawk.get("PURCHASEITEMS");
        assertEquals("free", unlocked.get(0).get("Catcode"));
        assertEquals(2, ((List<?>) Hawk.get("free")).size());
    }

    @Test
    public void serviceCallsGoToTheConfiguredServerAndFailWithNull() {
        // A known path answers with JSON that contains "setting", while an unknown path gives
        // null, and so does a closed port.
        HttpHandler http = new HttpHandler();
        assertTrue(http.makeServiceCall("https://api.example/v5/adultcatold/?data=android").contains("\"setting\""));
        assertNull(http.makeServiceCall("https://api.example/nothing/here"));
        String server = System.getProperty("adultemoji.server");
        System.setProperty("adultemoji.server", "http://127.0.0.1:1");
        try {
            assertNull(http.makeServiceCall("https://api.example/v5/adultcatold/"));
        } finally {
            System.setProperty("adultemoji.server", server);
        }
    }

    @Test
    public void withTheServerDownTheRowsStayAndMoreAppsOpensNothing() {
        String server = System.getProperty("adultemoji.server");
        System.setProperty("adultemoji.server", "http://127.0.0.1:1");
        // AsyncTasks run inline on the calling thread, so the failed load completes during setup;
        // the rows stay visible, and more apps starts nothing since no list was loaded.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try {
            Activity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
            TestHost.idle();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.moreapplly).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.updatelly).getVisibility());
            assertNull(clickRow(activity, R.id.moreapplly));
        } finally {
            System.setProperty("adultemoji.server", server);
        }
    }

    @Test
    public void restoreWithNothingBoughtSaysSo() {
        Activity activity = settings();
        // With nothing owned, restore shows the "Discover Purchase!" dialog.
        activity.findViewById(R.id.restore_purchase_ll).performClick();
        assertEquals("Discover Purchase!", dialogTitle(R.id.tverror));
    }

    @Test
    public void restoringTheAllPackUnlocksEveryCategory() {
        // Restoring an owned all-pack writes true for each category code in PurchaseRecord, but no
        // key for the all-pack's own payload.
        TestHost.bindBilling(new PaidBillingService().owning("ralsatia.adultemoji.keyboard.allpack.gallery", "All PACK"));
        Activity activity = settings();
        activity.findViewById(R.id.restore_purchase_ll).performClick();
        assertEquals("Successfully Purchased!", dialogTitle(R.id.tvsu));
        Map<String, ?> record = RuntimeEnvironment.getApplication().getSharedPreferences("PurchaseRecord", Context.MODE_PRIVATE).getAll();
        assertEquals(true, record.get("hearts"));
        assertEquals(true, record.get("kisses"));
        assertNull(record.get("All PACK"));
    }

    @Test
    public void updateClearsTheCachedCatalogue() {
        Activity activity = settings();
        // Update asks for a confirmation first; once it is confirmed, the cached catalogue keys
        // are gone from Hawk.
        activity.findViewById(R.id.updatelly).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dl_btn_confirm).performClick();
        assertEquals("Update Successfully!", dialogTitle(R.id.tvsu));
        assertNull(Hawk.get("categorydata"));
        assertNull(Hawk.get("gradient"));
        assertNull(Hawk.get("bgimage"));
    }
}
