/*
 * Lists the school's items page by page for the hosting SchoolInfoActivity, reloading on pull-down
 * and appending on pull-up. After lazyLoad finds the view prepared and the fragment visible, init
 * sets up the widgets and listeners, and each pull calls loadData with a zero-based page. loadData
 * builds a SchoolInfoListProcessor; on success page 0 replaces the shared list field and later
 * pages are appended, on error the page counter is stepped back. ListViewAdapter draws rows
 * straight from that field, so every change to it is followed by notifyDataSetChanged.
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

public class SchoolNewsFragment extends BaseFragment {
	private AbPullToRefreshView pullToRefreshView;
	private ListView listView;
	/**
	 * Shared by the adapter, the click listener and the callbacks; stays null until the first
	 * successful page arrives.
	 */
	List<HomeActivityModel> list;
	ListViewAdapter adapter;
	private SchoolModel mSchool;

	/**
	 * Page number sent in the next request, starting at 0; a header refresh resets it and a footer
	 * load raises it first, so the pages go 0, 1, 2.
	 */
	private int currentPage = 0;
	private int pageSize = 10;

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// isPrepared is set before lazyLoad so that lazyLoad can go on to init when the fragment
		// is already visible.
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
	}

	private void init() {
		// init requires a SchoolInfoActivity host; a null school here makes each loadData call
		// return without a request.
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
				currentPage = 0;
				loadData(currentPage);
			}
		});
		pullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {

			@Override
			public void onFooterLoad(AbPullToRefreshView view) {
				// While no first page has come, the first page is asked for again.
				if (list != null) {
					currentPage++;
				}
				loadData(currentPage);
			}
		});

		// Starts a header refresh once wiring is done, which loads page 0 through the listener
		// above.
		pullToRefreshView.doHeaderRefreshing();
	     //点击处理
	      listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (list != null) {
					HomeActivityModel mHomeInfo = list.get(position);
					// Items without an Id only raise a toast and are not opened.
					if (TextUtils.isEmpty(mHomeInfo.Id) && TextUtils.isEmpty(mHomeInfo.Id)) {
						ToastX.show("访问地址不存在");
					} else {
						// The local read count goes up by one and the delayed message redraws the
						// row half a second later; the Id travels to the web screen as "id".
						mHomeInfo.ReadAmount++;
						handler.sendEmptyMessageDelayed(0, 500);
						Intent intent = new Intent(getActivity(),MyTitleViewUrlActivity.class);
						intent.putExtra("id", mHomeInfo.Id);
						startActivity(intent);
					}
				}
			}
		});
	}
	
	/**
	 * Any message triggers a full redraw of the list.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			adapter.notifyDataSetChanged();
		};
	};

	public class ListViewAdapter extends BaseAdapter{
		
		/**
		 * BaseAdapter would otherwise receive null observers; they are ignored.
		 */
		public void unregisterDataSetObserver(DataSetObserver observer) {
			if (observer != null) {
				super.unregisterDataSetObserver(observer);
			}
		};
		
		public int getCount() {	
			// Zero rows while list is still null.
			return list == null ? 0 : list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mViewHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.item_school_news, null);
				mViewHolder = new ViewHolder();
				mViewHolder.image = (ImageView)convertView.findViewById(R.id.image);
				mViewHolder.content = (TextView)convertView.findViewById(R.id.content);
				mViewHolder.time = (TextView)convertView.findViewById(R.id.time);
				mViewHolder.readTimes = (TextView) convertView.findViewById(R.id.ReadAmount);
				
				// Only a newly inflated row gets its id, the position at that moment; recycled
				// rows keep the old id.
				convertView.setId(position);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			
			HomeActivityModel info = list.get(position);
			// The tag on the image view caches the URL it shows, so an unchanged URL on a recycled
			// row skips reloading; empty URLs are passed to the loader and leave the tag alone.
			if (TextUtils.isEmpty(info.ThumbnailUrl) ) {
				MyImageLoader.getInstance().displayImage(info.ThumbnailUrl, mViewHolder.image);
			} else {
				if (info.ThumbnailUrl.equals(mViewHolder.image.getTag())) {

				} else {
					MyImageLoader.getInstance().displayImage(info.ThumbnailUrl, mViewHolder.image);
					mViewHolder.image.setTag(info.ThumbnailUrl);
				}
			}
			mViewHolder.content.setText(isNull(info.InformationName) ? "" : info.InformationName);  
			
					
		    //指定时间的具体格式
	        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
	        SimpleDateFormat newSdf=new SimpleDateFormat("MM-dd HH:mm");  
	        try {
	        	 // Parses the full stamp and shows it in the shorter month-day hour-minute form;
	        	 // an empty or malformed value throws, and the catch shows the raw text, or empty
	        	 // text when isNull holds.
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

	@Override
	public void onPause() {
		super.onPause();
	}

	

	
	/**
	 * Works only after init has set mSchool; the final parameter is what both callbacks compare
	 * with 0 and roll back from.
	 */
	public void loadData(final int currentPage) {
		if (mSchool == null) {
			return;
		}
		
		Area county = MyApplication.getInstance().getCounty();
		// Falls back to "0" when the app holds no county or the county Id is empty.
		String countyid = "0";
		if ((county != null) && (!TextUtils.isEmpty(county.Id))) {
			countyid = county.Id;
		}

		SchoolInfoListProcessor processor = new SchoolInfoListProcessor( getActivity(), currentPage, pageSize, mSchool.Id + "",countyid,"50");
		processor.setOnResponseListener(new BaseHttpProcessor.ResponseListener<Resp_SchoolInfoList>() {
			@Override
			public void onResponseSuccess(Resp_SchoolInfoList data) {
				// Nothing is done once isFinishing() reports true.
				if (isFinishing()) {
					return;
				}
				pullToRefreshView.onHeaderRefreshFinish();
				pullToRefreshView.onFooterLoadFinish();
				onLoad();
				hideLoading();
				// Bad or empty-shaped data leaves the list untouched and shows the server's Msg,
				// or a fixed text when there is no body at all.
				if ((data == null) || (!data.success()) || (data.Data == null||data.Data.List==null)) {
					showToast(data != null ? data.Msg : "未知错误");
					return;
				}

				// A first page overwrites whatever was listed; later pages are added to the end.
				if (currentPage == 0) {
					list = data.Data.List;
				} else {
					list.addAll(data.Data.List);
				}
				if (list.isEmpty()) {
					// 没有数据处理
				} else {
					Log.i("", "不为空");
					// Pull-up stays on while fewer than Total rows are held; with Total 15 the
					// second page brings the size to 15 and turns it off.
					pullToRefreshView.setLoadMoreEnable(list.size() >= data.Data.Total ? false : true);
				}
				adapter.notifyDataSetChanged();

			}

			@Override
			public void onResponseError(int errCode, String errMsg, Throwable error) {
				if (isFinishing()) {
					return;
				}
				// A failed later page is asked for again by the next pull up.
				if (currentPage > 0) {
					// Resets the field through this, since the parameter hides it; a failed page 3
					// request leaves the field at 2, ready to ask for 3 again.
					SchoolNewsFragment.this.currentPage = currentPage - 1;
				}

				pullToRefreshView.onHeaderRefreshFinish();
				pullToRefreshView.onFooterLoadFinish();
				onLoad();
				hideLoading();
				// Timeouts are told apart only by the error text containing TimeoutException.
				if (error != null && error.toString().contains("TimeoutException")) {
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
}
