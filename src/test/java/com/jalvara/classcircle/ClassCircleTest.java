/*
 * Robolectric tests that go from the app's start to the School tab, the first school and the class
 * list, logging in as the teacher. From there they open ClassCircleActivity. They check the first
 * page, paging by pull gestures, likes kept by the server, comments and replies, recycled rows,
 * the picture viewer, the member lists, posting with pictures, and refused or expired posts. The
 * helpers keep the opened class list, circle and post list in fields that later calls read. row
 * maps an adapter position to a child view, and pull dispatches a synthetic touch gesture.
 */
package com.jalvara.classcircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvara.AppTest;
import com.jalvara.R;
import com.jalvara.activity.MainActivity;
import com.jalvara.activity.school.classcircle.AddArticleActivity;
import com.jalvara.activity.school.classcircle.ClassCircleActivity;
import com.jalvara.login.LoginActivity;
import com.jalvara.processor.Resp_GetClassCircleList.ClassCircleCommentModel;

import devserver.DevServer;
import host.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

/** The class circle of 一(1)班 (12 posts, newest first), reached from the app's start as its teacher. */
public class ClassCircleTest extends AppTest {

	/**
	 * Set by openCircleLoading; list is the circle's post list.
	 */
	private ListView classes, list;
	private ClassCircleActivity circle;

	/** School tab, first school, its class entry (logging in first), the first class. */
	private void openCircle() {
		openCircleLoading();
		// The first page holds 10 posts.
		waitForRows(list, 10);
	}

	/** As openCircle, without waiting for the first page. */
	private void openCircleLoading() {
		MainActivity main = launch();
		main.findViewById(R.id.l_tab2).performClick();
		ListView schools = (ListView) page(main, 1).findViewById(R.id.list);
		waitForRows(schools, 1);
		((ViewGroup) schools.getChildAt(schools.getHeaderViewsCount())).getChildAt(0).performClick();
		Activity info = Host.next();
		// The first tap, made while logged out, opens the login screen; after login the same tap
		// opens the class list.
		click(info, R.id.class_tv);
		login(TEACHER, PASSWORD);
		click(info, R.id.class_tv);
		classes = (ListView) Host.next().findViewById(R.id.listview1);
		waitForRows(classes, 2);
		classes.performItemClick(classes.getChildAt(0), 0, 0);
		circle = (ClassCircleActivity) Host.next();
		list = (ListView) circle.findViewById(R.id.friend_circle_listview);
	}

	private View row(int i) {
		// Only visible rows have child views, so the first visible position is subtracted: with
		// first visible 3, i = 5 gives child 2.
		return list.getChildAt(i - list.getFirstVisiblePosition());
	}

	private ClassCircleCommentModel post(int i) {
		// i is a position in the adapter that the ListView returns.
		return (ClassCircleCommentModel) list.getAdapter().getItem(i);
	}

	/** A finger moving over the pull view from y0 to y1, with the list scrolled to the end it pulls at. */
	private void pull(int y0, int y1) {
		// A downward pull starts at the first item and an upward one at the last.
		list.setSelection(y1 > y0 ? 0 : list.getCount() - 1);
		// Waits until the list cannot scroll further in the pull direction, so the gesture acts on
		// the pull view.
		Host.waitFor(() -> !list.canScrollVertically(y1 > y0 ? -1 : 1));
		View v = circle.findViewById(R.id.friend_circle_pulltorefresh_view);
		long t = SystemClock.uptimeMillis();
		// All events share time t and go to the pull view, not to the list.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y0, 0));
		for (int k = 1; k <= 10; k++) {
			// Ten moves in equal steps; from 300 to 20 they give 272, 244, and so on down to 20.
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y0 + (y1 - y0) * k / 10, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, y1, 0));
	}

	/** Types into the comment box that shows and presses its OK. */
	private static void comment(String text) {
		// The comment box is the most recently shown dialog.
		View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((EditText) d.findViewById(R.id.content)).setText(text);
		d.findViewById(R.id.ok).performClick();
		Host.idle();
	}

	private String comments(int i) {
		ViewGroup g = (ViewGroup) row(i).findViewById(R.id.cc_comments_list);
		StringBuilder sb = new StringBuilder();
		for (int k = 0; k < g.getChildCount(); k++) {
			// Each text is followed by '|', including the last, so two comments read "a|b|".
			sb.append(((TextView) g.getChildAt(k)).getText()).append('|');
		}
		return sb.toString();
	}

	@Test
	public void theTeacherOpensTheCircleOfAClassFromTheAppsStart() {
		openCircle();
		assertEquals("一(1)班", ((TextView) classes.getChildAt(0)).getText().toString());
		assertEquals("一(2)班", ((TextView) classes.getChildAt(1)).getText().toString());
		assertEquals("明天请带好雨具。", text(row(0), R.id.cc_content_tv));
		assertEquals("张老师", text(row(0), R.id.cc_username_tv));
		assertEquals("今天的美术课，同学们画得真棒！", text(row(1), R.id.cc_content_tv));
		assertEquals(2, ((GridView) row(1).findViewById(R.id.gridview)).getCount());
		assertEquals("王家长：孩子回家也很开心。|张老师回复王家长：谢谢家长支持！|", comments(1));
	}

	@Test
	public void pullingUpAddsTheNextPageOnceAndPullingDownStartsAgainFromTheFirst() {
		openCircle();
		pull(300, 20);
		// After the upward pull, the second page must bring the list to 12 posts.
		Host.waitFor(() -> list.getCount() >= 12);
		Set<String> ids = new HashSet<String>();
		ListAdapter a = list.getAdapter();
		for (int i = 0; i < list.getCount(); i++) {
			ids.add(post(i).ClassCircle.Id);
			// ListView recycling needs every view type to be below getViewTypeCount.
			assertTrue(a.getItemViewType(i) < a.getViewTypeCount());
		}
		// 12 distinct ids mean the second page repeated none of the first.
		assertEquals(12, ids.size());
		assertEquals(12, list.getCount());
		assertEquals("班级日记第1天", post(11).ClassCircle.Content);
		// Pulling down reloads only the first page, so the count drops back to 10.
		pull(20, 300);
		Host.waitFor(() -> list.getAdapter().getCount() == 10);
		assertEquals("明天请带好雨具。", post(0).ClassCircle.Content);
	}

	/** ClassCircleActivity.loadData — a pull up while the first page loads is refused, so the next page is not lost. */
	@Test
	public void aPullUpWhileTheFirstPageLoadsIsRefusedAndTheNextPageStillFollows() {
		// The server holds its next answer for this path until the test releases it.
		DevServer.Hold first = server.holdNext("/Comment/GetClassCircleList");
		openCircleLoading();
		// Waits until the first page request has reached the server.
		Host.waitFor(first.arrived()::isDone);
		pull(300, 20);
		Host.idle();
		assertEquals("正在加载中", lastToast());
		// Releasing the held answer lets the first page arrive.
		first.release().complete(null);
		waitForRows(list, 10);
		// Once the first page is in, an upward pull must still fetch the second page.
		pull(300, 20);
		Host.waitFor(() -> list.getCount() == 12);
		assertEquals("班级日记第1天", post(11).ClassCircle.Content);
	}

	@Test
	public void likeAndUnlikeAPostAsTheServerKeepsThem() {
		openCircle();
		View zan = row(0).findViewById(R.id.fc_praise_layout);
		assertFalse(zan.isSelected());
		zan.performClick();
		Host.waitFor(zan::isSelected);
		assertEquals("(1)", text(row(0), R.id.fc_praise_amount_txt));
		// The circle is started again with the same intent, so the like state shown comes from the
		// server.
		circle = (ClassCircleActivity) Host.start(circle.getIntent());
		list = (ListView) circle.findViewById(R.id.friend_circle_listview);
		waitForRows(list, 10);
		View again = row(0).findViewById(R.id.fc_praise_layout);
		assertTrue(again.isSelected());
		assertEquals("(1)", text(row(0), R.id.fc_praise_amount_txt));
		again.performClick();
		Host.waitFor(() -> !again.isSelected());
		assertEquals("(0)", text(row(0), R.id.fc_praise_amount_txt));
	}

	@Test
	public void commentOnAPostAndReplyToAComment() {
		openCircle();
		row(1).findViewById(R.id.cc_comment_layout).performClick();
		// An empty comment is refused with a toast.
		comment("");
		assertEquals("评论不能为空.", lastToast());
		comment("大家辛苦了");
		// The new comment comes first, ahead of the comments that were already there.
		Host.waitFor(() -> comments(1).startsWith("张老师：大家辛苦了|王家长："));
		assertEquals("评论成功", lastToast());
		ViewGroup g = (ViewGroup) row(1).findViewById(R.id.cc_comments_list);
		// Child 1 is now the parent's comment, so this reply goes to that parent and is added at
		// the end.
		g.getChildAt(1).performClick();
		comment("不客气");
		Host.waitFor(() -> comments(1).endsWith("|张老师回复王家长：不客气|"));
	}

	/** ListItemAdapter.getView — a recycled row shows its own post's comments, also when the last post shown there had as many. */
	@Test
	public void afterANewPostTwoPostsWithAsManyCommentsEachShowTheirOwn() {
		// Seeds post 6002 with a comment and a reply to it (Pid 6104); this post opens as row 0.
		server.reset("{Comments:[{Id:'6104',TargetId:'6002',Type:'1',Pid:'0',AuthorId:'1003',TargetOwnerId:'1001',Content:'收到。',Status:'1'},"
				+ "{Id:'6105',TargetId:'6002',Type:'1',Pid:'6104',AuthorId:'1001',TargetOwnerId:'1003',Content:'好的',Status:'1'}]}");
		openCircle();
		assertEquals("王家长：收到。|张老师回复王家长：好的|", comments(0));
		click(circle, R.id.fabu);
		AddArticleActivity add = (AddArticleActivity) Host.next();
		((EditText) add.findViewById(R.id.add_article_content_edit)).setText("春游");
		click(add, R.id.add_article_send);
		// The new post pushes the seeded post to row 1 while the page still holds 10 posts.
		Host.waitFor(() -> list.getAdapter().getCount() == 10 && "春游".equals(post(0).ClassCircle.Content));
		// Row 1 may reuse a view that last showed two comments, yet it must show its own two.
		assertEquals("王家长：收到。|张老师回复王家长：好的|", comments(1));
	}

	@Test
	public void aPictureOpensFullScreenAtItsPlace() {
		openCircle();
		GridView g = (GridView) row(1).findViewById(R.id.gridview);
		g.performItemClick(g.getChildAt(1), 1, 1);
		Activity pager = Host.next();
		assertEquals(1, ((ViewPager) pager.findViewById(R.id.pager)).getCurrentItem());
		// The index is zero-based and the indicator one-based, so index 1 of 2 reads "2/2".
		assertEquals("2/2", text(pager.getWindow().getDecorView(), R.id.indicator));
		ArrayList<String> urls = pager.getIntent().getStringArrayListExtra("image_urls");
		assertEquals(post(1).ClassCircle.Pictures.get(1).Url, urls.get(1));
	}

	@Test
	public void membersShowTheStudentsAndTheTeachersOfTheClass() {
		openCircle();
		click(circle, R.id.my_students);
		Activity m = Host.next();
		ViewPager vp = (ViewPager) m.findViewById(R.id.view_pager);
		// The pager's pages 0 and 1 hold the student and teacher lists.
		ListView students = (ListView) vp.getChildAt(0).findViewById(R.id.listView);
		ListView teachers = (ListView) vp.getChildAt(1).findViewById(R.id.listView);
		waitForRows(students, 2);
		waitForRows(teachers, 1);
		assertEquals("王小明", text(students.getChildAt(0), R.id.name));
		assertEquals("孙小红", text(students.getChildAt(1), R.id.name));
		click(m, R.id.tag_teachers);
		assertEquals(1, vp.getCurrentItem());
		assertEquals("张老师", text(teachers.getChildAt(0), R.id.name));
	}

	@Test
	public void postATextWithTwoPicturesAndSeeItOnTopWithThePicturesServedBack() throws Exception {
		openCircle();
		click(circle, R.id.fabu);
		AddArticleActivity add = (AddArticleActivity) Host.next();
		((EditText) add.findViewById(R.id.add_article_content_edit)).setText("春游合影");
		GridView grid = (GridView) add.findViewById(R.id.add_article_gridview);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Activity picker = Host.next();
		// The picker is opened with a limit of 9 pictures.
		assertEquals(9, picker.getIntent().getIntExtra("max_select_count", 0));
		ArrayList<String> picked = new ArrayList<String>();
		for (int i = 0; i < 2; i++) {
			File f = new File(add.getCacheDir(), "pick" + i + ".jpg");
			// Writes two real JPEG files, 64 and 65 px wide, for the post to upload.
			ImageIO.write(new BufferedImage(64 + i, 48, BufferedImage.TYPE_INT_RGB), "jpg", f);
			picked.add(f.getPath());
		}
		// Returns the two paths as the picker's result.
		picker.setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
		picker.finish();
		Host.idle();
		// With the two pictures picked, the grid holds three items.
		assertEquals(3, grid.getAdapter().getCount());
		click(add, R.id.add_article_send);
		Host.waitFor(add::isFinishing);
		assertEquals("发布成功", lastToast());
		Host.waitFor(() -> list.getAdapter().getCount() == 10 && "春游合影".equals(post(0).ClassCircle.Content));
		assertEquals(2, ((GridView) row(0).findViewById(R.id.gridview)).getCount());
		for (int i = 0; i < 2; i++) {
			// Each uploaded picture must be served back by its URL as a JPEG.
			HttpURLConnection c = (HttpURLConnection) new URL(post(0).ClassCircle.Pictures.get(i).Url).openConnection();
			assertEquals(200, c.getResponseCode());
			assertEquals("image/jpeg", c.getContentType());
			try (InputStream in = c.getInputStream()) {
				// FF D8 is the JPEG start-of-image marker.
				assertEquals(0xFF, in.read());
				assertEquals(0xD8, in.read());
			}
		}
	}

	@Test
	public void anEmptyPostIsRefusedAndAnExpiredLoginIsSentToLogInAgain() {
		openCircle();
		click(circle, R.id.fabu);
		AddArticleActivity add = (AddArticleActivity) Host.next();
		click(add, R.id.add_article_send);
		assertEquals("发帖内容不能为空", lastToast());
		assertFalse(add.isFinishing());
		// Resetting the server here ends the teacher's login, so the next send meets an expired
		// login.
		server.reset();
		((EditText) add.findViewById(R.id.add_article_content_edit)).setText("你好");
		click(add, R.id.add_article_send);
		Host.waitFor(() -> "请重新登录后发送".equals(lastToast()));
		// The login screen opens while the post screen stays open.
		assertTrue(Host.next() instanceof LoginActivity);
		assertFalse(add.isFinishing());
	}
}
