/*
 * Shows one information item identified by the "id" extra. loadData fetches the item and shows its
 * ExternalUrl, or its HTML Content, in the WebView; it also fills the like and comment counts in
 * the bottom bar. checkLiked reads the like state, only when logged in, and doZan adds or cancels
 * a like. sent and shown number these like requests so that an older answer cannot overwrite a
 * newer state. The comment screen returns how many comments were added.
 */
package com.jalvara.web;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ab.view.ioc.AbIocView;
import com.jalvara.R;
import com.jalvara.activity.common.CommentListActivity;
import com.jalvara.base.BaseActivity;
import com.jalvara.base.http.BaseHttpProcessor;
import com.jalvara.base.http.BaseProcessor;
import com.jalvara.base.http.Method;
import com.jalvara.base.http.Processor;
import com.jalvara.login.LoginManager;
import com.jalvara.processor.AddInformationLikeProcessor;
import com.jalvara.processor.BaseResp;
import com.jalvara.processor.CancelInformationLikeProcessor;
import com.jalvara.processor.CheckIsLikedProcessor;
import com.jalvara.processor.Resp_CheckIsLiked;
import com.jalvara.processor.Resp_HtmlModel;
import com.jalvara.processor.model.HtmlModel;
import com.jalvara.view.CommentsLayout;

/**
 * 资讯详情：extra "id"，内容或外链显示在WebView中，底部点赞和评论。
 */
public class MyTitleViewUrlActivity extends BaseActivity {

	@AbIocView(id = R.id.webview)
	private WebView mWebView;
	@AbIocView(id = R.id.bottom_layout)
	private CommentsLayout commentsLayout;

	/**
	 * Sent to the server as a string, and parsed as a long for the like check.
	 */
	private String id;
	/**
	 * Stays null until the detail loads; comment and like taps do nothing before that.
	 */
	private HtmlModel model;
	/**
	 * True only after a successful like check, so doZan knows the selected state reflects the
	 * server.
	 */
	private boolean likedKnown;
	/**
	 * For example: check 1 is sent, then like 2; like 2 succeeds and sets shown to 2; when check 1
	 * answers later, 1 > 2 fails and it is dropped.
	 */
	private int sent, shown; // 点赞状态请求的序号：发出的最新一个，已显示的最新一个

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_titleview_webview);
		initTitleLayout("详情", false, "返回");
		id = getIntent().getStringExtra("id");
		commentsLayout.setTargetId(id);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView rather than handing it
		// to another app.
		mWebView.setWebViewClient(new WebViewClient());
		commentsLayout.setZanClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doZan();
			}
		});
		// The comment list and the comment box both open the comment screen; request code 1 is
		// matched in onActivityResult.
		View.OnClickListener toComments = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (model == null) {
					return;
				}
				Intent intent = new Intent(MyTitleViewUrlActivity.this, CommentListActivity.class);
				intent.putExtra("id", id);
				intent.putExtra("type", model.Type);
				startActivityForResult(intent, 1);
			}
		};
		commentsLayout.setCommentListClick(toComments);
		commentsLayout.setCommentEditClick(toComments);
		loadData();
	}

	private void loadData() {
		Processor<Resp_HtmlModel> processor = new Processor<Resp_HtmlModel>(this, "/Information/GetInformationDetail") {
			@Override
			protected Resp_HtmlModel createFrom(byte[] data) throws Exception {
				return toObject(getResultJson(), Resp_HtmlModel.class);
			}
		};
		processor.addParam("id", id);
		processor.setMethod(Method.GET);
		processor.setOnResponseListener(new BaseHttpProcessor.ResponseListener<Resp_HtmlModel>() {
			@Override
			public void onResponseSuccess(Resp_HtmlModel data) {
				// Answers that arrive while the activity is closing are ignored.
				if (isFinishing()) {
					return;
				}
				hideLoading();
				// Only a successful response with data fills the page; a failed one shows the
				// server's Msg, and a null one only hides the loading view.
				if (data != null && data.success() && data.Data != null) {
					model = data.Data;
					initTitleLayout(model.InformationName, false, "返回");
					if (!isNull(model.ExternalUrl)) {
						mWebView.loadUrl(model.ExternalUrl);
					} else {
						// HTML is loaded as UTF-8 with no base URL.
						mWebView.loadDataWithBaseURL(null, model.Content, "text/html", "utf-8", null);
					}
					commentsLayout.setZanAmount(model.LikeAmount);
					commentsLayout.setCommentAmount(model.CommentAmount);
					// false means the check only shows the state and never sends a like.
					checkLiked(false);
				} else if (data != null) {
					showToast(data.Msg);
				}
			}

			@Override
			public void onResponseError(int statusCode, String data, Throwable e) {
				if (isFinishing()) {
					return;
				}
				hideLoading();
				showToast(getString(R.string.on_error, "加载"));
			}
		});
		// Both callbacks hide this loading view.
		showLoading();
		processor.execute();
	}

	/** 已登录时查询是否点过赞，Msg为"true"表示已赞；zan：查到未赞时接着点赞 */
	private void checkLiked(final boolean zan) {
		// When logged out no request is sent and likedKnown stays false, so the first tap after
		// login checks first.
		if (!LoginManager.getInstance().isLogin()) {
			return;
		}
		final int n = ++sent;
		CheckIsLikedProcessor processor = new CheckIsLikedProcessor(this, Long.parseLong(id));
		processor.setOnResponseListener(new BaseHttpProcessor.ResponseListener<Resp_CheckIsLiked>() {
			@Override
			public void onResponseSuccess(Resp_CheckIsLiked data) {
				if (!isFinishing() && data != null && n > shown) { // 被后发请求的回答超过的不再显示
					shown = n;
					// Liked only when the call succeeded and Msg equals "true", ignoring case.
					boolean liked = data.success() && "true".equalsIgnoreCase(data.Msg);
					commentsLayout.setZanSelect(liked);
					// A failed check leaves likedKnown false, so the next tap checks again.
					likedKnown = data.success();
					// A tap made before the state was known likes only if the server says not yet
					// liked; if it is already liked, the button just shows as selected.
					if (zan && likedKnown && !liked) {
						doZan();
					}
				}
			}

			// Errors are ignored, leaving the shown state and likedKnown unchanged.
			@Override
			public void onResponseError(int statusCode, String data, Throwable e) {
			}
		});
		processor.execute();
	}

	private void doZan() {
		if (model == null) {
			return;
		}
		if (!LoginManager.getInstance().isLogin()) {
			LoginManager.getInstance().startLoginActivity();
			return;
		}
		if (!likedKnown) { // 刚登录或查询未返回：先查是否已赞
			checkLiked(true);
			return;
		}
		// Whether to cancel comes from the button's current selection, which the last accepted
		// answer set.
		final boolean cancel = commentsLayout.isZanSelect();
		// Numbering this request makes any check sent before it be dropped once this one succeeds.
		final int n = ++sent;
		BaseProcessor<BaseResp> processor = cancel ? new CancelInformationLikeProcessor(this, id)
				: new AddInformationLikeProcessor(this, id);
		processor.setOnResponseListener(new BaseHttpProcessor.ResponseListener<BaseResp>() {
			@Override
			public void onResponseSuccess(BaseResp data) {
				if (isFinishing() || data == null) {
					return;
				}
				if (data.success()) {
					// The count is changed locally by one rather than fetched again.
					model.LikeAmount += cancel ? -1 : 1;
					shown = n;
					commentsLayout.setZanSelect(!cancel);
					commentsLayout.setZanAmount(model.LikeAmount);
				} else {
					showToast(data.Msg);
				}
			}

			@Override
			public void onResponseError(int statusCode, String data, Throwable e) {
				if (!isFinishing()) {
					showToast(getString(R.string.on_error, cancel ? "取消点赞" : "点赞"));
				}
			}
		});
		processor.execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A missing "count" extra adds 0.
		if (requestCode == 1 && resultCode == RESULT_OK && data != null && model != null) {
			model.CommentAmount += data.getIntExtra("count", 0);
			commentsLayout.setCommentAmount(model.CommentAmount);
		}
	}
}
