/*
 * Cordova activity that loads the URL from the "url" intent extra and covers the screen with a
 * full-window, non-cancelable dialog while a page loads. The custom web view client shows the
 * dialog in onPageStarted and closes it in onPageFinished. The custom chrome client feeds load
 * progress into the dialog's progress bar. Both clients are installed before loadUrl, so the first
 * page load is tracked too.
 */
package com.solrolio.browser;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.telvivo.solrolio.R;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

public class BrowserProgressActivity extends CordovaActivity {

    /**
     * Lives in the dialog's layout, not the activity's, so it is looked up through loadDialog.
     */
    private ProgressBar progressBar;
    private SystemWebView systemWebView;

    private Dialog loadDialog;

    @Override
    protected void loadConfig() {
        super.loadConfig();
        // Drops the plugin entries whose service is SplashScreen from the list super.loadConfig
        // filled.
        for (int i = 0; i < pluginEntries.size(); i++) {
            if ("SplashScreen".equals(pluginEntries.get(i).service)) {
                pluginEntries.remove(i);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadDialog = new Dialog(this, R.style.dialog);
        // Not cancelable, so the back key doesn't close it; only endLoad closes it.
        loadDialog.setCancelable(false);
        loadDialog.setContentView(R.layout.main);
        Window window = loadDialog.getWindow();
        // Zero decor padding plus MATCH_PARENT width and height make the dialog fill the whole
        // window.
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;

        window.setAttributes(lp);
        progressBar = loadDialog.findViewById(R.id.progressBar5);

        // appView is created here if the superclass hasn't created it yet; the engine casts below
        // need it.
        if (appView == null) {
            init();
        }

        // The casts assume the system WebView engine; any other engine makes them throw
        // ClassCastException.
        final SystemWebChromeClient webChromeClient = new SystemWebChromeClient((SystemWebViewEngine) appView.getEngine()) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    // A bar hidden with GONE is shown again before it receives the new value.
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
            }
        };
        systemWebView = (SystemWebView) appView.getView();
        SystemWebViewEngine systemWebViewEngine = (SystemWebViewEngine) appView.getEngine();
        final SystemWebViewClient webViewClient = new SystemWebViewClient(systemWebViewEngine) {
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.e("AAA", "page finish");
                super.onPageFinished(view, url);
                // The bar is forced to 100 even if the last progress event reported less.
                progressBar.setProgress(100);
                endLoad();

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.e("AAA", "page start");
                super.onPageStarted(view, url, favicon);
                if (!url.equals("about:blank")) { // about:blank shows no loading dialog
                    startLoad();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL containing about:blank is stopped by returning true; all other URLs get
                // Cordova's normal handling.
                if (url.contains("about:blank")) {
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }
        };

        systemWebView.setWebViewClient(webViewClient);

        systemWebView.setWebChromeClient(webChromeClient);

        // MBrowserPlugin's scanBrowser action puts the url extra here.
        loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Closes the dialog if it is still showing when the activity goes away.
        endLoad();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void startLoad() {
        // loadDialog is null only before onCreate has built it.
        if (loadDialog == null) {
            return;
        }
        if (!loadDialog.isShowing()) {
            loadDialog.show();
        }
    }

    private void endLoad() {
        if (loadDialog != null && loadDialog.isShowing()) {
            // cancel runs before dismiss, so any cancel listener on the dialog is triggered too.
            loadDialog.cancel();
            loadDialog.dismiss();
        }
    }

}
