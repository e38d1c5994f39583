/*
 * Splash screen that starts a location request and an area-list download side by side, then opens
 * MainActivity after a fixed three-second delay. Before MainActivity opens, a province, city and
 * county have been stored in the application object. The located city name and the area list can
 * arrive in either order, so both callbacks call saveDefaultCity. The isSetSuccess flag lets only
 * the first successful match take effect. The area version is checked before the list is fetched,
 * and the cached list is dropped when the version differs. If nothing matched when the delay ends,
 * a nationwide placeholder area is stored instead.
 */
package com.jalvara.launch;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import com.jalvara.MyApplication;
import com.jalvara.R;
import com.jalvara.activity.MainActivity;
import com.jalvara.base.BaseActivity;
import com.jalvara.base.http.BaseHttpProcessor;
import com.jalvara.processor.GetAreaProcessor;
import com.jalvara.processor.GetAreaVersionProcessor;
import com.jalvara.processor.Resp_AreaList;
import com.jalvara.processor.Resp_AreaVersion;
import com.jalvara.processor.model.Area;
import com.jalvara.utils.AreaUtil;
import com.jalvara.utils.location.MyLocation;

import java.util.ArrayList;
import java.util.List;

public class LaunchActivity extends BaseActivity {

    /**
     * Becomes true only when saveDefaultCity finds a match and is never reset, so later calls do
     * nothing and the delayed handler skips the fallback.
     */
    private boolean isSetSuccess = false;
    /**
     * Provinces followed by cities from the area response; null until a response arrives with both
     * lists present.
     */
    private List<Area> cityList;
    private String cityName;
    private MyLocation myLocation;//定位

    /**
     * Fires once, three seconds after onCreate, whether or not the location or the area list has
     * arrived by then.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Intent intent = new Intent();
            intent.setClass(LaunchActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // This is the last chance to choose a region: with no city name the nationwide area is
            // used; otherwise one more match is tried against whatever list is present.
            if (!isSetSuccess) {
                if (isNull(cityName)) {
                    setQuanGuo();
                } else {
                    saveDefaultCity(cityName, cityList);
                    // no area list came, or none of its areas matches the located city
                    if (!isSetSuccess) {
                        setQuanGuo();
                    }
                }
            }
            startActivity(intent);
            // Location updates are stopped before the activity finishes; handler is cleared after
            // its single delayed message has been handled.
            myLocation.stop();
            locationHandler = null;
            handler = null;
            finish();
        }
    };

    @SuppressLint("HandlerLeak")
    Handler locationHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The cast assumes the location helper posts an android.location.Location in msg.obj;
            // the city name is read from its extras under the key "city".
            Location curLocation = (Location) msg.obj;
            if (curLocation != null) {
                MyApplication.getInstance().setLocation(curLocation);
                Bundle extas = curLocation.getExtras();
                if (extas != null) {
                    cityName = extas.getString("city");
                    if (!isNull(cityName)) {
                        // If the area list has not arrived yet, saveDefaultCity returns at once,
                        // and the area-list callback later retries using the cityName stored here.
                        saveDefaultCity(cityName, cityList);
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);

        //清除定位
        MyApplication.getInstance().cleanAllLocation();

        // The earlier cleanAllLocation call runs first, so no location from a previous run
        // remains; results of this request are posted to locationHandler.
        myLocation = new MyLocation(LaunchActivity.this);
        myLocation.getLocationByBaiduLocApi(10000, true, locationHandler);

        loadAreaVersionProcessor();
        // The timer does not wait for either request, so a slow network or a slow location fix
        // ends in the nationwide fallback.
        handler.sendEmptyMessageDelayed(0, 3000);
    }

    /**
     * Stores one made-up area, with Id and Pid "0", as the province, city and county at the same
     * time.
     */
    private void setQuanGuo() {
        Area area = new Area();
        area.EnName = "全国";
        area.Id = "0";
        area.Name = "全国";
        area.Pid = "0";
        area.ShortName = "全国";
        MyApplication.getInstance().setCity(area);
        MyApplication.getInstance().setCounty(area);
        MyApplication.getInstance().setProvince(area);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    private void loadAreaVersionProcessor() {
        final GetAreaVersionProcessor processor = new GetAreaVersionProcessor(this);
        processor.setOnResponseListener(new BaseHttpProcessor.ResponseListener<Resp_AreaVersion>() {
            @Override
            public void onResponseSuccess(Resp_AreaVersion data) {
                if (data.success() && null != data.Data) {
                    String currentAreaVersion = MyApplication.getInstance().getAreaVersion();
                    // A missing stored version, or any difference from it, counts as new: the
                    // cached area-list response for GetAreaProcessor's host is removed before the
                    // new version is saved, so the following list request cannot be served the old
                    // list.
                    if (null == currentAreaVersion || !(data.Data.equals(currentAreaVersion))) {
                        processor.removeCache(
                                new GetAreaProcessor(LaunchActivity.this).getHost());
                        MyApplication.getInstance().putAreaVersion(data.Data);
                    }
                }
                // The list is loaded after both a successful and a failed version check, so a
                // version failure never blocks the area data.
                loadAreaListProcessor();
            }

            @Override
            public void onResponseError(int statusCode, String data, Throwable e) {
                loadAreaListProcessor();
            }
        });
        processor.execute();
    }

    private void saveDefaultCity(String cityName, List<Area> cityList) {
        // Returning early when the name or the list is missing, or a match is already made, lets
        // both callbacks call this without coordinating.
        if (isNull(cityName) || cityList == null || cityList.isEmpty() || isSetSuccess) {
            return;
        }
        int cityCount = cityList.size();
        for (int i = 0; i < cityCount; i++) {
            Area city = cityList.get(i);
            // Matching is by substring: the located name must contain the area's Name, e.g. a
            // located "Hangzhou City" matches an area named "Hangzhou". Provinces come first in
            // the list, so a province whose name is contained is chosen before any city.
            if (cityName.contains(city.Name)) {
                // For an Id ending in "0000", the same area fills all three levels; other Ids get
                // their parent looked up by Pid. For example, "330000" takes the else branch and
                // "330100" takes this one.
                if (!city.Id.endsWith("0000")) {
                    // The scan runs over every entry. With no Id equal to Pid the stored province
                    // is left unchanged, and with several matches the last one wins.
                    for (Area province : cityList) {
                        if (province.Id.equals(city.Pid)) {
                            MyApplication.getInstance().setProvince(province);
                        }
                    }
                    MyApplication.getInstance().setCity(city);
                    Area county = AreaUtil.getInstance().switchCountyDefault(city);
                    MyApplication.getInstance().setCounty(county);

                } else {
                    MyApplication.getInstance().setProvince(city);
                    MyApplication.getInstance().setCity(city);
                    MyApplication.getInstance().setCounty(city);
                }
                // The loop breaks here, so the first matching entry in list order decides the
                // result.
                isSetSuccess = true;
                break;
            }
        }
    }

    private void loadAreaListProcessor() {
        GetAreaProcessor processor = new GetAreaProcessor(this);
        processor.setOnResponseListener(new BaseHttpProcessor.ResponseListener<Resp_AreaList>() {
            @Override
            public void onResponseSuccess(Resp_AreaList data) {
                // This drops a response that arrives after the splash has already finished.
                if (isFinishing()) {
                    return;
                }
                hideLoading();
                if (data.success() && null != data.Data) {
                    if (data.Data.CityList != null && data.Data.ProvinceList != null) {
                        // The list is built only when both lists are present. Adding provinces
                        // before cities decides the match order in saveDefaultCity.
                        cityList = new ArrayList<Area>();
                        cityList.addAll(data.Data.ProvinceList);
                        cityList.addAll(data.Data.CityList);
                        if (!isSetSuccess) {
                            saveDefaultCity(cityName, cityList);
                        }
                    }
                }
            }

            @Override
            public void onResponseError(int statusCode, String data, Throwable e) {
                if (isFinishing()) {
                    return;
                }
            }
        });
        processor.execute();
    }

}
