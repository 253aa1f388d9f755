/*
 * Custom view split into two halves. The top half is a gradient through every hue, and the bottom
 * half is a swatch of the current colour. A touch on the top half sets a fully saturated,
 * full-value colour from the hue at the finger's x position and redraws.
 */
package com.ralsatia.adultemoji.keyboard.colorPicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

/**
 * A colour chooser: a strip of every hue over a swatch of the chosen colour. Touching the strip
 * chooses the hue under the finger.
 */
public class ColorPicker extends View {
    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};
    private final Paint stripPaint = new Paint();
    private final Paint swatchPaint = new Paint();
    private int color = Color.RED;

    public ColorPicker(Context context) {
        super(context);
        // Minimum height of 160 dp, converted to pixels with the screen density.
        setMinimumHeight((int) (160 * context.getResources().getDisplayMetrics().density));
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public int getColor() {
        return color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float strip = getHeight() / 2f;
        // The gradient is rebuilt on each draw with the current width, so it stays correct after a
        // resize. Red at both ends closes the hue circle.
        stripPaint.setShader(new LinearGradient(0, 0, getWidth(), 0, HUES, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), strip, stripPaint);
        swatchPaint.setColor(color);
        canvas.drawRect(0, strip, getWidth(), getHeight(), swatchPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches on the swatch half, or before the view has a width, are not consumed.
        if (getWidth() == 0 || event.getY() > getHeight() / 2f) {
            return false;
        }
        float x = Math.max(0, Math.min(event.getX(), getWidth()));
        // The hue is x as a share of 360 degrees. For example, at x = 150 in a 600 px strip the
        // hue is 90. The clamp plus % 360 turns x = width into hue 0, the same red as the strip's
        // end.
        setColor(Color.HSVToColor(new float[]{360f * x / getWidth() % 360f, 1f, 1f}));
        return true;
    }
}
