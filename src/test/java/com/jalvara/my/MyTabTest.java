/*
 * Robolectric tests of the signed-in user's page, which is page index 3 of the main pager, and of
 * the screens its rows open: profile details with avatar capture, crop and upload, password
 * change, the points ledger, the about page, switching between two roles, and logging out. Each
 * test starts with myTab, which launches the main screen and signs in with the given mobile
 * number. It then reaches a screen by clicking a row on that page and taking what Host.next()
 * gives. Some tests tell the inherited server to fail or hold a request. Results are checked on
 * views, on toasts and on the current user kept by the MyApplication singleton.
 */
package com.jalvara.my;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.jalvara.AppTest;
import com.jalvara.MyApplication;
import com.jalvara.R;
import com.jalvara.activity.MainActivity;
import com.jalvara.activity.my.AboutUsActivity;
import com.jalvara.activity.my.MyJiFenActivity;
import com.jalvara.base.http.BaseHttpProcessor;
import com.jalvara.login.ChangePasswordActivity;
import com.jalvara.login.LoginActivity;
import com.jalvara.web.UrlActivity;

import devserver.DevServer;
import host.Host;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

public class MyTabTest extends AppTest {

	/** Launches the app, opens the "my" tab, logs in as it asks, and opens the tab again. */
	private MainActivity myTab(String mobile) {
		MainActivity main = launch();
		click(main, R.id.l_tab4);
		login(mobile, PASSWORD);
		click(main, R.id.l_tab4);
		return main;
	}

	/**
	 * Clicks a row of the signed-in page and returns what Host.next() gives next. Callers cast it
	 * to the screen that row should open.
	 */
	private static Activity open(MainActivity main, int row) {
		page(main, 3).findViewById(row).performClick();
		return Host.next();
	}

	private static void dialogButton(int id) {
		// Only the most recently shown dialog is searched, so this must follow the click that
		// opened the wanted dialog. Host.idle() then runs the work the button posted before the
		// caller's next assertion.
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(id).performClick();
		Host.idle();
	}

	/** Writes a small JPEG where the camera, album or crop would put it. */
	private static File jpeg(Uri uri, int size) throws Exception {
		File f = new File(uri.getPath());
		// The app chooses these paths, so their folders may not exist yet, and without mkdirs
		// ImageIO.write cannot create the file.
		f.getParentFile().mkdirs();
		// A plain image of size by size pixels. The size is what later tells the files apart, e.g.
		// the 40-pixel camera photo from the 30-pixel crop that must be the one shown.
		ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "jpg", f);
		return f;
	}

	/**
	 * setText replaces the field's whole text, so a later call on the same field overwrites the
	 * earlier value rather than appending to it.
	 */
	private static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	/** A finger drawn down or up across a view, as a pull to refresh or to load more. */
	private static void drag(View v, int fromY, int toY) {
		long t = SystemClock.uptimeMillis();
		// One down, two moves and one up at x 10, all with the same down and event time. The first
		// move goes 20 pixels in the drag's direction, e.g. from 400 to 100 the points are 400,
		// 380, 100, 100, and from 100 to 400 they are 100, 120, 400, 400.
		int[][] steps = { { MotionEvent.ACTION_DOWN, fromY }, { MotionEvent.ACTION_MOVE, fromY + Integer.signum(toY - fromY) * 20 },
				{ MotionEvent.ACTION_MOVE, toY }, { MotionEvent.ACTION_UP, toY } };
		for (int[] s : steps) {
			// dispatchTouchEvent takes the normal dispatch path, so when the view is a ViewGroup
			// its onInterceptTouchEvent sees each event before any child does.
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, s[0], 10, s[1], 0));
		}
		Host.idle();
	}

	private static String row(ListView list, int i, int id) {
		// A fresh row view is built from the adapter with no recycled view passed in, so rows that
		// are not laid out on screen, such as the eleventh after loading more, can still be read.
		return text(list.getAdapter().getView(i, null, list), id);
	}

	@Test
	public void detailsShowTheServersDataAndAPhotoTakenOrPickedIsCroppedUploadedAndShown() throws Exception {
		MainActivity main = myTab(TEACHER);
		Activity detail = open(main, R.id.user_head);
		View root = detail.getWindow().getDecorView();
		// Waiting for the sex field to show the server's value keeps the name and role checks from
		// running before the details arrive.
		Host.waitFor(() -> "女".equals(text(root, R.id.sex)));
		assertEquals("张老师", text(root, R.id.user_name));
		assertEquals("教师", text(root, R.id.user_role));
		// Kept so the test can notice when the upload replaces the current user's avatar address.
		String oldHead = MyApplication.getInstance().getCurrentUser().HeadImgUrl;

		click(detail, R.id.change_head_image_layout);
		// The camera choice must start an image-capture request carrying an output URI. The test
		// writes a 40-pixel JPEG there and answers RESULT_OK with no data intent, as a camera that
		// saved to that URI would.
		dialogButton(R.id.btn_camera);
		IntentForResult camera = shadowOf(detail).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		jpeg(photo, 40);
		shadowOf(detail).receiveResult(camera.intent, Activity.RESULT_OK, null);
		// The crop must be asked to work on the same URI the camera wrote. Its own output URI gets
		// the 30-pixel file that should end up shown.
		IntentForResult crop = shadowOf(detail).getNextStartedActivityForResult();
		assertEquals(photo, crop.intent.getData());
		File icon = jpeg(crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), 30);
		shadowOf(detail).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
		BitmapDrawable shown = (BitmapDrawable) ((ImageView) root.findViewById(R.id.head_image)).getDrawable();
		// A width of 30, not 40, shows that the cropped file was decoded rather than the camera
		// photo.
		assertEquals(30, shown.getBitmap().getWidth());
		// The very same drawable object is expected on the header of the signed-in page.
		assertSame(shown, ((ImageView) page(main, 3).findViewById(R.id.user_head)).getDrawable());
		// The upload finishes later, so the test waits for the current user's avatar address to
		// change. The new address must lie under the app's server and serve exactly the cropped
		// file's bytes.
		Host.waitFor(() -> !oldHead.equals(MyApplication.getInstance().getCurrentUser().HeadImgUrl));
		String head = MyApplication.getInstance().getCurrentUser().HeadImgUrl;
		assertTrue(head.startsWith(BaseHttpProcessor.SERVER));
		assertArrayEquals(Files.readAllBytes(icon.toPath()), new URL(head).openStream().readAllBytes());

		// a picked photo goes to the crop too (the album's request code is the one handled)
		click(detail, R.id.change_head_image_layout);
		dialogButton(R.id.btn_from_photo);
		IntentForResult album = shadowOf(detail).getNextStartedActivityForResult();
		File picked = jpeg(Uri.fromFile(new File(detail.getCacheDir(), "picked.jpg")), 20);
		// putStringArrayListExtra takes an ArrayList, and List.of gives an immutable list of
		// another type, hence the copy.
		ArrayList<String> paths = new ArrayList<>(List.of(picked.getPath()));
		shadowOf(detail).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
		crop = shadowOf(detail).getNextStartedActivityForResult();
		// The crop for a picked image works on a file URI of the returned path.
		assertEquals(Uri.fromFile(picked), crop.intent.getData());

		// an upload the server fails is told, and the avatar the server has shows again
		server.failNext("/Common/UploadAvatar");
		jpeg(crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), 20);
		shadowOf(detail).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
		// Read right after the crop result, before the failed answer comes back, so this is the
		// image shown while the upload was pending.
		BitmapDrawable unsent = (BitmapDrawable) ((ImageView) root.findViewById(R.id.head_image)).getDrawable();
		Host.waitFor(() -> "头像上传失败，请稍后重试".equals(lastToast()));
		// After the failure, neither the details screen nor the signed-in page keeps the unsent
		// image. The stored avatar address stays the one from the first upload.
		assertNotSame(unsent, ((ImageView) root.findViewById(R.id.head_image)).getDrawable());
		assertNotSame(unsent, ((ImageView) page(main, 3).findViewById(R.id.user_head)).getDrawable());
		assertEquals(head, MyApplication.getInstance().getCurrentUser().HeadImgUrl);
	}

	@Test
	public void passwordChangeRefusesATooShortOneThenChangesItOnTheServerAndInTheStore() {
		MainActivity main = myTab(TEACHER);
		ChangePasswordActivity change = (ChangePasswordActivity) open(main, R.id.l_change_password);
		type(change, R.id.old_password, PASSWORD);
		// Five characters is one below the accepted 6 to 20. The toast is asserted right after the
		// click without waiting, so this check must answer synchronously.
		type(change, R.id.password1, "12345");
		type(change, R.id.password2, "12345");
		click(change, R.id.finish);
		assertEquals("密码长度为6-20个字符", lastToast());
		type(change, R.id.password1, "654321");
		type(change, R.id.password2, "654321");
		click(change, R.id.finish);
		// The screen closes after a successful change, so waiting for isFinishing() lets the
		// server's answer come first.
		Host.waitFor(change::isFinishing);
		assertEquals("密码修改成功", lastToast());
		// The new password must reach both the in-memory current user and the LoginPassword
		// preference.
		assertEquals("654321", MyApplication.getInstance().getCurrentUser().LoginPassword);
		assertEquals("654321", MyApplication.getInstance().getPrefs().getString("LoginPassword", null));
	}

	/** MyJiFenActivity.init — the account's own ledger shows on opening. */
	@Test
	public void pointsOfTheAccountShowOnOpeningPageByPageOnPullUpAgainOnPullDownAndTheRulesRowOpensTheirPage() {
		MainActivity main = myTab("13800000002");
		MyJiFenActivity points = (MyJiFenActivity) open(main, R.id.l_jifen);
		ListView list = (ListView) points.findViewById(R.id.listview);
		View pull = points.findViewById(R.id.pullToRefreshView);
		// The first page holds 10 rows. The tenth row's time is part of the condition, so the wait
		// ends only once that page's content is bound, not merely counted.
		Host.waitFor(() -> list.getCount() == 10 && row(list, 9, R.id.time).equals("2024-06-11 08:00"));
		assertEquals("移动端登录", row(list, 0, R.id.name));
		assertEquals("+3", row(list, 0, R.id.jifen));
		// The list is put at its last row and the test waits until it cannot scroll further down,
		// so the upward drag is taken as a pull to load more.
		list.setSelection(9);
		Host.waitFor(() -> !list.canScrollVertically(1));
		drag(pull, 400, 100);
		// One more row arrives, with an earlier time than the tenth row.
		Host.waitFor(() -> list.getCount() == 11);
		assertEquals("2024-06-10 08:00", row(list, 10, R.id.time));
		// Back at the top, so the downward drag is taken as a refresh.
		list.setSelection(0);
		Host.waitFor(() -> !list.canScrollVertically(-1));
		// the rows stay until the refresh's answer replaces them
		DevServer.Hold hold = server.holdNext("/Common/GetMyIntegralList");
		drag(pull, 100, 400);
		Host.waitFor(() -> hold.arrived().isDone());
		assertEquals(11, list.getAdapter().getCount());
		hold.release().complete(null);
		// The refresh gives back the first page alone, so the eleventh row is gone.
		Host.waitFor(() -> list.getCount() == 10);
		// The rules row opens a URL screen with the points-introduction title.
		click(points, R.id.jifen_detail);
		UrlActivity rules = (UrlActivity) Host.next();
		assertEquals("积分介绍", text(rules.getWindow().getDecorView(), R.id.title_name));
	}

	@Test
	public void aboutUsShowsThePageWhoseAddressTheServerGives() {
		MainActivity main = myTab(TEACHER);
		AboutUsActivity about = (AboutUsActivity) open(main, R.id.l_about_us);
		WebView web = (WebView) about.findViewById(R.id.aboutus_webview);
		// The page address comes from the server, so the test waits until the web view has loaded
		// something. It then checks that this is the about page under the app's server.
		Host.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		assertEquals(BaseHttpProcessor.SERVER + "/Page/AboutUs", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void aTwoRoleAccountSeesTheSwitchRowAndTakesOnItsOtherIdentity() {
		MainActivity main = myTab(TWO_ROLES);
		View my = page(main, 3);
		// This account's page shows the switch row, and the name carries the current role in
		// parentheses.
		assertEquals(View.VISIBLE, my.findViewById(R.id.l_switch).getVisibility());
		assertEquals("赵老师(教师)", text(my, R.id.user_name));
		my.findViewById(R.id.l_switch).performClick();
		// Idling lets the confirmation dialog appear before ShadowDialog.getLatestDialog() is
		// read.
		Host.idle();
		assertEquals("当前身份:教师", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.msg));
		dialogButton(R.id.ok);
		// After the server answers, a toast confirms the switch. The name on the page and the
		// current user's Role then take the other identity, with a Role of 54.
		Host.waitFor(() -> "您的身份是家长".equals(lastToast()));
		assertEquals("赵老师(家长)", text(my, R.id.user_name));
		assertEquals(54, MyApplication.getInstance().getCurrentUser().Role);
	}

	@Test
	public void logoutEndsTheSessionStopsPushAndGoesBackToTheHomeTabAndTheLoginScreen() {
		MainActivity main = myTab(TEACHER);
		page(main, 3).findViewById(R.id.l_exit).performClick();
		// Idles so the confirmation dialog is up before its ok button is pressed.
		Host.idle();
		dialogButton(R.id.ok);
		// These checks run right after the ok press without waiting, so the sign-out, the zeroed
		// role, the stopped push and the pager's return to page 0 must all happen synchronously on
		// that press. With the JPush stub, isPushStopped reports the flag that stopPush sets.
		assertFalse(MyApplication.getInstance().isLogin());
		assertEquals(0, MyApplication.getInstance().getCurrentRole());
		assertTrue(JPushInterface.isPushStopped(main));
		assertEquals(0, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
		// the main screen drops toasts once the login screen covers it, so the answer is awaited first
		Host.waitFor(() -> "已经安全退出".equals(lastToast()));
		// The login screen is the next activity started after signing out.
		assertTrue(Host.next() instanceof LoginActivity);
	}
}
