package com.ralsatia.adultemoji.keyboard;

import android.app.Application;

import com.orhanobut.hawk.Hawk;

/**
 * Starts Hawk, the store every screen and the keyboard keep their data in.
 */
public class KeyboardApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Hawk.init(this).build();
    }
}
