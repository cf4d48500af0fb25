/*
 * Shows a web page whose address comes from the "url" intent extra, in a WebView with JavaScript
 * and DOM storage enabled. The logo and loading indicator hide once progress reaches 100. The
 * WebViewClient closes the activity on certain addresses: a fixed card-payment page three seconds
 * after it finishes loading, and any page under a fixed site as soon as it starts. Links
 * containing a custom scheme go to an external app through ACTION_VIEW; all other links load in
 * the same WebView. Back walks the WebView history first, while the toolbar home button finishes
 * the activity at once.
 */
package com.veltanix.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.veltanix.android.aotrans.R;
import org.apache.http.util.EncodingUtils;
import com.veltanix.android.util.AppLog;
import com.veltanix.android.util.UiUtils;
import com.veltanix.android.model.PaymentData;
import com.veltanix.android.widget.LoadingIndicator;

public class WebviewActivity extends BaseActivity {

	private WebView webView;
	private ImageView logoView;
	private LoadingIndicator loadingIndicator;

	private PaymentData paymentData;
	/**
	 * Null when the intent carries no "url" extra.
	 */
	private String url;

	private void readUrlExtra() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			url = extras.getString("url");
		}
	}

	@Override
	public void onBackPressed() {
		// Only when the WebView has no page to go back to does the press reach BaseActivity's
		// drawer and exitOnBack handling.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_payment_web);

		Toolbar toolbar = findViewById(R.id.toolbar);
		webView = findViewById(R.id.webview);
		logoView = findViewById(R.id.label);
		loadingIndicator = findViewById(R.id.loading_indicator);


		setupToolbarTitle("Detail");

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);

		// Lays the page out at the width its viewport meta tag asks for, then zooms out so that
		// width fits the screen.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);

		// HTTPS pages may not load HTTP subresources. The setter only exists from API 21, hence
		// the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			//set the mixed content mode
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}

		readUrlExtra();

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Progress 100 means fully loaded. Nothing in this class shows the logo or
				// indicator again on later navigations.
				if (newProgress == 100) {
					logoView.setVisibility(View.GONE);
					loadingIndicator.setVisibility(View.GONE);
				}
			}
		});

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				AppLog.logInfo("Url page finish: " + url);
				// This is an exact string match. The timer runs 3000 ms, ticks every 1000 ms with
				// nothing done on a tick, and then finishes the activity.
				if (url.equals("https://vtweb.sandbox.veritrans.co.id/v2/pay_with_credit_card")) {
					new CountDownTimer(3000, 1000) {

						@Override
						public void onTick(long millisUntilFinished) {

						}

						@Override
						public void onFinish() {
							finish();
						}
					}.start();

				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

				AppLog.logInfo("Url page started: " + url);
				// Any started URL that contains the site address finishes the activity
				// immediately, whether or not it is the completion path.
				if (url.contains("https://www.booking.example/bayar/selesai")) {
					finish();
				} else if (url.contains("https://www.booking.example")) {
					finish();
				}

			}


			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true below means the WebView never loads these URLs itself. If no
				// installed app handles the scheme, startActivity throws
				// ActivityNotFoundException, which is caught and answered with a toast.
				if(url.contains("gojek://")) {
					try{
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						startActivity(intent);

					} catch (Exception e){
						e.printStackTrace();
						UiUtils.showToast("Apps Gojek belum terinstall");
					}
				} else{
					// Other links are loaded explicitly, which keeps navigation inside this
					// WebView rather than in an external browser.
					webView.loadUrl(url);
				}
				return true;
			}
		});

		// Without payment data, the URL is loaded with a plain GET.
		if (paymentData == null) {
			webView.loadUrl(url);
			AppLog.printError("Load url", "Load Url");
		} else {
			AppLog.printError("Load url else", "Load Url");
			try {
				StringBuilder postData = new StringBuilder();
				for (int i = 0; i < paymentData.payment_data.size(); i++) {
					postData.append(paymentData.payment_data.keySet().toArray()[i].toString()).append("=")
							.append(paymentData.payment_data.keySet().toArray()[i].toString()).append("&");
				}
				AppLog.logInfo("Post Data: " + postData.toString());
				webView.postUrl(url, EncodingUtils.getBytes(postData.toString(), "BASE64"));
			} catch (Exception ex) {
				AppLog.logError(ex.getMessage());
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home finishes immediately, skipping both the WebView history and BaseActivity's drawer
		// handling, and returns true to consume the event.
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
