package com.ralsatia.adultemoji.keyboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;


import com.android.vending.billing.UnpaidBillingService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import appserver.AppServer;

import javax.imageio.ImageIO;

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

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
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
            looper.idleFor(Duration.ofMillis(20));
        }
    }

    /** Sets this app's keyboard enabled in the system settings, and the current input method when current. */
    public static void keyboardState(boolean enabled, boolean current) {
        Application app = RuntimeEnvironment.getApplication();
        String service = "com.ralsatia.adultemoji.keyboard.createkeyboard.customkeyboard.SoftKeyboard";
        List<InputMethodInfo> list = new ArrayList<>();
        if (enabled) {
            list.add(new InputMethodInfo(app.getPackageName(), service, "keyboard", null));
        }
        shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE)).setEnabledInputMethodInfoList(list);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                current ? app.getPackageName() + "/" + service : "com.example.other/.Keyboard");
    }

    /** A system font of the device: a copy of a font this machine has, in /system/fonts. */
    public static String systemFont() {
        File font = new File("/system/fonts/DejaVuSans.ttf");
        try {
            if (!font.exists()) {
                font.getParentFile().mkdirs();
                Files.copy(new File("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf").toPath(), font.toPath());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return font.getName();
    }

    /** The catalogue of the Firestore stand-in, cached in Hawk as the launcher leaves it. */
    public static void loadCatalogue() {
        RecyclerView grid = Robolectric.buildActivity(StartActivity.class).setup().get().findViewById(R.id.start_recyclerView);
        idleUntil(() -> grid.getAdapter() != null && Hawk.get("gradient") != null && Hawk.get("bgimage") != null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** A real 32 px PNG picture in the app's cache, as a picker or another app would hand over. */
    public static File picture(String name) {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < 32; x++) {
            for (int y = 0; y < 32; y++) {
                image.setRGB(x, y, 0xFFC2185B);
            }
        }
        try {
            ImageIO.write(image, "png", file);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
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
