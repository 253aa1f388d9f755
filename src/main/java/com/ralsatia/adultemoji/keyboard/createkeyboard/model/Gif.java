package com.ralsatia.adultemoji.keyboard.createkeyboard.model;

/**
 * One GIF of the keyboard's GIF panel.
 */
public class Gif {
    private final String urlGif;

    public Gif(String urlGif) {
        this.urlGif = urlGif;
    }

    public String getUrlGif() {
        return urlGif;
    }
}
