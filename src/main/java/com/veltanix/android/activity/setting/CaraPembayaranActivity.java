/*
 * Shows the payment instructions page in a WebView, taking its URL from SharedPrefs. onCreate
 * inflates the shared webview layout, raises the app bar, sets the title and then calls loadPage.
 * That method starts the load, routes followed links back into the same WebView, enables
 * JavaScript and mirrors load progress on the progress bar until it reaches 100.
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

public class CaraPembayaranActivity extends BaseActivity {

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

        setupToolbarResTitle(R.string.setting_cara_pembayaran);
        loadPage(SharedPrefs.getUrlPayment());
    }

    private void loadPage(String url){
        webView.loadUrl(url);
        webView.setWebViewClient(new CaraPembayaranWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Scales the 0 to 100 page progress to the activity's 0 to 10000 range; for
                // example, 70 becomes 7000.
                setProgress(newProgress * 100);
                progressBar.setProgress(newProgress);
                // The bar is visible for any value below 100 and hidden at 100, so a new
                // navigation shows it again.
                if (newProgress == 100)
                    progressBar.setVisibility(View.GONE);
                else
                    progressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Returning true after calling loadUrl keeps followed links inside this screen's WebView.
     */
    private class CaraPembayaranWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
