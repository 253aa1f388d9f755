/*
 * Drives CreateOwnStickerActivity under Robolectric. It answers the picture request made at
 * start-up with a generated 32 px file, then sets brush size, opacity and colour through the brush
 * sheet and the colour dialog. It draws one stroke with synthetic touches, saves, and checks
 * pixels of the saved file. The second test saves with no picture and backs out, expecting a
 * cancelled activity without a result intent.
 */
package com.ralsatia.adultemoji.keyboard.AppStickerData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsatia.adultemoji.keyboard.R;
import com.ralsatia.adultemoji.keyboard.TestHost;
import com.ralsatia.adultemoji.keyboard.colorPicker.ColorPicker;
import com.ralsatia.adultemoji.keyboard.colorPicker.PropertiesBSFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CreateOwnStickerActivityTest {

    /**
     * Dispatches one synthetic event straight to the view, with down time and event time both set
     * to now, so a DOWN, MOVE, UP sequence reaches the drawing view without going through the
     * window.
     */
    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /**
     * Depth-first search that returns the first ColorPicker in child order, or null; the loop only
     * runs when the view is a ViewGroup.
     */
    private static ColorPicker findPicker(View view) {
        if (view instanceof ColorPicker) {
            return (ColorPicker) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ColorPicker picker = findPicker(((ViewGroup) view).getChildAt(i));
            if (picker != null) {
                return picker;
            }
        }
        return null;
    }

    @Test
    public void aPickedPictureIsDrawnOnAndSavedAsTheResult() {
        CreateOwnStickerActivity activity = Robolectric.buildActivity(CreateOwnStickerActivity.class).setup().get();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Setup alone starts the content picker; its intent is answered with RESULT_OK and a file
        // URI to a picture filled with a single colour.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(TestHost.picture("pick.png"))));
        CreateOwnStickerActivity.DrawingView drawing = (CreateOwnStickerActivity.DrawingView) ((FrameLayout) activity.findViewById(R.id.own_canvas)).getChildAt(0);

        activity.findViewById(R.id.own_brush).performClick();
        TestHost.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("brush") != null);
        PropertiesBSFragment brush = (PropertiesBSFragment) activity.getSupportFragmentManager().findFragmentByTag("brush");
        TestHost.idleUntil(() -> brush.getView() != null);
        ((SeekBar) brush.getView().findViewById(R.id.sbSize)).setProgress(30);
        ((SeekBar) brush.getView().findViewById(R.id.sbOpacity)).setProgress(50);
        // Size progress 30 gives a 30 px stroke, and opacity progress 50 is expected as alpha 127,
        // which is half of 255 rounded down.
        assertEquals(30f, drawing.paint.getStrokeWidth(), 0f);
        assertEquals(127, drawing.paint.getAlpha());
        RecyclerView colors = brush.getView().findViewById(R.id.rvColors);
        TestHost.idleUntil(() -> colors.getChildCount() > 2);
        colors.getChildAt(2).performClick();
        // OR-ing in 0xFF000000 forces full alpha, so only the RGB part is compared while the
        // opacity bar still sits at 50.
        assertEquals(Color.parseColor("#D32F2F"), drawing.paint.getColor() | 0xFF000000);
        ((SeekBar) brush.getView().findViewById(R.id.sbOpacity)).setProgress(100);

        activity.findViewById(R.id.own_color).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The picker sits somewhere inside the AlertDialog's decor view; after the positive button
        // is clicked, the looper is idled so the choice reaches the paint.
        findPicker(dialog.getWindow().getDecorView()).setColor(Color.BLUE);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestHost.idle();
        assertEquals(Color.BLUE, drawing.paint.getColor());

        TestHost.idleUntil(() -> drawing.getWidth() > 0);
        float middle = drawing.getHeight() / 2f;
        touch(drawing, MotionEvent.ACTION_DOWN, 0, middle);
        touch(drawing, MotionEvent.ACTION_MOVE, drawing.getWidth(), middle);
        touch(drawing, MotionEvent.ACTION_UP, drawing.getWidth(), middle);
        activity.findViewById(R.id.own_save).performClick();

        // The stroke crosses the middle row of a 32 px picture, so pixel (16, 16) is expected to
        // be blue, while (16, 0) on the top row keeps the picture's fill 0xFFC2185B.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(activity).getResultIntent().getData().getPath());
        assertEquals(32, saved.getWidth());
        assertEquals(Color.BLUE, saved.getPixel(16, 16));
        assertEquals(0xFFC2185B, saved.getPixel(16, 0));
    }

    @Test
    public void leavingWithoutSavingReturnsNoResult() {
        CreateOwnStickerActivity activity = Robolectric.buildActivity(CreateOwnStickerActivity.class).setup().get();
        // Save is clicked before the picker request is answered, so there is no picture to save.
        activity.findViewById(R.id.own_save).performClick();
        activity.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
    }
}
