/*
 * Shows the other-apps list stored in Hawk under "moreapps" as a vertical RecyclerView through
 * OtherAppsAdapter.
 */
package com.ralsatia.adultemoji.keyboard.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;
import com.ralsatia.adultemoji.keyboard.R;
import com.ralsatia.adultemoji.keyboard.adapter.OtherAppsAdapter;
import com.ralsatia.adultemoji.keyboard.model.MoreApps;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the other apps the app-control answer stored under "moreapps".
 */
public class OtherAppsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_apps);
        // When nothing is stored under the key yet, the list is simply empty.
        List<MoreApps> moreApps = Hawk.get("moreapps", new ArrayList<MoreApps>());
        RecyclerView recyclerView = findViewById(R.id.other_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new OtherAppsAdapter(this, moreApps));
    }
}
