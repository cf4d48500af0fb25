/*
 * Shows a web page in a WebView with JavaScript on; the page's address is read from SharedPrefs.
 * Links open inside the view, and a progress bar shows while a page loads. The back key walks the
 * WebView's history before it leaves the screen.
 */
package com.veltanix.android.activity.nearby;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.veltanix.android.activity.BaseActivity;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.util.SharedPrefs;
import com.veltanix.android.util.UiUtils;

public class NearbyActivity extends BaseActivity {
    private Toolbar toolbar;
    private WebView webView;
    private ProgressBar progressBar;

    /**
     * Loads every link in the same WebView and returns true, so the system does not hand the link
     * to another app.
     */
    private class NearbyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    private void setupWebView() {
        webView.loadUrl(SharedPrefs.getUrlNearby());
        webView.setWebViewClient(new NearbyWebViewClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // progress runs from 0 to 100, while the activity's own progress takes 0 to 10000,
                // hence the factor: 42 becomes 4200. The bar gets the raw value.
                setProgress(progress * 100);
                progressBar.setProgress(progress);

                // The bar hides only at exactly 100 and shows again as soon as a new load reports
                // less.
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous page while one exists; only when there is none does the
        // activity handle it.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview);
        toolbar = findViewById(R.id.toolbar);
        webView = findViewById(R.id.webview_privacy);
        progressBar = findViewById(R.id.progress);

        UiUtils.setupToolbar(toolbar, getString(R.string.nearby2), this);
        setupWebView();
    }
}
