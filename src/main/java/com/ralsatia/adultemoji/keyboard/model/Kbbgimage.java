package com.ralsatia.adultemoji.keyboard.model;

/**
 * A picture for the keyboard background.
 */
public class Kbbgimage {
    private String image;

    public String getImage() {
        return image;
    }
}
