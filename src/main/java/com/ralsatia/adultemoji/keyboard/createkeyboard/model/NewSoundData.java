package com.ralsatia.adultemoji.keyboard.createkeyboard.model;

/**
 * A key sound of the theme editor: a raw resource id (0 for no sound) and whether it is chosen.
 */
public class NewSoundData {
    private final int sound;
    private boolean selected;

    public NewSoundData(int sound, boolean selected) {
        this.sound = sound;
        this.selected = selected;
    }

    public int getSound() {
        return sound;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
