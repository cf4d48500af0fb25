/*
 * Shows one promotion page in an in-app WebView. The page URL arrives in the "url_service" intent
 * extra, which onCreate reads before it calls loadPage. While the page loads, a Chrome client
 * drives the loading indicator from the progress callbacks, and a WebView client keeps followed
 * links inside the same view.
 */
package com.veltanix.android.activity.promo;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.veltanix.android.activity.BaseActivity;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.util.AppLog;
import com.veltanix.android.util.UiUtils;
import com.veltanix.android.widget.LoadingIndicator;

public class PromoDetailActivity extends BaseActivity {

    private Toolbar toolbar;
    private WebView webView;
    private String url;
    private LoadingIndicator loadingIndicator;
    /**
     * Holds the value returned by the last UiUtils.setLoadingVisible call, which the progress
     * callback reads.
     */
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_detail_promo);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        webView = (WebView) findViewById(R.id.webview_service);
        LinearLayout container = (LinearLayout) findViewById(R.id.container);
        loadingIndicator = (LoadingIndicator) findViewById(R.id.loading_indicator);
        UiUtils.setupToolbar(toolbar, getString(R.string.toolbar_detail_layanan), this);

        // Must run before loadPage, because it fills the url field that loadPage receives. Without
        // a "url_service" extra, url stays null.
        loadExtras();
        loadPage(url);
    }

    private void loadExtras(){
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            url = extras.getString("url_service");
        }
    }

    private void loadPage(String url) {
        AppLog.printError("URL", url);
        webView.loadUrl(url);
        webView.setWebViewClient(new PromoWebViewClient());
        // JavaScript is enabled so that scripted promo pages render.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);

        webView.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // WebView progress runs from 0 to 100, while Activity.setProgress expects 0 to
                // 10000. A progress of 45 therefore becomes 4500.
                PromoDetailActivity.this.setProgress(newProgress * 100);
                if(isLoading)
                {
                    isLoading = UiUtils.setLoadingVisible(loadingIndicator, true);
                }
                // Only full progress hides the indicator and makes the WebView visible. Any lower
                // value, including 0 at the start, keeps the indicator shown.
                if(newProgress == 100)
                {
                    //Make the bar disappear after URL is loaded
                    isLoading = UiUtils.setLoadingVisible(loadingIndicator, false);
                    webView.setVisibility(View.VISIBLE);
                }else
                {
                    isLoading = UiUtils.setLoadingVisible(loadingIndicator, true);
                }
            }
        });
    }

    private class PromoWebViewClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Loading the URL here and returning true keeps navigation inside this WebView instead
            // of handing links to another app.
            view.loadUrl(url);
            return true;
        }
    }
}
