package com.ralsatia.adultemoji.keyboard.createkeyboard.utils;

/**
 * State of the keyboard that LatinKeyboardView reads while drawing the key labels.
 */
public class Utils {
    /** True while the keyboard is shifted or caps-locked. */
    public static boolean tmpdeletefalg;
    /** True while the theme editor is open. */
    public static boolean editorisOpen;
    private static boolean lettersShown = true;

    /** True while the letters keyboard, not the symbols one, is shown. */
    public static boolean isEnglishCharacter() {
        return lettersShown;
    }

    public static void setLettersShown(boolean shown) {
        lettersShown = shown;
    }
}
