/*
 * Lists the cities of the province passed in the intent, taken from the area data that is also
 * passed in. Choosing a city stores it and its default county in MyApplication and refreshes the
 * home list. Then, depending on getType, the screen either finishes with RESULT_OK or opens the
 * county screen with request code 12. A county result other than cancel is passed back as
 * RESULT_OK. Missing extras, or a province with no Id, or an empty city list end the screen with a
 * toast.
 */
package com.jalvara.activity.home;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ab.view.ioc.AbIocView;
import com.jalvara.MyApplication;
import com.jalvara.R;
import com.jalvara.base.BaseActivity;
import com.jalvara.processor.Resp_AreaList;
import com.jalvara.processor.model.Area;
import com.jalvara.utils.AreaUtil;
import com.jalvara.utils.ToastX;
import com.jalvara.view.BounceListView;

import java.util.ArrayList;
import java.util.List;

public class SelectCityActivity extends BaseActivity {
	
	@AbIocView(id = R.id.listview1)
	BounceListView listview;
	
	private ListViewAdapter adapter;
	
	
	private Resp_AreaList.RespData areaData;
	
	View headerView;
	
	/**
	 * 开始请求的事件类型
	 */
	private int getType = SelectProvinceActivity.GET_TYPE_CITY;
	
	Area province;
	
	List<Area> cityList = new ArrayList<Area>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_select_city);
		initTitleLayout("选择市", false, "返回");
		init();
	}
	
	private void init(){
		// Both the province and the area data must come from the caller, or the screen closes at
		// once.
		if (getIntent() == null || getIntent().getSerializableExtra("province") == null || getIntent().getSerializableExtra("areaData") == null) {
			ToastX.show("没有找到");
			finish();
			return;
		}
		
		getType = getIntent().getIntExtra("getType", getType);
		province = (Area)getIntent().getSerializableExtra("province");
		areaData = (Resp_AreaList.RespData) getIntent().getSerializableExtra("areaData");
		// Cities are matched on city.Pid equal to province.Id. The check requires the province to
		// have a non-empty Id, and a list with no matches still opens empty.
		if (province != null && !isNull(province.Id) && areaData.CityList != null && areaData.CityList.size() != 0) {
			// 省份id
			String pid = province.Id;
			int citySize = areaData.CityList.size();
			for (int i=0; i<citySize; i++) {
				Area city = areaData.CityList.get(i);
				if (city != null && !isNull(city.Pid) && pid.equals(city.Pid)) {
					cityList.add(city);
				}
			}
			fillView();
			return;
		}
		
		ToastX.show("没有找到");
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A canceled county screen (RESULT_CANCELED) keeps this screen open so another city can be
		// picked.
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		switch (requestCode) {
		// Request 12 is the county screen; on its success this screen closes with RESULT_OK as
		// well.
		case 12:
			setResult(RESULT_OK);
			finish();
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void fillView(){
		if (adapter == null) {
			adapter = new ListViewAdapter();
			listview.setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();
		
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				final Area city = cityList.get(position);
				Area oldArea = MyApplication.getInstance().getCity();
				// The city is stored before refreshData runs, because refreshData reads the area
				// id from MyApplication.getCity.
				MyApplication.getInstance().setCity(city);
				
				Area currentCounty = null;
				// The county is reset to AreaUtil's default for the new city, so it matches the
				// newly chosen city.
				currentCounty = AreaUtil.getInstance().switchCountyDefault(city);
				MyApplication.getInstance().setCounty(currentCounty);
				
				// The home list is refreshed only when the main activity and its home fragment
				// both exist.
				if (MyApplication.getInstance().getMainActivity() != null && MyApplication.getInstance().getMainActivity().getHomeFragment() != null) {
					MyApplication.getInstance().getMainActivity().getHomeFragment().refreshData();
				}
				
				// Only GET_TYPE_COUNTY goes on to pick a county; every other value ends the selection
				// here.
				if (getType == SelectProvinceActivity.GET_TYPE_COUNTY) {
					Intent mIntent = new Intent(SelectCityActivity.this,SelectCountyActivity.class);
					mIntent.putExtra("getType",getType);
					mIntent.putExtra("city", city);
					// The full area data is passed on so that the county screen can filter on its
					// own.
					mIntent.putExtra("areaData", areaData);
					startActivityForResult(mIntent,12);
				} else {
					setResult(RESULT_OK);
					finish();
				}
			}
		});
	}

	private class ListViewAdapter extends BaseAdapter {

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			if (observer != null) {
				super.unregisterDataSetObserver(observer);
			}
		}

		@Override
		public int getCount() {
			return cityList != null ? cityList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return cityList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mViewHolder = null;
			if (convertView == null) {
				// Rows reuse the province list layout and write the city name into its province
				// text view.
				convertView = LayoutInflater.from(SelectCityActivity.this).inflate(R.layout.item_select_province, null);
				mViewHolder = new ViewHolder();
				mViewHolder.city = (TextView) convertView.findViewById(R.id.province);
				convertView.setId(position);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}

			final Area info = cityList.get(position);

			mViewHolder.city.setText(isNull(info.Name) ? "" : info.Name);
			return convertView;
		}

		class ViewHolder {
			TextView city;
		}
	}
}
