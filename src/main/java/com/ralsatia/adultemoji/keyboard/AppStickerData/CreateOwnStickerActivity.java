/*
 * Lets the user draw over a picked picture and save the result as a sticker file. On first start
 * it opens the system picker, and the chosen image is loaded into a DrawingView. The brush sheet
 * and the colour dialog both change that view's shared Paint through the Properties callbacks.
 * Save writes the bitmap as a PNG under files/own, puts its file Uri on the result and finishes.
 */
package com.ralsatia.adultemoji.keyboard.AppStickerData;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ralsatia.adultemoji.keyboard.R;
import com.ralsatia.adultemoji.keyboard.colorPicker.ColorPickerDialog;
import com.ralsatia.adultemoji.keyboard.colorPicker.PropertiesBSFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Makes an own sticker: pick a picture, draw on it with a brush whose colour, opacity and size
 * come from PropertiesBSFragment or ColorPickerDialog, and save it. The saved image's Uri is the
 * result's data; leaving without saving returns no result.
 */
public class CreateOwnStickerActivity extends AppCompatActivity implements PropertiesBSFragment.Properties {
    /**
     * Request code that ties onActivityResult back to pickImage.
     */
    private static final int PICK_IMAGE = 1;
    private DrawingView drawingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_own_sticker);
        // The drawing surface is built in code and added to the own_canvas frame, so the layout
        // needs no custom view tag.
        drawingView = new DrawingView(this);
        ((FrameLayout) findViewById(R.id.own_canvas)).addView(drawingView);
        findViewById(R.id.own_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
            }
        });
        findViewById(R.id.own_brush).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PropertiesBSFragment properties = new PropertiesBSFragment();
                properties.setPropertiesChangeListener(CreateOwnStickerActivity.this);
                properties.show(getSupportFragmentManager(), "brush");
            }
        });
        findViewById(R.id.own_color).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on the brush's current colour. Its answer goes through
                // onColorChanged so the chosen opacity is applied again on top of the new colour.
                new ColorPickerDialog(CreateOwnStickerActivity.this, drawingView.paint.getColor(), new ColorPickerDialog.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int color) {
                        onColorChanged(color);
                    }
                }).show();
            }
        });
        findViewById(R.id.own_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // Opens the picker only on the first creation, not after recreation. A recreated
        // DrawingView starts with no picture until one is picked again.
        if (savedInstanceState == null) {
            pickImage();
        }
    }

    private void pickImage() {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled pick and a result without a Uri, and leaves the
        // current picture as it is.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            Bitmap picked = BitmapFactory.decodeStream(in);
            if (picked != null) {
                // Canvas needs a mutable bitmap, and a decoded one may not be mutable, so the
                // picture is copied as a mutable ARGB_8888 bitmap before drawing. A stream that
                // decodes to null changes nothing.
                drawingView.setImage(picked.copy(Bitmap.Config.ARGB_8888, true));
            }
        } catch (IOException e) {
            Toast.makeText(this, "The picture could not be read", Toast.LENGTH_SHORT).show();
        }
    }

    private void save() {
        // Save needs a picture to write; without one it only shows a message.
        if (drawingView.image == null) {
            Toast.makeText(this, "Pick a picture first", Toast.LENGTH_SHORT).show();
            return;
        }
        File folder = new File(getFilesDir(), "own");
        folder.mkdirs();
        // The millisecond time stamp in the name makes each save a new file instead of overwriting
        // an earlier sticker.
        File file = new File(folder, "own_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect here. Strokes are already
            // inside this bitmap because the view's canvas draws into it.
            drawingView.image.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(this, "The sticker could not be saved", Toast.LENGTH_SHORT).show();
            return;
        }
        // The caller gets a file Uri to the PNG in app storage. A failed write returns early
        // above, so no result is set.
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        finish();
    }

    @Override
    public void onColorChanged(int color) {
        drawingView.paint.setColor(color);
        // setColor also sets the paint's alpha from the colour itself, so the stored opacity has
        // to be applied again after it.
        drawingView.paint.setAlpha(drawingView.alpha);
    }

    @Override
    public void onOpacityChanged(int opacity) {
        // Turns a percentage into a 0 to 255 alpha with integer maths, for example 50 becomes 50 *
        // 255 / 100 = 127.
        drawingView.alpha = opacity * 255 / 100;
        drawingView.paint.setAlpha(drawingView.alpha);
    }

    @Override
    public void onBrushSizeChanged(int brushSize) {
        // Keeps the stroke at least 1 pixel wide, so a size of 0 still draws.
        drawingView.paint.setStrokeWidth(Math.max(1, brushSize));
    }

    /** Shows the picked picture and draws the brush strokes into it. */
    static class DrawingView extends View {
        /**
         * Brush paint shared with the activity, which changes its colour, alpha and width
         * directly. Round caps make each line segment end smoothly.
         */
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Opacity kept apart from the paint, so a new colour can be given the same alpha again.
         */
        int alpha = 255;
        Bitmap image;
        private Canvas canvas;
        private float lastX, lastY;

        DrawingView(Context context) {
            super(context);
            paint.setColor(Color.BLACK);
            paint.setStrokeWidth(12);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        void setImage(Bitmap image) {
            this.image = image;
            // This canvas draws into the picture itself, so each stroke becomes part of the bitmap
            // that save writes.
            canvas = new Canvas(image);
            invalidate();
        }

        @Override
        protected void onDraw(Canvas viewCanvas) {
            if (image != null) {
                // Stretches the picture over the whole view without keeping its aspect ratio. The
                // touch scaling in onTouchEvent uses the same mapping.
                viewCanvas.drawBitmap(image, null, new Rect(0, 0, getWidth(), getHeight()), null);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // With no picture or a view not yet measured, it returns false, so the rest of the
            // gesture is not sent here. This also avoids dividing by a zero width or height below.
            if (image == null || getWidth() == 0 || getHeight() == 0) {
                return false;
            }
            // Maps view coordinates to bitmap pixels. For example, in a 500 px wide view over a
            // 1000 px wide picture, a touch at x = 100 draws at x = 200.
            float x = event.getX() * image.getWidth() / getWidth();
            float y = event.getY() * image.getHeight() / getHeight();
            // Only moves draw a segment from the last point. Down and up just record the point, so
            // a new touch never joins the previous stroke.
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                canvas.drawLine(lastX, lastY, x, y, paint);
                invalidate();
            }
            lastX = x;
            lastY = y;
            return true;
        }
    }
}
