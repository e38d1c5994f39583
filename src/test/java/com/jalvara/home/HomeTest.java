/*
 * Drives the home tab and its area pickers end to end under Robolectric, against the test server
 * in the inherited server field. Each test launches the main screen, waits for list rows, taps
 * views and pickers, and then checks two things: the visible texts, and the province, city and
 * county ids stored on the application. Picker rows are found by the Area name they hold. Rows are
 * counted without header and footer views, so counts do not depend on the list's decoration. Some
 * tests seed the HTTP cache, the stored area version, the user or the location before calling
 * launch, so that state must be in place first.
 */
package com.jalvara.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static java.util.stream.Collectors.joining;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.jalvara.AppTest;
import com.jalvara.MyApplication;
import com.jalvara.R;
import com.jalvara.activity.MainActivity;
import com.jalvara.activity.home.SelectCityActivity;
import com.jalvara.activity.message.MessageListActivity;
import com.jalvara.base.http.BaseHttpProcessor;
import com.jalvara.base.http.HttpCache;
import com.jalvara.processor.Resp_AreaList;
import com.jalvara.login.User;
import com.jalvara.processor.model.Area;
import com.jalvara.web.MyTitleViewUrlActivity;

import host.Host;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

public class HomeTest extends AppTest {

	@Test
	public void locatedCityThenAPickedCityAndDistrictFillTheHomeListAndBanner() {
		MainActivity main = launch();
		View home = page(main, 0);
		ListView list = (ListView) home.findViewById(R.id.listview);
		// Child 1 is read below as the first data row because child 0 is taken by a header view.
		waitForRows(list, 3);
		assertEquals("南京市", text(home, R.id.city_name));
		assertEquals(3, rows(list));
		assertTrue(text(list.getChildAt(1), R.id.content).contains("南京"));
		// The located city's home page is expected to carry two banner pages.
		assertEquals(2, ((ViewPager) home.findViewById(R.id.pager_banner)).getAdapter().getCount());

		// The city selector opens a province list. Picking a province starts a second
		// SelectCityActivity for its cities, and choosing a city there finishes the province
		// screen too.
		home.findViewById(R.id.l_city).performClick();
		Activity provinces = Host.next();
		pick(provinces, "江苏省");
		SelectCityActivity cities = (SelectCityActivity) Host.next();
		pick(cities, "苏州市");
		assertTrue(provinces.isFinishing());
		// The new city has a single row, so the wait is on the count changing rather than on a
		// fixed delay.
		Host.waitFor(() -> rows(list) == 1);
		assertTrue(text(list.getChildAt(1), R.id.content).contains("苏州"));

		// The second tab's page has its own selector. A district picked there leaves the home
		// page's city at the one picked on the first tab.
		click(main, R.id.l_tab2);
		page(main, 1).findViewById(R.id.l_city).performClick();
		pick(Host.next(), "姑苏区");
		click(main, R.id.l_tab1);
		assertEquals("苏州市", text(home, R.id.city_name));
		click(main, R.id.l_tab2);
		assertEquals("姑苏区", text(page(main, 1), R.id.city_name));
		MyApplication app = MyApplication.getInstance();
		// The three stored levels follow the province, city and district picked, joined into one
		// string so a single assert covers them.
		assertEquals("320000 320500 320508", app.getProvince().Id + " " + app.getCity().Id + " " + app.getCounty().Id);
	}

	@Test
	public void pagingAddsTheNextPageAndARowButNotTheBannerOpensItsDetail() {
		// The reset adds ten items. With them the first page fills exactly ten rows, and the
		// pull-up below is expected to add three more.
		server.reset("{Items:[" + IntStream.range(0, 10).mapToObj(i -> "{Id:'390" + i + "',Type:10,AreaId:320100,InformationName:'南京资讯" + i
				+ "',ReleaseTime:'2024-06-20 09:00:00',ThumbnailId:'9021'}").collect(joining(",")) + "]}");
		MainActivity main = launch();
		ListView list = (ListView) page(main, 0).findViewById(R.id.listview);
		waitForRows(list, 10);
		assertEquals(10, rows(list));

		// pull up at the end of the list
		list.setSelection(list.getCount() - 1);
		Host.idle();
		View pull = page(main, 0).findViewById(R.id.pullToRefreshView);
		// A drag from y 400 up to 0. The first event is DOWN, the last is UP and the rest are
		// MOVE, so the last two points coincide and the lift adds no movement.
		int[] ys = {400, 380, 300, 200, 100, 0, 0};
		for (int i = 0; i < ys.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, ys[i], 0));
		}
		waitForRows(list, 13);
		assertEquals(13, rows(list));

		// a pull-down empties the list at once and loads the first page again
		((AbPullToRefreshView) pull).doHeaderRefreshing();
		// Header refreshing clears the list synchronously, so the zero count is checked before any
		// idle.
		assertEquals(0, rows(list));
		waitForRows(list, 10);
		assertEquals(10, rows(list));

		// Child 0 is the banner header, so clicking it starts nothing. Position 1 is the first
		// data row, and it opens the detail with that row's id extra.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Host.idle();
		assertNull(shadowOf(main.getApplication()).getNextStartedActivity());
		list.performItemClick(null, 1, 1);
		Intent detail = shadowOf(main.getApplication()).getNextStartedActivity();
		assertEquals(MyTitleViewUrlActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("3001", detail.getStringExtra("id"));
	}

	@Test
	public void aSecondRetryTapWhileTheFirstPageLoadsIsRefusedSoItsRowsShowOnce() throws Exception {
		// Failing the first list request makes the error view show. The two retry taps then both
		// come while the retried request is in flight.
		server.failNext("/Information/GetHomeInfoList");
		MainActivity main = launch();
		ListView list = (ListView) page(main, 0).findViewById(R.id.listview);
		View retry = page(main, 0).findViewById(R.id.network_error_view);
		Host.waitFor(retry::isShown);
		retry.performClick();
		retry.performClick();
		waitForRows(list, 3);
		// The sleep followed by an idle gives a duplicate answer time to arrive, so a count of
		// three shows the rows were added once and the second tap was turned away with the loading
		// toast.
		Thread.sleep(300);
		Host.idle();
		assertEquals(3, rows(list));
		assertEquals("正在加载中", lastToast());
	}

	@Test
	public void aProvinceWithoutAParentIdListsItsCities() {
		// The province has an empty parent id, and the picker must still list its cities rather
		// than finish.
		Area jiangsu = area("320000", "江苏省", "");
		Area nanjing = area("320100", "南京市", "320000");
		// RespData is an inner class, so it is built through an outer Resp_AreaList instance.
		Resp_AreaList.RespData areas = new Resp_AreaList().new RespData();
		areas.CityList = new ArrayList<>(List.of(nanjing));
		Activity cities = Host.start(new Intent(RuntimeEnvironment.getApplication(), SelectCityActivity.class)
				.putExtra("province", jiangsu).putExtra("areaData", areas));
		assertFalse(cities.isFinishing());
		assertEquals(0, position((ListView) cities.findViewById(R.id.listview1), "南京市"));
	}

	@Test
	public void aMunicipalityLocatedAtStartIsFoundInANewAreaListAndStoredAtEveryLevel() throws Exception {
		// an area list cached under an older area version, from before Beijing was served
		MyApplication app = MyApplication.getInstance();
		app.putAreaVersion("20230101");
		HttpCache cache = new HttpCache(app);
		cache.setCacheKey(BaseHttpProcessor.SERVER + "/Common/GetArea");
		// The cached list holds only Jiangsu and Nanjing. Finding Beijing therefore needs the list
		// fetched under the newer area version.
		cache.cacheResult(("{Status:200,Data:{ProvinceList:[{Id:'320000',Name:'江苏省',Pid:'0'}],"
				+ "CityList:[{Id:'320100',Name:'南京市',Pid:'320000'}],CountyList:[]}}").getBytes(StandardCharsets.UTF_8));
		Host.setLocation("北京市", 39.90, 116.40);
		MainActivity main = launch();
		ListView list = (ListView) page(main, 0).findViewById(R.id.listview);
		waitForRows(list, 1);
		assertEquals("北京市", text(page(main, 0), R.id.city_name));
		assertTrue(text(list.getChildAt(1), R.id.content).contains("海淀"));
		// A municipality is stored with the same id at province, city and county level.
		assertEquals("110000 110000 110000", app.getProvince().Id + " " + app.getCity().Id + " " + app.getCounty().Id);
	}

	/** BaseActivity.onKeyDown — on the main screen only Back asks for the second press that quits. */
	@Test
	public void onTheMainScreenAVolumeKeyIsNoExitPressButBackIs() {
		MainActivity main = launch();
		// A volume key goes through the same onKeyDown but must not raise the exit prompt. The
		// Back press after it does.
		main.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		Host.idle();
		assertNotEquals("再按一次退出程序", lastToast());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Host.idle();
		assertEquals("再按一次退出程序", lastToast());
	}

	/** LaunchActivity.saveDefaultCity — a located city that the area list lacks leaves the start on 全国. */
	@Test
	public void aLocatedCityMissingFromTheAreaListFallsBackTo全国() {
		Host.setLocation("拉萨市", 29.65, 91.13);
		MainActivity main = launch();
		waitForRows((ListView) page(main, 0).findViewById(R.id.listview), 5);
		assertEquals("全国", text(page(main, 0), R.id.city_name));
		MyApplication app = MyApplication.getInstance();
		// Nationwide is stored as id 0 at every level.
		assertEquals("0 0 0", app.getProvince().Id + " " + app.getCity().Id + " " + app.getCounty().Id);
	}

	/** BaseHttpProcessor.dealResult — an expired-session answer to the cached area list is not read back after the new token. */
	@Test
	public void anExpiredSessionAnswerCachedForTheAreaListIsFetchedAgainAfterTheNewToken() {
		MyApplication app = MyApplication.getInstance();
		User u = new User();
		u.Id = "1001";
		u.MobileNumber = TEACHER;
		u.LoginPassword = PASSWORD;
		// A saved user with a password lets the app renew its token when the cached answer reports
		// an expired session.
		app.saveUserInfo(u);
		app.putAreaVersion("20240601");
		HttpCache cache = new HttpCache(app);
		cache.setCacheKey(BaseHttpProcessor.SERVER + "/Common/GetArea");
		// The GetArea cache entry holds a 615 expired-session reply instead of an area list.
		cache.cacheResult("{Status:615,Msg:'登录已过期,请重新登录'}".getBytes(StandardCharsets.UTF_8));
		MainActivity main = launch();
		waitForRows((ListView) page(main, 0).findViewById(R.id.listview), 3);
		// The Jiangsu and Nanjing ids can only come from a freshly fetched area list, not from the
		// cached reply.
		assertEquals("320000 320100", app.getProvince().Id + " " + app.getCity().Id);
	}

	@Test
	public void withoutALocationTheStartFallsBackTo全国AndThePickerStoresItsRowsChoice() {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// With the GPS provider off, the app has no location at start.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		MainActivity main = launch();
		View home = page(main, 0);
		ListView list = (ListView) home.findViewById(R.id.listview);
		waitForRows(list, 5);
		assertEquals("全国", text(home, R.id.city_name));
		MyApplication app = MyApplication.getInstance();
		assertEquals("0 0 0", app.getProvince().Id + " " + app.getCity().Id + " " + app.getCounty().Id);

		// the location comes back: the picker's location row chooses the located city
		Host.setLocation("南京市", 32.05, 118.80);
		home.findViewById(R.id.l_city).performClick();
		Activity picker = Host.next();
		// The picker is used only once its province rows have loaded.
		Host.waitFor(() -> position((ListView) picker.findViewById(R.id.listview1), "江苏省") > 0);
		assertEquals("南京市", text(picker.getWindow().getDecorView(), R.id.current_city_name));
		click(picker, R.id.location_layout);
		assertTrue(picker.isFinishing());
		Host.waitFor(() -> rows(list) == 3);
		// Choosing the located city stores its id at both city and county level.
		assertEquals("320100 320100", app.getCity().Id + " " + app.getCounty().Id);

		// a city found by its name
		home.findViewById(R.id.l_city).performClick();
		Activity search = Host.next();
		Host.waitFor(() -> position((ListView) search.findViewById(R.id.listview1), "江苏省") > 0);
		((EditText) search.findViewById(R.id.search)).setText("苏州");
		// The idle lets the filter for the search text run before the text is extended.
		Host.idle();
		// a further letter that matches nothing keeps the last matches
		((EditText) search.findViewById(R.id.search)).setText("苏州x");
		pick(search, "苏州市");
		assertTrue(search.isFinishing());
		Host.waitFor(() -> rows(list) == 1);
		// The city found by search is likewise stored at both city and county level.
		assertEquals("320500 320500", app.getCity().Id + " " + app.getCounty().Id);

		// the 全国 row
		home.findViewById(R.id.l_city).performClick();
		Activity all = Host.next();
		// The nationwide row resets every level to 0 and brings back the five nationwide rows.
		click(all, R.id.nationwide);
		Host.waitFor(() -> rows(list) == 5);
		assertEquals("0 0 0", app.getProvince().Id + " " + app.getCity().Id + " " + app.getCounty().Id);
	}

	@Test
	public void theMessagesButtonAsksForLoginThenOpensTheListAndTheBadgeShowsTheUnreadCount() {
		MainActivity main = launch();
		View home = page(main, 0);
		// The first tap only asks for login.
		home.findViewById(R.id.l_message).performClick();
		login(PARENT, PASSWORD);
		// The badge is checked after a switch to tab 2 and back, and then shows one unread
		// message.
		click(main, R.id.l_tab2);
		click(main, R.id.l_tab1);
		Host.waitFor(() -> home.findViewById(R.id.unread_tv).getVisibility() == View.VISIBLE);
		assertEquals("1", text(home, R.id.unread_tv));
		// Once logged in, the same button opens the message list directly.
		home.findViewById(R.id.l_message).performClick();
		assertEquals(MessageListActivity.class.getName(),
				shadowOf(main.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	/** Taps the row of a picker's list that shows the area with that name, once the list has it. */
	private static void pick(Activity picker, String name) {
		ListView list = (ListView) picker.findViewById(R.id.listview1);
		// The list may still be loading, so the wait comes before the position lookup. The click
		// passes the position as both position and id.
		Host.waitFor(() -> position(list, name) >= 0);
		int p = position(list, name);
		list.performItemClick(null, p, p);
		Host.idle();
	}

	/**
	 * Returns the index of the first Area item with exactly that name, or -1. Items that are not
	 * Area objects, such as header data, are skipped.
	 */
	private static int position(ListView list, String name) {
		for (int i = 0; i < list.getCount(); i++) {
			Object o = list.getItemAtPosition(i);
			if (o instanceof Area && name.equals(((Area) o).Name)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Data rows only. For example, 13 items with one header and one footer give 11.
	 */
	private static int rows(ListView list) {
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}
}
