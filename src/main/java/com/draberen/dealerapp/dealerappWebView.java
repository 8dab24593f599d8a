/*
 * Shows one web page in a WebView made in code, with JavaScript on, at the URL taken from the
 * intent's "url" extra.
 */
package com.draberen.dealerapp;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.actionbarsherlock.app.SherlockActivity;

/**
 * Shows the web page at the "url" extra.
 */
public class dealerappWebView extends SherlockActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// Links open here rather than in a browser.
		webView.setWebViewClient(new WebViewClient());
		// The page is loaded before the view is set as the content; the order does not matter to
		// the load.
		webView.loadUrl(getIntent().getStringExtra("url"));
		setContentView(webView);
	}

}
