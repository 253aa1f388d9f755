package com.ralsatia.adultemoji.keyboard.createkeyboard.customkeyboard;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls hide() once a list has scrolled down past a threshold and show() once it has scrolled
 * back up past it.
 */
public abstract class MyRecyclerScroll extends RecyclerView.OnScrollListener {
    private static final int THRESHOLD = 20;
    private int scrolled;
    private boolean visible = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if ((visible && dy > 0) || (!visible && dy < 0)) {
            scrolled += dy;
        }
        if (visible && scrolled > THRESHOLD) {
            hide();
            visible = false;
            scrolled = 0;
        } else if (!visible && scrolled < -THRESHOLD) {
            show();
            visible = true;
            scrolled = 0;
        }
    }

    public abstract void show();

    public abstract void hide();
}
