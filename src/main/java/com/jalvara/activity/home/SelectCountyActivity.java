/*
 * Lets the user pick a county-level area that belongs to a city passed in the Intent, while
 * separately showing the device's located city. init either reuses area data passed in the
 * "areaData" extra or fetches it with GetAreaProcessor, and both paths end in fillView, which
 * filters the shared areaData into countyList for ListViewAdapter. Location results reach
 * locationHandler, which posts LOAD_OK or LOAD_ERROR to handler so the header text and progress
 * bar are updated there. Choosing a row stores the county on MyApplication, refreshes the main
 * activity's school fragment and closes the screen.
 */
package com.jalvara.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.DataSetObserver;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ab.view.ioc.AbIocView;
import com.jalvara.MyApplication;
import com.jalvara.R;
import com.jalvara.base.BaseActivity;
import com.jalvara.base.http.BaseHttpProcessor;
import com.jalvara.processor.GetAreaProcessor;
import com.jalvara.processor.Resp_AreaList;
import com.jalvara.processor.model.Area;
import com.jalvara.utils.location.MyLocation;
import com.jalvara.view.BounceListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择区
 * 
 */
public class SelectCountyActivity extends BaseActivity {

    /**
     * Last location from locationHandler; it is also copied to MyApplication.
     */
    private Location curLocation;
    private MyLocation myLocation;
    String localCityName;
    /**
     * Parent city taken from the "city" extra; its Id is the Pid that fillView matches children
     * against.
     */
    Area city;
    /**
     * Full area response, either from the Intent or from the network; fillView reads CityList or
     * CountyList from it.
     */
    private Resp_AreaList.RespData areaData;
    /**
     * Rows shown by the adapter, in order; fillView appends to this list and does not clear it
     * first.
     */
    List<Area> countyList = new ArrayList<Area>();


    /**
     * Message codes sent from locationHandler to handler.
     */
    private final int LOAD_OK = 1;
    private final int LOAD_ERROR = 2;

    @AbIocView(id = R.id.listview1)
    BounceListView listview;

    View headerView;
    View locationLayout;
    ProgressBar refreshBar;
    private TextView currentCityName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_select_county);
        initTitleLayout("选择区", false, "返回");

        init();
    }

    private void init() {
        // Without a "city" extra, or with a city whose Pid is empty, this screen cannot filter
        // anything. It hands over to province selection with GET_TYPE_COUNTY and closes itself.
        if (getIntent() != null && getIntent().getSerializableExtra("city") != null) {
            city = (Area) getIntent().getSerializableExtra("city");
            // A city whose Pid is empty is treated like a missing city.
            if (city != null && !isNull(city.Pid)) {
                locationLayout = findViewById(R.id.location_layout);
                refreshBar = (ProgressBar) findViewById(R.id.refresh);
                currentCityName = (TextView) findViewById(R.id.current_city_name);
                areaData = (Resp_AreaList.RespData) getIntent().getSerializableExtra("areaData");
                // Network loading is skipped only when the passed data already has a non-empty
                // CountyList; in that case no synthetic first row is added.
                if (areaData != null && areaData.CountyList != null && areaData.CountyList.size() != 0) {
                    fillView();
                } else {
                    loadAreaList();
                }

                // 自动定位
                currentCityName.setText("正在定位...");
                refreshBar.setVisibility(View.VISIBLE);
                myLocation = new MyLocation(SelectCountyActivity.this);
                myLocation.getLocationByBaiduLocApi(10000L, true, locationHandler); // 定位
                // Tapping the location header opens province selection instead of restarting
                // location.
                locationLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(SelectCountyActivity.this.getActivity(), SelectProvinceActivity.class);
                        intent.putExtra("getType", SelectProvinceActivity.GET_TYPE_COUNTY);
                        SelectCountyActivity.this.startActivity(intent);
                        SelectCountyActivity.this.finish();
                    }
                });
            } else {
                Intent intent = new Intent();
                intent.setClass(this.getActivity(), SelectProvinceActivity.class);
                intent.putExtra("getType", SelectProvinceActivity.GET_TYPE_COUNTY);
                this.startActivity(intent);
                this.finish();
            }
        } else {
            Intent intent = new Intent();
            intent.setClass(this.getActivity(), SelectProvinceActivity.class);
            intent.putExtra("getType", SelectProvinceActivity.GET_TYPE_COUNTY);
            this.startActivity(intent);
            this.finish();
        }
    }

    /**
     * Shows a loading state and fetches the area tree; results are ignored once the activity is
     * finishing.
     */
    private void loadAreaList() {
        showLoading();

        GetAreaProcessor processor = new GetAreaProcessor(this);
        processor.setOnResponseListener(new BaseHttpProcessor.ResponseListener<Resp_AreaList>() {
            @Override
            public void onResponseSuccess(Resp_AreaList data) {
                if (!isFinishing()) {
                    hideLoading();
                    // Only status 200 with a body counts as success; anything else shows the
                    // server's Msg.
                    if (data.Status == 200 && data.Data != null) {
                        areaData = data.Data;
                        // Synthetic first row whose Id and Pid are the city's own Id, so choosing
                        // it selects the city as a whole; the "0" fallback applies only if city is
                        // null.
                        Area area = new Area();
                        area.EnName = "全区";
                        area.Id = city != null ? city.Id : "0";
                        area.Name = "全区";
                        area.Pid = city != null ? city.Id : "0";
                        area.ShortName = "全区";
                        countyList.add(area);
                        // fillView runs only when CountyList is non-empty, even for city ids that
                        // would be filtered from CityList.
                        if (!(data.Data.CountyList == null || data.Data.CountyList.isEmpty())) {
                            fillView();
                        }
                    } else {
                        showToast(data.Msg);
                    }
                }
            }

            @Override
            public void onResponseError(int statusCode, String body, Throwable e) {
                if (!isFinishing()) {
                    hideLoading();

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

    /**
     * Requires city and areaData to be set; both callers reach this only after CountyList has been
     * checked as non-empty.
     */
    private void fillView() {

        String cityId = city.Id;
        // A city id ending in "0000" takes its children from CityList rather than CountyList,
        // when there is a CityList; every other id is matched against CountyList. Either way only
        // entries whose Pid equals the city id are kept.
        if (cityId.endsWith("0000") && areaData.CityList != null) {
            int allCountyCount = areaData.CityList.size();

            for (int i = 0; i < allCountyCount; i++) {
                Area county = areaData.CityList.get(i);
                if (county != null && !isNull(county.Pid)) {
                    if (cityId.equals(county.Pid)) {
                        countyList.add(county);
                    }
                }
            }
        } else {
            int allCountyCount = areaData.CountyList.size();

            for (int i = 0; i < allCountyCount; i++) {
                Area county = areaData.CountyList.get(i);
                if (county != null && !isNull(county.Pid)) {
                    if (cityId.equals(county.Pid)) {
                        countyList.add(county);
                    }
                }
            }
        }
        // The adapter is created once and bound to the list; later calls only notify it of the
        // appended rows.
        if (adapter == null) {
            adapter = new ListViewAdapter();
            listview.setAdapter(adapter);
        }

        adapter.notifyDataSetChanged();

        // The listener is set on every call; position indexes countyList directly, so it includes
        // the synthetic row when one was added.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Area county = countyList.get(position);

                // The choice is passed through MyApplication rather than the result Intent;
                // setResult carries only RESULT_OK.
                MyApplication.getInstance().setCounty(county);
                setResult(RESULT_OK);
                MyApplication.getInstance().getMainActivity().getSchoolFragment().refreshTask();
                SelectCountyActivity.this.finish();
            }
        });

    }

    /**
     * Null until fillView first runs, which is how fillView knows to bind it.
     */
    private ListViewAdapter adapter;

    private class ListViewAdapter extends BaseAdapter {
        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            if (observer != null) {
                super.unregisterDataSetObserver(observer);
            }
        }

        @Override
        public int getCount() {
            // Row count follows countyList, so appending there and calling notifyDataSetChanged is
            // enough to refresh.
            return countyList != null ? countyList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return countyList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder;
            // Inflates a row only when nothing is recycled, and caches the TextView in a
            // ViewHolder tag so reused rows skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(SelectCountyActivity.this).inflate(R.layout.item_select_county, null);

                mViewHolder = new ViewHolder();
                mViewHolder.county = (TextView) convertView.findViewById(R.id.province);
                convertView.setId(position);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            // An Area with an empty Name shows as a blank row.
            Area info = countyList.get(position);
            mViewHolder.county.setText(isNull(info.Name) ? "" : info.Name);

            return convertView;
        }

        class ViewHolder {
            TextView county;
        }
    }

    @SuppressLint("HandlerLeak")
    Handler locationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Stored even when the city name turns out to be missing, so MyApplication still gets
            // the raw location.
            curLocation = (Location) msg.obj;
            if (curLocation != null) {
                MyApplication.getInstance().setLocation(curLocation);
                Bundle extas = curLocation.getExtras();
                if (extas != null) {
                    String locationCity = extas.getString("city");
                    if (!TextUtils.isEmpty(locationCity)) {
                        localCityName = locationCity;
                        handler.sendEmptyMessage(LOAD_OK);
                        return;
                    }
                }
            }

            // Reached for a null location, missing extras or an empty city name.
            handler.sendEmptyMessage(LOAD_ERROR);
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_OK:
                    refreshBar.setVisibility(View.GONE);

                    currentCityName.setText(localCityName);
                    break;
                // On failure the header shows a retry prompt and the same text is shown as a
                // toast.
                case LOAD_ERROR: {
                    refreshBar.setVisibility(View.GONE);
                    currentCityName.setText("定位失败，请点击重试");
                    showToast("定位失败，请点击重试");
                }
                    break;
            }
        }
    };

}
