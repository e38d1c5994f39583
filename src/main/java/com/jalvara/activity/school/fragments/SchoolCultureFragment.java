/*
 * Lists items, each with a thumbnail, title, release time and read count, for the school held by
 * the hosting SchoolInfoActivity in a pull-to-refresh ListView, and opens a tapped item in
 * MyTitleViewUrlActivity. onCreateView marks the fragment prepared and calls lazyLoad, which goes
 * on to init only when isPrepared and isVisible are both true; init builds the adapter and both
 * pull listeners before starting a header refresh. Pull-down reloads page 0 and pull-up asks for
 * the next page through loadData, whose callbacks replace or extend the shared list field, close
 * both pull indicators and redraw the adapter, which reads that same list.
 */
package com.jalvara.activity.school.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.jalvara.MyApplication;
import com.jalvara.R;
import com.jalvara.activity.school.SchoolInfoActivity;
import com.jalvara.base.BaseFragment;
import com.jalvara.base.http.BaseHttpProcessor;
import com.jalvara.processor.Resp_SchoolInfoList;
import com.jalvara.processor.SchoolInfoListProcessor;
import com.jalvara.processor.model.Area;
import com.jalvara.processor.model.HomeActivityModel;
import com.jalvara.processor.model.SchoolModel;
import com.jalvara.utils.ToastX;
import com.jalvara.utils.image.MyImageLoader;
import com.jalvara.web.MyTitleViewUrlActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 家校文化
 * 
 */
public class SchoolCultureFragment extends BaseFragment {

	private SchoolModel mSchool;

	private AbPullToRefreshView pullToRefreshView;
	private ListView listView;
	ListViewAdapter adapter;
	List<HomeActivityModel> list;

	/**
	 * Zero-based index of the last requested page; each request asks for pageSize (10) items.
	 */
	private int currentPage = 0;
	private int pageSize = 10;

	/**
	 * Redraws the rows when the delayed message sent by an item click arrives, so the raised read
	 * count appears.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			adapter.notifyDataSetChanged();
		}
	};

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.page_school_news, container, false);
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
		mSchool = ((SchoolInfoActivity) getActivity()).getSchool();

		pullToRefreshView = (AbPullToRefreshView) rootView.findViewById(R.id.pullToRefreshView);
		listView = (ListView) rootView.findViewById(R.id.listview);
		adapter = new ListViewAdapter();
		listView.setAdapter(adapter);

		pullToRefreshView.setLoadMoreEnable(true);
		pullToRefreshView.setPullRefreshEnable(true);
		pullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {
				// Going back to page 0 makes the success callback replace list instead of
				// appending to it.
				currentPage = 0;
				loadData(currentPage);
			}
		});
		pullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
			@Override
			public void onFooterLoad(AbPullToRefreshView view) {
				// currentPage is raised before the request and lowered again if the request fails;
				// while no first page has come, the first page is asked for again.
				if (list != null) {
					currentPage++;
				}
				loadData(currentPage);
			}
		});
		// Starts a header refresh from code; the header listener above resets the page and calls
		// loadData(0).
		pullToRefreshView.doHeaderRefreshing();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clicks before the first page has arrived are ignored.
				if (list == null) {
					return;
				}
				HomeActivityModel mHomeInfo = list.get(position);
				if (TextUtils.isEmpty(mHomeInfo.Id) && TextUtils.isEmpty(mHomeInfo.Id)) {
					ToastX.show("访问地址不存在");
				} else {
					// The read count is raised only in memory; the message sent 500 ms later
					// redraws the list with the new number.
					mHomeInfo.ReadAmount++;
					handler.sendEmptyMessageDelayed(0, 500);
					Intent intent = new Intent(getActivity(), MyTitleViewUrlActivity.class);
					// Only the item's Id is passed on, under the key "id".
					intent.putExtra("id", mHomeInfo.Id);

					startActivity(intent);
				}
			}
		});

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * 加载网络数据
	 */
	public void loadData(final int currentPage) {
		if (mSchool == null) {
			return;
		}
		// Uses the app's current county id, or "0" when there is no county or its Id is empty.
		Area area = MyApplication.getInstance().getCounty();
		String countyId;
		if (area != null && !TextUtils.isEmpty(area.Id)) {
			countyId = area.Id;
		} else {
			countyId = "0";
		}

		SchoolInfoListProcessor processor = new SchoolInfoListProcessor(getActivity(), currentPage, pageSize,
				String.valueOf(mSchool.Id), countyId, "54");

		processor.setOnResponseListener(new BaseHttpProcessor.ResponseListener<Resp_SchoolInfoList>() {

			@Override
			public void onResponseSuccess(Resp_SchoolInfoList data) {
				if (isFinishing()) {
					return;
				}
				// Both indicators are closed whichever gesture started the request.
				pullToRefreshView.onHeaderRefreshFinish();
				pullToRefreshView.onFooterLoadFinish();
				onLoad();

				hideLoading();

				// Only a successful reply with a non-null List changes the data; otherwise the
				// reply's Msg is shown, or fixed error text when the reply is null, and the
				// current list stays.
				if (data != null && data.success() && data.Data != null && data.Data.List != null) {
					// Page 0 replaces list with the reply's list; later pages append to it.
					if (currentPage == 0) {
						list = data.Data.List;
					} else {
						list.addAll(data.Data.List);
					}
					if (!list.isEmpty()) {
						Log.i("", "不为空");
						// Load-more stays on while fewer items are held than Total. Example: Total
						// 25, pages of 10: after pages 0 and 1 the list holds 20, so it stays on;
						// after page 2 it holds 25 and is turned off. An empty list leaves the
						// setting as it was.
						pullToRefreshView.setLoadMoreEnable(list.size() < data.Data.Total);
					}
					adapter.notifyDataSetChanged();
				} else {
					String msg = data != null ? data.Msg : "未知错误";
					showToast(msg);
				}
			}

			@Override
			public void onResponseError(int statusCode, String data, Throwable e) {
				if (isFinishing()) {
					return;
				}
				// A failed later page is asked for again by the next pull up.
				if (currentPage > 0) {
					SchoolCultureFragment.this.currentPage = currentPage - 1;
				}
				pullToRefreshView.onHeaderRefreshFinish();
				pullToRefreshView.onFooterLoadFinish();
				onLoad();

				hideLoading();
				// A timeout is recognised by the exception text containing TimeoutException and
				// gets its own message.
				if (e != null && e.toString().contains("TimeoutException")) {
					showToast("加载超时，请稍后重试");
				} else {
					showToast(getString(R.string.on_error, "加载"));
				}
			}
		});
		processor.execute();
	}

	public void loadMoreTask() {
	}

	private void onLoad() {
	}

	/**
	 * Reads the fragment's list field directly, so the rows change only when notifyDataSetChanged
	 * is called after list is replaced or extended.
	 */
	public class ListViewAdapter extends BaseAdapter {

		/**
		 * Skips null observers.
		 */
		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			if (observer != null) {
				super.unregisterDataSetObserver(observer);
			}
		}

		@Override
		public int getCount() {
			// Reports no rows while no page has arrived yet.
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder mViewHolder;
			// New rows inflate item_school_news and keep their four views in a ViewHolder stored
			// as the tag; recycled rows reuse that holder.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_school_news,
						null);
				mViewHolder = new ViewHolder();
				mViewHolder.image = (ImageView) convertView.findViewById(R.id.image);
				mViewHolder.content = (TextView) convertView.findViewById(R.id.content);
				mViewHolder.time = (TextView) convertView.findViewById(R.id.time);
				mViewHolder.readTimes = (TextView) convertView.findViewById(R.id.ReadAmount);
				convertView.setId(position);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			HomeActivityModel info = list.get(position);
			if (TextUtils.isEmpty(info.ThumbnailUrl)) {
				MyImageLoader.getInstance().displayImage(info.ThumbnailUrl, mViewHolder.image);
			} else {
				// The image view's tag holds the URL shown last, so a recycled row that already
				// shows the same URL is not loaded again.
				if (!info.ThumbnailUrl.equals(mViewHolder.image.getTag())) {
					MyImageLoader.getInstance().displayImage(info.ThumbnailUrl, mViewHolder.image);
					mViewHolder.image.setTag(info.ThumbnailUrl);
				}
			}
			mViewHolder.content.setText(isNull(info.InformationName) ? "" : info.InformationName);

			// ReleaseTime is parsed as yyyy-MM-dd HH:mm:ss and shown as MM-dd HH:mm, which drops
			// the year and the seconds.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat newSdf = new SimpleDateFormat("MM-dd HH:mm");
			try {
				Date mDate = sdf.parse(isNull(info.ReleaseTime) ? "" : info.ReleaseTime);
				mViewHolder.time.setText(isNull(info.ReleaseTime) ? "" : newSdf.format(mDate));
			} catch (ParseException e) {
				e.printStackTrace();
				mViewHolder.time.setText(isNull(info.ReleaseTime) ? "" : info.ReleaseTime);
			}
			mViewHolder.readTimes.setText("浏览(" + info.ReadAmount + ")");

			return convertView;
		}

		class ViewHolder {
			ImageView image;
			TextView content;
			TextView time;
			TextView readTimes;
		}

	}
}
