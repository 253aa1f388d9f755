/*
 * Callback for a row tap, reporting the tapped view and its adapter position.
 */
package com.ralsatia.adultemoji.keyboard.createkeyboard.Interface;

import android.view.View;

public interface OnItemClickListener {

    void onClick(View v, int position);
}
