/*
 * Shows a paged list of activity items under a header of auto-cycling banner images, with
 * pull-down refresh and load-more at the bottom. init wires the views and listeners, then starts
 * two independent requests: one page of items through loadData and up to 100 banners through
 * getBroadcastListData. Each request has its own busy flag, set just before execute and cleared
 * first in both callbacks, so a second call while one is running only shows a toast. Item results
 * go into activityList, which the adapter reads directly. A page 0 answer replaces the list and
 * later pages are appended. Tapping an item bumps its local read count and opens it by id.
 */
package com.jalvara.activity.my;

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
import com.jalvara.utils.image.MyImageLoader;
import com.jalvara.utils.imagecycle.ImageCycleView;
import com.jalvara.web.MyTitleViewUrlActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ActivityFragment extends BaseFragment {

	View cityLayout;

	private ListViewAdapter myAdapter;
	private AbPullToRefreshView pullToRefreshView;
	private ListView listView;

	private ImageCycleView mAbSlidingPlayView;
	/**
	 * Replaced by reference with the server's list when banners arrive, not copied into.
	 */
	ArrayList<BroadcastInfo> bannerList = new ArrayList<BroadcastInfo>();
	List<HomeActivityModel> activityList = new ArrayList<HomeActivityModel>();

	boolean isLoading = false;
	boolean isBroadcastLoading = false;
	private PagingManager pagingManager = new PagingManager();// 分页动作

	/**
	 * Any message only redraws the list; the item click uses it to redraw again 500 ms later.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			myAdapter.notifyDataSetChanged();// 阅读量
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.page_activity, null);
		init();
		return rootView;
	}

	/**
	 * 懒加载
	 */
	@Override
	protected void lazyLoad() {
		// Runs init again only once the view is prepared and the fragment is visible.
		if (isPrepared && isVisible) {
			init();
		}
	}

	private void fillPlayViews() {
		// An empty or null banner list leaves the cycle view untouched.
		if (bannerList != null && !bannerList.isEmpty()) {
			/** 自动滚动播放一组图片 */
			mAbSlidingPlayView.setImageResources(bannerList, mAdCycleViewListener);
			mAbSlidingPlayView.startImageCycle();
		}
	}

	// 广播上的点击事件
	private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

		@Override
		public void onImageClick(BroadcastInfo info, int position, View imageView) {
		}

		@Override
		public void displayImage(String imageURL, ImageView imageView) {
			MyImageLoader.getInstance().displayImage(imageURL, imageView);// 广告海报
		}

	};

	private void init() {
		// Paging restarts at page 0 before the first request is made.
		pagingManager.init(0, 10);

		View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.headerview_activity, null);
		mAbSlidingPlayView = (ImageCycleView) headerView.findViewById(R.id.mAbSlidingPlayView);
		pullToRefreshView = (AbPullToRefreshView) rootView.findViewById(R.id.pullToRefreshView);
		listView = (ListView) rootView.findViewById(R.id.listview);
		// The header takes list position 0, so item positions are shifted by one from activityList
		// indexes.
		listView.addHeaderView(headerView);

		pullToRefreshView.setLoadMoreEnable(true);
		pullToRefreshView.setPullRefreshEnable(true);

		pullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {
				// A pull-down refresh starts again from page 0; the loaded items stay until page 0's
				// answer replaces them.
				pagingManager.setCurrent_page(0);
				loadData(pagingManager.getCurrent_page());
			}
		});
		pullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {

			@Override
			public void onFooterLoad(AbPullToRefreshView view) {
				// Asks for the page after the current one, which loadData then records as current.
				loadData(pagingManager.getCurrent_page() + 1);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the banner header, so only positions from 1 up reach an item.
				if (activityList != null && position > 0) {
					// Subtracting 1 skips the banner header; a tap on the header opens nothing.
					HomeActivityModel mHomeInfo = activityList.get(position - 1);// 去掉了广播

					if (TextUtils.isEmpty(mHomeInfo.Id) && TextUtils.isEmpty(mHomeInfo.Id)) {
						ToastX.show("访问地址不存在");
						return;
					} else {
						mHomeInfo.ReadAmount++;
						// The incremented ReadAmount shows at once through the notify below and is
						// redrawn once more after 500 ms.
						handler.sendEmptyMessageDelayed(0, 500);
						myAdapter.notifyDataSetChanged();
						Intent intent = new Intent(getActivity(), MyTitleViewUrlActivity.class);
						intent.putExtra("id", mHomeInfo.Id);
						startActivity(intent);
					}
				}
			}
		});

		// 顶部的城市选择

		cityLayout = rootView.findViewById(R.id.l_city);
		cityLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				baseStartActivity(SelectProvinceActivity.class);
			}
		});

		// Retrying after a network error reloads the page that is currently recorded.
		setNetWorkListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadData(pagingManager.getCurrent_page());
			}
		});

		showLoading();
		loadData(pagingManager.getCurrent_page());// 用户打开页面默认加载10条

		// Banners load independently of the list, with their own busy flag.
		getBroadcastListData();

	}

	@Override
	public void showLoading(String msg) {
		super.showLoading(msg);
	}

	private void fillViews() {
		// The adapter is created and attached on the first successful load only; later loads just
		// notify it.
		if (myAdapter == null) {
			myAdapter = new ListViewAdapter();
			listView.setAdapter(myAdapter);
		}
		myAdapter.notifyDataSetChanged();
	}

	/**
	 * 获取列表数据
	 */
	private void loadData(int page) {
		// A request already running wins; the new one is dropped with a toast instead of being
		// queued.
		if (isLoading) {
			showToast("正在加载中");
			return;
		}
		// The page is recorded before the request, so the callbacks and later footer loads see it
		// as current.
		pagingManager.setCurrent_page(page);// 把当前页数记录下
		GetHomeActivitysProcessor processor = new GetHomeActivitysProcessor(getActivity(), page,
				pagingManager.getPage_size(), "12", "0");
		processor.setOnResponseListener(new BaseHttpProcessor.ResponseListener<Resp_Activity>() {
			@Override
			public void onResponseSuccess(Resp_Activity data) {
				// The busy flag is cleared before the isFinishing() check, so an early return does
				// not block later requests.
				isLoading = false;
				if (isFinishing())
					return;
				pullToRefreshView.onFooterLoadFinish();
				pullToRefreshView.onHeaderRefreshFinish();
				hideNetError();
				hideLoading();
				if (data.Status == 200 && data.Data != null && data.Data.List != null) {
					// Page 0 replaces the list; any other page is appended to it, so items arrive
					// in page order.
					if (page == 0)
						activityList.clear();
					if (data.Data.List != null)
						activityList.addAll(data.Data.List);
					pagingManager.setTotal_size(data.Data.Total);// 设置总条数
					// Load-more stays enabled only while pagingManager.hasMore() reports more
					// items beyond the new total.
					pullToRefreshView.setLoadMoreEnable(pagingManager.hasMore());
					fillViews();
				} else {
					showToast(data.Msg);
				}
			}

			public void onResponseError(int errorCode, String responseString, Throwable error) {
				isLoading = false;
				if (isFinishing())
					return;
				pullToRefreshView.onFooterLoadFinish();
				pullToRefreshView.onHeaderRefreshFinish();
				hideLoading();
				showNetError();
				// A timeout is recognised by the error's text containing "TimeoutException"; every
				// other failure gets the generic message.
				if (error != null && error.toString().contains("TimeoutException")) {
					showToast("加载超时，请稍后重试");
				} else {
					showToast(getString(R.string.on_error, "加载"));
				}
			}

			;
		});
		isLoading = true;
		processor.execute();
	}

	/**
	 * 列表数据绑定
	 */
	public class ListViewAdapter extends BaseAdapter {

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			// A null observer is ignored rather than passed on.
			if (observer != null) {
				super.unregisterDataSetObserver(observer);
			}
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
			// Each notify also switches the empty view on or off from the current list size,
			// including the delayed redraw from the handler.
			if (activityList == null || activityList.size() == 0) {
				showEmptyView();
			} else {
				hideEmptyView();
			}
		}

		@Override
		public int getCount() {
			return activityList == null ? 0 : activityList.size();
		}

		@Override
		public Object getItem(int position) {
			// The index here is already a data index; the ListView handles the header offset
			// itself.
			return activityList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mViewHolder = null;
			// A new row inflates its views once and keeps them in a ViewHolder tag; a recycled row
			// reads them back from the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_activity_product, null);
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

			HomeActivityModel info = activityList.get(position);

			if (TextUtils.isEmpty(info.ThumbnailUrl)) {
				MyImageLoader.getInstance().displayImage(info.ThumbnailUrl, mViewHolder.image);
			} else {
				// The image view's tag holds the last URL loaded into it, so a recycled row
				// showing the same URL is not loaded again.
				if (!info.ThumbnailUrl.equals(mViewHolder.image.getTag())) {// tag不一样，认为是滚动了
					MyImageLoader.getInstance().displayImage(info.ThumbnailUrl, mViewHolder.image);
					mViewHolder.image.setTag(info.ThumbnailUrl);
				}
			}
			mViewHolder.content.setText(isNull(info.InformationName) ? "" : info.InformationName);

			// 字符串转换成日期

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat newSdf = new SimpleDateFormat("MM-dd HH:mm");
			try {
				// ReleaseTime comes in as "yyyy-MM-dd HH:mm:ss" and is shown as "MM-dd HH:mm", for
				// example "2020-03-05 14:30:00" becomes "03-05 14:30"; text that does not parse is
				// shown as it is, and an item without one shows no time.
				Date mDate = isNull(info.ReleaseTime) ? null : sdf.parse(info.ReleaseTime);
				mViewHolder.time.setText(mDate == null ? "" : newSdf.format(mDate));

			} catch (ParseException e) {
				e.printStackTrace();
				mViewHolder.time.setText(isNull(info.ReleaseTime) ? "" : info.ReleaseTime);

			}
			// Shows the count as "浏览(n)", including the local increments from item taps.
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

	/**
	 * 有图片的广播
	 */
	private void getBroadcastListData() {
		if (isBroadcastLoading) {
			showToast("正在加载中");
			return;
		}
		showLoading();
		// Requests page 0 with room for 100 banners of the activity type.
		GetBroadcastListProcessor processor = new GetBroadcastListProcessor(getActivity(), 0, 100, GetBroadcastListProcessor.ACTIVITY);// 全部显示
		processor.setOnResponseListener(new BaseHttpProcessor.ResponseListener<Resp_BroadcastList>() {
			@Override
			public void onResponseSuccess(Resp_BroadcastList data) {
				isBroadcastLoading = false;
				if (isFinishing())
					return;
				if (data.success() && data.Data != null) {
					bannerList.clear();// 每次都要先清除APP里面的
					// The fetched list becomes bannerList and the cycle view is refilled from it.
					if (bannerList == null || bannerList.isEmpty()) {
						bannerList = data.Data.List;
						fillPlayViews();
					}
				} else {
					showToast(data.Msg);
				}
			}

			public void onResponseError(int errorCode, String responseString, Throwable error) {
				isBroadcastLoading = false;
				if (isFinishing())
					return;

				if (error != null && error.toString().contains("TimeoutException")) {
					showToast("活动广告加载超时，请稍后重试");
				} else if (errorCode == BaseHttpProcessor.NETWORK_ERROR) {
					showToast(responseString);
				} else {
					showToast(getString(R.string.on_error, "活动广告加载"));
				}
			};
		});
		// Set just before execute, so a second call before either callback runs is rejected.
		isBroadcastLoading = true;
		processor.execute();
	}
}
