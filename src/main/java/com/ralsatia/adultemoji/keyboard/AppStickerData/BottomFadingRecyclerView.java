/*
 * A RecyclerView that reports zero top fading-edge strength, so any edge fade enabled on it is
 * drawn only at the bottom.
 */
package com.ralsatia.adultemoji.keyboard.AppStickerData;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class BottomFadingRecyclerView  extends RecyclerView {

    public BottomFadingRecyclerView(Context context) {
        super(context);
    }
    public BottomFadingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomFadingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected float getTopFadingEdgeStrength() {
        return 0.0f;
    }
}
