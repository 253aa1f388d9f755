/*
 * Wraps one private SharedPreferences file that holds plain string and int values and the theme
 * list. The theme list is kept as a single Gson JSON string under one key and is rebuilt whole on
 * each read. The public static temp and select fields are process-wide working state for the theme
 * editor; this class does not store them, so they last only as long as the process. The two check
 * methods ask the system whether this app's input method is enabled and whether it is the current
 * one.
 */
package com.ralsatia.adultemoji.keyboard.createkeyboard.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralsatia.adultemoji.keyboard.createkeyboard.model.KeyboardData;

import java.util.ArrayList;

/**
 * The keyboard's preferences (the applied theme and the list of themes), the set-up checks, and
 * the temp and select values the theme editor works on.
 */
public class GlobalClass {
    /**
     * Every accessor opens this same file, so all keys share one namespace, and MODE_PRIVATE
     * limits the file to this app.
     */
    private static final String PREFERENCES = "keyboard_prefs";
    private static final String KEYBOARD_LIST = "keyboardDataList";

    /**
     * Any code can read or change these, and each new process starts them at null or 0.
     */
    public static String tempIsColor, tempKeyRadius, tempKeyStroke, tempKeyOpacity, tempFontColor, tempFontName, tempSoundStatus;
    public static int tempKeyboardColorCode, tempKeyboardBgImage, tempKeyColor, tempSoundName;
    public static int selectwallpaper, selecttextwallpaper, selectcolor, selview;
    public static int selectbgcolor, selectfontcolor, selectsounds, selectfonts;
    public static String keyboardBitmapBack;

    /** Everything here is static; an instance holds nothing. */
    public GlobalClass(Context context) {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static String getPreferencesString(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    public static void setPreferencesString(Context context, String key, String value) {
        // apply() writes in the background: this process's next read sees the value at once, but
        // the value may not be on disk yet if the process dies right after.
        preferences(context).edit().putString(key, value).apply();
    }

    public static int getPreferencesInt(Context context, String key, int defaultValue) {
        return preferences(context).getInt(key, defaultValue);
    }

    public static void setPreferencesInt(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }

    /** The stored themes, or null when none were ever stored. */
    public static ArrayList<KeyboardData> getPreferencesArrayList(Context context) {
        // The null default keeps "never stored" apart from a stored empty list, which reads back
        // as an empty list.
        String json = preferences(context).getString(KEYBOARD_LIST, null);
        // The anonymous TypeToken keeps the element type, so Gson builds KeyboardData objects
        // rather than generic maps.
        return json == null ? null : new Gson().<ArrayList<KeyboardData>>fromJson(json, new TypeToken<ArrayList<KeyboardData>>() {
        }.getType());
    }

    public static void setPreferencesArrayList(Context context, ArrayList<KeyboardData> list) {
        // The whole list is rewritten each time, so saving one changed theme means saving the full
        // list. A null list is written as the JSON text null, which reads back as null.
        preferences(context).edit().putString(KEYBOARD_LIST, new Gson().toJson(list)).apply();
    }

    /** True when this app's input method is among the enabled ones. */
    public static boolean KeyboardIsEnabled(Context context) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Matches on package name only, so any input method service of this app counts as enabled.
        for (InputMethodInfo info : manager.getEnabledInputMethodList()) {
            if (info.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /** True when this app's input method is the current one. */
    public static boolean KeyboardIsSet(Context context) {
        // The setting holds a flattened component such as package/class; a null value, or one that
        // unflattenFromString cannot parse, gives false.
        String current = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        ComponentName component = current == null ? null : ComponentName.unflattenFromString(current);
        return component != null && component.getPackageName().equals(context.getPackageName());
    }

    public static void printLog(String tag, String message) {
        Log.d(tag, message);
    }
}
