/*
 * Shows a paged, pull-to-refresh list of schools filtered by the county stored in MyApplication,
 * and opens a school's detail screen when a row is tapped. onCreateView inflates the layout and
 * runs init(), which wires the list, the county picker button and the network-retry listener, then
 * requests the first page. refreshTask() resets currentPage to 0 and replaces the list field with
 * the response. loadMoreTask() raises currentPage and appends to that same list, so it needs a
 * first page to have arrived. onResume() and checkNeedRefresh() compare the application's current
 * city and county with what the fragment last loaded or displayed. The inner adapter reads
 * whatever list setList() received and, from its size, turns the pull gestures and the empty view
 * on or off.
 */
package com.jalvara.activity.school;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvara.MyApplication;
import com.jalvara.R;
import com.jalvara.activity.home.SelectCountyActivity;
import com.jalvara.activity.home.SelectProvinceActivity;
import com.jalvara.base.BaseFragment;
import com.jalvara.base.http.BaseHttpProcessor;
import com.jalvara.processor.GetSchoolListProcessor;
import com.jalvara.processor.Resp_SchoolList;
import com.jalvara.processor.model.Area;
import com.jalvara.processor.model.SchoolDetailModel;
import com.jalvara.utils.ToastX;
import com.jalvara.utils.image.MyImageLoader;
import com.jalvara.utils.pla.PLA_AdapterView;
import com.jalvara.utils.pla.XListView;
import com.jalvara.view.ScaleImageView;

import java.util.List;

public class SchoolFragment extends BaseFragment implements XListView.IXListViewListener {

	private XListView mListView;
	/**
	 * Rows last shown; null until a first-page response carries a non-null list, then replaced on
	 * refresh and grown in place on load-more.
	 */
	private List<SchoolDetailModel> list = null;
	private MultiColumnImageListAdapter myListViewAdapter = null;
	/**
	 * Zero-based page index sent to the server; refreshTask() sets it to 0 and each loadMoreTask()
	 * call adds one.
	 */
	private int currentPage = 0;
	private int pageSize = 20;
	private Handler mHandler;
	private TextView countyNameTv;
	/**
	 * Last county read from MyApplication; init(), refreshCountyName() and checkNeedRefresh() each
	 * read it again.
	 */
	private Area county;
	private View selectQuView;

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.act_school, container, false);
		// Once isPrepared is true, lazyLoad() returns at its first check, and checkNeedRefresh()
		// gets past its guard.
		this.isPrepared = true;
		init();
		return rootView;
	}

	@Override
	protected void lazyLoad() {
		// Returns when the view is already prepared or the fragment is not visible, so init() is
		// reached here only when neither holds.
		if (isPrepared || !isVisible) {
			return;
		}
		init();
	}

	private void init() {
		county = MyApplication.getInstance().getCounty();
		selectQuView = rootView.findViewById(R.id.l_city);
		countyNameTv = (TextView) rootView.findViewById(R.id.city_name);
		String countyName = "选择区";
		// The label keeps the default text when no county is stored, when its name is empty, or
		// when the name is "全国". For example, a county named "全国" still shows "选择区".
		if (county != null && !isNull(county.Name)
				&& !county.Name.equals("全国")) {
			countyName = county.Name;
		}
		countyNameTv.setText(countyName);
		mListView = (XListView) rootView.findViewById(R.id.list);
		// Pull-to-load starts enabled; after each data change the adapter's notifyDataSetChanged()
		// sets it again from the row count.
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);

		mHandler = new Handler();
		myListViewAdapter = new MultiColumnImageListAdapter(getActivity());
		mListView.setAdapter(myListViewAdapter);

		mListView.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(PLA_AdapterView<?> parent, View view,
					int position, long id) {
				Intent newintent = new Intent(getActivity(),
						SchoolInfoActivity.class);
				// Subtracting 1 turns the clicked position into an index into list, so position 1
				// opens list.get(0); the id is sent as a String extra.
				newintent.putExtra("id", String.valueOf(list.get(position - 1).Id));
				startActivity(newintent);
			}
		});

		selectQuView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Area city = MyApplication.getInstance().getCity();
				Area county = MyApplication.getInstance().getCounty();
				// With no county, an empty county id or id "0", the user starts at the province
				// picker. Otherwise a known city leads straight to that city's county picker, and
				// a missing city falls back to the province picker.
				if (county == null || isNull(county.Id) || "0".equals(county.Id)) {
					Intent newintent = new Intent();
					newintent.setClass(getActivity(),
							SelectProvinceActivity.class);
					// GET_TYPE_COUNTY is passed on every route into the pickers.
					newintent.putExtra("getType", SelectProvinceActivity.GET_TYPE_COUNTY);
					startActivity(newintent);
				} else {
					if (city != null && !isNull(city.Id)) {
						Intent intent = new Intent();
						intent.setClass(getActivity(),
								SelectCountyActivity.class);
						intent.putExtra("getType", SelectProvinceActivity.GET_TYPE_COUNTY);
						// The city goes in the "city" extra; this overload of putExtra compiles
						// only because Area is Serializable or Parcelable.
						intent.putExtra("city", city);
						startActivity(intent);
					} else {
						Intent newintent = new Intent();
						newintent.setClass(getActivity(),
								SelectProvinceActivity.class);
						newintent.putExtra("getType", SelectProvinceActivity.GET_TYPE_COUNTY);
						startActivity(newintent);
					}
				}
			}
		});

		// On the network-error view, a retry shows the loading indicator and asks for the first
		// page again.
		setNetWorkListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLoading();
				refreshTask();
			}
		});

		// The first page is requested as soon as the views are wired.
		refreshTask();

	}
	
	@SuppressLint("NewApi")
    @Override
    public void onResume() {
        super.onResume();
        // Brings the label up to date with the county stored while another screen was on top;
        // unlike init(), refreshCountyName() shows "全国" as it is.
        refreshCountyName();
    }
	
	public void refreshCountyName(){
		county = MyApplication.getInstance().getCounty();
		// The label is null until init() has run, and in that case nothing is updated.
		if (countyNameTv != null) {
			String countyName = "选择区";
			if (county != null && !isNull(county.Name)) {
				countyName = county.Name;
			}
			countyNameTv.setText(countyName);
		}
	}
	

	@Override
	public void onPause() {
		super.onPause();
	}
	
	/**
	 * City used by the last first-page request; refreshTask() sets it and checkNeedRefresh()
	 * compares against it.
	 */
	private Area currentCity;

	public void checkNeedRefresh() {
		if (!isPrepared) {
			return;
		}
		Area city1 = currentCity;
		Area city2 = MyApplication.getInstance().getCity();
		// The city check reloads only when both cities and both ids are present and the ids
		// differ; if anything is missing, the city check causes no reload.
		if (city1 != null && city2 != null) {
			if (!TextUtils.isEmpty(city1.Id)
					&& !TextUtils.isEmpty(city2.Id)) {
				if (!city1.Id.equals(city2.Id)) {
					refreshTask();
				}
			}
		}
		
		//检查县区是否有变化
		county = MyApplication.getInstance().getCounty();
		// The county is compared with the label's current text, not with the county last loaded,
		// so a change is seen only while the label still shows the previous name.
		if (countyNameTv != null) {
			String countyName = countyNameTv.getText().toString();
			if (county != null && !isNull(county.Name)
					&& !isNull(countyName)) {
				if (!countyName.equals(county.Name)) {
					refreshTask();
				}
			}
		}
		
		
	}

	public void refreshTask() {
		// The page index goes back to 0 first, so the next load-more asks for page 1.
		currentPage = 0;
		// Saved so that checkNeedRefresh() can tell later whether the app's city has changed.
		currentCity = MyApplication.getInstance().getCity();
		Area countyA = MyApplication.getInstance().getCounty();
		// "0" is sent when no county or no county id is stored.
		String countyId = "0";
		if (countyA != null && !TextUtils.isEmpty(countyA.Id)) {
			countyId = countyA.Id;
		}
		GetSchoolListProcessor getSchoolListProcessor = new GetSchoolListProcessor(
				getActivity(), currentPage, pageSize, countyId);
		getSchoolListProcessor
				.setOnResponseListener(new BaseHttpProcessor.ResponseListener<Resp_SchoolList>() {
					@Override
					public void onResponseSuccess(Resp_SchoolList data) {
						// A response that arrives while the host is finishing is dropped before
						// any view is touched.
						if (isFinishing()) {
							return;
						}
						// onLoad() stops both pull indicators, whichever gesture started this
						// request.
						onLoad();
						hideLoading();
						hideNetError();
						// list is replaced only by a successful response that carries a list; any
						// other success leaves the old rows and list as they were.
						if (data != null && data.success()) {
							if (data.Data != null && data.Data.List != null) {
								list = data.Data.List;
								if (!list.isEmpty()) {
									myListViewAdapter.setList(list);
								} else {
									ToastX.show("没有数据");
									myListViewAdapter.setList(list);
								}
								myListViewAdapter.notifyDataSetChanged();
							}
						}
					}

					@Override
					public void onResponseError(int statusCode, String data,
							Throwable e) {
						if (isFinishing()) {
							return;
						}
						onLoad();
						hideLoading();
						showNetError();
						// A timeout is detected by the exception text containing
						// "TimeoutException"; any other error, including a null throwable, gets
						// the generic message.
						if (e != null && e.toString().contains("TimeoutException")) {
							showToast("加载超时，请稍后重试");
						} else {
							showToast(getString(R.string.on_error, "加载"));
						}
					}
				});
		getSchoolListProcessor.execute();
	}

	public void loadMoreTask() {
		// With no first page held (its request failed or has not answered yet), the first page is
		// asked for instead.
		if (list == null) {
			refreshTask();
			return;
		}
		// The index goes up before the request is sent. For example, after the first page (0), the
		// first load-more asks for page 1.
		currentPage++;
		// Load-more requests are filtered by the county id (default "0"), as in refreshTask().
		Area countyA = MyApplication.getInstance().getCounty();
		String countyId = "0";
		if (countyA != null && !TextUtils.isEmpty(countyA.Id)) {
			countyId = countyA.Id;
		}
		GetSchoolListProcessor getSchoolListProcessor = new GetSchoolListProcessor(
				getActivity(), currentPage, pageSize, countyId);
		getSchoolListProcessor
				.setOnResponseListener(new BaseHttpProcessor.ResponseListener<Resp_SchoolList>() {
					@Override
					public void onResponseSuccess(Resp_SchoolList data) {
						if (isFinishing()) {
							return;
						}
						onLoad();
						hideLoading();
						hideNetError();
						if (data.success() && data.Data != null
								&& data.Data.List != null) {
							if (!data.Data.List.isEmpty()) {
								// New rows are appended in place to the list the adapter already
								// holds; setList() hands over that same reference again.
								list.addAll(data.Data.List);
								myListViewAdapter.setList(list);
								myListViewAdapter.notifyDataSetChanged();
							} else {
								// An empty page leaves the list as it is and only shows a toast.
								ToastX.show("没有更多了");
							}
						}
					}

					@Override
					public void onResponseError(int statusCode, String data,
							Throwable e) {
						if (isFinishing()) {
							return;
						}
						onLoad();
						hideLoading();
						showNetError();
						if (e != null && e.toString().contains("TimeoutException")) {
							showToast("加载超时，请稍后重试");
						} else {
							showToast(getString(R.string.on_error, "加载"));
						}
					}
				});
		getSchoolListProcessor.execute();
	}

	/**
	 * Adapter over the list reference last passed to setList(); it keeps the reference, not a
	 * copy, so the fragment's changes appear after notifyDataSetChanged().
	 */
	private class MultiColumnImageListAdapter extends BaseAdapter {
		private Context mContext;
		private List<SchoolDetailModel> schoolList;

		@Override
		public void notifyDataSetChanged() {
			// 这里判断ListView的item的个数来显示空白页面，可随意变化
			super.notifyDataSetChanged();
			// Pull refresh and pull load are turned on together when there are rows, and both are
			// turned off, with the empty view shown, when the list is null or empty.
			if (schoolList != null && schoolList.size() > 0) {
				mListView.setPullLoadEnable(true);
				mListView.setPullRefreshEnable(true);
				hideEmptyView();
			} else {
				mListView.setPullLoadEnable(false);
				mListView.setPullRefreshEnable(false);
				showEmptyView();
			}
		}

		public void setList(List<SchoolDetailModel> schoolList) {
			this.schoolList = schoolList;
		}

		public MultiColumnImageListAdapter(Context context) {
			this.mContext = context;
		}

		public int getCount() {
			return schoolList == null ? 0 : schoolList.size();
		}

		/**
		 * Returns the position itself, not the school, so callers read the model from the list
		 * directly, as the item click listener does.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup viewGroup) {
			ViewHolder holder;
			// A new row is inflated and its ViewHolder is stored in the tag; a recycled row reuses
			// the holder stored earlier.
			if (null == convertView) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_school_info, viewGroup, false);
				holder.itemsIcon = (ScaleImageView) convertView
						.findViewById(R.id.image);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.content = (TextView) convertView.findViewById(R.id.content);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// 设置资源
			SchoolDetailModel school = schoolList.get(position);
			if (null != school) {
				// A null name or introduction is shown as empty text.
				holder.name.setText(!isNull(school.SchoolName) ? school.SchoolName
						: "");
				holder.content.setText(!isNull(school.Introduction) ? school.Introduction
						: "");
				holder.itemsIcon.setImageWidth(school.Width);
				holder.itemsIcon.setImageHeight(school.Height);
				
				if (TextUtils.isEmpty(school.LogoUrl)) {
					MyImageLoader.getInstance().displayImage(school.LogoUrl,
							holder.itemsIcon);
				} else if (!school.LogoUrl.equals(holder.itemsIcon.getTag())) {
					MyImageLoader.getInstance().displayImage(school.LogoUrl,
							holder.itemsIcon);
					holder.itemsIcon.setTag(school.LogoUrl);
				}
				MyImageLoader.getInstance().displayImage(school.LogoUrl,
						holder.itemsIcon);
			}
			return convertView;
		}

		class ViewHolder {
			ScaleImageView itemsIcon;
			TextView name;
			TextView content;
		}
	}

	/**
	 * Ends both the refresh and the load-more indicators and sets the refresh-time label to "刚刚";
	 * it does nothing before the list view exists.
	 */
	private void onLoad() {
		if (mListView != null) {
			mListView.stopRefresh();
			mListView.stopLoadMore();
			mListView.setRefreshTime("刚刚");
		}
	}

	@Override
	public void onRefresh() {
		refreshTask();
	}

	@Override
	public void onLoadMore() {
		loadMoreTask();
	}
}
