package com.ralsatia.adultemoji.keyboard.model;

/**
 * A gradient picture for the keyboard background.
 */
public class Kbgrediient {
    private String image;

    public String getImage() {
        return image;
    }
}
