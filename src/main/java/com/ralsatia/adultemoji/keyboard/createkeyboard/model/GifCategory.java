package com.ralsatia.adultemoji.keyboard.createkeyboard.model;

import java.util.List;

/**
 * A category of the keyboard's GIF panel, its GIFs, and whether it is the one shown.
 */
public class GifCategory {
    private final String category;
    private final List<Gif> gifs;
    private boolean selected;

    public GifCategory(String category, List<Gif> gifs) {
        this.category = category;
        this.gifs = gifs;
    }

    public String getCategory() {
        return category;
    }

    public List<Gif> getGifs() {
        return gifs;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
