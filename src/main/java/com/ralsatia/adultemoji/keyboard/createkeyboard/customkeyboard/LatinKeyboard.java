package com.ralsatia.adultemoji.keyboard.createkeyboard.customkeyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;

/**
 * A keyboard of the input method, read from an XML layout in res/xml.
 */
public class LatinKeyboard extends Keyboard {
    public LatinKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }
}
