/*
 * Exercises the sticker-share screen from a tap on its single emoji through either a share or a
 * redirect to the purchase screen. categoryIntent builds the launch intent, tapFirstEmoji opens
 * the screen and taps the one cell, and assertSharedAndKept checks the share chooser and the
 * recent list saved under the Hawk key "kbfav". The three tests vary only the category code and
 * whether a "hearts" entry exists in the PurchaseRecord preferences. Together they show that the
 * screen reads the purchase state at tap time rather than when it is created.
 */
package com.ralsatia.adultemoji.keyboard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;
import com.ralsatia.adultemoji.keyboard.R;
import com.ralsatia.adultemoji.keyboard.TestHost;
import com.ralsatia.adultemoji.keyboard.model.Emojidata;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StickerShareActivityTest {

    @Before
    public void setUp() {
        TestHost.setUpDevice();
    }

    /**
     * Builds the launch intent with exactly one emoji, whose image URL is built from the
     * "adultemoji.server" system property. The catcode is the only value callers change: "free"
     * marks a free category, and any other value is checked against the PurchaseRecord entry named
     * by packcode, "hearts".
     */
    static Intent categoryIntent(String catcode) {
        Emojidata emoji = new Emojidata();
        emoji.setImageUrl(System.getProperty("adultemoji.server") + "/files/emoji_1.png");
        ArrayList<Emojidata> emojis = new ArrayList<>();
        emojis.add(emoji);
        return new Intent(RuntimeEnvironment.getApplication(), StickerShareActivity.class)
                .putExtra("catcode", catcode).putExtra("caticon", "icon").putExtra("catid", "2")
                .putExtra("catname", "Hearts").putExtra("packcode", "hearts").putExtra("packprice", "1.99")
                .putParcelableArrayListExtra("cat_emoji", emojis);
    }

    private static Activity tapFirstEmoji(String catcode) {
        Activity activity = Robolectric.buildActivity(StickerShareActivity.class, categoryIntent(catcode)).setup().get();
        final RecyclerView grid = activity.findViewById(R.id.share_recyclerView);
        // The grid fills in asynchronously, so the test waits until its single child exists before
        // tapping it. Tapping earlier would hit an empty RecyclerView.
        TestHost.idleUntil(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).performClick();
        return activity;
    }

    private static void assertSharedAndKept(Activity activity) {
        // "kbfav" is written after the tap's background work finishes, so the test waits for it
        // before it reads the started activity or the saved list.
        TestHost.idleUntil(() -> Hawk.get("kbfav") != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        List<Emojidata> recent = Hawk.get("kbfav");
        assertEquals(1, recent.size());
        // The saved entry no longer holds the server URL from categoryIntent. It holds a path to a
        // local file, so the image was downloaded and stored before it was kept.
        assertTrue(new File(recent.get(0).getImageUrl()).isFile());
    }

    @Test
    public void freeCategoryTapSharesAndKeepsTheEmoji() {
        assertSharedAndKept(tapFirstEmoji("free"));
    }

    @Test
    public void boughtCategoryTapShares() {
        // Writing true under the pack code "hearts" counts as a purchase. commit() writes
        // synchronously, so the value is in place before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("PurchaseRecord", Context.MODE_PRIVATE)
                .edit().putBoolean("hearts", true).commit();
        assertSharedAndKept(tapFirstEmoji("hearts"));
    }

    @Test
    public void lockedCategoryTapOpensThePurchaseScreenUntilBought() {
        Activity activity = tapFirstEmoji("hearts");
        Intent purchase = shadowOf(activity).getNextStartedActivity();
        assertEquals(InappPurchaseActivity.class.getName(), purchase.getComponent().getClassName());
        assertEquals("Hearts", purchase.getStringExtra("catname"));
        assertEquals("1.99", purchase.getStringExtra("packprice"));
        // A locked tap must leave the recent list untouched, so "kbfav" is still absent from Hawk.
        assertEquals(null, Hawk.get("kbfav"));

        // bought from the purchase screen: the same screen now shares
        activity.getSharedPreferences("PurchaseRecord", Context.MODE_PRIVATE)
                .edit().putBoolean("hearts", true).commit();
        ((RecyclerView) activity.findViewById(R.id.share_recyclerView)).getChildAt(0).performClick();
        // The same activity instance now shares, so the purchase record is read on each tap and
        // not cached when the screen starts.
        assertSharedAndKept(activity);
    }
}
