/*
 * Callback for a font tap, with the view, a string and an int.
 */
package com.ralsatia.adultemoji.keyboard.Interface;

import android.view.View;

public interface OnClickFont {
    public void onFontClick(View view, String position, int pos);
}
