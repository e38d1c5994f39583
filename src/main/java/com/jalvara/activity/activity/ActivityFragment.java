/*
 * Shows a pull-to-refresh list of activity entries under a header banner that cycles broadcast
 * images. onCreateView inflates the layout and calls init, which wires the header, list, refresh
 * and click listeners. init then starts two independent requests: a paged activity list through
 * loadData and the banner list through getBroadcastListData. Each request has its own busy flag
 * that blocks a second request until a success or error callback runs. Results land in
 * activityList and bannerList, which the adapter and the banner view read, while the paging
 * manager tracks the current page and total to decide whether loading more stays enabled.
 */
package com.jalvara.activity.activity;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.jalvara.R;
import com.jalvara.activity.home.SelectProvinceActivity;
import com.jalvara.activity.school.classcircle.util.PagingManager;
import com.jalvara.base.BaseFragment;
import com.jalvara.base.http.BaseHttpProcessor;
import com.jalvara.processor.GetBroadcastListProcessor;
import com.jalvara.processor.GetHomeActivitysProcessor;
import com.jalvara.processor.Resp_Activity;
import com.jalvara.processor.Resp_BroadcastList;
import com.jalvara.processor.model.BroadcastInfo;
import com.jalvara.processor.model.HomeActivityModel;
import com.jalvara.utils.ToastX;
import com.jalvara.utils.UIHelper;
import com.jalvara.utils.image.MyImageLoader;
import com.jalvara.utils.imagecycle.ImageCycleView;
import com.jalvara.web.MyTitleViewUrlActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ActivityFragment extends BaseFragment {

	private AbPullToRefreshView pullToRefreshView;

	private ListView listView;
	private ListViewAdapter myAdapter;

	private ImageCycleView mAbSlidingPlayView;

	View cityLayout;

	ArrayList<BroadcastInfo> bannerList = new ArrayList<BroadcastInfo>();
	/**
	 * Backing list for the adapter. Items accumulate across pages and are cleared only on a header
	 * refresh. Index n here is list view position n + 1 because of the header.
	 */
	List<HomeActivityModel> activityList = new ArrayList<HomeActivityModel>();
	/**
	 * True from just before execute until either callback runs; while set, loadData only shows a
	 * toast, so a pull during a running request sends nothing.
	 */
	boolean isLoading = false;
	boolean isBroadcastLoading = false;

	private PagingManager pagingManager = new PagingManager();

	/**
	 * Redraws the list on the main thread; the item click posts a delayed message so the row is
	 * redrawn again 500 ms later.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			myAdapter.notifyDataSetChanged();
		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.page_activity, null);
		init();
		return rootView;
	}

	@Override
	protected void lazyLoad() {
		// Does nothing unless both the prepared and visible flags are true.
		if (!isPrepared || !isVisible) {
			return;
		}
		init();
	}


	private void fillPlayViews() {
		// A null or empty banner list leaves the banner view as it was and does not start cycling.
		if (bannerList != null && !bannerList.isEmpty()) {
			mAbSlidingPlayView.setImageResources(bannerList, mAdCycleViewListener);
			mAbSlidingPlayView.startImageCycle();
		}
	}

	private void init() {
		// Paging starts at page 0 with 10 items per request; the page size is sent with each list
		// request.
		pagingManager.init(0, 10);
		View headerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.headerview_activity, null);
		mAbSlidingPlayView = (ImageCycleView) headerView
				.findViewById(R.id.mAbSlidingPlayView);
		// 163 dp converted to pixels, e.g. 326 px at density 2. The cast below requires the
		// banner's layout params to be RelativeLayout params.
		int height = UIHelper.dip2px(getActivity(), 163);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mAbSlidingPlayView
				.getLayoutParams();
		layoutParams.height = height;
		mAbSlidingPlayView.setLayoutParams(layoutParams);
		pullToRefreshView = (AbPullToRefreshView) rootView.findViewById(R.id.pullToRefreshView);
		listView = (ListView) rootView.findViewById(R.id.listview);
		// The header takes list position 0, shifting every activity row by one, which the click
		// handler accounts for.
		listView.addHeaderView(headerView);

		pullToRefreshView.setLoadMoreEnable(true);
		pullToRefreshView.setPullRefreshEnable(true);

		pullToRefreshView
				.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
					@Override
					public void onHeaderRefresh(AbPullToRefreshView view) {
						// Resets to page 0 and clears the items before requesting, so the first
						// page is not appended to old data; notifying now shows the empty state
						// meanwhile.
						pagingManager.setCurrent_page(0);
						activityList.clear();
						if (myAdapter != null) {
							myAdapter.notifyDataSetChanged();
						}
						loadData(pagingManager.getCurrent_page());
					}
				});

		pullToRefreshView
				.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
					@Override
					public void onFooterLoad(AbPullToRefreshView view) {
						// Asks for the page after the current one; loadData records it as current
						// only when the request is actually sent.
						loadData(pagingManager.getCurrent_page() + 1);
					}
				});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// position 0 is the banner header
				if (activityList != null && position > 0) {
					// Maps list position to data index, e.g. position 1 reads activityList index
					// 0.
					HomeActivityModel mHomeInfo = activityList.get(position - 1);

					if (TextUtils.isEmpty(mHomeInfo.Id)
							&& TextUtils.isEmpty(mHomeInfo.Id)) {
						ToastX.show("访问地址不存在");
					} else {
						// The read count is raised only in the local model; the row is redrawn now
						// and again through the handler.
						mHomeInfo.ReadAmount++;
						handler.sendEmptyMessageDelayed(0, 500);
						myAdapter.notifyDataSetChanged();
						Intent intent = new Intent(getActivity(),
								MyTitleViewUrlActivity.class);
						intent.putExtra("id", mHomeInfo.Id);
						startActivity(intent);
					}
				}
			}
		});

		cityLayout = rootView.findViewById(R.id.l_city);
		cityLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				baseStartActivity(SelectProvinceActivity.class);
			}
		});

		setNetWorkListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retrying from the network error view re-requests the current page.
				loadData(pagingManager.getCurrent_page());
			}
		});
		showLoading();
		loadData(pagingManager.getCurrent_page());
		// Both requests run at once and finish independently; the banner request also calls
		// showLoading.
		getBroadcastListData();
	}

	@Override
	public void showLoading(String msg) {
		super.showLoading(msg);
	}

	private void fillViews() {
		// The adapter is created on the first successful response, so until then the list has no
		// adapter and no empty view toggling.
		if (myAdapter == null) {
			myAdapter = new ListViewAdapter();
			listView.setAdapter(myAdapter);
		}
		myAdapter.notifyDataSetChanged();
	}

	private void loadData(int page) {
		if (isLoading) {
			showToast("正在加载中");
		} else {
			// The requested page becomes current before the request, so after a failure a retry
			// asks for that same page again.
			pagingManager.setCurrent_page(page);
			GetHomeActivitysProcessor processor = new GetHomeActivitysProcessor(
					getActivity(), page, pagingManager.getPage_size(),
					"12", "0");
			processor
					.setOnResponseListener(new BaseHttpProcessor.ResponseListener<Resp_Activity>() {
						@Override
						public void onResponseSuccess(Resp_Activity data) {
							// The busy flag is cleared before the finishing check, so a later load
							// can still be sent.
							isLoading = false;
							// Views are left untouched once finishing.
							if (!isFinishing()) {
								pullToRefreshView.onFooterLoadFinish();
								pullToRefreshView.onHeaderRefreshFinish();
								hideNetError();

								hideLoading();
								if (data.Status == 200 && data.Data != null &&
										data.Data.List != null) {
									if (data.Data.List != null) {
										activityList.addAll(data.Data.List);
									}
									// The server total lets the paging manager decide whether more
									// pages exist; load-more is disabled when none remain.
									pagingManager.setTotal_size(data.Data.Total);
									pullToRefreshView.setLoadMoreEnable(pagingManager.hasMore());
									fillViews();
								} else {
									showToast(data.Msg);
								}
							}
						}

						@Override
						public void onResponseError(int statusCode,
													String data, Throwable e) {
							isLoading = false;
							if (!isFinishing()) {
								pullToRefreshView.onFooterLoadFinish();
								pullToRefreshView.onHeaderRefreshFinish();

								hideLoading();
								showNetError();

								// Timeouts are recognised only by the exception's text.
								if (e != null
										&& e.toString().contains("TimeoutException")) {
									showToast("加载超时，请稍后重试");
								} else {
									showToast(getString(R.string.on_error, "加载"));
								}
							}

						}
					});
			// Set just before execute so the callbacks always find it true and clear it.
			isLoading = true;
			processor.execute();
		}
	}

	private void getBroadcastListData() {
		if (isBroadcastLoading) {
			showToast("正在加载中");
		} else {
			showLoading();

			GetBroadcastListProcessor processor = new GetBroadcastListProcessor(
					getActivity(), 0, 100, GetBroadcastListProcessor.ACTIVITY);
			processor
					.setOnResponseListener(new BaseHttpProcessor.ResponseListener<Resp_BroadcastList>() {
						@Override
						public void onResponseSuccess(Resp_BroadcastList data) {
							isBroadcastLoading = false;
							if (!isFinishing()) {
								if (data.success() && data.Data != null) {
									bannerList.clear();
									if (bannerList == null
											|| bannerList.isEmpty()) {
										// The field now refers to the response's list;
										// fillPlayViews starts cycling only if it has items.
										bannerList = data.Data.List;
										fillPlayViews();
									}
								} else {
									showToast(data.Msg);
								}
							}
						}

						@Override
						public void onResponseError(int statusCode,
													String data, Throwable e) {
							isBroadcastLoading = false;
							if (!isFinishing()) {
								if (e != null
										&& e.toString().contains("TimeoutException")) {
									showToast("活动广告加载超时，请稍后重试");
								} else if (statusCode == BaseHttpProcessor.NETWORK_ERROR) {
									showToast(data);
								} else {
									showToast(getString(R.string.on_error, "活动广告加载"));
								}
							}
						}
					});
			isBroadcastLoading = true;
			processor.execute();
		}

	}

	public class ListViewAdapter extends BaseAdapter {
		public ListViewAdapter() {
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			// A null observer is ignored instead of being passed to the base class.
			if (observer != null) {
				super.unregisterDataSetObserver(observer);
			}
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
			if (activityList == null || activityList.size() == 0) {
				showEmptyView();
			} else {
				hideEmptyView();
			}
		}

		@Override
		public int getCount() {
			// Counts activity items only; the ListView accounts for the header itself.
			return activityList == null ? 0 : activityList.size();
		}

		@Override
		public Object getItem(int position) {
			return activityList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
							ViewGroup parent) {
			ViewHolder mViewHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.item_activity_product, null);
				mViewHolder = new ViewHolder();
				mViewHolder.image = (ImageView) convertView
						.findViewById(R.id.image);
				mViewHolder.content = (TextView) convertView
						.findViewById(R.id.content);
				mViewHolder.time = (TextView) convertView
						.findViewById(R.id.time);

				mViewHolder.readTimes = (TextView) convertView
						.findViewById(R.id.ReadAmount);

				// The id is set to the position only when a row is first inflated; recycled rows
				// keep their first id.
				convertView.setId(position);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			HomeActivityModel info = activityList.get(position);

			// An empty URL is still handed to the loader and the tag cleared, so a later non-empty
			// URL on this recycled row is never skipped.
			if (TextUtils.isEmpty(info.ThumbnailUrl)) {
				MyImageLoader.getInstance().displayImage(info.ThumbnailUrl,
						mViewHolder.image);
				mViewHolder.image.setTag(null);
			} else {
				// The tag holds the URL last loaded into this image, so a recycled row showing the
				// same URL is not reloaded.
				if (!info.ThumbnailUrl.equals(mViewHolder.image.getTag())) {
					MyImageLoader.getInstance().displayImage(info.ThumbnailUrl,
							mViewHolder.image);
					mViewHolder.image.setTag(info.ThumbnailUrl);
				}
			}

			mViewHolder.content
					.setText(isNull(info.InformationName) ? "" : info.InformationName);
			// 设置时间的显示方式
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat newSdf = new SimpleDateFormat("MM-dd HH:mm");
			// ReleaseTime is parsed as year-month-day with seconds and shown as month-day
			// hour:minute; a null time parses "" and fails, and any failure falls back to the raw
			// text or blank.
			try {
				Date mDate = sdf.parse(isNull(info.ReleaseTime) ? "" : info.ReleaseTime);
				mViewHolder.time.setText(isNull(info.ReleaseTime) ? "" : newSdf
						.format(mDate));
			} catch (ParseException e) {
				e.printStackTrace();
				mViewHolder.time.setText(isNull(info.ReleaseTime) ? "" : info.ReleaseTime);
			}

			// Shows the local read count, e.g. 12 reads as 浏览(12).
			mViewHolder.readTimes.setText("浏览(" + info.ReadAmount + ")");

			return convertView;
		}

		class ViewHolder {

			ImageView image;
			TextView time;
			TextView content;
			TextView readTimes;

		}
	}

	/**
	 * Banner clicks do nothing; banner images load through the same image loader as the list rows.
	 */
	private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

		@Override
		public void onImageClick(BroadcastInfo info, int position, View imageView) {
		}

		@Override
		public void displayImage(String imageURL, ImageView imageView) {
			MyImageLoader.getInstance().displayImage(imageURL, imageView);
		}
	};
}
