/*
 * Lists the fixed district names held in qu and closes itself when any of them is tapped. onCreate
 * sets the title and calls init, which attaches a ListViewAdapter whose row count and row texts
 * come straight from qu, so the list fills without any network data. loadAreaList requests area
 * data through GetAreaProcessor and, on success, calls fillView, which inflates rows into
 * quxianList and refreshes the adapter.
 */
package com.jalvara.activity.school;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.view.ioc.AbIocView;
import com.jalvara.R;
import com.jalvara.base.BaseActivity;
import com.jalvara.base.http.BaseHttpProcessor;
import com.jalvara.processor.GetAreaProcessor;
import com.jalvara.processor.Resp_AreaList;
import com.jalvara.view.BounceListView;

import java.util.List;

public class SelectQuActivity extends BaseActivity {

	@AbIocView(id = R.id.listview)
	BounceListView listview;
	View headerView;
	LinearLayout quxianList;
	List<String> provinceList = null;
	/**
	 * Source of every row: getCount returns its length and getView shows qu[position], so the list
	 * has 13 rows.
	 */
	String[] qu = { "玄武区", "白下区", "秦淮区", "建邺区", "鼓楼区", "下关区", "浦口区", "栖霞区", "雨花台区",
			"江宁区", "六合区", "溧水县", "高淳县" };
	private ListViewAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_select_qu);
		initTitleLayout("选择区", true, null);
		init();
	}

	private void init() {
		// The adapter is created and attached once here; fillView only creates it if it is still
		// null.
		if (adapter == null) {
			adapter = new ListViewAdapter();
			listview.setAdapter(adapter);
		}
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Any row closes the screen; no result is set here, so the tapped name is not
				// passed back.
				finish();
			}
		});
	}

	private void fillView() {
		for (int i = 0; i < 4; i++) {
			View itemQuXian = LayoutInflater.from(this).inflate(R.layout.item_quxian, null);
			TextView qx = (TextView) itemQuXian.findViewById(R.id.quxian);
			qx.setText("玄武区");
			quxianList.addView(itemQuXian);
		}
		if (adapter == null) {
			adapter = new ListViewAdapter();
			listview.setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();

	}

	private void loadAreaList() {
		showLoading();
		GetAreaProcessor processor = new GetAreaProcessor(this);
		processor.setOnResponseListener(new BaseHttpProcessor.ResponseListener<Resp_AreaList>() {
			@Override
			public void onResponseSuccess(Resp_AreaList data) {
				if (!isFinishing()) {
					hideLoading();
					// Success needs Status 200 and non-null Data; the server message is toasted in
					// both branches.
					if (data.Status == 200 && null != data.Data) {
						fillView();
						showToast(data.Msg);
					} else {
						showToast(data.Msg);
					}
				}
			}

			@Override
			public void onResponseError(int statusCode, String data, Throwable e) {
				if (!isFinishing()) {
					hideLoading();
					// A generic failure toast comes first, then a timeout-specific or
					// string-resource message depending on the exception text.
					showToast("登陆失败，请稍后重试");
					if (e != null && e.toString().contains("TimeoutException")) {
						showToast("登陆超时，请稍后重试");

					} else {
						showToast(getString(R.string.on_error, "登陆"));
					}
				}

			}
		});

		processor.execute();
	}

	private class ListViewAdapter extends BaseAdapter {

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			if (null != observer) {
				super.unregisterDataSetObserver(observer);
			}
		}

		@Override
		public int getCount() {
			// Row count follows qu, not provinceList.
			return qu.length;
		}

		@Override
		public Object getItem(int position) {
			return provinceList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mViewHolder;
			if (convertView == null) {
				LayoutInflater mInflater = LayoutInflater.from(SelectQuActivity.this);
				convertView = mInflater.inflate(R.layout.item_select_qu, null);
				mViewHolder = new ViewHolder();
				mViewHolder.province = (TextView) convertView.findViewById(R.id.province);
				// The id is set from the position only at inflation, so a recycled view keeps its
				// first row's id.
				convertView.setId(position);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			// Text comes from the qu array by position.
			mViewHolder.province.setText(qu[position]);
			return convertView;
		}

		class ViewHolder {
			TextView province;
		}
	}
}
