package com.ralsatia.adultemoji.keyboard.createkeyboard.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.ralsatia.adultemoji.keyboard.createkeyboard.utils.GlobalClass;

/**
 * Watches, while the user is in the system settings, for this keyboard becoming enabled, and
 * then brings the set-up screen back (when bringBack is true) and stops. cancel() stops it.
 */
public class InputMethodChangedReceiver implements Runnable {
    private static final long CHECK_INTERVAL_MS = 500;
    private final Context context;
    private final boolean bringBack;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public InputMethodChangedReceiver(Context context, boolean bringBack) {
        this.context = context;
        this.bringBack = bringBack;
        if (!GlobalClass.KeyboardIsEnabled(context)) {
            handler.postDelayed(this, CHECK_INTERVAL_MS);
        }
    }

    @Override
    public void run() {
        if (!GlobalClass.KeyboardIsEnabled(context)) {
            handler.postDelayed(this, CHECK_INTERVAL_MS);
        } else if (bringBack) {
            context.startActivity(new Intent(context, SelectKbActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
    }

    public void cancel() {
        handler.removeCallbacks(this);
    }
}
