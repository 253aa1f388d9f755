/*
 * Screen shown before leaving, with three choices. Rate opens the app's store page, Leave closes
 * every activity of the task, and Stay or Back restarts StartActivity in a fresh task.
 */
package com.ralsatia.adultemoji.keyboard.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ralsatia.adultemoji.keyboard.R;
import com.ralsatia.adultemoji.keyboard.StartActivity;

/**
 * Asked before leaving: rate the app in the store, leave the app, or stay on the categories.
 */
public class ExitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        findViewById(R.id.exit_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                // Opens the store page as its own document without staying in the back stack, so
                // returning lands back on this screen.
                rate.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(rate);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
        findViewById(R.id.exit_leave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes this activity and all activities below it in the same task.
                finishAffinity();
            }
        });
        findViewById(R.id.exit_stay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Clearing the task drops every earlier screen, so StartActivity becomes the only one
        // left.
        startActivity(new Intent(this, StartActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }
}
