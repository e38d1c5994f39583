/*
 * Lets the user pick the current region and stores the choice as province, city and county in the
 * MyApplication singleton. onCreate runs init, which wires the header rows, the list and the
 * search box, and then starts a location request and a server request for the area lists at the
 * same time. The location result comes to locationHandler, which posts LOAD_OK or LOAD_ERROR to
 * handler so that it updates the header. Search filters areaData's provinces and cities into
 * searchList and points the adapter at it, and cancel points the adapter back at provinceList.
 * Choosing a province whose name does not end in 市 opens SelectCityActivity; when that screen
 * returns a result other than cancel, this screen also finishes with RESULT_OK.
 */
package com.jalvara.activity.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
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
import com.jalvara.utils.AreaUtil;
import com.jalvara.utils.ToastX;
import com.jalvara.utils.location.MyLocation;
import com.jalvara.view.BounceListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择省份
 *
 */
public class SelectProvinceActivity extends BaseActivity {

    public static final int GET_TYPE_PROVINCE = 1;//获取到省份
    public static final int GET_TYPE_CITY = 2;//获取到城市
    public static final int GET_TYPE_COUNTY = 3;//获取到县区


    /**
     * This class never assigns inputSearch, searchCancel or listview; their values come only
     * through the AbIocView binding.
     */
    @AbIocView(id = R.id.search)
    private EditText inputSearch;
    @AbIocView(id = R.id.search_cancel)
    private TextView searchCancel;

    @AbIocView(id = R.id.listview1)
    BounceListView listview;
    /**
     * refreshBar and currentCityName come from the inflated header view, not from the activity
     * layout.
     */
    ProgressBar refreshBar;

    private ListViewAdapter adapter;
    private TextView currentCityName;


    /**
     * Stays null until loadAreaList succeeds; until then doSearch and saveDefaultCity do nothing,
     * and child screens receive it as the "areaData" extra.
     */
    private Resp_AreaList.RespData areaData;
    View headerView;
    View locationLayout;
    /**
     * Created in init; only locationHandler sends it messages, and it only changes the header's
     * progress bar and text.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler;
    private MyLocation myLocation;
    private Location curLocation;
    /**
     * The two message codes handler switches on; any other code is ignored.
     */
    private final int LOAD_OK = 0x001;
    private final int LOAD_ERROR = 0x002;


    /**
     * Read from the "getType" extra; in this class only GET_TYPE_COUNTY changes the flow, by
     * sending a city-level province on to SelectCountyActivity.
     */
    private int getType = GET_TYPE_CITY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_select_province);
        initTitleLayout("所在城市", false, "返回");

        inputSearch.clearFocus();
        init();
    }

    private void init() {
        getType = getIntent().getIntExtra("getType", GET_TYPE_CITY);
        headerView = LayoutInflater.from(this).inflate(R.layout.headerview_select_area, null);
        nationwideView = headerView.findViewById(R.id.nationwide);
        locationLayout = headerView.findViewById(R.id.location_layout);
        refreshBar = (ProgressBar) headerView.findViewById(R.id.refresh);
        currentCityName = (TextView) headerView.findViewById(R.id.current_city_name);
        // The header is added before fillView sets the adapter, so every list position is one more
        // than its adapter index.
        listview.addHeaderView(headerView);//添加头部
        nationwideView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Builds a pseudo-area with Id and Pid "0" and stores the same object as city,
                // county and province.
                Area province = new Area();
                province.EnName = "全国";
                province.Id = "0";
                province.Name = "全国";
                province.Pid = "0";
                province.ShortName = "全国";
                MyApplication.getInstance().setCity(province);
                MyApplication.getInstance().setCounty(province);
                MyApplication.getInstance().setProvince(province);
                // The main activity or its home fragment may be absent, so the refresh happens
                // only when both exist.
                if (MyApplication.getInstance().getMainActivity() != null && MyApplication.getInstance().getMainActivity().getHomeFragment() != null) {
                    MyApplication.getInstance().getMainActivity().getHomeFragment().refreshData();
                }
                finish();
            }
        });
        locationLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadLocation();

            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // position 0 is the header view
                if (position != 0) {
                    // Indexes whichever list the adapter currently holds, provinceList or
                    // searchList, so the same click can mean a province or a search hit.
                    Area area = adapter.getList().get(position - 1);

                    // Areas rejected by isNull on Pid cannot be selected; the click does nothing.
                    if (area == null || isNull(area.Pid)) return;
                    // The Id suffix decides the level: for example "110000" takes this branch,
                    // "110100" fails it and takes the branch at 165, and "110101" matches neither,
                    // so the click does nothing.
                    if (!isNull(area.Id) && area.Id.endsWith("0000")) {//省
                        MyApplication.getInstance().setProvince(area);
                        // A province whose name ends in 市 is handled as a city: it becomes both
                        // province and city, and AreaUtil supplies its default county.
                        if (area.Name.endsWith("市")) {
                            Area county = AreaUtil.getInstance().switchCountyDefault(area);
                            MyApplication.getInstance().setCounty(county);
                            String city = "";
                            if (MyApplication.getInstance().getCity() != null) {
                                city = MyApplication.getInstance().getCity().Name;
                            }
                            MyApplication.getInstance().setCity(area);
                            if (MyApplication.getInstance().getMainActivity() != null && MyApplication.getInstance().getMainActivity().getHomeFragment() != null) {
                                MyApplication.getInstance().getMainActivity().getHomeFragment().refreshData();
                            }

                            // Only GET_TYPE_COUNTY continues to the county screen; any other type
                            // closes this screen here.
                            if (getType == GET_TYPE_COUNTY) {
                                Intent intent = new Intent(SelectProvinceActivity.this, SelectCountyActivity.class);
                                intent.putExtra("getType", getType);
                                intent.putExtra("city", area);
                                intent.putExtra("areaData", areaData);
                                SelectProvinceActivity.this.startActivityForResult(intent, 11);
                            } else {
                                finish();
                            }
                        } else {
                            // Other provinces go to the city screen with request code 11;
                            // onActivityResult closes this screen when that screen finishes
                            // without cancelling.
                            Intent intent = new Intent(SelectProvinceActivity.this, SelectCityActivity.class);
                            intent.putExtra("province", area);
                            intent.putExtra("getType", getType);
                            intent.putExtra("areaData", areaData);
                            SelectProvinceActivity.this.startActivityForResult(intent, 11);
                        }
                    } else if (!isNull(area.Id) && area.Id.endsWith("00")) {//市
                        // Stores the city and its default county, refreshes the home fragment and
                        // closes without starting another screen.
                        MyApplication.getInstance().setCity(area);
                        MyApplication.getInstance().setCounty(AreaUtil.getInstance().switchCountyDefault(area));
                        MyApplication.getInstance().getMainActivity().getHomeFragment().refreshData();
                        finish();
                    }
                }
            }
        });
        inputSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The cancel button becomes visible only if showSoftInput reports that the
                // keyboard was shown.
                boolean isOpen = imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
                if (isOpen) {
                    searchCancel.setVisibility(View.VISIBLE);
                }
            }
        });
        inputSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                // A Send action or an Enter key event runs the search; returning true consumes it,
                // and any other action is passed on.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String key = inputSearch.getText().toString();
                    doSearch(key);
                    result = true;
                } else {
                    result = false;
                }
                return result;
            }
        });
        inputSearch.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // The search also runs on each edit, so results follow the typing; clearing the text
            // leaves the last results shown, because doSearch returns early on an empty key.
            public void afterTextChanged(Editable s) {
                String key = inputSearch.getText().toString();
                doSearch(key);
            }
        });
        searchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard and restores provinceList before clearing the text; the
                // setText("") then triggers afterTextChanged, whose doSearch call returns at once
                // on the empty key, so the restored list stays.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                adapter.setList(provinceList);
                adapter.notifyDataSetChanged();
                searchCancel.setVisibility(View.GONE);
                inputSearch.setText("");
            }
        });
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case LOAD_OK:
                        refreshBar.setVisibility(View.GONE);
                        currentCityName.setText(localCityName);
                        break;
                    case LOAD_ERROR://定位失败
                        refreshBar.setVisibility(View.GONE);
                        currentCityName.setText("定位失败，请点击重试");
                        showToast("定位失败，请点击重试");
                        break;
                }
            }
        };

        // The header shows the locating state until locationHandler answers; the area list loads
        // in parallel, and the two results can arrive in either order.
        currentCityName.setText("正在定位...");
        refreshBar.setVisibility(View.VISIBLE);
        myLocation = new MyLocation(this);
        myLocation.getLocationByBaiduLocApi(1000 * 10, true, locationHandler);
        loadAreaList();
    }

    /**
     * 搜索
     */
    private void doSearch(final String key) {
        // A key rejected by isNull leaves the current list untouched.
        if (isNull(key)) return;
        String query = key.trim();
        // Before the area request succeeds there is nothing to search, so the user is told to
        // reopen the screen.
        if (areaData == null) {
            ToastX.show("没有获取到省市数据，请重新进入");
            return;
        }
        // A new searchList is filled, so the list the adapter shows is not emptied behind its back;
        // it is handed to the adapter below only when something matches.
        searchList = new ArrayList<>();
        // Provinces and then cities are merged so that one substring match covers both levels;
        // entries named 市辖区 are left out of the results.
        List<Area> areas = new ArrayList<>();
        if (areaData.ProvinceList != null) {
            areas.addAll(areaData.ProvinceList);
        }
        if (areaData.CityList != null) {
            areas.addAll(areaData.CityList);
        }
        if (areas != null) {
            int size = areas.size();
            for (int i = 0; i < size; i++) {
                Area item = areas.get(i);
                if (item != null && !isNull(item.Name) && !item.Name.equals("市辖区")) {
                    String name = item.Name;
                    // The match uses plain String.contains on the trimmed query, so it is
                    // case-sensitive and can match anywhere in the name.
                    if (name.contains(query)) {
                        searchList.add(item);
                    }
                }
            }
        }

        // When nothing matches, the adapter keeps its previous list, so a query with no hits still
        // shows the earlier results.
        if (searchList != null && searchList.size() > 0) {
            adapter.setList(searchList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Expects a Location in msg.obj and reads the city name from its extras under "city"; the
     * location is stored in MyApplication even if no city name follows, but only a non-empty name
     * leads to LOAD_OK.
     */
    Handler locationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Location loc = (Location) msg.obj;
            curLocation = loc;
            if (curLocation != null) {
                MyApplication.getInstance().setLocation(curLocation);
                Bundle bundle = loc.getExtras();
                if (bundle != null) {
                    String cityName = bundle.getString("city");
                    if (!TextUtils.isEmpty(cityName)) {
                        localCityName = cityName;
                        handler.sendEmptyMessage(LOAD_OK);
                        return;
                    }
                }
            }
            handler.sendEmptyMessage(LOAD_ERROR);

        }
    };
    /**
     * Null until a location with a city name arrives; loadLocation checks it before matching.
     */
    String localCityName;

    /**
     * Takes the first city, in list order, whose Name occurs inside cityName: for "ABC" with
     * entries "AB" then "ABC", "AB" is chosen. The home fragment is refreshed only when a
     * different, non-empty city was already stored. If no city matches, nothing changes and the
     * screen stays open.
     */
    private void saveDefaultCity(String cityName) {
        if (isNull(cityName) || areaData == null || areaData.CityList == null || areaData.CityList.size() == 0) {
            return;
        }
        List<Area> cities = areaData.CityList;
        int size = cities.size();
        for (int i = 0; i < size; i++) {
            Area city = cities.get(i);
            if (cityName.contains(city.Name)) {
                if (MyApplication.getInstance().getCity() != null && !isNull(MyApplication.getInstance().getCity().Name) && !MyApplication.getInstance().getCity().Name.equals(city.Name)) {
                    MyApplication.getInstance().setCity(city);
                    if (MyApplication.getInstance().getMainActivity() != null && MyApplication.getInstance().getMainActivity().getHomeFragment() != null) {
                        MyApplication.getInstance().getMainActivity().getHomeFragment().refreshData();
                    }
                }
                MyApplication.getInstance().setCity(city);
                Area county = AreaUtil.getInstance().switchCountyDefault(city);
                MyApplication.getInstance().setCounty(county);
                finish();
                break;
            }
        }
        return;
    }

    /**
     * 定位所在地区
     */
    private void loadLocation() {

        // Tapping the location row before a city name has been resolved shows a toast instead of
        // choosing anything.
        if (isNull(localCityName)) {
            ToastX.show("定位失败");
        } else {
            localCityName = localCityName.trim();
            saveDefaultCity(localCityName);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_CANCELED means the child screen was backed out of, so this
        // screen stays open for another choice.
        if (resultCode == RESULT_CANCELED)
            return;
        // Both child screens are started with request code 11, so a result from either closes this
        // screen with RESULT_OK.
        switch (requestCode) {
            case 11:
                setResult(RESULT_OK);
                finish();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Replaced by the server's ProvinceList on success, which may be null; the cancel button hands
     * this list back to the adapter, and a null list gives a count of zero.
     */
    List<Area> provinceList = new ArrayList<>();
    List<Area> searchList = new ArrayList<>();

    private String baiduLocationCity = null;

    private View nationwideView;


    /**
     * The adapter is created once, on the first successful load, and later loads only swap its
     * list.
     */
    private void fillView() {
        if (adapter == null) {
            adapter = new ListViewAdapter();
            listview.setAdapter(adapter);
        }
        adapter.setList(provinceList);
        adapter.notifyDataSetChanged();
    }

    private class ListViewAdapter extends BaseAdapter {
        /**
         * Holds the list it is given, not a copy; getItem and getView index it directly.
         */
        private List<Area> list = null;

        public List<Area> getList() {
            return list;
        }

        public void setList(List<Area> list) {
            this.list = list;
        }

        /**
         * Null observers are ignored instead of being passed to super.
         */
        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            if (observer != null) {
                super.unregisterDataSetObserver(observer);
            }
        }

        @Override
        public int getCount() {
            // A null list gives a count of 0, so the list shows only the header.
            return getList() != null ? getList().size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return getList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder;
            // New rows are inflated and their holder is kept in the tag; recycled rows reuse that
            // holder, so findViewById runs once per row view.
            if (convertView == null) {
                convertView = LayoutInflater.from(SelectProvinceActivity.this).inflate(R.layout.item_select_province, null);
                mViewHolder = new ViewHolder();
                mViewHolder.province = (TextView) convertView.findViewById(R.id.province);
                convertView.setId(position);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();

            }

            Area info = getList().get(position);
            // A name rejected by isNull is shown as an empty row rather than its raw value.
            String name = isNull(info.Name) ? "" : info.Name;
            mViewHolder.province.setText(name);


            return convertView;
        }

        class ViewHolder {
            TextView province;

        }
    }


    /**
     * Shows the loading state and sends the area request; both callbacks return early if the
     * screen is already finishing, so a late response does not touch a closed screen.
     */
    private void loadAreaList() {
        showLoading();
        GetAreaProcessor processor = new GetAreaProcessor(this);
        processor.setOnResponseListener(new BaseHttpProcessor.ResponseListener<Resp_AreaList>() {

            @Override
            public void onResponseSuccess(Resp_AreaList data) {
                if (isFinishing()) return;
                hideLoading();
                // Only Status 200 with non-null Data is accepted; any other response shows the
                // server's Msg and leaves the list as it was.
                if (data.Status == 200 && data.Data != null) {
                    areaData = data.Data;
                    provinceList = data.Data.ProvinceList;
                    if (provinceList != null && !provinceList.isEmpty()) {
                        fillView();
                    }
                } else {
                    showToast(data.Msg);
                }
            }

            @Override
            public void onResponseError(int errorCode, String responseString, Throwable e) {
                if (isFinishing()) return;
                hideLoading();
                // A generic failure toast is shown first, then a second one: the timeout text if
                // the exception's text contains "TimeoutException", otherwise the on_error string
                // formatted with "登陆".
                showToast("登陆失败，请稍后重试");
                if (e != null && e.toString().contains("TimeoutException")) {//超时
                    showToast("登陆超时，请稍后重试");
                } else {
                    showToast(getString(R.string.on_error, "登陆"));
                }

            }
        });
        processor.execute();
    }
}
