/*
 * Loads one web page in a WebView, taken from the LINK_FAQ extra or, when that is absent, from
 * LINK_Privacy.
 */
package com.ralsatia.adultemoji.keyboard.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.ralsatia.adultemoji.keyboard.R;

/**
 * Shows the FAQ (extra LINK_FAQ) or the privacy policy (extra LINK_Privacy) page.
 */
public class WebsiteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_website);
        String link = getIntent().getStringExtra("LINK_FAQ");
        // LINK_FAQ takes priority when both extras are present.
        if (link == null) {
            link = getIntent().getStringExtra("LINK_Privacy");
        }
        WebView webView = findViewById(R.id.website_webview);
        // With its own WebViewClient, links clicked on the page load inside this WebView instead
        // of opening another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(link);
    }
}
