/*
 * Exercises the information detail screen, its likes and its comments. Tests open a detail from a
 * list tab, tap the like and comment controls, log in when asked, and check the bottom bar's
 * counts. They also fetch the server's own figures over a plain HTTP GET, so each count is
 * verified both on screen and in the server's JSON. Held server requests, and short sleeps
 * followed by an idle, control the order in which answers arrive and let late answers land before
 * the asserts.
 */
package com.jalvara.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalvara.AppTest;
import com.jalvara.R;
import com.jalvara.activity.MainActivity;
import com.jalvara.activity.common.CommentListActivity;
import com.jalvara.web.UrlActivity;

import devserver.DevServer;
import host.Host;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.stream.IntStream;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;
import static java.util.stream.Collectors.joining;

/** The information detail with its likes and comments, opened from the home list and the activities tab. */
public class InfoDetailTest extends AppTest {

	/** Taps row n of a list (header at 0) and brings up the detail screen once its counts show. */
	private static Activity open(ListView list, int row) {
		// The wanted row must be on screen before getChildAt can hand its view to the click.
		waitForRows(list, row);
		list.performItemClick(list.getChildAt(row), row, row);
		Activity detail = Host.next();
		Host.waitFor(() -> !text(detail.getWindow().getDecorView(), R.id.zan_amount_txt).isEmpty());
		return detail;
	}

	/** The server's answer to a GET, as JSON. */
	private static JsonObject get(String path) throws Exception {
		// Reads straight from the dev server, bypassing the app, so the result is the server's own
		// state.
		URL url = new URL("http://www.dev-server.example:8090" + path);
		// The body must be a single JSON object, or getAsJsonObject throws.
		return JsonParser.parseReader(new InputStreamReader(url.openStream(), UTF_8)).getAsJsonObject();
	}

	private static int likes(String id) throws Exception {
		// The like count is read from Data.LikeAmount of the detail response.
		return get("/Information/GetInformationDetail?id=" + id).getAsJsonObject("Data").get("LikeAmount").getAsInt();
	}

	private static boolean liked(Activity detail) {
		// The heart image's selected state is what the screen shows as liked.
		return detail.findViewById(R.id.zan_image).isSelected();
	}

	@Test
	public void homeItemIsLikedAfterLoginAndUnliked() throws Exception {
		MainActivity main = launch();
		Activity detail = open((ListView) page(main, 0).findViewById(R.id.listview), 1);
		View bar = detail.findViewById(R.id.bottom_layout);
		assertEquals("南京市中小学暑期安全提示", text(detail.getWindow().getDecorView(), R.id.title_name));
		assertTrue(shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("防溺水"));
		assertEquals("(1)", text(bar, R.id.zan_amount_txt));
		assertEquals("(1)", text(bar, R.id.comment_amount_txt));
		// The first tap only asks for login. After logging in, it is repeated and takes the count
		// from one to two, and the next tap takes it back.
		click(detail, R.id.l_zan);
		login(TEACHER, PASSWORD);
		click(detail, R.id.l_zan);
		Host.waitFor(() -> liked(detail));
		assertEquals("(2)", text(bar, R.id.zan_amount_txt));
		// The server's count is checked as well as the label.
		assertEquals(2, likes("3001"));
		click(detail, R.id.l_zan);
		Host.waitFor(() -> !liked(detail));
		assertEquals("(1)", text(bar, R.id.zan_amount_txt));
		assertEquals(1, likes("3001"));
	}

	/** A tap before the liked state is known (here: right after logging in) shows the state and does not count twice. */
	@Test
	public void tapWhileLikedStateUnknownDoesNotLikeTwice() throws Exception {
		MainActivity main = launch();
		Activity detail = open((ListView) page(main, 0).findViewById(R.id.listview), 1);
		click(detail, R.id.l_zan);
		// This parent has already liked the item, which the tap made after login reveals.
		login(PARENT, PASSWORD);
		click(detail, R.id.l_zan);
		Host.waitFor(() -> liked(detail));
		// The sleep and idle give a second like request, if one were sent, time to land before the
		// count is read.
		Thread.sleep(300);
		Host.idle();
		assertEquals("(1)", text(detail.findViewById(R.id.bottom_layout), R.id.zan_amount_txt));
		assertEquals(1, likes("3001"));
	}

	/** The page's own liked-state answer, made before the like but arriving after it, leaves the heart lit. */
	@Test
	public void aLikedStateAnswerOvertakenByTheLikeIsNotShown() throws Exception {
		MainActivity main = launch();
		click(main, R.id.l_tab4);
		login(TEACHER, PASSWORD);
		// The server holds the page's liked-state check until it is released, so the like is made
		// and shown before that older answer comes back.
		DevServer.Hold pageCheck = server.holdNext("/Like/CheckIsLiked");
		Activity detail = open((ListView) page(main, 0).findViewById(R.id.listview), 1);
		Host.waitFor(pageCheck.arrived()::isDone);
		click(detail, R.id.l_zan);
		Host.waitFor(() -> liked(detail));
		// Releasing the hold delivers the stale answer late. The heart and the count must stay as
		// the like set them.
		pageCheck.release().complete(null);
		Thread.sleep(300);
		Host.idle();
		assertTrue(liked(detail));
		assertEquals("(2)", text(detail.findViewById(R.id.bottom_layout), R.id.zan_amount_txt));
	}

	/**
	 * Opens the comment dialog by tapping the given view, types the words and presses OK. It
	 * returns the dialog so callers can check whether it stayed open.
	 */
	private static Dialog write(Activity comments, View tap, String words) {
		tap.performClick();
		Host.idle();
		// The latest dialog is taken to be the one this tap opened.
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.content)).setText(words);
		d.findViewById(R.id.ok).performClick();
		Host.idle();
		return d;
	}

	@Test
	public void activityGetsACommentAndAReplyAndTheDetailCountsThem() throws Exception {
		MainActivity main = launch();
		click(main, R.id.l_tab3);
		// Tab three is page index 2, and its activities list opens a detail whose comment count
		// starts at zero.
		Activity detail = open((ListView) page(main, 2).findViewById(R.id.listview), 1);
		String id = detail.getIntent().getStringExtra("id");
		assertEquals("(0)", text(detail.findViewById(R.id.bottom_layout), R.id.comment_amount_txt));
		click(detail, R.id.l_comments);
		Activity comments = Host.next();
		// Comments opened from an activity carry type 12, the same Type the activity items have.
		assertEquals(12, comments.getIntent().getIntExtra("type", 0));
		click(comments, R.id.send_comment);
		login(PARENT, PASSWORD);
		ListView list = comments.findViewById(R.id.commentListview);
		View empty = comments.findViewById(R.id.empty_view);
		// The empty view shows before the first comment and is hidden once a row exists.
		assertEquals(View.VISIBLE, empty.getVisibility());
		write(comments, comments.findViewById(R.id.send_comment), "很有意思");
		waitForRows(list, 1);
		assertEquals("很有意思", text(list.getChildAt(0), R.id.cc_content_tv));
		assertEquals(View.GONE, empty.getVisibility());
		// Tapping a comment's text opens a reply dialog, and the reply appears in that comment's
		// child list.
		write(comments, list.getChildAt(0).findViewById(R.id.cc_content_tv), "谢谢");
		ViewGroup replies = list.getChildAt(0).findViewById(R.id.cc_comments_list);
		Host.waitFor(() -> replies.getChildCount() == 1);
		assertTrue(((TextView) replies.getChildAt(0)).getText().toString().contains("谢谢"));
		// The server nests the reply under its parent comment's Children.
		JsonObject top = get("/Comment/GetCommentList?pageNumber=0&pageSize=20&targetId=" + id).getAsJsonObject("Data")
				.getAsJsonArray("List").get(0).getAsJsonObject();
		assertEquals("很有意思", top.get("Content").getAsString());
		assertEquals("谢谢", top.getAsJsonArray("Children").get(0).getAsJsonObject().get("Content").getAsString());
		comments.onBackPressed();
		Host.idle();
		// Back on the detail, the count takes in the comment and its reply, giving two.
		assertEquals("(2)", text(detail.findViewById(R.id.bottom_layout), R.id.comment_amount_txt));
	}

	@Test
	public void emptyCommentIsRefused() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class);
		// Started directly with id and type extras, without going through a list.
		Activity comments = Host.start(intent.putExtra("id", "3001").putExtra("type", 10));
		click(comments, R.id.send_comment);
		login(TEACHER, PASSWORD);
		// Empty text is refused with a toast, and the dialog is left showing.
		Dialog d = write(comments, comments.findViewById(R.id.send_comment), "");
		assertEquals("评论不能为空.", lastToast());
		assertTrue(d.isShowing());
		Thread.sleep(300);
		// After the sleep the server still counts one comment on this item, so nothing was posted.
		assertEquals(1, get("/Comment/GetCommentList?targetId=3001").get("Totla").getAsInt());
	}

	/** A person's pull-up at the end of a pull-to-refresh view. */
	private static void pullUp(View v) {
		// All events share one down time. The finger starts at mid-width, 10 pixels above the
		// bottom, and moves up 40 pixels per step for ten steps, lifting 400 pixels higher.
		long t = SystemClock.uptimeMillis();
		int x = v.getWidth() / 2, y = v.getHeight() - 10;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y - 40 * i, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y - 400, 0));
		Host.idle();
	}

	@Test
	public void activitiesTabShowsItsBannerAndLoadsTheNextPageOnPullUp() {
		// nine more activities in Nanjing, eleven in all; the last one has no release time
		server.reset("{Items:[" + IntStream.range(0, 9).mapToObj(i -> "{Id:'390" + i + "',Type:12,AreaId:320100,InformationName:'活动" + i
				+ (i < 8 ? "',ReleaseTime:'2024-06-19 09:00:00'" : "'") + ",ThumbnailId:'9026'}").collect(joining(",")) + "]}");
		MainActivity main = launch();
		click(main, R.id.l_tab3);
		View tab = page(main, 2);
		ListView list = tab.findViewById(R.id.listview);
		// getCount includes the header, so ten data rows read as eleven items.
		waitForRows(list, 10);
		assertEquals(2, ((ViewPager) tab.findViewById(R.id.pager_banner)).getAdapter().getCount());
		assertEquals(11, list.getCount());
		list.setSelection(list.getCount() - 1);
		Host.idle();
		pullUp(tab.findViewById(R.id.pullToRefreshView));
		waitForRows(list, 11);
		assertEquals(12, list.getCount());
		// The adapter builds position 11 directly because it may lie off screen. It is the undated
		// item, and its time text must be empty.
		View undated = list.getAdapter().getView(11, null, list);
		assertEquals("活动8", text(undated, R.id.content));
		assertEquals("", text(undated, R.id.time));

		// a pull-down empties the list at once and loads the first page again
		((AbPullToRefreshView) tab.findViewById(R.id.pullToRefreshView)).doHeaderRefreshing();
		// Right after the pull-down only the header remains, until the first page loads again.
		assertEquals(1, list.getCount());
		waitForRows(list, 10);
		assertEquals(11, list.getCount());
	}

	@Test
	public void webPageShowsItsTitleAndUrl() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UrlActivity.class);
		// The title extra becomes the title text, and the url extra is the URL loaded into the web
		// view.
		Activity a = Host.start(intent.putExtra("title", "积分介绍").putExtra("url", "http://www.sina.com"));
		assertEquals("积分介绍", text(a.getWindow().getDecorView(), R.id.title_name));
		assertEquals("http://www.sina.com", shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl());
	}
}
