/*
 * Shows the page in the "url" extra in a WebView with JavaScript on, titled by the "title" extra.
 * If isNull rejects the url, no page is loaded.
 */
package com.jalvara.web;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ab.view.ioc.AbIocView;
import com.jalvara.R;
import com.jalvara.base.BaseActivity;

/**
 * 网页界面：extras "title"、"url"
 */
public class UrlActivity extends BaseActivity {

	@AbIocView(id = R.id.webview)
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_webview);
		initTitleLayout(getIntent().getStringExtra("title"), false, "返回");
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Links followed on the page open inside this WebView.
		mWebView.setWebViewClient(new WebViewClient());
		String url = getIntent().getStringExtra("url");
		if (!isNull(url)) {
			mWebView.loadUrl(url);
		}
	}
}
