/*
 * Checks the exit screen's three buttons: rate starts a view intent for the app's market details
 * page, stay starts StartActivity and finishes the screen, and leave finishes the screen without
 * starting anything.
 */
package com.ralsatia.adultemoji.keyboard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ralsatia.adultemoji.keyboard.R;
import com.ralsatia.adultemoji.keyboard.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {

    @Test
    public void rateLeaveAndStayDoWhatTheySay() {
        Activity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        exit.findViewById(R.id.exit_rate).performClick();
        Intent rate = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.ralsatia.adultemoji.keyboard", rate.getDataString());

        exit.findViewById(R.id.exit_stay).performClick();
        assertEquals(StartActivity.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(exit.isFinishing());

        // A second screen is built because the first one is already finishing after stay.
        Activity leaving = Robolectric.buildActivity(ExitActivity.class).setup().get();
        leaving.findViewById(R.id.exit_leave).performClick();
        assertTrue(leaving.isFinishing());
        assertEquals(null, shadowOf(leaving).getNextStartedActivity());
    }
}
