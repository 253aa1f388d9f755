/*
 * Tests the keyboard set-up screen, which guides the user first to enable the keyboard and then to
 * switch to it, before moving on to the theme list. TestHost.keyboardState sets the two states
 * between steps, the first flag being whether the keyboard is enabled. onWindowFocusChanged is
 * called by hand to drive the screen's re-check of those states. An InputMethodChangedReceiver
 * watches for the enable step and reopens the set-up screen, and the second test shows that a
 * cancelled receiver does nothing.
 */
package com.ralsatia.adultemoji.keyboard.createkeyboard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ralsatia.adultemoji.keyboard.R;
import com.ralsatia.adultemoji.keyboard.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SelectKbActivityTest {

    @Test
    public void enableThenSwitchThenOnToTheThemeList() {
        TestHost.keyboardState(false, false);
        SelectKbActivity activity = Robolectric.buildActivity(SelectKbActivity.class).setup().get();
        assertTrue(activity.findViewById(R.id.txtEnableKeyboard).isEnabled());
        activity.findViewById(R.id.txtEnableKeyboard).performClick();
        // With the keyboard not yet enabled, the enable step opens the system input-method
        // settings screen.
        assertEquals("android.settings.INPUT_METHOD_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());

        // The user enables the keyboard in the system settings: the set-up screen comes back.
        TestHost.keyboardState(true, false);
        // The set-up screen is started on the application, not on the activity, once the keyboard
        // shows as enabled. The test waits for that start.
        TestHost.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SelectKbActivity.class.getName(), back.getComponent().getClassName());

        activity.onWindowFocusChanged(true);
        // Regaining focus re-reads the states: enabling is done, so its button turns off and the
        // switch button turns on, and nothing is launched yet.
        assertFalse(activity.findViewById(R.id.txtEnableKeyboard).isEnabled());
        assertTrue(activity.findViewById(R.id.txtSwitchKeyboard).isEnabled());
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.txtSwitchKeyboard).performClick();

        TestHost.keyboardState(true, true);
        activity.onWindowFocusChanged(true);
        // Once the keyboard is both enabled and selected, the next focus gain opens the theme
        // list.
        assertEquals(MakeKbActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The theme list takes the focus: that loss opens nothing more.
        activity.onWindowFocusChanged(false);
        // Losing focus must not launch the theme list a second time.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void cancelledWatchBringsNothingBack() {
        TestHost.keyboardState(false, false);
        // The receiver is built directly with the application context and true so that it can be
        // cancelled before the state changes.
        InputMethodChangedReceiver receiver = new InputMethodChangedReceiver(RuntimeEnvironment.getApplication(), true);
        receiver.cancel();
        TestHost.keyboardState(true, false);
        // The main looper is run forward two seconds so that any pending check would have run;
        // after cancel() nothing is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
