/*
 * Loads a payment page in a WebView and closes itself when navigation reaches the booking portal's
 * own pages or a specific card-payment page. onCreate reads the URL, payment fields and method
 * from extras, sets cookies for the device id and for whether a wallet app is installed, and
 * installs the clients. It then either posts the payment fields as a form body or simply loads the
 * URL. shouldOverrideUrlLoading hands app-scheme, wallet and store links to other apps and loads
 * everything else in the same view, and back steps through the WebView history first.
 */
package com.veltanix.android.activity.reservasi;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.veltanix.android.activity.BaseActivity;
import org.apache.http.util.EncodingUtils;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.model.PaymentData;
import com.veltanix.android.model.Pembayaran;
import com.veltanix.android.util.AppLog;
import com.veltanix.android.util.UiUtils;
import com.veltanix.android.widget.LoadingIndicator;

import java.net.URLEncoder;

public class PembayaranWebActivity extends BaseActivity {

    private LoadingIndicator loadingIndicator;
    private ImageView logoImage;
    private String paymentUrl;
    private PaymentData paymentData;
    private WebView webView;
    private Pembayaran paymentMethod;
    private Toolbar toolbar;
    /**
     * "1" or "0" depending on isShopeeInstalled; sent to the payment page as a cookie value.
     */
    private String shopeeInstalledFlag = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pembayaran_webview);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        webView = (WebView) findViewById(R.id.webview);
        logoImage = (ImageView) findViewById(R.id.label);
        loadingIndicator = (LoadingIndicator) findViewById(R.id.loading_indicator);

        UiUtils.setupToolbar(toolbar, "Pembayaran", this);
        readIntentExtras();

        if (isShopeeInstalled()) {
            shopeeInstalledFlag ="1";
        } else {
            shopeeInstalledFlag ="0";
        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // Mixed-content blocking and the cookie calls below are limited to API 21 and up, where
        // these WebSettings and CookieManager methods exist.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){

            CookieManager cookieManager = CookieManager.getInstance();
            // The device id cookie carries the Settings.Secure ANDROID_ID value.
            String cookieDevice = "device_id_ttx=" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

            String cookieHasShopee = "is_apps_shopee="+shopeeInstalledFlag;


            // Third-party cookies are allowed for this view only, and both cookies are set for
            // paymentUrl, so they apply to that page's host.
            cookieManager.setAcceptThirdPartyCookies(webView, true);
            cookieManager.setCookie(paymentUrl, cookieDevice);
            cookieManager.setCookie(paymentUrl, cookieHasShopee);

        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);

                // The logo and indicator are hidden the first time progress reaches 100 and are
                // not shown again for later pages.
                if (progress == 100) {
                    logoImage.setVisibility(View.GONE);
                    loadingIndicator.setVisibility(View.GONE);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                AppLog.logInfo("Url page finish: " + url);
                // Once this exact page finishes loading, a 3000 ms timer (the 1000 ms ticks do
                // nothing) closes the activity.
                if (url.equals("https://vtweb.sandbox.veritrans.co.id/v2/pay_with_credit_card")){
                    CountDownTimer countDownTimer = new CountDownTimer(3000, 1000) {

                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            finish();
                        }
                    };

                    countDownTimer.start();
                }

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                AppLog.logInfo("Url page started: " + url);
                // Any page start whose URL contains the portal address closes the activity; the
                // first check is a narrower form of the second, and both finish.
                if(url.contains("https://www.booking-portal.example/bayar/selesai")){
                    finish();
                }else if(url.contains("https://www.booking-portal.example")){
                    finish();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("gojek://")) {
                    try {
                        Intent callapps = new Intent(Intent.ACTION_VIEW);
                        callapps.setData(Uri.parse(url));
                        startActivity(callapps);
                    } catch (Exception err) {
                        err.printStackTrace();
                        UiUtils.showToast("Apps Gojek belum terinstall");
                    }
                } else if (url.contains("shopeeid://")) {

                    try {
                        Intent callapps = new Intent(Intent.ACTION_VIEW);
                        callapps.setData(Uri.parse(url));
                        startActivity(callapps);
                    } catch (Exception err) {
                        err.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Apps Shopee belum terinstall", Toast.LENGTH_LONG).show();
                    }
                } else if (url.contains("https://wsa.wallet.airpay.co.id/")) {
                    try {
                        Intent callapps = new Intent(Intent.ACTION_VIEW);
                        callapps.setData(Uri.parse(url));
                        startActivity(callapps);
                    } catch (Exception err) {
                        err.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Tidak ada browser apps", Toast.LENGTH_LONG).show();
                    }
                } else if (url.contains("market://")) {
                    try {
                        Intent callapps = new Intent(Intent.ACTION_VIEW);
                        callapps.setData(Uri.parse(url));
                        startActivity(callapps);
                    } catch (Exception err) {
                        err.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Tidak ada apps dituju", Toast.LENGTH_LONG).show();
                    }
                } else {
                    webView.loadUrl(url);
                }


                return true;
            }
        });

        // The POST path needs paymentData and a method whose code is not the excluded one
        // (compared case-insensitively); paymentMethod must be non-null whenever paymentData is
        // present.
        if (paymentData != null && !paymentMethod.getKode().equalsIgnoreCase("gopay") ) {
            try {
                StringBuilder postData = new StringBuilder();
                // Builds "k1=v1&k2=v2&" with a trailing '&'; keys and values are URL-encoded, and
                // the key and value arrays are rebuilt on every pass.
                for (int i = 0; i < paymentData.payment_data.size(); i++) {
                    String element = URLEncoder.encode(paymentData.payment_data.keySet().toArray()[i].toString(), "UTF-8") + "="
                            + URLEncoder.encode(paymentData.payment_data.values().toArray()[i].toString(), "UTF-8") + "&";
                    postData.append(element);
                }
                AppLog.logInfo("Post Data: " + postData.toString());
                // Any exception while encoding or posting is only printed, and then nothing is
                // loaded.
                webView.postUrl(paymentUrl, EncodingUtils.getBytes(postData.toString(), "BASE64"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            webView.loadUrl(paymentUrl);
        }
    }

    /**
     * Without extras paymentUrl, paymentData and paymentMethod all stay null.
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            paymentUrl = bundle.getString("payment_url");
            paymentData = (PaymentData) bundle.getSerializable("payment_data");
            paymentMethod = bundle.getParcelable("metode_pembayaran");

            AppLog.printError("payment url", paymentUrl);
            AppLog.printError("payment data", paymentData + "");

        }
    }

    /**
     * The app counts as installed when the PackageManager finds this package name;
     * NameNotFoundException means it is absent.
     */
    private boolean isShopeeInstalled() {
        PackageManager pm = getPackageManager();
        boolean installed;
        try {
            pm.getPackageInfo("com.shopee.id", PackageManager.GET_META_DATA);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous page in the WebView while it has history, and only then closes
        // the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar home button reuses the same back handling before the default menu handling
        // runs.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
