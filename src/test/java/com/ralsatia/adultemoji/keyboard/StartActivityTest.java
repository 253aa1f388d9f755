/*
 * Checks how StartActivity fills its category grid, either from the app server or from the Hawk
 * cache. The tests launch without seeding Hawk, with a cache timed now, and with a cache timed
 * more than half an hour ago. Each launch waits for an exact number of grid children and compares
 * their texts.
 */
package com.ralsatia.adultemoji.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.ralsatia.adultemoji.keyboard.model.Categorydata;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Before
    public void setUp() {
        TestHost.setUpDevice();
    }

    /**
     * Waits until the grid holds exactly the given number of children, then returns their visible
     * texts in order.
     */
    private static List<String> launchAndRead(int categories) {
        Activity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        final RecyclerView grid = activity.findViewById(R.id.start_recyclerView);
        TestHost.idleUntil(() -> grid.getAdapter() != null && grid.getChildCount() == categories);
        return TestHost.texts(grid);
    }

    /**
     * Seeds Hawk with a one-category list under categorydata, together with the given
     * StartingTime.
     */
    private static void cache(String name, long startingTime) {
        ArrayList<Categorydata> cached = new ArrayList<>();
        cached.add(new Gson().fromJson("{\"catcode\":\"cached\",\"catname\":\"" + name + "\"}", Categorydata.class));
        Hawk.put("categorydata", cached);
        Hawk.put("StartingTime", startingTime);
    }

    @Test
    public void firstLaunchShowsTheCatalogueAndCachesIt() {
        assertTrue(launchAndRead(3).containsAll(Arrays.asList("Free Pack", "Hearts", "Kisses")));
        List<Categorydata> cached = Hawk.get("categorydata");
        assertEquals(3, cached.size());
        assertEquals(2, ((List<?>) Hawk.get("gradient")).size());
        assertEquals(2, ((List<?>) Hawk.get("bgimage")).size());
    }

    @Test
    public void laterLaunchShowsTheCache() {
        cache("Cached", System.currentTimeMillis());
        assertEquals(Arrays.asList("Cached"), launchAndRead(1));
    }

    @Test
    public void halfAnHourAfterTheFirstFetchTheAfterCollectionIsReadOnce() {
        // 31 minutes is 1,860,000 ms, which is past the half hour. The first launch is expected to
        // show four categories including Party and to set LiveDataUpdate to yes. With that flag
        // set, the same stale cache later shows only its own entry.
        cache("Cached", System.currentTimeMillis() - 31 * 60 * 1000);
        assertTrue(launchAndRead(4).contains("Party"));
        assertEquals("yes", Hawk.get("LiveDataUpdate"));
        cache("Cached", System.currentTimeMillis() - 31 * 60 * 1000);
        assertEquals(Arrays.asList("Cached"), launchAndRead(1));
    }
}
