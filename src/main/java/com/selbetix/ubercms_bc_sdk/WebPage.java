/*
 * Shows the page named by the "URL" intent extra in a WebView with JavaScript and zoom enabled. A
 * progress bar covers the WebView until the chrome client reports full progress, and links open
 * inside the same WebView.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class WebPage extends Activity {
	private WebView webView;
	private ProgressBar progressbar;
	private WebSettings webSettings;
	private Context context;
	private String url;

	/**
	 * History is cleared first, so the view starts each load with an empty back list.
	 */
	private void loadPage()
	{
		setLoading(true);
		webView.clearHistory();
		webView.loadUrl(url);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		context = this;
		webView = (WebView) findViewById(R.id.wv_page);
		progressbar = (ProgressBar) findViewById(R.id.pb_page);
		Intent intent = getIntent();
		if (intent != null) {
			url = intent.getStringExtra("URL");
		}

		setupWebView();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * true shows only the progress bar and false shows only the WebView; the two never appear
	 * together.
	 */
	private void setLoading(boolean loading)
	{
		if (loading)
		{
			webView.setVisibility(View.GONE);
			progressbar.setVisibility(View.VISIBLE);
		}
		else
		{
			webView.setVisibility(View.VISIBLE);
			progressbar.setVisibility(View.GONE);
		}
	}

	private void setupWebView()
	{
		WebViewClient webViewClient = new PageWebViewClient();
		webView.setWebViewClient(webViewClient);
		webView.setInitialScale(100);
		webSettings = webView.getSettings();
		// Saved passwords and form data are turned off for pages shown here.
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		webSettings.setSupportZoom(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setWebChromeClient(new PageChromeClient());
		loadPage();
	}

	private class PageWebViewClient extends WebViewClient {

		@Override
		public void onReceivedError(WebView view, int errorCode,
										String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			view.loadUrl("");
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// The link is loaded in this same WebView, and returning true stops the system from
			// handling it as well. The scale is reset to 100 percent for each new page.
			view.loadUrl(url);
			webView.setInitialScale(100);
			return true;
		}
	}

	protected class PageChromeClient extends WebChromeClient
	{
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Only a value of 100 reveals the page. setLoading(true) is called only from loadPage,
			// so pages opened from links load with the WebView visible.
			if(newProgress == 100) {
				setLoading(false);
			}
		}
	}
}
