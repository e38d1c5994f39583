/*
 * Holds the app-wide constants: preference and database names and versions, broadcast action
 * strings, authorization key names, social platform identifiers, storage directory paths and HTTP
 * endpoint addresses. Most endpoint constants are built from SERVER plus a path segment, so
 * changing SERVER moves them all together. Each field is a static final primitive or a string
 * built from literals and other constants, so it is a compile-time constant. Compile-time
 * constants are inlined into the classes that use them, and those classes must be recompiled after
 * a value changes.
 */
package com.jalvara.config;

/**
 * 参数
 * 
 */
public class MyConfig {

	public static final int PREFS_VERSION = 200;
	public static final String PREFS_NAME = "jalvara";
	public static final String PREFS_SEARCH_HISTORY_KEYWORDS = "search_history_keywords";
	public static final String PREFS_UPLOAD_REMIND = "nowifi_upload_remind";
	public static final String PREFS_PLAY_REMIND = "nowifi_play_remind";
	public static final String PREFS_CACHE_REMIND = "nowifi_cache_remind";
	public static final String ACTION_SYSTEM_MSG = "android.jalvara.com.ACTION_SYSTEM_MSG";  //系统消息
	public static final String ACTION_QCODE_MSG = "android.jalvara.com.ACTION_QCODE_MSG";   //扫码消息
	public static final String ACTION_LOGIN = "android.jalvara.com.LOGIN";   //登录
	public static final String ACTION_IM_LOGIN = "android.jalvara.com.IM_LOGIN";        //IM登陆
	public static final String ACTION_PAY_SUC = "android.jalvara.com.PAY_SUC"; //支付成功

	public static final String DATABASE_NAME = "jalvara.db";
	public static final int DATABASE_VERSION = 200;

	/**
	 * These two hold key names, not values: the token and its expiry are stored or read under
	 * these names, so renaming them makes previously saved entries unreachable.
	 */
	public static final String AUTHORIZE_TOKEN = "Token";
	public static final String AUTHORIZE_TIMEOUT = "UnixExpirationTime";

	public static final String APP_WEIXIN = "weixin";// 微信
	public static final String APP_QQ = "qq";// QQ
	public static final String APP_SINA = "sina";// 新浪微博

	public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
	public static final String QQ_SCOPE = "get_user_info,get_simple_userinfo";


	public static final String USER_FIRST_STARTUP = "user_first_startup";
	
	//-----------------------------------------------------------------
	
	// sd卡路径
	public static final String DIR_DB = "/jalvara/db/";
	/**
	 * The trailing slash is not consistent: DIR_DB and the paths from music onward end with one,
	 * while the json, image and ad cache paths do not. Code that appends a file name must add a
	 * separator only for the paths without the slash.
	 */
	public static final String DIR_CACHE_JSON = "/jalvara/cache/json";
	public static final String DIR_CACHE_IMAGE = "/jalvara/cache/image";
	public static final String DIR_CACHE_IMAGE_AD = "/jalvara/cache/ad";


	
	public static final String DIR_CACHE_MUSIC = "/jalvara/cache/music/";
	public static final String DIR_CACHE_TEMP = "/jalvara/cache/temp/";
	/**
	 * The VIDEO segment is uppercase, unlike its sibling paths; on a case-sensitive file system it
	 * is a different directory from a lowercase one.
	 */
	public static final String DIR_CACHE_VIDEO = "/jalvara/cache/VIDEO/";
	public static final String DIR_CACHE_SYN = "/jalvara/cache/syn/";
	public static final String DIR_CACHE_APK = "/jalvara/cache/apk/";
	public static final String DIR_CACHE_ERP = "/jalvara/cache/erp/";
	/**
	 * This path lies inside DIR_CACHE_IMAGE, so a recursive delete of the image cache also removes
	 * this temp directory.
	 */
	public static final String DIR_CACHE_IMAGE_TEMP = "/jalvara/cache/image/temp/";
	public static final String DIR_AD_IMAGE = "/jalvara/ad/";
	
	
	public static final String VERSION = "20160606";
	
	//在线客服
	public static final String ONLINE_URL = "http://mall.mobile.shop.example/webim/index?inserttype=8&refer=app";



	/**
	 * The endpoint constants below are built from this base. Because each is a constant
	 * expression, the concatenation happens at compile time and callers hold the full string. The
	 * user agreement and online service addresses are written out in full, so they must be edited
	 * separately when the host changes.
	 */
	public static final String	SERVER = "http://203.0.113.10/Api/App/";  //正式


			//服务协议
	public static final String HTTP_USER_AGREEMENT = "http://203.0.113.10/Public/static/useragreement.html";


	//注册
	public static final String HTTP_REGISTER = SERVER + "register";


	public static final String HTTP_GET_CODE_FOR_REG = SERVER + "getcodeForReg";  //注册用code


	public static final String HTTP_UPLOADONE = SERVER + "uploadOne";  //上传图片

	public static final String HTTP_GETUSERINFO = SERVER + "getUserInfo";  //获取用户信息

	public static final String HTTP_EDITPASSWORD = SERVER + "editPassword";       //编辑密码

	public static final String HTTP_FINDPASSWORD = SERVER + "findPassword";    //找回密码

	public static final String HTTP_DELETEMOBILE = SERVER + "deleteMobile";    //删除手机号

	public static final String HTTP_USERINFOEDIT = SERVER + "userinfoEdit";    //我的 编辑 信息

	public static final String HTTP_USERLIST = SERVER + "userList";    //用户列表


	public static final String HTTP_LOGIN = SERVER + "login";    //登陆

	public static final String HTTP_LOGINOUT = SERVER + "loginout";   //退出登陆
	
	public static final String HTTP_WORKSTYPELIST = SERVER + "worksTypeList";   //发现 分类列表
	

	public static final String HTTP_WORKSLIST = SERVER + "worksList";   //作品列表 无筛选

	public static final String HTTP_WORKSLISTFILTER = SERVER + "worksListFilter";   //作品列表 筛选


	public static final String HTTP_GETCODE = SERVER + "getcode";  //获取验证码


	public static final String HTTP_WORKSINFO = SERVER + "worksInfo";   //作品详情


	public static final String HTTP_WORKSEDIT = SERVER + "worksEdit";     //编辑作品



	public static final String HTTP_WORKSDEL = SERVER + "worksDel";   //删除作品


	public static final String HTTP_WORKSADD = SERVER + "worksAdd";   //添加作品


	public static final String HTTP_FOLLOWADD = SERVER + "followAdd";    //加关注


	public static final String HTTP_FOLLOWDEL = SERVER + "followDel";   //删关注


	/**
	 * This constant and HTTP_scanList break the upper-case HTTP_ naming used by their neighbours,
	 * so a search for HTTP_ constants in upper case misses them.
	 */
	public static final String followList = SERVER + "followList";    //关注列表

	public static final String HTTP_scanList = SERVER + "scanList";   //浏览记录


	public static final String HTTP_COLLECTADD = SERVER + "collectAdd";    //收藏


	public static final String HTTP_COLLECTDEL = SERVER + "collectDel";   //删除收藏


	public static final String HTTP_COLLECTLIST = SERVER + "collectList";    //我的 收藏 列表


	public static final String HTTP_COMMENTLIST = SERVER + "commentList";    //评论列表

	public static final String HTTP_COMMENTADD = SERVER + "commentAdd";     //添加评论



}
