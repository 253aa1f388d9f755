/*
 * Tests the recently used screen: the empty state on a fresh install, its order and sharing once
 * entries exist, and what happens when the media store refuses inserts. Entries come from tapping
 * an emoji on the share screen for the free category, which stores a list under the Hawk key
 * kbfav, and the recent screen reads that list. A refusing media store, registered under the
 * MediaStore authority, counts each insert so the tests can wait for a save attempt and then check
 * that no share started.
 */
package com.ralsatia.adultemoji.keyboard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;
import com.ralsatia.adultemoji.keyboard.R;
import com.ralsatia.adultemoji.keyboard.TestHost;
import com.ralsatia.adultemoji.keyboard.TestMediaStore;
import com.ralsatia.adultemoji.keyboard.adapter.RecentAdapter;
import com.ralsatia.adultemoji.keyboard.model.Emojidata;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RecentActivityTest {

    @Before
    public void setUp() {
        TestHost.setUpDevice();
    }

    @Test
    public void freshInstallShowsTheEmptyState() {
        Activity recent = Robolectric.buildActivity(RecentActivity.class).setup().get();
        // With nothing stored, the empty-state layout is shown and the list is hidden.
        assertEquals(View.VISIBLE, recent.findViewById(R.id.recent_linear).getVisibility());
        assertEquals(View.GONE, recent.findViewById(R.id.recent_recyclerView).getVisibility());
    }

    @Test
    public void newestFirstAndATapShares() {
        Activity share = Robolectric.buildActivity(StickerShareActivity.class, StickerShareActivityTest.categoryIntent("free")).setup().get();
        RecyclerView emojis = share.findViewById(R.id.share_recyclerView);
        TestHost.idleUntil(() -> emojis.getChildCount() == 1);
        emojis.getChildAt(0).performClick();
        TestHost.idleUntil(() -> Hawk.get("kbfav") != null);
        ArrayList<Emojidata> kept = Hawk.get("kbfav");
        // An entry pointing at a missing file is put in front of the stored list; the screen lists
        // newest first, so adapter position 0 holds the real emoji, and tapping it yields a send
        // intent that carries a stream.
        Emojidata older = new Emojidata();
        older.setImageUrl("/nowhere/older.png");
        kept.add(0, older);
        Hawk.put("kbfav", kept);

        Activity recent = Robolectric.buildActivity(RecentActivity.class).setup().get();
        RecyclerView list = recent.findViewById(R.id.recent_recyclerView);
        TestHost.idleUntil(() -> list.getChildCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, recent.findViewById(R.id.recent_linear).getVisibility());
        RecentAdapter.ViewHolder first = (RecentAdapter.ViewHolder) list.findViewHolderForAdapterPosition(0);
        first.itemView.findViewById(R.id.recent_sticker).performClick();
        TestHost.idleUntil(() -> shadowOf(recent).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(recent).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aSaveTheMediaStoreRefusesKeepsTheEmojiAndSharesNothing() {
        // The store is registered before the share screen, so the very first save is refused and
        // no share starts.
        TestMediaStore.Refusing store = Robolectric.setupContentProvider(TestMediaStore.Refusing.class, MediaStore.AUTHORITY);
        Activity share = Robolectric.buildActivity(StickerShareActivity.class, StickerShareActivityTest.categoryIntent("free")).setup().get();
        RecyclerView emojis = share.findViewById(R.id.share_recyclerView);
        TestHost.idleUntil(() -> emojis.getChildCount() == 1);
        emojis.getChildAt(0).performClick();
        TestHost.idleUntil(() -> store.refused == 1);
        assertNull(shadowOf(share).getNextStartedActivity());

        // The emoji is still kept, so the recent list has one row; tapping it is refused again,
        // which brings the count to 2, and again nothing is started.
        Activity recent = Robolectric.buildActivity(RecentActivity.class).setup().get();
        RecyclerView list = recent.findViewById(R.id.recent_recyclerView);
        TestHost.idleUntil(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.recent_sticker).performClick();
        TestHost.idleUntil(() -> store.refused == 2);
        assertNull(shadowOf(recent).getNextStartedActivity());
    }
}
