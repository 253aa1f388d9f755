/*
 * Shows the favorite emojis saved in Hawk under "kbfav" as a four-column grid, in reverse of their
 * stored order, or a placeholder layout when none are saved. Tapping a cell downloads that image
 * as a bitmap with Glide, inserts it into the device gallery and opens a share chooser for the
 * resulting content URI. The bottom navigation replaces the whole task with another top-level
 * screen. Two image buttons open the keyboard selection and exit screens, and the back key also
 * leads to the exit screen. onCreate must bind the views through recent_id_findView before any
 * listener or adapter setup touches them.
 */
package com.ralsatia.adultemoji.keyboard.activity;

import am.appwise.components.ni.NoInternetDialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralsatia.adultemoji.keyboard.R;
import com.ralsatia.adultemoji.keyboard.createkeyboard.activity.SelectKbActivity;
import com.ralsatia.adultemoji.keyboard.StartActivity;
import com.ralsatia.adultemoji.keyboard.adapter.RecentAdapter;
import com.ralsatia.adultemoji.keyboard.model.Emojidata;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.orhanobut.hawk.Hawk;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;

public class RecentActivity extends AppCompatActivity {

    /**
     * Each view field is filled by recent_id_findView, so they are all null until onCreate has
     * called it.
     */
    private BottomNavigationView recent_navigation;
    private LinearLayout recent_linear;
    private RecyclerView recent_recyclerView;
    private ImageView recent_onKb, recent_onratus;
    /**
     * Holds this activity as a Context for the layout manager, adapter and Glide calls made inside
     * anonymous listeners.
     */
    private Context recent_Context;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent);
        recent_Context = this;
        new NoInternetDialog.Builder(this).build();
        recent_id_findView();

        recent_navigation.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);

        BottomNavigationMenuView menuView = (BottomNavigationMenuView) recent_navigation.getChildAt(0);
        int smallestWidht = getResources().getConfiguration().smallestScreenWidthDp;
        // A smallestScreenWidthDp of 600 or more marks a tablet-sized screen, and only there are
        // the navigation icons enlarged.
        if (smallestWidht >= 600) {
            for (int i = 0; i < menuView.getChildCount(); i++) {
                // Each menu item view holds its icon under the Material library's
                // navigation_bar_item_icon_view id, and its layout params are rewritten in place.
                View iconView = menuView.getChildAt(i).findViewById(R.id.navigation_bar_item_icon_view);
                ViewGroup.LayoutParams layoutparams = iconView.getLayoutParams();
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                //set your height here
                layoutparams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27, displayMetrics);
                //set your width here
                layoutparams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27, displayMetrics);
                iconView.setLayoutParams(layoutparams);
            }
        }

        // Marks the first item as the current tab; because the selection listener returns false,
        // the check stays on this item after taps elsewhere.
        recent_navigation.getMenu().getItem(0).setChecked(true);

        recent_navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                Class fragmentClass = null;
                switch (menuItem.getItemId()) {
                    case R.id.sticker:
                        fragmentClass = StartActivity.class;
                        break;
                    case R.id.custom:
                        fragmentClass = CustomActivity.class;
                        break;
                    case R.id.settings:
                        fragmentClass = SettingActivity.class;
                        break;
                    case R.id.purchase:
                        fragmentClass = PurchaseItelListActivity.class;
                        break;
                }
                // The chosen class is the target activity; clearing the task leaves it as the only
                // activity, so back from there does not return here.
                Intent intent = new Intent(RecentActivity.this, fragmentClass);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // Returning false keeps the navigation bar from showing the tapped item as
                // selected while this screen fades out.
                return false;
            }
        });

        recent_navigation.setOnNavigationItemReselectedListener(new BottomNavigationView.OnNavigationItemReselectedListener() {
            @Override
            public void onNavigationItemReselected(MenuItem menuItem) {
                // Every branch only breaks, so reselecting a tab has no effect, and the selection
                // listener above is not run for it.
                switch (menuItem.getItemId()) {
                    case R.id.sticker:
                        break;
                    case R.id.custom:
                        break;
                    case R.id.settings:
                        break;
                    case R.id.purchase:
                        break;
                }
            }
        });

        // Hawk returns the given empty list when "kbfav" has no stored value, so the code below
        // always works on a non-null list.
        final ArrayList<Emojidata> recent_HashMapArrayList = Hawk.get("kbfav", new ArrayList<Emojidata>());

        GridLayoutManager gridLayoutManager = new GridLayoutManager(recent_Context, 4, LinearLayoutManager.VERTICAL, false);
        // Reversing happens before the adapter is built, and the adapter and click handler share
        // this same list object, so a cell position indexes the reversed order in both.
        Collections.reverse(recent_HashMapArrayList);
        // An empty list hides the grid and shows the placeholder layout instead.
        if (recent_HashMapArrayList.isEmpty()) {
            recent_recyclerView.setVisibility(View.GONE);
            recent_linear.setVisibility(View.VISIBLE);
        } else {
            recent_recyclerView.setVisibility(View.VISIBLE);
            recent_linear.setVisibility(View.GONE);
            recent_recyclerView.setLayoutManager(gridLayoutManager);
        }

        RecentAdapter recentAdapter = new RecentAdapter(recent_Context, recent_HashMapArrayList, new RecentAdapter.OnFavEmojisClickListner() {
            @Override
            public void onClick(int position) {
                // SimpleTarget(300, 300) asks Glide for a bitmap sized to 300 by 300 pixels, and
                // the share runs only once that bitmap is ready.
                Glide.with(recent_Context).asBitmap().load(recent_HashMapArrayList.get(position).getImageUrl()).into(new SimpleTarget<Bitmap>(300, 300) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        resource.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                        // insertImage stores the bitmap as a new gallery entry on each tap and
                        // returns its content URI as a string.
                        String path = MediaStore.Images.Media.insertImage(getContentResolver(), resource, "Title", null);
                        // insertImage returns null on failure: then there is nothing to share.
                        if (path == null) {
                            return;
                        }
                        Uri myUri = Uri.parse(path);

                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        // The wildcard image type with EXTRA_STREAM offers the URI to any app that
                        // accepts images.
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, myUri);
                        startActivity(Intent.createChooser(shareIntent, "Share Your Favorites Emojis"));
                    }
                });
            }

        });
        // A fixed size lets the RecyclerView skip measuring itself again when the adapter contents
        // change.
        recent_recyclerView.setHasFixedSize(true);
        recent_recyclerView.setAdapter(recentAdapter);

        recent_onKb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(RecentActivity.this, SelectKbActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

            }
        });
        recent_onratus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(RecentActivity.this, ExitActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

            }
        });
    }

    private void recent_id_findView() {
        recent_recyclerView = findViewById(R.id.recent_recyclerView);
        recent_linear = findViewById(R.id.recent_linear);
        recent_navigation = findViewById(R.id.recent_navigation);
        recent_onKb = findViewById(R.id.recent_onKb);
        recent_onratus = findViewById(R.id.recent_onratus);
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first. The exit screen is then started, with CLEAR_TOP
        // removing any activities above an existing instance of it in the task, and finish closes
        // this screen.
        super.onBackPressed();
        Intent newIntent = new Intent(RecentActivity.this, ExitActivity.class);
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(newIntent);
        finish();
    }
}
