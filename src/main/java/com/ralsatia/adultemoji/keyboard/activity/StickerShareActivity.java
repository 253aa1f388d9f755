/*
 * Shows one category's emojis, passed in the intent, in a four-column grid. A tap on a free
 * category, or on one whose catcode is marked true in the PurchaseRecord preferences, loads the
 * emoji as a bitmap, adds it to the recent emojis and opens a share chooser. Any other tap opens
 * InappPurchaseActivity with the category's extras.
 */
package com.ralsatia.adultemoji.keyboard.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralsatia.adultemoji.keyboard.R;
import com.ralsatia.adultemoji.keyboard.adapter.DecorateAdapter;
import com.ralsatia.adultemoji.keyboard.extra.RecentEmojis;
import com.ralsatia.adultemoji.keyboard.model.Emojidata;

import java.util.ArrayList;

/**
 * The emojis of one category. In a free or bought category a tap shares the emoji and keeps it
 * in the recent list; in a locked one it opens the purchase screen for the category.
 */
public class StickerShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_share);
        final Intent intent = getIntent();
        final String catcode = intent.getStringExtra("catcode");
        ArrayList<Emojidata> emojis = intent.getParcelableArrayListExtra("cat_emoji");
        ((TextView) findViewById(R.id.share_title)).setText(intent.getStringExtra("catname"));
        findViewById(R.id.share_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing cat_emoji extra gives an empty grid instead of a null list.
        DecorateAdapter adapter = new DecorateAdapter(this, emojis == null ? new ArrayList<Emojidata>() : emojis);
        adapter.setClickListener(new DecorateAdapter.ClickListener() {
            @Override
            public void onClick(View view, String url, int position) {
                // Putting the "free" constant first means a null catcode fails the check instead
                // of throwing. Purchases are looked up by catcode, with false when nothing is
                // recorded.
                if ("free".equals(catcode)
                        || getSharedPreferences("PurchaseRecord", MODE_PRIVATE).getBoolean(catcode, false)) {
                    share(url);
                } else {
                    Intent purchase = new Intent(StickerShareActivity.this, InappPurchaseActivity.class);
                    // Passes the category's six string extras on unchanged, so the purchase screen
                    // sees the same category that was opened here.
                    for (String key : new String[]{"catcode", "caticon", "catid", "catname", "packcode", "packprice"}) {
                        purchase.putExtra(key, intent.getStringExtra(key));
                    }
                    startActivity(purchase);
                }
            }
        });
        RecyclerView recyclerView = findViewById(R.id.share_recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(adapter);
    }

    private void share(String url) {
        // Glide decodes the emoji at 300 by 300 pixels and calls back on the main thread once it
        // is ready.
        Glide.with(this).asBitmap().load(url).into(new SimpleTarget<Bitmap>(300, 300) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The emoji is added to the recent list before the share, so it is kept even when
                // the gallery insert below fails.
                RecentEmojis.keep(StickerShareActivity.this, resource);
                String path = MediaStore.Images.Media.insertImage(getContentResolver(), resource, "Title", null);
                // insertImage returns null when the image could not be stored, and then nothing is
                // shared.
                if (path == null) {
                    return;
                }
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
                startActivity(Intent.createChooser(shareIntent, "Share Your Favorites Emojis"));
            }
        });
    }
}
