/*
 * Drives the custom sticker screen under Robolectric and checks how the slots of pack "1" are
 * filled from the sticker creator, shared through a chooser, deleted after a confirmation,
 * restored when the screen is rebuilt, and filled from a shared zip. setUp grants storage access
 * before each test, and the permission test takes it away again itself. filled reads the pack back
 * from StickerBook, and slot reads the grid once it has laid out a position. A refusing media
 * store, registered under the MediaStore authority, shows that sharing stops when no image can be
 * inserted.
 */
package com.ralsatia.adultemoji.keyboard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsatia.adultemoji.keyboard.AppStickerData.CreateOwnStickerActivity;
import com.ralsatia.adultemoji.keyboard.AppStickerData.StickerPack;
import com.ralsatia.adultemoji.keyboard.R;
import com.ralsatia.adultemoji.keyboard.TestHost;
import com.ralsatia.adultemoji.keyboard.TestMediaStore;
import com.ralsatia.adultemoji.keyboard.extra.StickerBook;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CustomActivityTest {

    @Before
    public void setUp() {
        TestHost.setUpDevice();
        // Both storage permissions are granted before any screen is built, so every test except
        // the permission one runs with storage access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Counts the slots of pack "1" whose image file name is non-empty, read from StickerBook
     * rather than from the grid, so the result, from 0 to StickerPack.SLOTS, reflects what the
     * pack stores.
     */
    private static int filled() {
        int filled = 0;
        for (int i = 0; i < StickerPack.SLOTS; i++) {
            filled += StickerBook.getStickerPackById("1").getSticker(i).getImageFileName().isEmpty() ? 0 : 1;
        }
        return filled;
    }

    /**
     * A view holder exists only once layout has bound that position, so this waits for it before
     * returning the holder's item view.
     */
    private static View slot(Activity activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.custom_recyclerView);
        TestHost.idleUntil(() -> grid.findViewHolderForAdapterPosition(position) != null);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aSlotIsFilledSharedAndDeletedAndThePackPersists() {
        // setup() runs create, start and resume; the controller is kept so the screen can be torn
        // down later and rebuilt from stored state.
        ActivityController<CustomActivity> controller = Robolectric.buildActivity(CustomActivity.class).setup();
        CustomActivity activity = controller.get();
        // The grid has one cell per slot, and a fresh pack has none filled, so the delete badge of
        // slot 0 is hidden.
        assertEquals(StickerPack.SLOTS, ((RecyclerView) activity.findViewById(R.id.custom_recyclerView)).getAdapter().getItemCount());
        assertEquals(0, filled());
        assertEquals(View.GONE, slot(activity, 0).findViewById(R.id.img_delSticker).getVisibility());

        // Tapping an empty slot starts the sticker creator; returning RESULT_OK with a file URI of
        // a test picture fills slot 2 and shows its delete badge.
        slot(activity, 2).findViewById(R.id.sticker_preview).performClick();
        Intent create = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateOwnStickerActivity.class.getName(), create.getComponent().getClassName());
        shadowOf(activity).receiveResult(create, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(TestHost.picture("own.png"))));
        assertFalse(StickerBook.getStickerPackById("1").getSticker(2).getImageFileName().isEmpty());
        assertEquals(View.VISIBLE, slot(activity, 2).findViewById(R.id.img_delSticker).getVisibility());

        // Tapping a filled slot shares instead of editing, and the chooser may start only after
        // queued work runs, hence the wait on peekNextStartedActivity before taking it.
        slot(activity, 2).findViewById(R.id.sticker_preview).performClick();
        TestHost.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

        // After the first screen is destroyed, a new one still finds slot 2 filled, and its image
        // is a real file on disk.
        controller.pause().stop().destroy();
        CustomActivity again = Robolectric.buildActivity(CustomActivity.class).setup().get();
        assertEquals(1, filled());
        File file = new File(StickerBook.getStickerPackById("1").getSticker(2).getUri().getPath());
        assertTrue(file.isFile());

        // Deleting needs the confirm dialog; once it is confirmed, the slot's name is cleared and
        // its image file is removed.
        slot(again, 2).findViewById(R.id.img_delSticker).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dl_img_confirm).performClick();
        assertEquals(0, filled());
        assertFalse(file.exists());
    }

    @Test
    public void aStickerTheMediaStoreRefusesIsNotShared() {
        CustomActivity activity = Robolectric.buildActivity(CustomActivity.class).setup().get();
        // Slot 0 is filled first, so the next tap on it takes the share path.
        slot(activity, 0).findViewById(R.id.sticker_preview).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(TestHost.picture("own.png"))));
        // The refusing store is registered only after the fill, so only the share's insert meets
        // it; the test waits for exactly one refusal and then expects no started activity.
        TestMediaStore.Refusing store = Robolectric.setupContentProvider(TestMediaStore.Refusing.class, MediaStore.AUTHORITY);
        slot(activity, 0).findViewById(R.id.sticker_preview).performClick();
        TestHost.idleUntil(() -> store.refused == 1);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Answers the screen's pending permission request as the system does, with one result for each. */
    private static void answer(Activity activity, int result) {
        // Answers the last permission request with the same result for each requested name and
        // delivers it through the activity's dispatchRequestPermissionsResult, with the names and
        // results in the extras the platform uses; a request must have been made, or there is
        // nothing to answer.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        ReflectionHelpers.callInstanceMethod(activity, "dispatchRequestPermissionsResult",
                ClassParameter.from(int.class, request.requestCode),
                ClassParameter.from(Intent.class, new Intent()
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results)));
    }

    @Test
    public void aStickerAddedBeforeTheGrantShowsOnceGranted() {
        // Storage is denied before the screen is built, and the first answer refuses it, yet a
        // sticker added to slot 2 is still stored in the pack.
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(storage);
        ActivityController<CustomActivity> controller = Robolectric.buildActivity(CustomActivity.class).setup();
        CustomActivity activity = controller.get();
        answer(activity, PackageManager.PERMISSION_DENIED);
        slot(activity, 2).findViewById(R.id.sticker_preview).performClick();
        Intent create = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(create, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(TestHost.picture("own.png"))));
        assertEquals(1, filled());

        // Granting later makes the screen finish and start itself again; the intent it started
        // builds a new screen, whose slot 2 shows the delete badge of the sticker added while
        // access was denied.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        answer(activity, PackageManager.PERMISSION_GRANTED);
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomActivity.class.getName(), again.getComponent().getClassName());
        CustomActivity rebuilt = Robolectric.buildActivity(CustomActivity.class, again).setup().get();
        assertEquals(View.VISIBLE, slot(rebuilt, 2).findViewById(R.id.img_delSticker).getVisibility());
    }

    @Test
    @Config(qualifiers = "w480dp")
    public void theGridHasAsManyColumnsAsCellsFitAcross() {
        // The qualifier sets a 480dp width, from which the grid's span count of 4 follows; idle
        // lets the layout that sets the span count run.
        CustomActivity activity = Robolectric.buildActivity(CustomActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.custom_recyclerView);
        TestHost.idle();
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }

    @Test
    public void aSharedZipAddsItsImages() throws IOException {
        // The zip in the cache dir holds two pictures and a text file; each entry is copied
        // through a 4 KB buffer until read returns -1 at the end of the stream.
        File zip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pack.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : new String[]{"one.png", "two.png", "notes.txt"}) {
                out.putNextEntry(new ZipEntry(name));
                try (FileInputStream in = new FileInputStream(TestHost.picture(name))) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
        // Sharing it as application/zip through ACTION_SEND fills exactly two slots, so the text
        // entry adds nothing, and slot 1 is among the filled ones.
        Intent send = new Intent(Intent.ACTION_SEND).setType("application/zip").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(zip));
        Robolectric.buildActivity(CustomActivity.class, send).setup();
        assertEquals(2, filled());
        assertFalse(StickerBook.getStickerPackById("1").getSticker(1).getImageFileName().isEmpty());
    }
}
