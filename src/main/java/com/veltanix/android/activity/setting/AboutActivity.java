/*
 * Shows the about page in a WebView, loading a URL read from SharedPrefs. onCreate inflates the
 * shared webview layout, gives the app bar elevation, sets the title and calls loadPage. loadPage
 * starts the load, keeps link navigation inside the WebView, enables JavaScript and drives the
 * progress bar from the chrome client's progress callbacks.
 */
package com.veltanix.android.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.veltanix.android.activity.BaseActivity;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.util.SharedPrefs;

public class AboutActivity extends BaseActivity {

    private WebView webView;
    private ProgressBar progressBar;
    private AppBarLayout appBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_webview);

        webView = (WebView) findViewById(R.id.webview_privacy);
        LinearLayout container = (LinearLayout) findViewById(R.id.container);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        appBar = (AppBarLayout) findViewById(R.id.appbar);
        ViewCompat.setElevation(appBar, 4f);

        setupToolbarResTitle(R.string.setting_about_application);
        loadPage(SharedPrefs.getUrlAbout());
    }

    private void loadPage(String url){
        webView.loadUrl(url);
        webView.setWebViewClient(new AboutWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The activity's progress scale runs from 0 to 10000, so the WebView's 0 to 100
                // value is multiplied; for example, 45 becomes 4500.
                setProgress(newProgress * 100);
                progressBar.setProgress(newProgress);
                // The bar hides only at exactly 100. Any lower value shows it again, such as when
                // a followed link starts loading.
                if (newProgress == 100)
                    progressBar.setVisibility(View.GONE);
                else
                    progressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Loading the URL itself and returning true keeps followed links in this WebView instead of
     * handing them to another app.
     */
    private class AboutWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
