/*
 * Shows a paged list of the messages the user sent, each with sender head image, name, content,
 * time and unread count. Setup runs once, on the first lazyLoad that finds the view built and
 * visible. Pulling down reloads page 0 and pulling up fetches the next page. Tapping a row
 * requests its receive status, shows the read and unread names in a dialog, and writes the fresh
 * unread count back into that row. The list field is shared by the adapter, the paging callbacks
 * and setUnreadCount, so every change to it is followed by notifyDataSetChanged.
 */
package com.jalvara.activity.message.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.jalvara.R;
import com.jalvara.activity.school.classcircle.util.PagingManager;
import com.jalvara.base.BaseFragment;
import com.jalvara.base.http.BaseHttpProcessor;
import com.jalvara.processor.GetReceiveStatusListProcessor;
import com.jalvara.processor.GetSendListProcessor;
import com.jalvara.processor.Resp_ReceiveStatusList;
import com.jalvara.processor.Resp_SentList;
import com.jalvara.processor.model.ReceiveStatusMessage;
import com.jalvara.processor.model.SentMessage;
import com.jalvara.utils.image.MyImageLoader;
import com.jalvara.view.ConfirmDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 我发送的消息列表，点击查看接收状态。
 */
public class MySentMessageListFragment extends BaseFragment {

	/**
	 * Reads the fragment's list directly, so it must be notified after every change to that list.
	 */
	private class ListViewAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_send_message, null);
			}
			SentMessage info = list.get(position);
			MyImageLoader.getInstance().displayImage(info.HeadImgUrl, (ImageView) convertView.findViewById(R.id.image));
			((TextView) convertView.findViewById(R.id.msg_title)).setText(isNull(info.EmployeeName) ? "" : info.EmployeeName);
			((TextView) convertView.findViewById(R.id.msg_content)).setText(isNull(info.Content) ? "" : info.Content);
			// Falls back to the raw string when the time is present. It is then reformatted from
			// "yyyy-MM-dd HH:mm:ss" to the shorter "yy-MM-dd HH:mm"; any parse failure, including
			// a null time, keeps the fallback.
			String time = isNull(info.Time) ? "" : info.Time;
			try {
				time = new SimpleDateFormat("yy-MM-dd HH:mm").format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(info.Time));
			} catch (Exception e) {
			}
			((TextView) convertView.findViewById(R.id.time_tv)).setText(time);
			// The all-read mark shows when UnreadNumber is 0 or below; otherwise the "N人未读" label
			// shows. Both views are set each time because row views are recycled.
			convertView.findViewById(R.id.msg_all_read).setVisibility(info.UnreadNumber > 0 ? View.GONE : View.VISIBLE);
			TextView notAllRead = (TextView) convertView.findViewById(R.id.msg_not_all_read);
			notAllRead.setVisibility(info.UnreadNumber > 0 ? View.VISIBLE : View.GONE);
			notAllRead.setText(info.UnreadNumber + "人未读");
			return convertView;
		}
	}

	private List<SentMessage> list = new ArrayList<SentMessage>();
	private PagingManager pagingManager = new PagingManager();
	private AbPullToRefreshView pullToRefreshView;
	private ListViewAdapter myAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// isPrepared is set before calling lazyLoad so that this call can proceed when the
		// fragment is already visible.
		rootView = inflater.inflate(R.layout.page_sent_list, container, false);
		isPrepared = true;
		lazyLoad();
		return rootView;
	}

	@Override
	protected void lazyLoad() {
		// Setup needs the view built and the fragment visible, and isInited makes it run only
		// once.
		if (!isPrepared || !isVisible || isInited) {
			return;
		}
		isInited = true;
		// Paging starts at page 0 with 20 rows per page.
		pagingManager.init(0, 20);
		pullToRefreshView = (AbPullToRefreshView) rootView.findViewById(R.id.pulltorefresh_view);
		ListView listView = (ListView) rootView.findViewById(R.id.listView);
		myAdapter = new ListViewAdapter();
		listView.setAdapter(myAdapter);
		pullToRefreshView.setPullRefreshEnable(true);
		pullToRefreshView.setLoadMoreEnable(true);
		pullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {
				loadData(0);
			}
		});
		pullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
			@Override
			public void onFooterLoad(AbPullToRefreshView view) {
				// The current page advances only on a successful response, so a failed pull-up
				// asks for the same page again.
				loadData(pagingManager.getCurrent_page() + 1);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showReceiveStatus(list.get(position).Id);
			}
		});
		setNetWorkListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The network-error retry reloads the current page.
				loadData(pagingManager.getCurrent_page());
			}
		});
		showLoading();
		loadData(0);
	}

	/**
	 * Replaces the list with a fresh first page.
	 */
	public void refreshData() {
		loadData(0);
	}

	/** 更新某条消息的未读人数 */
	public void setUnreadCount(String id, int unreadCount) {
		// Every row with a matching Id is updated. The adapter is null until lazyLoad has run,
		// hence the check.
		for (SentMessage msg : list) {
			if (msg.Id != null && msg.Id.equals(id)) {
				msg.UnreadNumber = unreadCount;
			}
		}
		if (myAdapter != null) {
			myAdapter.notifyDataSetChanged();
		}
	}

	private void loadData(final int page) {
		GetSendListProcessor processor = new GetSendListProcessor(getActivity(), page, pagingManager.getPage_size());
		processor.setOnResponseListener(new BaseHttpProcessor.ResponseListener<Resp_SentList>() {
			@Override
			public void onResponseSuccess(Resp_SentList data) {
				if (isFinishing()) {
					return;
				}
				// Both indicators are stopped whichever gesture started the load.
				pullToRefreshView.onHeaderRefreshFinish();
				pullToRefreshView.onFooterLoadFinish();
				hideNetError();
				hideLoading();
				if (data != null && data.success()) {
					// The page is recorded only on success, which keeps the next pull-up in step
					// with the rows actually loaded.
					pagingManager.setCurrent_page(page);
					// Page 0 replaces the list; later pages append to it.
					if (page == 0) {
						list.clear();
					}
					if (data.Data != null && data.Data.List != null) {
						list.addAll(data.Data.List);
					}
					// With page size 20 and Total 45, page 1 gives (1+1)*20 = 40 < 45 and pull-up
					// stays on; page 2 gives 60, which is not below 45, so pull-up is turned off.
					pagingManager.setTotal_size(data.Total);
					pullToRefreshView.setLoadMoreEnable(pagingManager.hasMore());
					myAdapter.notifyDataSetChanged();
					// The empty view depends on the whole list, not only the latest page.
					if (list.isEmpty()) {
						showEmptyView();
					} else {
						hideEmptyView();
					}
				} else if (data != null) {
					showToast(data.Msg);
				}
			}

			@Override
			public void onResponseError(int statusCode, String data, Throwable e) {
				if (isFinishing()) {
					return;
				}
				pullToRefreshView.onHeaderRefreshFinish();
				pullToRefreshView.onFooterLoadFinish();
				hideLoading();
				// Shows the network-error view, whose retry listener reloads the current page.
				showNetError();
				showToast(getString(R.string.on_error, "加载"));
			}
		});
		processor.execute();
	}

	/** 查询一条消息的接收状态，显示已读、未读的人，并更新该行的未读人数 */
	private void showReceiveStatus(final String messageId) {
		showLoading();
		GetReceiveStatusListProcessor processor = new GetReceiveStatusListProcessor(getActivity(), messageId);
		processor.setOnResponseListener(new BaseHttpProcessor.ResponseListener<Resp_ReceiveStatusList>() {
			@Override
			public void onResponseSuccess(Resp_ReceiveStatusList data) {
				if (isFinishing()) {
					return;
				}
				hideLoading();
				if (data != null && data.success() && data.Data != null) {
					// A missing unread list is treated as empty, so the row's count becomes 0.
					List<ReceiveStatusMessage> unread = data.Data.UnreadList == null
							? new ArrayList<ReceiveStatusMessage>() : data.Data.UnreadList;
					// Updates the tapped row with the count just fetched before the dialog opens.
					setUnreadCount(messageId, unread.size());
					final ConfirmDialog dialog = new ConfirmDialog(getActivity());
					dialog.setTitle("接收状态");
					dialog.setMessage("已读：" + names(data.Data.ReadList) + "\n未读：" + names(unread));
					dialog.setOkListener(getString(R.string.text_ok), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.show();
				} else if (data != null) {
					showToast(data.Msg);
				}
			}

			@Override
			public void onResponseError(int statusCode, String data, Throwable e) {
				if (!isFinishing()) {
					hideLoading();
					showToast(getString(R.string.on_error, "加载"));
				}
			}
		});
		processor.execute();
	}

	private String names(List<ReceiveStatusMessage> people) {
		StringBuilder sb = new StringBuilder();
		int count = 0;
		if (people != null) {
			for (ReceiveStatusMessage p : people) {
				// The first name is preceded by a space and later names by "、". For example, names
				// A and B give "2人 A、B", and an empty or null list gives "0人".
				sb.append(count++ > 0 ? "、" : " ").append(p.EmployeeName);
			}
		}
		return count + "人" + sb;
	}
}
