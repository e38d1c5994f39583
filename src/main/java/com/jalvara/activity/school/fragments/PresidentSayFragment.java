/*
 * Shows a web page for the school held by the hosting SchoolInfoActivity. onCreateView marks the
 * fragment prepared and calls lazyLoad, which goes on to init only when isPrepared and isVisible
 * are both true. init sets up the WebView and then calls initData, which requests
 * /School/GetHeadmasterMottoViewUrl with the school id and loads the URL returned in Msg; init
 * must come first because the request reads mSchoolModel and the reply writes into mWebView. A
 * loading indicator is shown before the request and hidden when the reply is parsed, succeeds or
 * fails.
 */
package com.jalvara.activity.school.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvara.R;
import com.jalvara.activity.school.SchoolInfoActivity;
import com.jalvara.base.BaseFragment;
import com.jalvara.base.http.BaseHttpProcessor;
import com.jalvara.base.http.Method;
import com.jalvara.base.http.Processor;
import com.jalvara.processor.Resp_AboutUs;
import com.jalvara.processor.model.SchoolModel;

/***
 * 校长说
 * 
 */
public class PresidentSayFragment extends BaseFragment {

	private SchoolModel mSchoolModel;

	private WebView mWebView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.page_school_detail, container, false);
		isPrepared = true;
		lazyLoad();
		return rootView;
	}

	@Override
	protected void lazyLoad() {
		if (!isPrepared || !isVisible) {
			return;
		}
		init();
		// 填充各控件的数据
	}

	private void init() {
		mSchoolModel = ((SchoolInfoActivity) getActivity()).getSchool();

		mWebView = (WebView) rootView.findViewById(R.id.webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			// Keeps followed links inside this WebView by loading them here and reporting each URL
			// as handled.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

		initData();
	}

	void initData() {
		showLoading();
		Processor<Resp_AboutUs> processor = new Processor<Resp_AboutUs>(getActivity(),
				"/School/GetHeadmasterMottoViewUrl") {
			@Override
			protected Resp_AboutUs createFrom(byte[] data) throws Exception {
				// If the fragment is already finishing, parsing is skipped and null is returned.
				if (PresidentSayFragment.this.isFinishing()) {
					return null;
				}
				PresidentSayFragment.this.hideLoading();
				return this.toObject(this.getResultJson(), Resp_AboutUs.class);
			}
		};
		processor.addParam("id", mSchoolModel.Id);
		processor.setOnResponseListener(new BaseHttpProcessor.ResponseListener<Resp_AboutUs>() {

			@Override
			public void onResponseSuccess(Resp_AboutUs data) {
				if (isFinishing()) {
					return;
				}
				hideLoading();

				// A reply that fails or carries an empty Msg leaves the WebView unchanged, with no
				// message to the user.
				if (data.success()) {
					if (!TextUtils.isEmpty(data.Msg)) {
						mWebView.loadUrl(data.Msg);
					}
				}
			}

			@Override
			public void onResponseError(int statusCode, String data, Throwable e) {
				if (isFinishing()) {
					return;
				}
				// Errors only hide the indicator and show a toast; nothing is retried.
				hideLoading();
				showToast(getString(R.string.on_error, "加载"));
			}
		});
		// Method.GET is passed to the processor as given.
		processor.setMethod(Method.GET);
		processor.execute();

	}

}
