/*
 * In-app browser for a single page. onCreate turns on JavaScript and DOM storage, keeps navigation
 * inside the WebView and loads the URL from the launching Intent. The Chrome client drives the
 * progress bar as pages load.
 */
package com.solrolio.browser;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.telvivo.solrolio.R;

/**
 * Shows the "url" extra in a WebView under a progress bar that follows the load; back steps
 * through the page history, then closes.
 */
public class BrowserActivity extends AppCompatActivity {

    private WebView webView;
    private WebViewProgressBar progressBar;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progress);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links open in this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides at 100, and any later lower value, such as when a new link starts
                // loading, shows it again.
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
        // Loads whatever the "url" extra holds, so the launching Intent must carry it.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Checking canGoBack first makes back walk the page history before the default handling
        // closes the Activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
