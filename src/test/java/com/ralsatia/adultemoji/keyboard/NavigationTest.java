/*
 * Checks the bottom navigation shared by five screens. Each screen is built, its start-up launches
 * are cleared, and every tab is clicked in the fixed order of TABS. After each click the next
 * started activity must be that tab's screen, or nothing when the tab is the current screen. The
 * rate icon and back must open ExitActivity, and the keyboard icon, where there is one, must open
 * SelectKbActivity. A tablet configuration checks one icon's size on every bar.
 */
package com.ralsatia.adultemoji.keyboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralsatia.adultemoji.keyboard.activity.CustomActivity;
import com.ralsatia.adultemoji.keyboard.activity.ExitActivity;
import com.ralsatia.adultemoji.keyboard.activity.PurchaseItelListActivity;
import com.ralsatia.adultemoji.keyboard.activity.RecentActivity;
import com.ralsatia.adultemoji.keyboard.activity.SettingActivity;
import com.ralsatia.adultemoji.keyboard.createkeyboard.activity.SelectKbActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    /**
     * LinkedHashMap keeps insertion order, so the tabs are clicked in the order listed.
     */
    private static final Map<Integer, Class<? extends Activity>> TABS = new LinkedHashMap<>();

    static {
        TABS.put(R.id.recent, RecentActivity.class);
        TABS.put(R.id.custom, CustomActivity.class);
        TABS.put(R.id.sticker, StartActivity.class);
        TABS.put(R.id.purchase, PurchaseItelListActivity.class);
        TABS.put(R.id.settings, SettingActivity.class);
    }

    @Before
    public void setUp() {
        TestHost.setUpDevice();
    }

    /**
     * Pops the next started activity, so each assertion sees only what the last click launched;
     * returns null when nothing was started.
     */
    private static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static void assertTabs(Class<? extends Activity> screen, int bar, int rateIcon, int keyboardIcon) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        TestHost.idle();
        // Clears launches made during setup and idling so they cannot be mistaken for the result
        // of a tab click.
        shadowOf(activity).clearNextStartedActivities();
        BottomNavigationView navigation = activity.findViewById(bar);
        for (Map.Entry<Integer, Class<? extends Activity>> tab : TABS.entrySet()) {
            navigation.findViewById(tab.getKey()).performClick();
            assertEquals(screen.getSimpleName() + " tab", tab.getValue() == screen ? null : tab.getValue().getName(), started(activity));
        }
        activity.findViewById(rateIcon).performClick();
        assertEquals(ExitActivity.class.getName(), started(activity));
        // 0 marks a screen with no keyboard icon; CustomActivity passes it.
        if (keyboardIcon != 0) {
            activity.findViewById(keyboardIcon).performClick();
            assertEquals(SelectKbActivity.class.getName(), started(activity));
        }
        // Back is expected to open ExitActivity, the same as the rate icon.
        activity.onBackPressed();
        assertEquals(ExitActivity.class.getName(), started(activity));
    }

    /**
     * sw600dp selects tablet resources; at xhdpi one dp is two pixels, so the expected layout
     * height of 54 px is 27 dp.
     */
    @Test
    @Config(qualifiers = "sw600dp-w600dp-h960dp-xhdpi")
    public void onATabletEveryTabScreenOpensWithLargerIcons() {
        Map<Class<? extends Activity>, Integer> bars = new LinkedHashMap<>();
        bars.put(StartActivity.class, R.id.start_navigation);
        bars.put(RecentActivity.class, R.id.recent_navigation);
        bars.put(CustomActivity.class, R.id.custom_bottomNavigationView);
        bars.put(PurchaseItelListActivity.class, R.id.purchase_bottomNavigationView);
        bars.put(SettingActivity.class, R.id.setting_navigation);
        for (Map.Entry<Class<? extends Activity>, Integer> screen : bars.entrySet()) {
            View bar = Robolectric.buildActivity(screen.getKey()).setup().get().findViewById(screen.getValue());
            // On each bar only the settings item's icon is measured, reached through the Material
            // navigation item's icon view id.
            View icon = bar.findViewById(R.id.settings).findViewById(R.id.navigation_bar_item_icon_view);
            assertEquals(screen.getKey().getSimpleName(), 54, icon.getLayoutParams().height);
        }
    }

    @Test
    public void everyTabScreenReachesTheOthersTheKeyboardSetUpAndExit() {
        assertTabs(StartActivity.class, R.id.start_navigation, R.id.start_onratus, R.id.start_onKb);
        assertTabs(RecentActivity.class, R.id.recent_navigation, R.id.recent_onratus, R.id.recent_onKb);
        assertTabs(CustomActivity.class, R.id.custom_bottomNavigationView, R.id.create_onratus, 0);
        assertTabs(PurchaseItelListActivity.class, R.id.purchase_bottomNavigationView, R.id.purchase_onratus, R.id.purchase_onKb);
        // On SettingActivity it is the info icon that is expected to open SelectKbActivity.
        assertTabs(SettingActivity.class, R.id.setting_navigation, R.id.setting_onratus, R.id.setting_iv_info);
    }
}
