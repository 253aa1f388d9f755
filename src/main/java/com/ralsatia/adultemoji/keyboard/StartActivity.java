/*
 * Launch screen that shows a two-column grid of categories read from Cloud Firestore and cached on
 * the device with Hawk, plus a bottom navigation bar and two buttons that open other screens.
 * onCreate asks for storage and camera permissions, binds the views, then uses the Hawk keys
 * categorydata, StartingTime and LiveDataUpdate to choose between fetching and showing the cache.
 * firebasecall listens to a top-level collection and, for each document added to it, to its
 * category, kbgrediient and kbbgimage subcollections, writing each result to Hawk. Only the
 * category listener rebuilds the grid and dismisses the progress dialog.
 */
package com.ralsatia.adultemoji.keyboard;

import am.appwise.components.ni.NoInternetDialog;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsatia.adultemoji.keyboard.activity.CustomActivity;
import com.ralsatia.adultemoji.keyboard.activity.ExitActivity;
import com.ralsatia.adultemoji.keyboard.createkeyboard.activity.SelectKbActivity;
import com.ralsatia.adultemoji.keyboard.activity.PurchaseItelListActivity;
import com.ralsatia.adultemoji.keyboard.activity.RecentActivity;
import com.ralsatia.adultemoji.keyboard.activity.SettingActivity;
import com.ralsatia.adultemoji.keyboard.adapter.CategorydataAdapter;
import com.ralsatia.adultemoji.keyboard.model.Categorydata;
import com.ralsatia.adultemoji.keyboard.model.Kbbgimage;
import com.ralsatia.adultemoji.keyboard.model.Kbgrediient;
import com.ralsatia.adultemoji.keyboard.model.MoreApps;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class StartActivity extends AppCompatActivity {
    private CategorydataAdapter categorydataAdapter;
    /**
     * Rows shown by the grid; onCreate leaves it null when it starts a fetch, until the first
     * category snapshot replaces it.
     */
    private List<Categorydata> categorydataList;
    private FirebaseFirestore firestore;
    /**
     * Rebuilt on each kbbgimage snapshot and stored under the Hawk key bgimage.
     */
    private List<Kbbgimage> kbbgimageList;
    /**
     * Rebuilt on each kbgrediient snapshot and stored under the Hawk key gradient.
     */
    private List<Kbgrediient> kbgrediientList;
    private List<MoreApps> moreAppsList;
    /**
     * Created by each firebasecall and dismissed by the category listener or by a failed top-level
     * or category listen.
     */
    private ProgressDialog startProgressDialog;
    private TextView start_header;
    private BottomNavigationView start_navigation;
    private ImageView start_onKb;
    private ImageView start_onratus;
    private RecyclerView start_recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // The request is asynchronous, so onCreate carries on without waiting for the user's
        // answer; request code 1 labels the result.
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (!hasPermissions(this, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, 1);
        }
        // Builds the library's no-internet dialog for this activity; the instance is not kept in a
        // field.
        new NoInternetDialog.Builder(this).build();
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        this.firestore = FirebaseFirestore.getInstance();
        // Must run before the navigation and grid setup below, which dereference these view
        // fields.
        xml_findViewById();
        this.start_navigation.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        // The bottom navigation's first child is its menu view, which holds one child view per
        // item.
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) this.start_navigation.getChildAt(0);
        // On screens at least 600dp wide, each navigation item's icon view is resized to 27 by 27 dp.
        if (getResources().getConfiguration().smallestScreenWidthDp >= 600) {
            for (int i = 0; i < bottomNavigationMenuView.getChildCount(); i++) {
                View iconView = bottomNavigationMenuView.getChildAt(i).findViewById(R.id.navigation_bar_item_icon_view);
                ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                // applyDimension turns 27 dp into pixels for this screen: at density 2.0 that is
                // 54.0, and the int cast drops any fraction, so 27 × 1.5 = 40.5 becomes 40.
                layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27, displayMetrics);
                layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27, displayMetrics);
                iconView.setLayoutParams(layoutParams);
            }
        }
        // Marks the item at index 2, the third one, as current when this screen opens.
        this.start_navigation.getMenu().getItem(2).setChecked(true);
        this.start_navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                Class<?> cls = null;
                switch (menuItem.getItemId()) {
                    case R.id.custom:
                        cls = CustomActivity.class;
                        break;
                    case R.id.purchase:
                        cls = PurchaseItelListActivity.class;
                        break;
                    case R.id.recent:
                        cls = RecentActivity.class;
                        break;
                    case R.id.settings:
                        cls = SettingActivity.class;
                        break;
                }
                Intent intent = new Intent(StartActivity.this, cls);
                // CLEAR_TASK with NEW_TASK empties the task before the new screen starts, so this
                // screen does not remain behind it on the back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                StartActivity.this.startActivity(intent);
                StartActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // Returning false tells the navigation view not to show the tapped item as
                // selected, so the item checked earlier stays checked.
                return false;
            }
        });
        this.start_navigation.setOnNavigationItemReselectedListener(new BottomNavigationView.OnNavigationItemReselectedListener() {
            @Override
            public void onNavigationItemReselected(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                }
            }
        });
        // Nothing is cached, so the Before collection is fetched and the start time of that fetch
        // is stamped; later launches measure against this stamp.
        if (Hawk.get("categorydata") == null) {
            firebasecall("A_Old_AdultmojisCat_Before");
            Hawk.put("StartingTime", System.currentTimeMillis());
        } else {
            // Reload the cached data once, 30 minutes after the first fetch
            long refetchTime = Hawk.<Long>get("StartingTime") + 1800000;
            long now = System.currentTimeMillis();
            // 1800000 ms is 30 × 60 × 1000. With StartingTime 1,000,000, refetchTime is 2,800,000:
            // a launch at 2,500,000 shows the cache, while one at 3,000,000 refetches if
            // LiveDataUpdate is still unset.
            if (refetchTime < now && Hawk.get("LiveDataUpdate") == null) {
                // The three cached lists are cleared so the After listeners write fresh values;
                // setting LiveDataUpdate afterwards keeps this branch from running again.
                Hawk.delete("categorydata");
                Hawk.delete("gradient");
                Hawk.delete("bgimage");
                firebasecall("A_Old_AdultmojisCat_After");
                Hawk.put("LiveDataUpdate", "yes");
            } else {
                if (Hawk.get("categorydata") != null) {
                    this.categorydataList = Hawk.get("categorydata");
                }
                this.categorydataAdapter = new CategorydataAdapter(this.categorydataList, this);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
                this.start_recyclerView.setLayoutManager(gridLayoutManager);
                this.start_recyclerView.setHasFixedSize(true);
                this.start_recyclerView.setItemAnimator(new DefaultItemAnimator());
                this.start_recyclerView.setAdapter(this.categorydataAdapter);
            }
        }
        // Both buttons start their screen with FLAG_ACTIVITY_NEW_TASK: this one opens keyboard
        // selection, the next one ExitActivity.
        this.start_onKb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivity.this.startActivity(new Intent(StartActivity.this, SelectKbActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        this.start_onratus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivity.this.startActivity(new Intent(StartActivity.this, ExitActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
    }

    /**
     * Shows a blocking progress dialog, then starts a real-time listen on the named collection.
     * The listeners stay registered, so they fire again whenever their data changes, and each
     * event rewrites its Hawk key.
     */
    private void firebasecall(String collectionPath) {
        // The empty title and message are replaced below by a custom layout on a transparent
        // window, and setCancelable(false) keeps the back key from closing it until a listener
        // dismisses it.
        this.startProgressDialog = ProgressDialog.show(this, "", "");
        this.startProgressDialog.setCancelable(false);
        this.startProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.startProgressDialog.getWindow().setContentView(R.layout.start_progressbar);
        this.startProgressDialog.show();
        this.firestore.collection(collectionPath).addSnapshotListener(new EventListener<QuerySnapshot>() {
            @Override
            public void onEvent(@Nullable QuerySnapshot snapshots, @Nullable FirebaseFirestoreException error) {
                // A failed listen brings no snapshot: the dialog goes and the grid stays as it is.
                if (error != null) {
                    StartActivity.this.startProgressDialog.dismiss();
                    return;
                }
                // On the first snapshot every existing document comes as ADDED, while later
                // snapshots carry only changes, so each document gets its subcollection listeners
                // once and MODIFIED or REMOVED changes attach none.
                for (DocumentChange change : snapshots.getDocumentChanges()) {
                    if (change.getType() == DocumentChange.Type.ADDED) {
                        // With several top-level documents, each one's category listener replaces
                        // categorydataList and the categorydata cache with its own subcollection,
                        // so the grid shows whichever fired last.
                        change.getDocument().getReference().collection("category").addSnapshotListener(new EventListener<QuerySnapshot>() {
                            @Override
                            public void onEvent(@Nullable QuerySnapshot snapshots, @Nullable FirebaseFirestoreException error) {
                                if (error != null) {
                                    StartActivity.this.startProgressDialog.dismiss();
                                    return;
                                }
                                // Each event rebuilds the list from every document of the
                                // snapshot, so a later event that reports only a change still
                                // caches and shows the whole collection.
                                StartActivity.this.categorydataList = new ArrayList<>();
                                for (QueryDocumentSnapshot document : snapshots) {
                                    StartActivity.this.categorydataList.add(document.toObject(Categorydata.class));
                                }
                                Hawk.put("categorydata", StartActivity.this.categorydataList);
                                // A new adapter and layout manager are installed on every event
                                // instead of updating the current adapter.
                                StartActivity.this.categorydataAdapter = new CategorydataAdapter(StartActivity.this.categorydataList, StartActivity.this);
                                GridLayoutManager gridLayoutManager = new GridLayoutManager(StartActivity.this, 2, RecyclerView.VERTICAL, false);
                                StartActivity.this.start_recyclerView.setLayoutManager(gridLayoutManager);
                                StartActivity.this.start_recyclerView.setHasFixedSize(true);
                                StartActivity.this.start_recyclerView.setItemAnimator(new DefaultItemAnimator());
                                StartActivity.this.start_recyclerView.setAdapter(StartActivity.this.categorydataAdapter);
                                StartActivity.this.categorydataAdapter.notifyDataSetChanged();
                                StartActivity.this.startProgressDialog.dismiss();
                            }
                        });
                        change.getDocument().getReference().collection("kbgrediient").addSnapshotListener(new EventListener<QuerySnapshot>() {
                            @Override
                            public void onEvent(@Nullable QuerySnapshot snapshots, @Nullable FirebaseFirestoreException error) {
                                // Errors here return without touching the dialog, which only the
                                // category listener or a failed top-level listen dismisses.
                                if (error != null) {
                                    return;
                                }
                                StartActivity.this.kbgrediientList = new ArrayList<>();
                                for (QueryDocumentSnapshot document : snapshots) {
                                    StartActivity.this.kbgrediientList.add(document.toObject(Kbgrediient.class));
                                }
                                Hawk.put("gradient", StartActivity.this.kbgrediientList);
                            }
                        });
                        change.getDocument().getReference().collection("kbbgimage").addSnapshotListener(new EventListener<QuerySnapshot>() {
                            @Override
                            public void onEvent(@Nullable QuerySnapshot snapshots, @Nullable FirebaseFirestoreException error) {
                                if (error != null) {
                                    return;
                                }
                                StartActivity.this.kbbgimageList = new ArrayList<>();
                                for (QueryDocumentSnapshot document : snapshots) {
                                    StartActivity.this.kbbgimageList.add(document.toObject(Kbbgimage.class));
                                }
                                Hawk.put("bgimage", StartActivity.this.kbbgimageList);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Returns false at the first permission not granted and true once all pass; a null context, a
     * null array or an empty array also gives true. If storage is granted but the camera is not,
     * the third check returns false.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context == null || permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Binds the five views of activity_start to their fields.
     */
    private void xml_findViewById() {
        this.start_header = findViewById(R.id.start_header);
        this.start_recyclerView = findViewById(R.id.start_recyclerView);
        this.start_navigation = findViewById(R.id.start_navigation);
        this.start_onKb = findViewById(R.id.start_onKb);
        this.start_onratus = findViewById(R.id.start_onratus);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, ExitActivity opens with CLEAR_TOP, which drops any
        // activities above an existing ExitActivity in the task, and this screen is finished.
        Intent intent = new Intent(this, ExitActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
