/*
 * Shows a web page built from the stored event URL with the user's phone number appended, inside a
 * WebView with loading, error and pull-to-refresh states. onCreate configures the WebView and
 * wires the refresh gesture and the reload button, then setupWebView attaches the clients and the
 * bridge and starts the first load. The loadSucceeded flag is shared between the load paths and
 * the clients: each load sets it true, a main-frame error sets it false, and the page is revealed
 * at full progress only while it is still true. The page can close the screen through the bridge,
 * and links with the app scheme are handed to other apps.
 */
package com.veltanix.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.veltanix.android.aotrans.R;
import com.veltanix.android.util.AppLog;
import com.veltanix.android.util.SharedPrefs;
import com.veltanix.android.util.UiUtils;
import com.veltanix.android.widget.LoadingIndicator;

public class EventWebviewActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private WebView webView;
    private JavascriptBridge jsBridge;
    private LoadingIndicator loadingIndicator;
    private ImageView labelImage;
    private SwipeRefreshLayout swipeRefresh;
    private RelativeLayout errorLayout;
    private Button reloadButton;

    private boolean loadSucceeded = true;

    /**
     * Hides the page and the spinner and stops the swipe spinner; the error panel, which holds the
     * reload button, appears only when the caller asks for it.
     */
    private void hideWebView(boolean showErrorLayout) {

        AppLog.printError("WEBVIEW", "HIDE");

        webView.setVisibility(View.GONE);
        loadingIndicator.setVisibility(View.GONE);

        if (showErrorLayout) {
            errorLayout.setVisibility(View.VISIBLE);
        }

        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }

    private void loadHomeUrl() {
        // Reset before loading so that an error from an earlier load does not keep the new page
        // hidden when it reaches full progress.
        loadSucceeded = true;
        String eventPage = SharedPrefs.getUrlEvent() + SharedPrefs.getUser().phone;
        webView.loadUrl(eventPage);
    }

    /**
     * With a network, clears the error panel, shows the loading overlay, and then either loads the
     * home URL again or has the page reload itself. Without a network it shows a toast and hides
     * the page behind the error panel instead.
     */
    private void reload() {
        loadSucceeded = true;
        errorLayout.setVisibility(View.GONE);
        if (UiUtils.isNetworkAvailable()) {
            labelImage.setVisibility(View.VISIBLE);
            loadingIndicator.setVisibility(View.VISIBLE);
            if (webView != null) {
                // getOriginalUrl is the URL first requested for the current page, so a page still
                // under this user's event address is reloaded from the home URL; any other page is
                // reloaded in place through a javascript: URL.
                if (webView.getOriginalUrl().contains(SharedPrefs.getUrlEvent() + SharedPrefs.getUser().phone)) {
                    loadHomeUrl();
                } else {
                    webView.loadUrl("javascript:window.location.reload( true )");
                }
            } else {
                // Only the swipe spinner is stopped here; the overlays made visible above stay
                // shown.
                swipeRefresh.setRefreshing(false);
            }
        } else {
            showToast(getApplicationContext(), getString(R.string.message_no_network_connection), true);
            hideWebView(true);
        }
    }

    private void setupWebView() {
        // Passing true also clears disk files, so each visit fetches the page fresh.
        webView.clearCache(true);
        // The page reaches the bridge as window.JSReceiver, and only methods marked
        // @JavascriptInterface are callable from it.
        webView.addJavascriptInterface(jsBridge, "JSReceiver");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress reaches 100 for failed loads too, so the flag keeps an error page from
                // being revealed over the error panel.
                if (newProgress == 100 && loadSucceeded) {
                    showWebView();
                    webView.setVisibility(View.VISIBLE);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                AppLog.logInfo("Url page finish: " + url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                AppLog.logInfo("Url page started: " + url);
                // Each navigation, including links followed inside the page, brings the loading
                // overlay back until progress reaches 100.
                labelImage.setVisibility(View.VISIBLE);
                loadingIndicator.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only the page itself failing counts; a failed image or script leaves it shown.
                if (!request.isForMainFrame()) {
                    return;
                }
                loadSucceeded = false;
                hideWebView(true);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                AppLog.printError("Tag", "shouldOverrideUrlLoading: " + url);
                // A link containing the app scheme goes to whichever app handles it through
                // ACTION_VIEW. If starting it throws, for instance because no app handles it, a
                // toast is shown instead. Returning true keeps the WebView from loading that link
                // itself.
                if (url.contains("gojek://")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        showToast(getApplicationContext(), "Apps Gojek belum terinstall", true);
                    }
                    return true;
                } else {
                    webView.loadUrl(url);
                    return false;
                }
            }
        });
        // The first load starts only after the clients and the bridge are attached, so its
        // progress and errors reach the handlers above.
        loadHomeUrl();
    }

    /**
     * Clears only the overlays; the WebView's own visibility is set by the progress callback right
     * after this call.
     */
    private void showWebView() {
        errorLayout.setVisibility(View.GONE);
        labelImage.setVisibility(View.GONE);
        loadingIndicator.setVisibility(View.GONE);
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }

    }

    @Override
    public void onRefresh() {
        reload();
    }

    @Override
    public void onBackPressed() {
        // Back walks the page's history first and leaves the screen only when no history remains.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_event);
        toolbar = findViewById(R.id.toolbar);
        webView = findViewById(R.id.webview);
        labelImage = findViewById(R.id.label);
        loadingIndicator = findViewById(R.id.loading_indicator);
        swipeRefresh = findViewById(R.id.swipeRefreshLayout);
        errorLayout = findViewById(R.id.rlError);
        reloadButton = findViewById(R.id.btn_reload);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Hardware layers are used from KitKat on, software layers below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Built before setupWebView, which registers this bridge with the WebView.
        jsBridge = new JavascriptBridge(this);

        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        setupWebView();

        // The error panel's button runs the same path as pull-to-refresh.
        reloadButton.setOnClickListener(v -> reload());
    }

    // Exposed to the page as "JSReceiver"; lets the page close this screen.
    public class JavascriptBridge {
        private Context context;

        JavascriptBridge(Context context) {
            this.context = context;
            Activity activity = (Activity) context;
        }

        /**
         * The argument is ignored; any call from the page finishes the enclosing activity.
         */
        @JavascriptInterface
        public void back(String isi) {
            finish();
        }
    }

}
