/*
 * Robolectric tests of the school list on the main screen's second page (pager index 1), of the
 * pickers that choose its district, and of the school screen with five tabs: two web pages and
 * three lists of the school's items. The school list shows schools as cards, two to a row, under a
 * pull header and above a load-more footer. That is why its counts subtract 2 and why card() maps
 * an index to a row and a column. Tests shape the inherited server's data with reset, make single
 * requests fail with failNext, or set the county on MyApplication. They then drive the screens
 * with clicks, item clicks and touch sequences, and wait through Host for the answers.
 */
package com.jalvara.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static java.util.stream.Collectors.joining;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvara.AppTest;
import com.jalvara.MyApplication;
import com.jalvara.R;
import com.jalvara.activity.MainActivity;
import com.jalvara.activity.home.SelectCountyActivity;
import com.jalvara.activity.home.SelectProvinceActivity;
import com.jalvara.activity.school.SchoolInfoActivity;
import com.jalvara.processor.Resp_AreaList;
import com.jalvara.processor.model.Area;
import com.jalvara.web.MyTitleViewUrlActivity;

import host.Host;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

public class SchoolTest extends AppTest {

	@Test
	public void schoolTabListsTheDistrictsSchoolsAndASchoolShowsItsFiveTabs() {
		MainActivity main = launch();
		click(main, R.id.l_tab2);
		View page = page(main, 1);
		ListView list = (ListView) page.findViewById(R.id.list);
		waitForRows(list, 1);
		// Before any district is picked, the bar shows the whole-area label.
		assertEquals("全区", text(page, R.id.city_name));
		assertEquals("玄武实验小学", text(card(list, 0), R.id.name));
		assertEquals("鼓楼第一中学", text(card(list, 1), R.id.name));
		View logo = card(list, 0).findViewById(R.id.image);
		// The logo is laid out at a 4:3 ratio: with integer division, a logo 400 pixels wide must
		// be 300 high.
		assertEquals(logo.getWidth() * 3 / 4, logo.getHeight());

		// Here the bar opens the county picker directly. The test that clears the location with
		// Host.setLocation gets the province picker first.
		page.findViewById(R.id.l_city).performClick();
		SelectCountyActivity picker = (SelectCountyActivity) Host.next();
		ListView counties = (ListView) picker.findViewById(R.id.listview1);
		waitForRows(counties, 3);
		assertEquals("玄武区", ((TextView) counties.getChildAt(1)).getText().toString());
		// Picking this district must filter the list.
		counties.performItemClick(counties.getChildAt(1), 1, 1);
		// Child 1 is the first card row, after the pull header, and one child there means one
		// school is left.
		Host.waitFor(() -> ((ViewGroup) list.getChildAt(1)).getChildCount() == 1);
		assertEquals("玄武区", text(page, R.id.city_name));

		// The school screen gets the school's id as a string extra and builds its five tabs once
		// its data arrives.
		card(list, 0).performClick();
		SchoolInfoActivity info = (SchoolInfoActivity) Host.next();
		assertEquals("1", info.getIntent().getStringExtra("id"));
		Host.waitFor(() -> tabs(info).getChildCount() == 5);
		assertEquals("玄武实验小学", text(info.getWindow().getDecorView(), R.id.title_name));
		// The first two tabs are web pages, and each loaded URL must end with its page path and
		// the school id.
		String[] urls = {"SchoolIntroduction?id=1", "HeadmasterMotto?id=1"};
		for (int i = 0; i < 2; i++) {
			WebView web = (WebView) tab(info, i).findViewById(R.id.webview);
			Host.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
			assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/Page/" + urls[i]));
		}
		String[] first = {"我校在市运动会获团体第一", "期末考试安排通知", "书香校园"};
		// Tabs 2 to 4 are lists, each checked by the content of its first row.
		for (int i = 0; i < 3; i++) {
			ListView rows = (ListView) tab(info, 2 + i).findViewById(R.id.listview);
			waitForRows(rows, 1);
			assertEquals(first[i], text(rows.getChildAt(0), R.id.content));
		}
		ListView news = (ListView) tab(info, 2).findViewById(R.id.listview);
		assertEquals(2, news.getCount());
		// Tapping the second news row must start the title-bar URL screen with that item's id.
		news.performItemClick(news.getChildAt(1), 1, 1);
		Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MyTitleViewUrlActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("3022", detail.getStringExtra("id"));
	}

	/** SchoolFragment:112 — with the whole country chosen, the district bar starts from the province picker. */
	@Test
	public void nationwideChoiceStartsFromTheProvincePickerAndAnEmptyDistrictShowsTheEmptyView() {
		// Clearing the location is what leaves the whole country chosen, so the bar starts from
		// provinces.
		Host.setLocation(null, 0, 0);
		MainActivity main = launch();
		click(main, R.id.l_tab2);
		View page = page(main, 1);
		ListView list = (ListView) page.findViewById(R.id.list);
		waitForRows(list, 2);
		page.findViewById(R.id.l_city).performClick();
		Activity provinces = Host.next();
		assertEquals(SelectProvinceActivity.class, provinces.getClass());
		ListView l = (ListView) provinces.findViewById(R.id.listview1);
		waitForRows(l, 3);
		assertEquals("北京市", ((TextView) l.getChildAt(1)).getText().toString());
		// Picking a province leads on to that province's county picker.
		l.performItemClick(l.getChildAt(1), 1, 1);
		SelectCountyActivity counties = (SelectCountyActivity) Host.next();
		ListView c = (ListView) counties.findViewById(R.id.listview1);
		waitForRows(c, 2);
		assertEquals("东城区", ((TextView) c.getChildAt(0)).getText().toString());
		c.performItemClick(c.getChildAt(0), 0, 0);
		// The chosen district has no schools. The test expects a toast, no rows beyond the header
		// and footer, the empty view shown and the load-more footer hidden.
		Host.waitFor(() -> "没有数据".equals(lastToast()));
		assertEquals(0, list.getCount() - 2);
		assertEquals(View.VISIBLE, page.findViewById(R.id.empty_view).getVisibility());
		assertEquals(View.GONE, list.findViewById(R.id.xlistview_footer_content).getVisibility());
	}

	/** SelectCountyActivity.fillView — area data with counties but no city list (a municipality's districts among the counties). */
	@Test
	public void aMunicipalitysDistrictsAreListedFromAreaDataWithoutACityList() {
		Area beijing = area("110000", "北京市", "0");
		Area dongcheng = area("110101", "东城区", "110000");
		// RespData is an inner class, so it needs an enclosing Resp_AreaList instance.
		Resp_AreaList.RespData areas = new Resp_AreaList().new RespData();
		// Only a county list is filled, with no city list, and the district's parent is the
		// province code itself.
		areas.CountyList = new ArrayList<>(List.of(dongcheng));
		// Started with the province as the city extra, the picker must list exactly the one county
		// from areaData.
		Activity counties = Host.start(new Intent(RuntimeEnvironment.getApplication(), SelectCountyActivity.class)
				.putExtra("city", beijing).putExtra("areaData", areas));
		ListView c = (ListView) counties.findViewById(R.id.listview1);
		assertEquals(1, c.getCount());
		assertEquals("东城区", ((Area) c.getItemAtPosition(0)).Name);
	}

	/** SchoolFragment:200-203 — a district stored elsewhere is picked up when the school tab is shown again. */
	@Test
	public void aDistrictChosenElsewhereReloadsTheListWhenTheTabIsShown() {
		MainActivity main = launch();
		// The school page's list loads at launch, before its tab is clicked, and its first card
		// row starts with two cards.
		ListView list = (ListView) page(main, 1).findViewById(R.id.list);
		waitForRows(list, 1);
		assertEquals(2, ((ViewGroup) list.getChildAt(1)).getChildCount());
		Area gulou = area("320106", "鼓楼区", null);
		// The county is set on the application directly, not through a picker.
		MyApplication.getInstance().setCounty(gulou);
		// Showing the tab must notice the changed county and reload: one card is left, and the bar
		// shows the district.
		click(main, R.id.l_tab2);
		Host.waitFor(() -> ((ViewGroup) list.getChildAt(1)).getChildCount() == 1);
		assertEquals("鼓楼第一中学", text(card(list, 0), R.id.name));
		assertEquals("鼓楼区", text(page(main, 1), R.id.city_name));
	}

	/** SchoolFragment.loadMoreTask — the next page is of the chosen district, as the first one. */
	@Test
	public void aDistrictsSchoolListPagesByTwentyAndPullDownStartsAgain() {
		// Twenty-one schools in one district, with ids 100 to 120 named by index; e.g. i = 5 gives
		// Id 105 and a name ending in 5.
		server.reset("{Schools:[" + IntStream.range(0, 21)
				.mapToObj(i -> "{Id:" + (100 + i) + ",SchoolName:'学校" + i + "',AreaId:320102,LogoId:9001}").collect(joining(",")) + "]}");
		MainActivity main = launch();
		ListView list = (ListView) page(main, 1).findViewById(R.id.list);
		waitForRows(list, 10);
		Area xuanwu = area("320102", "玄武区", null);
		MyApplication.getInstance().setCounty(xuanwu);
		click(main, R.id.l_tab2);
		Host.waitFor(() -> "学校0".equals(text(card(list, 1), R.id.name)));
		// Counts are of card rows. Twenty schools fill 10 rows, so the first page is full, and the
		// 21st school makes an 11th row.
		assertEquals(10, list.getCount() - 2);
		View more = list.findViewById(R.id.xlistview_footer_content);
		// The footer click loads the next page of the same district.
		more.performClick();
		waitForRows(list, 11);
		assertEquals(11, list.getCount() - 2);
		// With all 21 schools shown, another click only toasts and adds nothing.
		more.performClick();
		Host.waitFor(() -> "没有更多了".equals(lastToast()));
		assertEquals(11, list.getCount() - 2);
		// A 300-pixel downward drag on the list itself refreshes the list, bringing back the first
		// page's 10 rows.
		touch(list, MotionEvent.ACTION_DOWN, 0);
		touch(list, MotionEvent.ACTION_MOVE, 300);
		touch(list, MotionEvent.ACTION_UP, 300);
		Host.waitFor(() -> list.getCount() - 2 == 10);
	}

	/** SchoolFragment.loadMoreTask — with no first page held (its request failed), load more asks for the first page. */
	@Test
	public void loadMoreAfterAFailedFirstPageLoadsTheFirstPage() {
		// The first-page request fails, so the list holds no page and the network error view
		// shows.
		server.failNext("/School/GetAllSchoolInfo");
		MainActivity main = launch();
		View page = page(main, 1);
		ListView list = (ListView) page.findViewById(R.id.list);
		Host.waitFor(() -> page.findViewById(R.id.network_error_view).getVisibility() == View.VISIBLE);
		// Load more then asks for the first page instead of a second one.
		list.findViewById(R.id.xlistview_footer_content).performClick();
		waitForRows(list, 1);
		assertEquals("玄武实验小学", text(card(list, 0), R.id.name));
	}

	@Test
	public void newsTabLoadsTheNextPageOnPullUpUntilAllAreShown() {
		// Ten news items with ids '9000' to '9009'. The day is i % 9 + 1, so item 8 falls on day 9
		// and item 9 wraps back to day 1.
		server.reset("{Items:[" + IntStream.range(0, 10).mapToObj(i -> "{Id:'900" + i + "',Type:50,SchoolId:'1',InformationName:'新闻" + i
				+ "',ReleaseTime:'2024-07-0" + (i % 9 + 1) + " 08:00:00',ThumbnailId:'9021'}").collect(joining(",")) + "]}");
		SchoolInfoActivity info = (SchoolInfoActivity) Host.start(
				new Intent(RuntimeEnvironment.getApplication(), SchoolInfoActivity.class).putExtra("id", "1"));
		Host.waitFor(() -> tabs(info).getChildCount() == 5);
		View page = tab(info, 2);
		ListView news = (ListView) page.findViewById(R.id.listview);
		waitForRows(news, 10);
		assertEquals(10, news.getCount());
		ViewGroup pull = (ViewGroup) page.findViewById(R.id.pullToRefreshView);
		// The first pull up takes the count from 10 to 12. A second pull up, with nothing left,
		// leaves the footer (the pull view's last child) on its pull-up prompt.
		pullUp(news, pull);
		waitForRows(news, 12);
		assertEquals(12, news.getCount());
		pullUp(news, pull);
		assertEquals("上拉加载更多", ((TextView) pull.getChildAt(pull.getChildCount() - 1)).getText().toString());
	}

	/** School introduction and headmaster's word (onResponseError) — a failed request ends the loading and says so. */
	@Test
	public void aFailedIntroductionOrHeadmastersWordEndsTheLoadingWithAMessage() {
		server.failNext("/School/GetSchoolIntroductionViewUrl");
		SchoolInfoActivity info = (SchoolInfoActivity) Host.start(
				new Intent(RuntimeEnvironment.getApplication(), SchoolInfoActivity.class).putExtra("id", "1"));
		// Each failure must show a toast and end the loading indicator, which is checked through
		// isShowLoading().
		Host.waitFor(() -> "加载失败，请稍后重试".equals(lastToast()));
		assertFalse(info.isShowLoading());
		// Clearing the shown toasts makes the second wait see a new toast rather than the one from
		// the first failure.
		ShadowToast.reset();
		// Set before the headmaster tab is tapped, so the request that tab starts is the one that
		// fails.
		server.failNext("/School/GetHeadmasterMottoViewUrl");
		tab(info, 1);
		Host.waitFor(() -> "加载失败，请稍后重试".equals(lastToast()));
		assertFalse(info.isShowLoading());
	}

	/** School news, notices and culture (loadData) — after a failed first page the spinner stops and a pull up loads that page. */
	@Test
	public void aListTabWhoseFirstPageFailedLoadsItOnPullUp() {
		SchoolInfoActivity info = (SchoolInfoActivity) Host.start(
				new Intent(RuntimeEnvironment.getApplication(), SchoolInfoActivity.class).putExtra("id", "1"));
		Host.waitFor(() -> tabs(info).getChildCount() == 5);
		String[] first = {"我校在市运动会获团体第一", "期末考试安排通知", "书香校园"};
		for (int i = 0; i < 3; i++) {
			// The failure is set before each list tab is opened, so that tab's first-page request
			// fails.
			server.failNext("/Information/GetSchoolInformationListByType");
			View page = tab(info, 2 + i);
			ViewGroup pull = (ViewGroup) page.findViewById(R.id.pullToRefreshView);
			// The header back on its pull-down prompt means the load has ended. This list counts
			// no header or footer, so it must be empty.
			Host.waitFor(() -> "下拉刷新".equals(((TextView) pull.getChildAt(0)).getText().toString()));
			ListView rows = (ListView) page.findViewById(R.id.listview);
			assertEquals(0, rows.getCount());
			// A pull up on the empty list loads the first page, not a second one.
			pullUp(rows, pull);
			waitForRows(rows, 1);
			assertEquals(first[i], text(rows.getChildAt(0), R.id.content));
		}
	}

	/** School news, notices and culture (getView) — an item without release time is shown with no time. */
	@Test
	public void aSchoolsItemsWithoutReleaseTimeShowWithNoTime() {
		// One item per type value, 50, 52 and 54, for school 3, and none of them has a release
		// time.
		server.reset("{Items:[" + IntStream.of(50, 52, 54).mapToObj(t -> "{Id:'950" + t + "',Type:" + t
				+ ",AreaId:320508,SchoolId:'3',InformationName:'条目" + t + "',ThumbnailId:'9021'}").collect(joining(",")) + "]}");
		SchoolInfoActivity info = (SchoolInfoActivity) Host.start(
				new Intent(RuntimeEnvironment.getApplication(), SchoolInfoActivity.class).putExtra("id", "3"));
		Host.waitFor(() -> tabs(info).getChildCount() == 5);
		for (int i = 2; i < 5; i++) {
			ListView rows = (ListView) tab(info, i).findViewById(R.id.listview);
			waitForRows(rows, 1);
			// The time field must be the empty string.
			assertEquals("", text(rows.getChildAt(0), R.id.time));
		}
	}

	/** School news, notices and culture (onResponseError) — a page whose pull up failed comes with the next pull up. */
	@Test
	public void aPageWhosePullUpFailedComesWithTheNext() {
		// Thirty items, ten per type: Type is 50 + i / 10 * 2, so i = 15 gives 52 and i = 25 gives
		// 54. The ids run from '8010' to '8039'.
		server.reset("{Items:[" + IntStream.range(0, 30).mapToObj(i -> "{Id:'80" + (10 + i) + "',Type:" + (50 + i / 10 * 2)
				+ ",SchoolId:'1',InformationName:'条目" + i + "',ReleaseTime:'2024-07-01 08:00:00',ThumbnailId:'9021'}").collect(joining(",")) + "]}");
		SchoolInfoActivity info = (SchoolInfoActivity) Host.start(
				new Intent(RuntimeEnvironment.getApplication(), SchoolInfoActivity.class).putExtra("id", "1"));
		Host.waitFor(() -> tabs(info).getChildCount() == 5);
		// The row count each tab must reach once its failed page arrives.
		int[] all = {12, 11, 11};
		for (int i = 0; i < 3; i++) {
			View page = tab(info, 2 + i);
			ListView rows = (ListView) page.findViewById(R.id.listview);
			ViewGroup pull = (ViewGroup) page.findViewById(R.id.pullToRefreshView);
			waitForRows(rows, 10);
			// The failure is set just before the pull up. The footer must return to its pull-up
			// prompt, and the list must keep its 10 rows.
			server.failNext("/Information/GetSchoolInformationListByType");
			pullUp(rows, pull);
			Host.waitFor(() -> "上拉加载更多".equals(((TextView) pull.getChildAt(pull.getChildCount() - 1)).getText().toString()));
			assertEquals(10, rows.getCount());
			// The next pull up asks again for the page that failed.
			pullUp(rows, pull);
			waitForRows(rows, all[i]);
			assertEquals(all[i], rows.getCount());
		}
	}

	@Test
	public void aLoggedInUsersOwnSchoolOpensOnceWhenTheAppStarts() {
		// Signs in first, so that the second launch is the one expected to open the user's own
		// school.
		click(launch(), R.id.l_tab4);
		login(TEACHER, PASSWORD);
		launch();
		SchoolInfoActivity info = (SchoolInfoActivity) Host.next();
		assertEquals("1", info.getIntent().getStringExtra("id"));
		Host.waitFor(() -> "玄武实验小学".equals(text(info.getWindow().getDecorView(), R.id.title_name)));
		// After going back, Host.next() gives nothing, so the school screen was opened once and
		// not again.
		info.onBackPressed();
		Host.idle();
		assertNull(Host.next());
	}

	/** A card of the school list by its place in the data list (two to a row, after the pull header). */
	private static View card(ListView list, int i) {
		// E.g. i = 3 is row child 1 + 3 / 2 = 2 and column 3 % 2 = 1, the right card of the second
		// card row.
		return ((ViewGroup) list.getChildAt(1 + i / 2)).getChildAt(i % 2);
	}

	private static ViewGroup tabs(SchoolInfoActivity info) {
		// Child 0 of the sliding tab view holds the tab strip, with one child per tab.
		return (ViewGroup) ((ViewGroup) info.findViewById(R.id.mAbSlidingTabView)).getChildAt(0);
	}

	/** Taps a tab of the school screen and returns that tab's page. */
	private static View tab(SchoolInfoActivity info, int i) {
		// The click and the idle let the pager create the tab's fragment before it is looked up.
		tabs(info).getChildAt(i).performClick();
		Host.idle();
		int pager = ((ViewGroup) info.findViewById(R.id.mAbSlidingTabView)).getChildAt(1).getId();
		// Child 1 is the pager. FragmentPagerAdapter tags its fragments android:switcher:<pager
		// id>:<position>, so this tag finds the page's fragment.
		return info.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager + ":" + i).getView();
	}

	private static void touch(View v, int action, int y) {
		long t = SystemClock.uptimeMillis();
		// onTouchEvent is called directly, so the event reaches this view's own handler without
		// passing through dispatch or a parent's interception. The x position stays 100.
		v.onTouchEvent(MotionEvent.obtain(t, t, action, 100, y, 0));
		Host.idle();
	}

	/** Scrolls the list to its end and drags the pull view up past its footer. */
	private static void pullUp(ListView list, View pull) {
		// The list is put at its last row and laid out first, so the drag counts as a pull up. The
		// finger then goes 300, 250, 0, 0, an upward drag of 300 pixels.
		list.setSelection(list.getCount() - 1);
		Host.idle();
		touch(pull, MotionEvent.ACTION_DOWN, 300);
		touch(pull, MotionEvent.ACTION_MOVE, 250);
		touch(pull, MotionEvent.ACTION_MOVE, 0);
		touch(pull, MotionEvent.ACTION_UP, 0);
	}
}
