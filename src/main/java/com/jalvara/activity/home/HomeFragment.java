/*
 * Shows the home screen: a banner carousel in a list header, above a paged list of information
 * items for the current city fetched through GetHomeInfoListProcessor. init wires the views and
 * listeners and sends the first loadData request. Pulling down clears the list and reloads page 0,
 * and pulling up asks for the next page. Each success appends the items, hands the total to
 * PagingManager and redraws through fillViews. refreshData, which SelectCityActivity calls after a
 * city change, reloads page 0 and replaces the whole list. The banners are taken only while
 * bannerList is null or empty and are also stored on MyApplication.
 */
package com.jalvara.activity.home;

import android.annotation.SuppressLint;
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
import com.jalvara.MyApplication;
import com.jalvara.R;
import com.jalvara.activity.message.MessageListActivity;
import com.jalvara.activity.school.classcircle.util.PagingManager;
import com.jalvara.base.BaseFragment;
import com.jalvara.base.http.BaseHttpProcessor;
import com.jalvara.login.LoginManager;
import com.jalvara.processor.GetHomeInfoListProcessor;
import com.jalvara.processor.Resp_HomeInfoList;
import com.jalvara.processor.model.Area;
import com.jalvara.processor.model.BroadcastInfo;
import com.jalvara.receiver.JPushManager;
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

/**
 * 首页
 * 
 */
public class HomeFragment extends BaseFragment {
	
	/**
	 * 列表.
	 */
	private ListView listView;
	/**
	 * Created on the first fillViews call and reused afterwards; the item click and the delayed
	 * handler call notifyDataSetChanged on it.
	 */
	private ListViewAdapter myAdapter;
	private AbPullToRefreshView pullToRefreshView;

	/**
	 * 图片轮播.
	 */
	private ImageCycleView mAbSlidingPlayView;
	/** 轮播图片数据源 */
	ArrayList<BroadcastInfo> bannerList = new ArrayList<BroadcastInfo>();
	List<Resp_HomeInfoList.HomeInfo> homeInfoList = new ArrayList<Resp_HomeInfoList.HomeInfo>();
	/**
	 * True only while a loadData request is in flight.
	 */
	boolean isLoading = false;
	private PagingManager pagingManager = new PagingManager();
	private TextView cityName;
	TextView unReadTv;
	View messageView,cityLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.act_home,null);
		
		init();
		return rootView;
	}

	@Override
	protected void lazyLoad() {
		if (isPrepared && isVisible) {
			// init can run a second time from here, so paging and the header are set up again.
			init();
		}
	}
	
	private void init(){

		// Paging is reset on every init so that the first request below starts from the reset
		// page.
		pagingManager.init(0, 10);

		View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.headerview_home, null);
		mAbSlidingPlayView = (ImageCycleView)headerView.findViewById(R.id.mAbSlidingPlayView);
		
		int height = UIHelper.dip2px(getActivity(), 163);
        // The cast needs the banner's parent in headerview_home to be a RelativeLayout, or a
        // ClassCastException is thrown.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mAbSlidingPlayView.getLayoutParams();
        layoutParams.height = height;
        mAbSlidingPlayView.setLayoutParams(layoutParams);
		
		pullToRefreshView = (AbPullToRefreshView) rootView.findViewById(R.id.pullToRefreshView);
		listView = (ListView) rootView.findViewById(R.id.listview);
		// The header is added before fillViews sets any adapter, and it takes list position 0.
		listView.addHeaderView(headerView);
		
		pullToRefreshView.setLoadMoreEnable(true);
		pullToRefreshView.setPullRefreshEnable(true);
		pullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {
				// Clearing and redrawing before the request empties the screen at once; loadData
				// then appends page 0 to the empty list.
				if (homeInfoList != null) {
					homeInfoList.clear();
					if (myAdapter != null) {
						myAdapter.notifyDataSetChanged();
					}
				}
				pagingManager.setCurrent_page(0);
				loadData(pagingManager.getCurrent_page());
			}
		});
		pullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
			@Override
			public void onFooterLoad(AbPullToRefreshView view) {
				// Asks for the page after the last requested one; onResponseSuccess appends its
				// items to the existing list.
				loadData(pagingManager.getCurrent_page() + 1);
			}
		});
		
		// 列表点击监听
		listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				if (homeInfoList != null && position > 0) {
					// Position 0 is the banner header, so list index = position - 1. A click on
					// the header itself is ignored.
					Resp_HomeInfoList.HomeInfo mHomeInfo = homeInfoList.get(position-1);
					if (TextUtils.isEmpty(mHomeInfo.Id) && TextUtils.isEmpty(mHomeInfo.Id)) {
						ToastX.show("访问地址不存在");
					} else {
						// The read count is raised only in memory; the handler redraws the list
						// 500 ms later so the row shows the new count.
						mHomeInfo.ReadAmount++;
						handler.sendEmptyMessageDelayed(0, 500);
						// 访问h5处理
						Intent mIntent = new Intent(getActivity(),
								MyTitleViewUrlActivity.class);
						mIntent.putExtra("id", mHomeInfo.Id);
						startActivity(mIntent);
					}
				}
			}
		});
		
		cityName = (TextView)rootView.findViewById(R.id.city_name);
		messageView = rootView.findViewById(R.id.l_message);
		unReadTv = (TextView)rootView.findViewById(R.id.unread_tv);
		// The badge is handed to JPushManager and starts hidden here.
		JPushManager.getInstance().setUnReadTv(unReadTv);
		unReadTv.setVisibility(View.GONE);
		messageView.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The message list needs a logged-in user; otherwise the login screen opens
				// instead.
				if (!LoginManager.getInstance().isLogin()) {
					LoginManager.getInstance().startLoginActivity();
				} else {
					baseStartActivity(MessageListActivity.class);
				}
			}
		});
		
		cityLayout = rootView.findViewById(R.id.l_city);
		cityLayout.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),SelectProvinceActivity.class);
				// GET_TYPE_CITY is passed through the province and city screens; in SelectCityActivity
				// only GET_TYPE_COUNTY goes on to the county screen.
				intent.putExtra("getType",SelectProvinceActivity.GET_TYPE_CITY);
				startActivity(intent);
			}
		});
		
		// The retry action reloads the page number last recorded by loadData.
		setNetWorkListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showLoading();
				loadData(pagingManager.getCurrent_page());
			}
		});
		
		showLoading();
		loadData(pagingManager.getCurrent_page());
	}
	
	// 填充轮播资源
	private void fillPlayViews() {
		// With no banners the carousel is never given images or started.
		if (bannerList == null || bannerList.isEmpty()) {
			return;
		}

		// 设置资源
		mAbSlidingPlayView.setImageResources(bannerList, mAdCycleViewListener);
		mAbSlidingPlayView.startImageCycle();
	}

	@SuppressLint("NewApi")
	@Override
	public void onPause() {
		super.onPause();
		// Pairs with startImageCycle in onResume; the banner view exists by now because
		// onCreateView runs init.
		mAbSlidingPlayView.pushImageCycle();
	}

	@Override
	public void showLoading(String msg) {
		super.showLoading(msg);
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onResume() {
		super.onResume();
		mAbSlidingPlayView.startImageCycle();
		refreshCityNameTv();
	}
	
	public void refreshCityNameTv(){
		Area currentCity = MyApplication.getInstance().getCity();
		if (currentCity != null) {
			// When the city has no name, 全国 is shown. When no city is set at all, the text is left
			// unchanged.
			String cityStr = currentCity != null && !isNull(currentCity.Name) ? currentCity.Name : "全国";
			cityName.setText(cityStr);
		}
	}

	private void fillViews() {
		// The empty view follows the list contents, so a first page with no items shows it.
		if (homeInfoList != null && homeInfoList.size() > 0) {
			hideEmptyView();
		} else {
			showEmptyView();
		}
		
		if (myAdapter == null) {
			myAdapter = new ListViewAdapter();
			listView.setAdapter(myAdapter);
		}
		myAdapter.notifyDataSetChanged();
	}
	
	private void loadData(final int page) {
		// Guards against overlapping requests; the flag is set just before the request is sent and
		// cleared at the start of both callbacks.
		if (isLoading) {
			showToast("正在加载中");
			return;
		}
		// The page is recorded before sending, so the retry listener and the next footer load work
		// from this number.
		pagingManager.setCurrent_page(page);
		Area mArea = MyApplication.getInstance().getCity();
		// With no city, or a city whose Id is empty, area "0" is sent.
		String areaId = mArea != null && !TextUtils.isEmpty(mArea.Id) ? mArea.Id : "0";
		GetHomeInfoListProcessor processor = new GetHomeInfoListProcessor(getActivity(), page,
				pagingManager.getPage_size(), areaId);
		processor.setOnResponseListener(new BaseHttpProcessor.ResponseListener<Resp_HomeInfoList>() {
			@Override
			public void onResponseSuccess(Resp_HomeInfoList data) {
				// The flag is cleared before the isFinishing check, so a closed screen does not
				// leave it set.
				isLoading = false;
				if (isFinishing()) {
					return;
				}
				pullToRefreshView.onFooterLoadFinish();
				pullToRefreshView.onHeaderRefreshFinish();
				hideNetError();
				hideLoading();
				// Only status 200 with a Data body counts as success; any other answer shows the
				// server's Msg.
				if (data.Status == 200 && data.Data != null) {
					if (data.Data.InfoList != null) {
						homeInfoList.addAll(data.Data.InfoList.List);
					}
					// Later pages keep the first banners, because this branch runs only while
					// bannerList is null or empty.
					if (bannerList == null || bannerList.isEmpty()) {
						bannerList = data.Data.BroacastList;
						MyApplication.getInstance().bannerList = bannerList;
						fillPlayViews();
					}
					
					if (data.Data.InfoList != null) {
						pagingManager.setTotal_size(data.Data.InfoList.Total);
					}
					// The footer load stays enabled only while PagingManager reports more items
					// past the ones loaded.
					pullToRefreshView.setLoadMoreEnable(pagingManager.hasMore());
					fillViews();
				} else {
					showToast(data.Msg);
				}

			}

			@Override
			public void onResponseError(int statusCode, String data,
					Throwable error) {
				isLoading = false;
				if (isFinishing()) {
					return;
				}
				pullToRefreshView.onFooterLoadFinish();
				pullToRefreshView.onHeaderRefreshFinish();
				hideLoading();
				showNetError();
				// A timeout is detected from the exception's text. A NETWORK_ERROR code shows the
				// text passed as data, and anything else shows the generic on_error message.
				if (error != null
						&& error.toString().contains("TimeoutException")) {
					showToast("加载超时，请稍后重试");
				} else if (statusCode == BaseHttpProcessor.NETWORK_ERROR) {
					showToast(data);
				} else {
					showToast(getString(R.string.on_error, "加载"));
				}
			}
		});
		isLoading = true;
		processor.execute();
	}
	
	/**
	 * Unlike loadData, this method neither checks nor sets isLoading, although both of its
	 * callbacks clear it.
	 */
	public void refreshData(){
		pagingManager.setCurrent_page(0);
		showLoading();
		Area mArea = MyApplication.getInstance().getCity();
		String areaId = mArea != null && !TextUtils.isEmpty(mArea.Id) ? mArea.Id : "0";
		GetHomeInfoListProcessor processor = new GetHomeInfoListProcessor(getActivity(), 0,
				pagingManager.getPage_size(), areaId);
		processor.setOnResponseListener(new BaseHttpProcessor.ResponseListener<Resp_HomeInfoList>() {
			@Override
			public void onResponseSuccess(Resp_HomeInfoList data) {
				isLoading = false;
				if (isFinishing()) {
					return;
				}
				pullToRefreshView.onFooterLoadFinish();
				pullToRefreshView.onHeaderRefreshFinish();
				hideNetError();
				hideLoading();
				if (data.Status == 200 && data.Data != null) {
					// The whole list is replaced with the server's list, so older pages are
					// dropped; an answer without an info list leaves it empty.
					homeInfoList = data.Data.InfoList != null ? data.Data.InfoList.List : new ArrayList<Resp_HomeInfoList.HomeInfo>();
					if (bannerList == null || bannerList.isEmpty()) {
						bannerList = data.Data.BroacastList;
						MyApplication.getInstance().bannerList = bannerList;
						fillPlayViews();
					}
					MyApplication.getInstance().bannerList = bannerList;
					// With no info list, the total becomes 0.
					pagingManager.setTotal_size(data.Data.InfoList != null ? data.Data.InfoList.Total : 0);
					pullToRefreshView.setLoadMoreEnable(pagingManager.hasMore());
					fillViews();
				} else {
					showToast(data.Msg);
				}

			}

			@Override
			public void onResponseError(int statusCode, String data,
					Throwable error) {
				isLoading = false;
				if (isFinishing()) {
					return;
				}
				pullToRefreshView.onFooterLoadFinish();
				pullToRefreshView.onHeaderRefreshFinish();
				hideLoading();
				showNetError();
				if (error != null
						&& error.toString().contains("TimeoutException")) {
					showToast("加载超时，请稍后重试");
				} else if (statusCode == BaseHttpProcessor.NETWORK_ERROR) {
					showToast(data);
				} else {
					showToast(getString(R.string.on_error, "加载"));
				}
			}
		});
		processor.execute();
	}

	/**
	 * 轮播的监听函数.
	 */
	private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

		@Override
		public void onImageClick(BroadcastInfo info, int position, View imageView) {
		}

		@Override
		public void displayImage(String imageURL, ImageView imageView) {
			// Banner images are loaded through the same MyImageLoader used for the list
			// thumbnails.
			MyImageLoader.getInstance().displayImage(imageURL, imageView);
		}
	};

	public class ListViewAdapter extends BaseAdapter {

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			// A null observer is ignored rather than passed to the base class.
			if (observer != null) {
				super.unregisterDataSetObserver(observer);
			}
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// Gives 0 for a null or empty list, so the adapter can exist before any data arrives.
			return (homeInfoList == null || homeInfoList.size() == 0) ? 0 : homeInfoList.size();
		}

		@Override
		public Object getItem(int position) {
			return homeInfoList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("SimpleDateFormat")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mViewHolder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_activity, null);
				mViewHolder = new ViewHolder();
				mViewHolder.image = (ImageView) convertView.findViewById(R.id.image);
				mViewHolder.content = (TextView) convertView.findViewById(R.id.content);
				mViewHolder.time = (TextView) convertView.findViewById(R.id.time);
				mViewHolder.readTimes = (TextView) convertView.findViewById(R.id.ReadAmount);
				// Rows are built once and then reused; the ViewHolder in the tag saves the
				// findViewById lookups on reuse.
				convertView.setId(position);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}

			final Resp_HomeInfoList.HomeInfo info = homeInfoList.get(position);

			// The image view's tag holds the URL it last loaded. A reused row showing the same URL
			// skips reloading, and an empty URL clears the tag so the next URL always loads.
			if (TextUtils.isEmpty(info.ThumbnailUrl)) {
				MyImageLoader.getInstance().displayImage(info.ThumbnailUrl, mViewHolder.image);
				mViewHolder.image.setTag(null);
			} else {
				if (!info.ThumbnailUrl.equals(mViewHolder.image.getTag())) {
					MyImageLoader.getInstance().displayImage(info.ThumbnailUrl, mViewHolder.image);
					mViewHolder.image.setTag(info.ThumbnailUrl);
				}
			}
			mViewHolder.content.setText(isNull(info.InformationName) ? ""
					: info.InformationName);
			// ReleaseTime is parsed in yyyy-MM-dd HH:mm:ss form and shown as MM-dd HH:mm. A null
			// or empty time makes parse throw, and the catch branch then shows an empty string.
			// Any other value that cannot be parsed is shown as it stands.
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat newSdf = new SimpleDateFormat("MM-dd HH:mm");
			Date mDate;
			try {
				mDate = sdf.parse(isNull(info.ReleaseTime) ? "" : info.ReleaseTime);
				mViewHolder.time.setText(isNull(info.ReleaseTime) ? ""
						: newSdf.format(mDate));
			} catch (ParseException e) {
				e.printStackTrace();
				mViewHolder.time.setText(isNull(info.ReleaseTime) ? ""
						: info.ReleaseTime);
			}
			// Shows the count as 浏览(n), including any increase made by a click.
			mViewHolder.readTimes.setText("浏览(" + info.ReadAmount + ")");
			return convertView;
		}

		class ViewHolder {
			ImageView image;
			TextView content;
			TextView readTimes;
			TextView time;
		}
	}
	
	
	/**
	 * Created without a Looper argument, so it runs on the thread that built the fragment. Its
	 * only message is what 0 sent from the item click, and the message triggers a redraw.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			myAdapter.notifyDataSetChanged();
		};
	};

}
