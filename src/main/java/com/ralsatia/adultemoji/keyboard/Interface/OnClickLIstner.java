/*
 * Click callback with the clicked view, an Integer position and an int.
 */
package com.ralsatia.adultemoji.keyboard.Interface;

import android.view.View;

public interface OnClickLIstner {

    public void onClick(View v, Integer position, int mul);

}
