package com.ralsatia.adultemoji.keyboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.android.vending.billing.UnpaidBillingService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import appserver.AppServer;

/** What the host does for the app in tests: the app server, the store's billing service, the main loop. */
public final class TestHost {
    private static AppServer server;

    private TestHost() {
    }

    /** The app server, the media store and the store's unpaid billing service, for one test. */
    public static void setUpDevice() {
        startServer();
        Robolectric.setupContentProvider(TestMediaStore.class, MediaStore.AUTHORITY);
        bindUnpaidBilling();
    }

    public static synchronized void startServer() {
        if (server == null) {
            try {
                server = AppServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Binds the billing intent to the given service binder, as the store would. */
    public static void bindBilling(IBinder binder) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(UnpaidBillingService.ACTION).setPackage(UnpaidBillingService.PACKAGE);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(UnpaidBillingService.PACKAGE, UnpaidBillingService.class.getName()), binder);
    }

    public static void bindUnpaidBilling() {
        bindBilling(Robolectric.setupService(UnpaidBillingService.class).onBind(null));
    }

    /** Runs the main loop until condition holds, letting background work finish (at most 10 s). */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            looper.idle();
        }
    }

    /** The visible texts below root, in order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
