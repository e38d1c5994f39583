/*
 * Shows a paged list of items for the school held by the hosting SchoolInfoActivity, with
 * pull-down to reload and pull-up to append. init wires the pull view and the list, and loadData
 * sends one SchoolInfoListProcessor request per page. The request's callbacks end the pull
 * animations, then either replace the shared list field on page 0 or append to it, and notify
 * ListViewAdapter, which builds every row from that same field. init runs from lazyLoad only once
 * the view is inflated and the fragment is visible, and loadData does nothing until init has set
 * mSchool.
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

public class SchoolInformFragment extends BaseFragment {
	private AbPullToRefreshView pullToRefreshView;
	private ListView listView;
	/**
	 * Null until a first page succeeds; the adapter counts null as zero rows, and the click and
	 * footer handlers check it before use.
	 */
	List<HomeActivityModel> list;
	ListViewAdapter adapter;
	private SchoolModel mSchool;

	/**
	 * Zero-based page index. A header refresh resets it to 0 and each footer load after a first
	 * page adds one before the request is sent, taken back if the request fails.
	 */
	private int currentPage = 0;
	private int pageSize = 10;

	/**
	 * Marks the fragment prepared and tries lazyLoad at once; if the fragment is not visible yet,
	 * init is left for a later lazyLoad call.
	 */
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
	}

	private void init() {
		// The cast requires the host to be SchoolInfoActivity; the school it returns is what every
		// later request in loadData is made for.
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

		// Begins a header refresh as soon as the view is wired, the path that sets currentPage to
		// 0 and loads the first page.
		pullToRefreshView.doHeaderRefreshing();
		// 点击处理
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (list != null) {
					HomeActivityModel mHomeInfo = list.get(position);
					// An item without an Id cannot be opened, so only a toast is shown and nothing
					// is counted.
					if (TextUtils.isEmpty(mHomeInfo.Id) && TextUtils.isEmpty(mHomeInfo.Id)) {
						ToastX.show("访问地址不存在");
					} else {
						// The read count is raised only in the local model, and handler redraws
						// the list after 500 ms so the row shows the new count; the detail screen
						// receives the item Id as the "id" extra.
						mHomeInfo.ReadAmount++;
						handler.sendEmptyMessageDelayed(0, 500);
						Intent intent = new Intent(getActivity(), MyTitleViewUrlActivity.class);
						intent.putExtra("id", mHomeInfo.Id);
						startActivity(intent);
					}
				}
			}
		});
	}

	/**
	 * Redraws the list for any message it gets; here it serves the delayed refresh after a click.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			adapter.notifyDataSetChanged();
		};
	};

	public class ListViewAdapter extends BaseAdapter {

		/**
		 * Null observers are dropped here rather than passed on to BaseAdapter.
		 */
		public void unregisterDataSetObserver(DataSetObserver observer) {
			if (observer != null) {
				super.unregisterDataSetObserver(observer);
			}
		};

		public int getCount() {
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
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_school_news, null);
				mViewHolder = new ViewHolder();
				mViewHolder.image = (ImageView) convertView.findViewById(R.id.image);
				mViewHolder.content = (TextView) convertView.findViewById(R.id.content);
				mViewHolder.time = (TextView) convertView.findViewById(R.id.time);
				mViewHolder.readTimes = (TextView) convertView.findViewById(R.id.ReadAmount);

				// The id is set only when the row is first inflated, so a recycled row keeps the
				// position it was built for.
				convertView.setId(position);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}

			HomeActivityModel info = list.get(position);
			// The image view's tag holds the URL last loaded into it, so a recycled row whose tag
			// already equals the new URL is not loaded again; an empty URL goes to the loader
			// without changing the tag.
			if (TextUtils.isEmpty(info.ThumbnailUrl)) {
				MyImageLoader.getInstance().displayImage(info.ThumbnailUrl, mViewHolder.image);
			} else {
				if (info.ThumbnailUrl.equals(mViewHolder.image.getTag())) {

				} else {
					MyImageLoader.getInstance().displayImage(info.ThumbnailUrl, mViewHolder.image);
					mViewHolder.image.setTag(info.ThumbnailUrl);
				}
			}
			mViewHolder.content.setText(isNull(info.InformationName) ? "" : info.InformationName);

			// 指定时间的具体格式
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat newSdf = new SimpleDateFormat("MM-dd HH:mm");
			try {
				// A value in the first pattern is shown with year and seconds dropped; an empty or
				// unparsable value throws ParseException, and the catch then shows the raw string,
				// or nothing when isNull holds.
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
	 * The parameter shadows the field and is final, so both callbacks see the page this request
	 * asked for even if the field changes before they run.
	 */
	public void loadData(final int currentPage) {
		if (mSchool == null) {
			return;
		}

		Area county = MyApplication.getInstance().getCounty();
		// County "0" is sent when the app has no county or its Id is empty.
		String countyid = "0";
		if ((county != null) && (!TextUtils.isEmpty(county.Id))) {
			countyid = county.Id;
		}

		SchoolInfoListProcessor processor = new SchoolInfoListProcessor(getActivity(), currentPage, pageSize,
				mSchool.Id + "", countyid, "52");
		processor.setOnResponseListener(new BaseHttpProcessor.ResponseListener<Resp_SchoolInfoList>() {
			@Override
			public void onResponseSuccess(Resp_SchoolInfoList data) {
				// Returns before touching any view when isFinishing() reports true.
				if (isFinishing()) {
					return;
				}
				// Both pull animations are ended, whichever one started this request.
				pullToRefreshView.onHeaderRefreshFinish();
				pullToRefreshView.onFooterLoadFinish();
				onLoad();
				hideLoading();
				// With no body a fixed text is shown, otherwise the server's Msg; the list stays
				// as it was.
				if (data == null || !data.success() || data.Data == null || data.Data.List == null) {
					showToast(data != null ? data.Msg : "未知错误");
					return;
				}

				// Page 0 replaces the list, dropping pages loaded before; later pages append.
				if (currentPage == 0) {
					list = data.Data.List;
				} else {
					list.addAll(data.Data.List);
				}
				if (list.isEmpty()) {
				} else {
					Log.i("", "不为空");
					// With Total 23 and pageSize 10, sizes 10 and 20 keep loading on, and page 2
					// brings the size to 23, which turns pull-up off.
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
					// Writes the field, not the parameter: a footer load that raised the field to
					// 2 and fails sets it back to 1, so the next pull up increments it and asks
					// for page 2 again.
					SchoolInformFragment.this.currentPage = currentPage - 1;
				}

				pullToRefreshView.onHeaderRefreshFinish();
				pullToRefreshView.onFooterLoadFinish();
				onLoad();
				hideLoading();
				// A timeout is recognised only by the error's text containing TimeoutException;
				// any other failure gets the general load message.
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
