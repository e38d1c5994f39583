/*
 * Abstract application base that sets up process-wide services in onCreate. It keeps the
 * application context in a static field, creates the location service, initializes the map SDK,
 * configures the global image loader with a cache directory named by the subclass, and opens the
 * app's SharedPreferences. quit broadcasts the exit action that each BaseActivity listens for,
 * then ends the process.
 */
package com.jalvara.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.jalvara.utils.location.LocationService;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public abstract class BaseApplication extends Application {
    /**
     * Set in onCreate; getAppContext returns null before that.
     */
    private static Context context;

    /**
     * Holds whatever a caller last passed to setLocation; null until then.
     */
    private Location location;

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    /**
     * Created on first use by getbLocationClient.
     */
    protected LocationClient bLocationClient;

    private LocationService locationService;

    private SharedPreferences sp;

    /**
     * 退出程序广播
     */
    public static final String ACTION_EXIT_APP = "ACTION_EXIT_APP";

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so the later init steps can already use getAppContext.
        context = getApplicationContext();
        initBaiDuLocation();
        // getImageCacheDir is called from onCreate, so a subclass's version must not rely on state
        // it sets up after calling super.onCreate.
        initImageLoader(getApplicationContext());
        sp = getApplicationContext().getSharedPreferences("banyin_sp",
                Context.MODE_PRIVATE);
    }

    public static Context getAppContext() {
        return context;
    }

    public LocationService getLocationService() {
        return locationService;
    }

    /**
     * 初始化百度地图相关
     */
    private void initBaiDuLocation() {
        locationService = new LocationService(getApplicationContext());
        SDKInitializer.initialize(getApplicationContext());
    }

    /**
     * 通过包名获取程序名称
     */
    public static String getProgramNameByPackageName(Context context,
            String packageName) {
        // Returns the installed package's display label, or null when the package is not found; in
        // that case the trace is printed.
        PackageManager pm = context.getPackageManager();
        String name = null;
        try {
            name = pm.getApplicationLabel(
                    pm.getApplicationInfo(packageName,
                            PackageManager.GET_META_DATA)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

     public static final String ONLINE_BASE_URL = "http://203.0.113.10";
     public abstract String getHTTPCacheDir();
     public abstract String getImageCacheDir();

    private void initImageLoader(Context context) {
        // getOwnCacheDirectory resolves the subclass's directory name to a File that the disk
        // cache stores into.
        File cacheDir = StorageUtils.getOwnCacheDirectory(context,
                getImageCacheDir());
        // Decoded images kept in memory are capped at 480x800 and held in a weak-reference cache.
        // Five loader threads run below normal priority, disk file names are MD5 hashes of the
        // URI, and connect and read timeouts are 30 s each.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .memoryCacheExtraOptions(480, 800)
                .threadPoolSize(5)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .memoryCache(new WeakMemoryCache())
                .memoryCacheSize(2 * 1024 * 1024)
                .memoryCacheSizePercentage(13)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .imageDownloader(
                        new BaseImageDownloader(context, 30 * 1000, 30 * 1000))
                .writeDebugLogs().build();
        // Configures the process-wide ImageLoader singleton; BaseFragment.getImageLoader returns
        // this same instance.
        ImageLoader.getInstance().init(config);
    }

    /**
     * Creates one client on first call and returns the same one afterwards.
     */
    public LocationClient getbLocationClient() {
        if (bLocationClient == null) {
            bLocationClient = new LocationClient(this);
        }
        return bLocationClient;
    }

    public void quit() {
        // The broadcast is sent first so each registered BaseActivity can finish; System.exit then
        // ends the process.
        getApplicationContext()
                .sendBroadcast(new Intent(ACTION_EXIT_APP));
        System.exit(0);
    }

}
