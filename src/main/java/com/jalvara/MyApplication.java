/*
 * Application singleton that, at startup, registers itself, records launch time and screen size,
 * installs the crash handler, loads the stored user and sets up push, halting push when nobody is
 * logged in. User data and the province, city and county areas are each kept twice: in a cached
 * field and in the preferences store. Getters rebuild a cached field from stored keys when it is
 * null, and setters write both the field and the store. Clearing methods null the stored keys and
 * the fields together, so the next getter rebuilds from empty preferences.
 */
package com.jalvara;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.jalvara.activity.MainActivity;
import com.jalvara.base.BaseApplication;
import com.jalvara.login.LoginManager;
import com.jalvara.login.User;
import com.jalvara.processor.model.Area;
import com.jalvara.processor.model.BroadcastInfo;
import com.jalvara.receiver.JPushManager;
import com.jalvara.utils.CrashHandler;
import com.jalvara.utils.prefs.BanYinPrefsHepler;
import com.jalvara.utils.prefs.Prefs;

import java.util.List;

public class MyApplication extends BaseApplication {
     /**
      * Placeholder screen size until onCreate reads the display metrics; setSystemUiparameters can
      * overwrite both again with an activity's window size.
      */
     public static int width  = 720;
     public static int height = 1280;
     public static long serviceTime = 0;
     public static long appLaunchTime = 0;
     /**
      * Overwritten with BuildConfig.DEBUG during onCreate.
      */
     public static boolean isDebug = true;
     /**
      * Assigned in onCreate, so getInstance returns null if called before the application has been
      * created.
      */
     private static MyApplication instance;

     private String flag;
    /**
     * Cached user; getCurrentUser rebuilds it from preferences whenever it is null or has a null
     * Id.
     */
    private User user;
    private Prefs prefs;
    private String imAccount;

     /**
      * Static area caches shared by all callers; null means the matching getter must rebuild from
      * stored keys, and cleanAllLocation resets all three to null.
      */
     public static Area province;
     public static Area city;
     public static Area county;
     public List<BroadcastInfo> bannerList;

     public static MyApplication getInstance() {
          return instance;
     }

     public static void setInstance(MyApplication instance) {
          MyApplication.instance = instance;
     }

     @Override
     public void onCreate() {
          super.onCreate();
          // Registered first so code reached later in onCreate can get the application through
          // getInstance.
          setInstance(this);
          appLaunchTime = System.currentTimeMillis();
          DisplayMetrics dm = getResources().getDisplayMetrics();
          width = dm.widthPixels;
          height =  dm.heightPixels;

          CrashHandler.getInstance().init(this, "jalvara/log");

          // Called only for its side effect of loading the stored user into the cached field; the
          // return value is discarded.
          getCurrentUser();
          if(BuildConfig.DEBUG){
               JPushInterface.setDebugMode(true);
          }
          JPushInterface.init(this);
          isDebug = BuildConfig.DEBUG;
          // Push is initialised for every launch and then stopped here for a logged-out user, so
          // stopPush always follows init.
          if(!LoginManager.getInstance().isLogin()) {
               JPushInterface.stopPush(this);
          }
     }

     public void releaseSomeThing() {
     }
     /**
      * A null activity leaves the stored size unchanged; the locals shadow the static fields, so
      * the assignments use the class name.
      */
     public void setSystemUiparameters(Activity a){
          if( a != null ) {

               WindowManager wm = a.getWindowManager();
               int width = wm.getDefaultDisplay().getWidth();
               int height = wm.getDefaultDisplay().getHeight();
               MyApplication.width = width;
               MyApplication.height = height;
          }
     }

    public MainActivity getMainActivity() {
        return mainActivity;
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * Set by MainActivity in its onCreate and returned as is by getMainActivity.
     */
    public MainActivity mainActivity;

    /**
     * Synchronized so that concurrent first calls create just one preferences object; later calls
     * return the same one.
     */
    public synchronized Prefs getPrefs() {
        if( prefs == null ) {
               prefs = new BanYinPrefsHepler(this.getApplicationContext()).getPrefs();

        }
        return prefs;
    }
     /**
      * Never returns null: with no stored keys it caches an Area whose fields are all null. That
      * Area stays cached until setCounty or cleanAllLocation replaces it.
      */
     public Area getCounty() {
          if (county == null) {
               county = new Area();
               county.Id = getPrefs().getString("countyId", null);
               county.Name = getPrefs().getString("countyName", null);
               county.ShortName = getPrefs().getString("countyShortName", null);
               county.EnName = getPrefs().getString("countyEnName", null);
               county.Pid = getPrefs().getString("countyPid", null);
          }

          return county;
     }
     /**
      * Persists whether the push tag has been bound; clearUser resets it to false.
      */
     public void bindedJPushTagName(boolean binded){
          getPrefs().putBoolean("JPushTagName", binded);
     }
     public boolean isBindJPushTagName(){
          return getPrefs().getBoolean("JPushTagName", false);
     }
     public void putAreaVersion(String version){
          getPrefs().putString("areaVersion", version);
     }
     public String getAreaVersion(){
          return getPrefs().getString("areaVersion", null);
     }
     /**
      * A null area is ignored. Otherwise the given object becomes the cache, and each field is
      * stored under the county-prefixed keys that getCounty reads back.
      */
     public void setCounty(Area area) {
          if (area != null) {
               county = area;
               getPrefs().putString("countyId", area.Id);
               getPrefs().putString("countyName", area.Name);
               getPrefs().putString("countyShortName", area.ShortName);
               getPrefs().putString("countyEnName", area.EnName);
               getPrefs().putString("countyPid", area.Pid);
          }
     }

     /**
      * Same rebuild rule as getCounty, using the city-prefixed keys.
      */
     public Area getCity() {
          if (city == null) {
               city = new Area();
               city.Id = getPrefs().getString("cityId", null);
               city.Name = getPrefs().getString("cityName", null);
               city.ShortName = getPrefs().getString("cityShortName", null);
               city.EnName = getPrefs().getString("cityEnName", null);
               city.Pid = getPrefs().getString("cityPid", null);
          }

          return city;
     }
     public void setCity(Area area) {
          if (area != null) {
               city = area;
               getPrefs().putString("cityId", area.Id);
               getPrefs().putString("cityName", area.Name);
               getPrefs().putString("cityShortName", area.ShortName);
               getPrefs().putString("cityEnName", area.EnName);
               getPrefs().putString("cityPid", area.Pid);
          }
     }
     /**
      * Writes null to every key of all three levels and drops the caches. Afterwards each getter
      * returns a fresh Area with null fields.
      */
     public void cleanAllLocation() {
          //county
          getPrefs().putString("countyId", null);
          getPrefs().putString("countyName", null);
          getPrefs().putString("countyShortName", null);
          getPrefs().putString("countyEnName", null);
          getPrefs().putString("countyPid", null);
          county = null;
          //city
          getPrefs().putString("cityId", null);
          getPrefs().putString("cityName", null);
          getPrefs().putString("cityShortName", null);
          getPrefs().putString("cityEnName", null);
          getPrefs().putString("cityPid", null);
          city = null;
          //province
          getPrefs().putString("provinceId", null);
          getPrefs().putString("provinceName", null);
          getPrefs().putString("provinceShortName", null);
          getPrefs().putString("provinceEnName", null);
          getPrefs().putString("provincePid", null);
          province = null;
     }

     /**
      * Same rebuild rule as getCounty, using the province-prefixed keys.
      */
     public Area getProvince() {
          if (province == null) {
               province = new Area();
               province.Id = getPrefs().getString("provinceId", null);
               province.Name = getPrefs().getString("provinceName", null);
               province.ShortName = getPrefs().getString("provinceShortName", null);
               province.EnName = getPrefs().getString("provinceEnName", null);
               province.Pid = getPrefs().getString("provincePid", null);
          }

          return province;
     }
     public void setProvince(Area area) {
          if (area != null) {
               province = area;
               getPrefs().putString("provinceId", area.Id);
               getPrefs().putString("provinceName", area.Name);
               getPrefs().putString("provinceShortName", area.ShortName);
               getPrefs().putString("provinceEnName", area.EnName);
               getPrefs().putString("provincePid", area.Pid);
          }
     }
    /**
     * Logs the user out locally. It nulls the login keys and zeroes the expiry time and selected
     * role, resets the push-tag flag and unread count, refreshes the unread display and drops the
     * cached user.
     */
    public void clearUser() {
         getPrefs().putString("uid", null);
         getPrefs().putString("Name", null);
         getPrefs().putString("Role", null);
         getPrefs().putString("sex", null);
         getPrefs().putString("LoginAccount", null);
         getPrefs().putString("MobileNumber", null);
         getPrefs().putString("LoginPassword", null);
         getPrefs().putString("SchoolId", null);
        getPrefs().putLong("UnixExpirationTime", 0);
        getPrefs().putString("Token", null);
        getPrefs().putInt("select_Role", 0);
        bindedJPushTagName(false);
        JPushManager.getInstance().unread = 0;
        JPushManager.getInstance().refreshUnReadTv();
        user = null;
    }

     /**
      * Persists first, then updates the user from getCurrentUser, which never returns null.
      */
     public void updateUserPassword(String pw) {
          getPrefs().putString("LoginPassword", pw);
          getCurrentUser().LoginPassword = pw;
     }
     public void updateUserSex(int sex) {
          getPrefs().putInt("sex", sex);
          getCurrentUser().sex = sex;
     }

    /**
     * A null user is ignored. Token keys are written only when TokenData is present, so a
     * previously stored token survives a save without one; the given object itself becomes the
     * cached user.
     */
    public void saveUserInfo(User u) {
        if (u != null) {
             getPrefs().putString("uid", u.Id);
             getPrefs().putString("Name", u.Name);
             getPrefs().putInt("Role", u.Role);
             getPrefs().putInt("sex", u.sex);
             getPrefs().putString("HeadImgUrl", u.HeadImgUrl);
             getPrefs().putString("LoginAccount", u.LoginAccount);
             getPrefs().putString("MobileNumber", u.MobileNumber);
             getPrefs().putString("LoginPassword", u.LoginPassword);
             getPrefs().putString("SchoolId", u.SchoolId);
             getPrefs().putInt("CurrentRole", u.CurrentRole);
             if (u.TokenData != null) {
                  getPrefs().putLong("UnixExpirationTime", u.TokenData.UnixExpirationTime);
                  getPrefs().putString("Token", u.TokenData.Token);
             }
             user = u;
        }
    }

    /**当前一卡通身份 */
    public int getCurrentRole(){
        // Falls back to the in-memory user's Role when the Role key is absent; getCurrentUser
        // fills that Role from the same key.
        return getPrefs().getInt("Role", getCurrentUser().Role);
    }

    public void setIsDoubleRole(boolean isDoubleRole){
        getPrefs().putBoolean("isDoubleRole", isDoubleRole);
    }
    public boolean IsDoubleRole(){
        return getPrefs().getBoolean("isDoubleRole", false);
    }
     /**
      * The in-memory name is updated only if a user is already cached; otherwise the next
      * getCurrentUser picks the new name up from preferences.
      */
     public void updateUserName(String name) {
          getPrefs().putString("Name", name);
          if (user != null) {
               user.Name = name;
          }
     }
    public void setUser(User u) {
        user = u;
     }

     /**
      * With no stored uid, every call builds a new User, so field changes made on the returned
      * object are not kept between calls. Each stored value falls back to the new User's own
      * default, and the token always comes back as a fresh object, holding an empty token and zero
      * expiry when nothing is stored.
      */
     public User getCurrentUser() {
          if ( user == null || user.Id == null ) {
               user = new User();
               user.Id = getPrefs().getString("uid", user.Id);
               user.Name = getPrefs().getString("Name", user.Name);
               user.Role = getPrefs().getInt("Role", user.Role);
               user.sex = getPrefs().getInt("sex", user.sex);
               user.HeadImgUrl = getPrefs().getString("HeadImgUrl", user.HeadImgUrl);
               user.LoginAccount = getPrefs().getString("LoginAccount", user.LoginAccount);
               user.MobileNumber = getPrefs().getString("MobileNumber", user.MobileNumber);
               user.LoginPassword = getPrefs().getString("LoginPassword", user.LoginPassword);
               user.SchoolId = getPrefs().getString("SchoolId", user.SchoolId);
               user.CurrentRole = getPrefs().getInt("CurrentRole", user.CurrentRole);

            // UserTokenData is an inner class, so it is created through an existing User instance.
            User.UserTokenData tk = user.new UserTokenData();
            tk.Token = getPrefs().getString("Token", "");
            tk.UnixExpirationTime = getPrefs().getLong("UnixExpirationTime", 0);
            user.TokenData = tk;
          }
          return user;
     }

    public void updateSchoolId(String schoolId) {
        getPrefs().putString("SchoolId", schoolId);
        if(getCurrentUser() != null) {
            getCurrentUser().SchoolId = schoolId;
        }
    }

    public void changeHeadImageUrl(String url) {
        getPrefs().putString("HeadImgUrl", url);
        if(getCurrentUser() != null) {
            getCurrentUser().HeadImgUrl = url;
        }
    }

     /**
      * Login state rests only on the stored uid; TextUtils.isEmpty treats both null and "" as
      * logged out.
      */
     public boolean isLogin() {
          if(TextUtils.isEmpty(getPrefs().getString("uid", null))) {
               return false;
          }
          return true;
     }

    @Override
    public String getImageCacheDir() {
        return "/jalvara/cache/image/temp/";
    }
    @Override
    public String  getHTTPCacheDir(){
          return "/jalvara/cache/json";
    }
    /**
     * flag and imAccount live only in memory and are not written to preferences.
     */
    public void setFlag(String flag) {
        this.flag = flag;
    }
    public String getFlag() {
        return flag;
    }

    public void setImAccount(String imAccount) {
        this.imAccount = imAccount;
    }

    public String getImAccount() {
        return this.imAccount;
    }
}
