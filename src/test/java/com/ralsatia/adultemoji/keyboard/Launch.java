/*
 * Two Robolectric entry points that dump output instead of asserting. app starts the server and
 * binds unpaid billing before building StartActivity, waits until every grid item is laid out,
 * then walks the view tree. keyboard builds and starts the input view and lists the letter keys
 * row by row.
 */
package com.ralsatia.adultemoji.keyboard;

import android.app.Activity;
import android.content.res.Resources;
import android.inputmethodservice.Keyboard;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsatia.adultemoji.keyboard.createkeyboard.customkeyboard.LatinKeyboardView;
import com.ralsatia.adultemoji.keyboard.createkeyboard.customkeyboard.SoftKeyboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start commands of the README (not part of the test run): "app" launches StartActivity and
 * "keyboard" creates the SoftKeyboard service and its input view, each with the stand-ins it
 * needs, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void app() {
        TestHost.startServer();
        TestHost.bindUnpaidBilling();
        Activity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        final RecyclerView grid = activity.findViewById(R.id.start_recyclerView);
        // Waiting until the child count equals the adapter's item count makes the dump include
        // every category, not only those bound so far.
        TestHost.idleUntil(() -> grid.getAdapter() != null && grid.getChildCount() == grid.getAdapter().getItemCount());
        System.out.println("== StartActivity ==");
        print(activity.getWindow().getDecorView(), "");
    }

    @Test
    public void keyboard() {
        TestHost.startServer();
        SoftKeyboard service = Robolectric.setupService(SoftKeyboard.class);
        View input = service.onCreateInputView();
        service.onStartInputView(new EditorInfo(), false);
        LatinKeyboardView view = input.findViewById(R.id.keyboard_view);
        System.out.println("== SoftKeyboard: letters keyboard ==");
        StringBuilder row = new StringBuilder();
        // A new line starts whenever a key's y differs from the previous key's; starting at -1
        // with an empty row keeps the first key from flushing anything, and the last row is
        // printed after the loop.
        int y = -1;
        for (Keyboard.Key key : view.getKeyboard().getKeys()) {
            if (key.y != y && row.length() > 0) {
                System.out.println(row);
                row.setLength(0);
            }
            y = key.y;
            // Keys without a label are shown through name using their first code.
            row.append('[').append(key.label != null ? key.label : name(key.codes[0])).append("] ");
        }
        System.out.println(row);
    }

    /**
     * -1 and -5 are Keyboard's shift and delete codes, and 10 and 32 are the newline and space
     * characters; any code not listed prints as its number.
     */
    private static String name(int code) {
        switch (code) {
            case -1: return "shift";
            case -5: return "delete";
            case 10: return "enter";
            case 32: return "space";
            case -10000: return "emoji";
            default: return String.valueOf(code);
        }
    }

    private static void print(View view, String indent) {
        // An invisible view hides its whole subtree, so the subtree is skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            // An id with no resource entry throws NotFoundException and is printed without a name.
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException e) {
                id = "";
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Every TextView is printed, even with empty text, as are views with a named id; children
        // are always visited, two spaces deeper per level.
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + id + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
