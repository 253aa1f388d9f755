package com.ralsatia.adultemoji.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;
import com.ralsatia.adultemoji.keyboard.model.Categorydata;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Before
    public void setUp() {
        TestHost.startServer();
    }

    @Test
    public void firstLaunchShowsTheCatalogueAndCachesIt() {
        final Activity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        final RecyclerView grid = activity.findViewById(R.id.start_recyclerView);
        TestHost.idleUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 3);
        assertTrue(TestHost.texts(grid).containsAll(java.util.Arrays.asList("Free Pack", "Hearts", "Kisses")));
        List<Categorydata> cached = Hawk.get("categorydata");
        assertEquals(3, cached.size());
        assertEquals(2, ((List<?>) Hawk.get("gradient")).size());
    }
}
