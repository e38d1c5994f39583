/*
 * Shows one message. It first fills the views from the JMessage passed in the intent, then asks
 * the server for the full message and redraws with that. Once the detail request returns without
 * an error, it marks the message read on the server. When that succeeds, JPushManager fetches the
 * unread count again so the badge updates.
 */
package com.jalvara.receiver;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.view.ioc.AbIocView;
import com.jalvara.R;
import com.jalvara.base.BaseActivity;
import com.jalvara.base.http.BaseHttpProcessor;
import com.jalvara.processor.BaseResp;
import com.jalvara.processor.GetMessageDetailProcessor;
import com.jalvara.processor.Resp_MessageModel;
import com.jalvara.processor.SetReadMessageProcessor;
import com.jalvara.utils.image.MyImageLoader;

/**
 * 消息详情：extra "message"(JMessage)；显示后告诉服务器已读，再刷新未读数。
 */
public class MessageDetailActivity extends BaseActivity {

	@AbIocView(id = R.id.image)
	private ImageView headImage;
	@AbIocView(id = R.id.msg_title)
	private TextView titleTv;
	@AbIocView(id = R.id.time_tv)
	private TextView timeTv;
	@AbIocView(id = R.id.message_detail)
	private TextView detailTv;

	private JMessage message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_message_detail);
		initTitleLayout("消息详情", false, "返回");
		message = (JMessage) getIntent().getSerializableExtra("message");
		// Without the extra, nothing is filled or requested and the screen keeps its empty layout.
		if (message != null) {
			fillViews();
			loadData();
		}
	}

	private void fillViews() {
		MyImageLoader.getInstance().displayImage(message.HeadImgUrl, headImage);
		// Each text falls back to an empty string, so a missing field on the second fill clears
		// the view instead of keeping the first fill's text.
		titleTv.setText(isNull(message.EmployeeName) ? "" : message.EmployeeName);
		timeTv.setText(isNull(message.Time) ? "" : message.Time);
		detailTv.setText(isNull(message.Content) ? "" : message.Content);
	}

	private void loadData() {
		GetMessageDetailProcessor processor = new GetMessageDetailProcessor(this, message.Id);
		processor.setOnResponseListener(new BaseHttpProcessor.ResponseListener<Resp_MessageModel>() {
			@Override
			public void onResponseSuccess(Resp_MessageModel data) {
				if (isFinishing()) {
					return;
				}
				if (data != null && data.success() && data.Data != null) {
					// The server's copy replaces the passed one, so setRead uses the Id from the
					// server's copy.
					message = data.Data;
					fillViews();
				}
				// Runs for any non-error reply, even a null or unsuccessful one, so the message is
				// still marked read with the current Id.
				setRead();
			}

			@Override
			public void onResponseError(int statusCode, String data, Throwable e) {
				if (!isFinishing()) {
					showToast(getString(R.string.on_error, "加载"));
				}
			}
		});
		processor.execute();
	}

	private void setRead() {
		SetReadMessageProcessor processor = new SetReadMessageProcessor(this, message.Id);
		processor.setOnResponseListener(new BaseHttpProcessor.ResponseListener<BaseResp>() {
			@Override
			public void onResponseSuccess(BaseResp data) {
				if (!isFinishing() && data != null && data.success()) {
					JPushManager.getInstance().netGetUnReadCount(MessageDetailActivity.this);
				}
			}

			@Override
			public void onResponseError(int statusCode, String data, Throwable e) {
			}
		});
		processor.execute();
	}
}
