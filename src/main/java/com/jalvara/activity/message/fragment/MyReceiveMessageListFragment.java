/*
 * Lists the messages the user has received, in pages of 20, with pull-down refresh and pull-up
 * load-more, and marks a message read when it is opened. lazyLoad runs init only when the view
 * exists and the fragment is visible; init wires the listeners and requests page 0. loadData
 * fetches one page through GetReceiveListProcessor: page 0 replaces list and later pages are
 * appended, then the paging total and load-more flag are updated and fillViews binds or refreshes
 * the adapter. The inner adapter reads the fragment's list field on every call, so replacing that
 * field takes effect on the next notify.
 */
package com.jalvara.activity.message.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.jalvara.processor.GetReceiveListProcessor;
import com.jalvara.processor.Resp_ReceiveList;
import com.jalvara.receiver.JMessage;
import com.jalvara.receiver.JPushManager;
import com.jalvara.receiver.MessageDetailActivity;
import com.jalvara.utils.image.MyImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我收到的消息列表。
 * 
 */
public class MyReceiveMessageListFragment extends BaseFragment {

	/**
	 * Reads the outer list field directly instead of keeping its own copy; notifyDataSetChanged
	 * also switches the empty view according to that list.
	 */
	private class ListViewAdapter extends BaseAdapter {
		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			// Ignores null observers and passes only non-null ones to the base class.
			if (observer != null) {
				super.unregisterDataSetObserver(observer);
			}
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
			if (list == null || list.size() == 0) {
				showEmptyView();
			} else {
				hideEmptyView();
			}
		}

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}

		class ViewHolder {
			ImageView image;
			TextView title;
			TextView content;
			TextView time;
			View unreadView;
		}

		@Override
		public View getView(final int position, View convertView,
				final ViewGroup parent) {
			ViewHolder mViewHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.item_message, null);
				mViewHolder = new ViewHolder();

				mViewHolder.image = (ImageView) convertView
						.findViewById(R.id.image);
				mViewHolder.title = (TextView) convertView
						.findViewById(R.id.msg_title);
				mViewHolder.content = (TextView) convertView
						.findViewById(R.id.msg_content);
				mViewHolder.time = (TextView) convertView
						.findViewById(R.id.time_tv);
				mViewHolder.unreadView = convertView
						.findViewById(R.id.unread_view);

				// The id is set only when a row is first inflated, so a recycled view keeps the
				// position it was created for.
				convertView.setId(position);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}

			JMessage info = list.get(position);
			mViewHolder.title
					.setText(isNull(info.EmployeeName) ? "" : info.EmployeeName);
			mViewHolder
					.content.setText(isNull(info.Content) ? "" : info.Content);
			mViewHolder
					.time.setText(isNull(info.Content) ? "" : info.Content);
			
			// 未读
			mViewHolder.unreadView.setVisibility(info.IsRead ? View.GONE : View.VISIBLE);
			
			// 图片
			if (TextUtils.isEmpty(info.HeadImgUrl)) {
				MyImageLoader.getInstance().displayImage(info.HeadImgUrl,
						mViewHolder.image);
				mViewHolder.image.setTag(null);
			} else {
				if (!info.HeadImgUrl.equals(mViewHolder.image
						.getTag())) {
					MyImageLoader.getInstance().displayImage(info.HeadImgUrl,
							mViewHolder.image);
					mViewHolder.image
							.setTag(info.HeadImgUrl);
				}
			}

			// Times arrive as "yyyy-MM-dd HH:mm:ss" and are shown with a two-digit year and
			// without seconds; if parsing fails, including a null Time, the raw string or "" is
			// shown instead.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat newSdf = new SimpleDateFormat("yy-MM-dd HH:mm");
			// 显示时间
			try {
				Date mDate = sdf.parse(info.Time);
				mViewHolder.time
						.setText(isNull(info.Time) ? "" : newSdf.format(mDate));
			} catch (ParseException e) {
				e.printStackTrace();
				mViewHolder.time
						.setText(isNull(info.Time) ? "" : info.Time);
			} catch (Exception e) {
				e.printStackTrace();
				mViewHolder.time
						.setText(isNull(info.Time) ? "" : info.Time);
			}
			
			return convertView;
		}
	}

	ListViewAdapter adapter;
	List<JMessage> list = new ArrayList<JMessage>();
	private PagingManager pagingManager = new PagingManager();
	private AbPullToRefreshView pullToRefreshView;
	private ListView listView;
	private ListViewAdapter myAdapter;

	boolean isLoading = false;

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.page_my_message_list, container,
				false);
		// Set before calling lazyLoad, which runs init only when both isPrepared and isVisible are
		// true.
		isPrepared = true;
		lazyLoad();
		return rootView;
	}

	@Override
	protected void lazyLoad() {
		if (!isPrepared || !isVisible) {
			return;
		} else {
			init();
		}
	}

	private void init() {
		initNetWorkView();
		initEmptyView();
		// Paging starts at page 0 with 20 messages per page.
		pagingManager.init(0, 20);
		pullToRefreshView = (AbPullToRefreshView) rootView
				.findViewById(R.id.pulltorefresh_view);
		listView = (ListView) rootView.findViewById(R.id.listView);
		pullToRefreshView.setLoadMoreEnable(true);
		pullToRefreshView.setPullRefreshEnable(true);
		pullToRefreshView
				.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
					@Override
					public void onHeaderRefresh(AbPullToRefreshView view) {
						// A header refresh goes back to page 0, whose response replaces the whole
						// list.
						pagingManager.setCurrent_page(0);
						loadData(pagingManager.getCurrent_page());
					}
				});
		pullToRefreshView
				.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
					@Override
					public void onFooterLoad(AbPullToRefreshView view) {
						// Asks for the page after the current one; loadData records that page as
						// current before sending the request.
						loadData(pagingManager.getCurrent_page() + 1);
					}
				});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				JMessage msg = list.get(position);
				
				// 设置为已读
				if (!msg.IsRead) {
					// Changes the shared unread count and its display only for a message that was
					// unread, and IsRead is set right after, so each message lowers the count
					// once.
					JPushManager.getInstance().unread--;
					JPushManager.getInstance().refreshUnReadTv();
					msg.IsRead = true;
					myAdapter.notifyDataSetChanged();
				}
				
				Intent intent = new Intent(getActivity(),
						MessageDetailActivity.class);
				intent.putExtra("message", msg);
				startActivity(intent);
			}
		});

		setNetWorkListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 点击刷新数据
				loadData(pagingManager.getCurrent_page());
			}
		});
		showLoading();
		loadData(pagingManager.getCurrent_page());
	}

	public void refreshData() {
		pagingManager.setCurrent_page(0);
		loadData(pagingManager.getCurrent_page());
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * 获取数据
	 * 
	 * @param page
	 */
	private void loadData(final int page) {
		if (isLoading) {
			showToast("正在加载中");
			return;
		}

		pagingManager.setCurrent_page(page);

		GetReceiveListProcessor processor = new GetReceiveListProcessor(
				getActivity(), page, pagingManager.getPage_size());
		processor
				.setOnResponseListener(new BaseHttpProcessor.ResponseListener<Resp_ReceiveList>() {
					@Override
					public void onResponseSuccess(Resp_ReceiveList data) {
						isLoading = false;
						// Stops without touching any view when isFinishing reports that the host
						// is closing.
						if (isFinishing()) {
							return;
						}
						// Both indicators are finished because either the header or the footer may
						// have started this load.
						pullToRefreshView.onFooterLoadFinish();
						pullToRefreshView.onHeaderRefreshFinish();
						hideNetError();
						hideLoading();
						if (data != null && data.success()) {
							// Page 0 takes the response list as the new list; later pages append
							// to it only when they carry entries.
							if (page == 0) {
								list = data.Data.List;
							} else if (data.Data.List != null
									&& !data.Data.List.isEmpty()) {
								list.addAll(data.Data.List);
							}
							if (list == null || list.isEmpty()) {
								showEmptyView();
							} else {
								hideEmptyView();
							}
							// The total decides hasMore, which turns the load-more footer on or
							// off.
							pagingManager.setTotal_size(data.Data.Total);
							pullToRefreshView.setLoadMoreEnable(pagingManager
									.hasMore());
							fillViews();
						} else if (data != null) {
							showToast(data.Msg);
						}
					}

					@Override
					public void onResponseError(int statusCode, String data,
							Throwable e) {
						isLoading = false;
						if (isFinishing()) {
							return;
						}
						pullToRefreshView.onFooterLoadFinish();
						pullToRefreshView.onHeaderRefreshFinish();
						hideLoading();
						showNetError();
						// A timeout is recognised only by "TimeoutException" appearing in the
						// exception's text; every other error gets the generic message.
						if (e != null && e.toString().contains("TimeoutException")) {
							showToast("加载超时，请稍后重试");
						} else {
							showToast(getString(R.string.on_error, "加载"));
						}
					}
				});
		processor.execute();
	}

	/**
	 * 重新填充数据。
	 */
	private void fillViews() {
		// The adapter is created on the first successful load and reused after that, so later
		// loads only need a notify.
		if (myAdapter == null) {
			myAdapter = new ListViewAdapter();
			listView.setAdapter(myAdapter);
		}
		myAdapter.notifyDataSetChanged();
	}

}
