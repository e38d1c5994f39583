/*
 * Shows the "about us" page: on creation the layout's controls are wired and a GET request fetches
 * the URL of the page, which is then loaded into the WebView. Both back controls first step back
 * through the WebView's history and close the screen only when there is nothing left to go back
 * to. The close control always finishes right away.
 */
package com.jalvara.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvara.R;
import com.jalvara.base.BaseActivity;
import com.jalvara.base.http.BaseHttpProcessor;
import com.jalvara.base.http.Method;
import com.jalvara.base.http.Processor;
import com.jalvara.processor.Resp_AboutUs;

/**
 * 关于我们界面
 */

public class AboutUsActivity extends BaseActivity {
	private View closeView;
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_aboutus);
		initView();
		initData();
	}

	void initView() {
		closeView = findViewById(R.id.close);

		// 初始化操作
		findViewById(R.id.back_ic).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!back())
					finish();
			}
		});
		// 初始化操作
		findViewById(R.id.back_tv).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!back())
					finish();
			}
		});

		closeView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});

		mWebView = (WebView) findViewById(R.id.aboutus_webview);
		// Links clicked inside the page are loaded in this same WebView, because the client loads
		// the URL itself and returns true.
		mWebView.getSettings().setJavaScriptEnabled(true);// 可以执行js方法
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);

				return true;
			}

		});
	}

	// 返回
	private boolean back() {
		boolean re = false;
		// Returns true only when the WebView had history to go back through, which tells the back
		// handlers not to finish.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
			re = true;
		}
		return re;
	}

	void initData() {
		Processor<Resp_AboutUs> processor = new Processor<Resp_AboutUs>(AboutUsActivity.this,
				"/Common/GetAboutUsUrl") {

			@Override
			protected Resp_AboutUs createFrom(byte[] data) throws Exception {
				// The raw bytes are not read here; the object is built from getResultJson().
				return toObject(getResultJson(), Resp_AboutUs.class);
			}
		};
		processor.setOnResponseListener(new BaseHttpProcessor.ResponseListener<Resp_AboutUs>() {
			@Override
			public void onResponseSuccess(Resp_AboutUs data) {
				// Only a successful response with a non-empty URL is loaded; any other answer,
				// like an error, loads nothing.
				if (data.success() && !TextUtils.isEmpty(data.Data)) {
					mWebView.loadUrl(data.Data);
				}
			}

			@Override
			public void onResponseError(int errorCode, String responseString, Throwable error) {
			}
		});
		processor.setMethod(Method.GET);
		processor.execute();

	}

}
