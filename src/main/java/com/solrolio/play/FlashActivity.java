/*
 * Builds a WebView in code with JavaScript and file access switched on, makes it the whole content
 * view, and loads the intent's "url" extra into it.
 */
package com.solrolio.play;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;

import com.solrolio.BaseActivity;

/**
 * Shows the Flash file at the "url" extra in a WebView.
 */
public class FlashActivity extends BaseActivity {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        setContentView(webView);
        // The settings above are applied before this load, so the first page already runs with
        // them.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
