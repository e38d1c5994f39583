/*
 * Tests messaging between the teacher and parent accounts: composing, picking recipients from
 * teacher and parent lists, sending, reading with unread badges, and paging the received list.
 * Users are switched by clearing the stored user and launching again. Some messages are sent
 * outside the app through Java's HttpClient, as a second client of the same server. The list
 * helper finds each tab's fragment by the standard FragmentPagerAdapter tag, so it depends on the
 * pager id and the page index.
 */
package com.jalvara.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.jalvara.AppTest;
import com.jalvara.MyApplication;
import com.jalvara.R;
import com.jalvara.activity.MainActivity;
import com.jalvara.activity.message.EditMessageActivity;
import com.jalvara.activity.message.MessageListActivity;
import com.jalvara.activity.message.ParentListActivity;
import com.jalvara.activity.message.SelectEmployeeListActivity;
import com.jalvara.activity.message.TeacherListActivity;
import com.jalvara.base.http.BaseHttpProcessor;
import com.jalvara.processor.model.Employee;
import com.jalvara.receiver.JMessage;
import com.jalvara.receiver.MessageDetailActivity;
import com.jalvara.view.ConfirmDialog;

import com.google.gson.JsonParser;

import host.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.List;

public class MessageTest extends AppTest {

	@Test
	public void teacherSendsToAParentAndATeacherTheParentReadsItAndTheTeacherSeesWhoRead() {
		MessageListActivity box = openMessages(launch(), TEACHER);
		EditMessageActivity edit = compose(box, "明天放假");
		SelectEmployeeListActivity pick = picker(edit);
		choose(pick, R.id.select_teacher_layout, "李老师");
		choose(pick, R.id.select_parent_layout, "王家长");
		click(pick, R.id.finish_tv);
		// One teacher and one parent chosen give a count of two.
		assertEquals("已选2人", text(edit.getWindow().getDecorView(), R.id.selected_employee_count_tv));
		click(edit, R.id.send_tv);
		Host.waitFor(edit::isFinishing);
		assertEquals("发送成功", lastToast());

		// the parent, from a fresh start after the app's own clearing of the stored user
		aMoment();
		MyApplication.getInstance().clearUser();
		MainActivity main = launch();
		View home = page(main, 0);
		box = openMessages(main, PARENT);
		// The parent gets no send bar.
		assertEquals(View.GONE, box.findViewById(R.id.bottom_view).getVisibility());
		// Two unread messages are expected for the parent at this point.
		Host.waitFor(() -> home.findViewById(R.id.unread_tv).isShown() && "2".equals(text(home, R.id.unread_tv)));
		ListView got = list(box, 0);
		waitForRows(got, 2);
		assertEquals("明天放假", text(got.getChildAt(0), R.id.msg_content));
		assertEquals(View.VISIBLE, got.getChildAt(0).findViewById(R.id.unread_view).getVisibility());
		got.performItemClick(got.getChildAt(0), 0, 0);
		MessageDetailActivity detail = (MessageDetailActivity) Host.next();
		assertEquals("明天放假", text(detail.getWindow().getDecorView(), R.id.message_detail));
		assertEquals("张老师", text(detail.getWindow().getDecorView(), R.id.msg_title));
		// Opening one message drops the badge to one at once, and it stays at one after a moment,
		// so no late answer raises it again.
		assertEquals("1", text(home, R.id.unread_tv));
		aMoment();
		assertEquals("1", text(home, R.id.unread_tv));
		assertEquals(View.GONE, got.getChildAt(0).findViewById(R.id.unread_view).getVisibility());

		// the teacher again: the sent list shows the message and who has read it
		MyApplication.getInstance().clearUser();
		box = openMessages(launch(), TEACHER);
		click(box, R.id.l_tab2);
		ListView sent = list(box, 1);
		waitForRows(sent, 1);
		assertEquals("明天放假", text(sent.getChildAt(0), R.id.msg_content));
		// One of the two recipients has read the message, and the dialog below names who read and
		// who did not.
		assertEquals("1人未读", text(sent.getChildAt(0), R.id.msg_not_all_read));
		sent.performItemClick(sent.getChildAt(0), 0, 0);
		Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
		assertEquals("已读：1人 王家长\n未读：1人 李老师", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.msg));
	}

	@Test
	public void sendingWithoutTextOrRecipientIsRefusedAndAServerRefusalTakesDownTheDialog() {
		EditMessageActivity edit = compose(openMessages(launch(), TEACHER), "");
		// Empty text is refused first. A single space passes the content check and is then refused
		// for having no recipient.
		click(edit, R.id.send_tv);
		assertEquals("内容不能为空", lastToast());
		((EditText) edit.findViewById(R.id.send_text)).setText(" ");
		click(edit, R.id.send_tv);
		assertEquals("没有选择发送人，请选择发送人", lastToast());
		SelectEmployeeListActivity pick = picker(edit);
		click(pick, R.id.select_all_layout);
		click(pick, R.id.finish_tv);
		assertTrue(text(edit.getWindow().getDecorView(), R.id.selected_employee_count_tv).startsWith("全部("));
		click(edit, R.id.send_tv);
		// With everyone selected, the request reaches the server, whose refusal toast appears. The
		// loading dialog is then taken down and the editor stays open.
		Host.waitFor(() -> "请输入内容".equals(lastToast()));
		assertFalse(edit.isShowLoading());
		assertFalse(edit.isFinishing());
	}

	@Test
	public void peopleAreSortedByPinyinAndAfterASearchATapTogglesThePersonShown() {
		for (Class<?> screen : new Class<?>[] { TeacherListActivity.class, ParentListActivity.class }) {
			ArrayList<Employee> people = new ArrayList<>();
			for (String name : new String[] { "王家长", "陈家长", "李老师", "1号家长", "2号家长" }) {
				Employee e = new Employee();
				e.Id = name;
				e.EmployeeName = name;
				people.add(e);
			}
			Activity a = Host.start(new Intent(MyApplication.getInstance(), screen).putExtra("list", people).putExtra("selectAll", false));
			ListView l = (ListView) a.findViewById(R.id.listView);
			// The pinyin order is chen, li, wang, so the Li name sits at position 1.
			assertEquals("李老师", ((Employee) l.getItemAtPosition(1)).EmployeeName);
			// names outside A to Z come last, in the order given
			assertEquals("1号家长", ((Employee) l.getItemAtPosition(3)).EmployeeName);
			((EditText) a.findViewById(R.id.editText)).setText("wang");
			Host.idle();
			assertEquals(1, l.getCount());
			l.performItemClick(null, 0, 0);
			click(a, R.id.finish_tv);
			@SuppressWarnings("unchecked")
			List<Employee> chosen = (List<Employee>) shadowOf(a).getResultIntent().getSerializableExtra("selectedList");
			assertEquals(1, chosen.size());
			assertEquals("王家长", chosen.get(0).EmployeeName);
		}
	}

	@Test
	public void theReceivedListLoadsItsNextPageWhenPulledUp() throws Exception {
		// Logs the teacher in directly to get the token the outside sends need.
		String token = JsonParser.parseString(post("/Login/LoginSubmit", null, "MobileNumber=" + TEACHER + "&Password=" + PASSWORD))
				.getAsJsonObject().getAsJsonObject("Data").getAsJsonObject("TokenData").get("Token").getAsString();
		for (int i = 0; i < 20; i++) {
			// Twenty messages to employee id 1003 fill exactly the first page of twenty.
			post("/Message/SendMessage", token, "Content=n" + i + "&EmployeeIds=1003");
		}
		ListView got = list(openMessages(launch(), PARENT), 0);
		waitForRows(got, 20);
		assertEquals(20, got.getCount());
		pullUp(got);
		waitForRows(got, 21);
		aMoment();
		// The next page adds one older message, and after the moment no further rows have arrived.
		assertEquals(21, got.getCount());
		assertEquals("本周五下午家长会，请准时参加。", ((JMessage) got.getItemAtPosition(20)).Content);
	}

	/** A moment passes with the screen in view (real time, the app running): answers still on their way arrive. */
	private static void aMoment() {
		// The end is set in real time, not by the scheduler's clock.
		long end = System.currentTimeMillis() + 500;
		Host.waitFor(() -> System.currentTimeMillis() >= end);
	}

	/** Another client of the server: the teacher sending from elsewhere. */
	private static String post(String path, String token, String form) throws Exception {
		// A form-encoded POST. The Token header is added only when a token is given.
		HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(BaseHttpProcessor.SERVER + path))
				.header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(form));
		if (token != null) {
			b.header("Token", token);
		}
		return HttpClient.newHttpClient().send(b.build(), HttpResponse.BodyHandlers.ofString()).body();
	}

	/** A finger at the end of the list drags up and lets go. */
	private static void pullUp(ListView l) {
		// Scrolls to the last item first so that the pull-to-refresh parent treats the drag as a
		// pull-up.
		l.setSelection(l.getCount() - 1);
		Host.idle();
		View pull = (View) l.getParent();
		long t = SystemClock.uptimeMillis();
		// Events are 20 ms apart, going from y 300 up to 20. The last two share a point, so the
		// lift adds no move.
		int[] ys = { 300, 280, 150, 20, 20 };
		for (int i = 0; i < ys.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, 100, ys[i], 0));
		}
		Host.idle();
	}

	/** From the home tab's messages button: login is asked first, then the button opens the messages. */
	private MessageListActivity openMessages(MainActivity main, String mobile) {
		// The first tap leads to login, and the second tap, made after logging in, starts the
		// message list.
		View button = page(main, 0).findViewById(R.id.l_message);
		button.performClick();
		login(mobile, PASSWORD);
		button.performClick();
		return (MessageListActivity) Host.next();
	}

	private static EditMessageActivity compose(MessageListActivity box, String content) {
		click(box, R.id.l_send_message);
		EditMessageActivity edit = (EditMessageActivity) Host.next();
		((EditText) edit.findViewById(R.id.send_text)).setText(content);
		return edit;
	}

	private static SelectEmployeeListActivity picker(EditMessageActivity edit) {
		click(edit, R.id.select_employee_layout);
		SelectEmployeeListActivity pick = (SelectEmployeeListActivity) Host.next();
		// Waits until the picker's loading indicator is gone before it is used.
		Host.waitFor(() -> !pick.isShowLoading());
		return pick;
	}

	private static void choose(SelectEmployeeListActivity pick, int group, String name) {
		click(pick, group);
		Activity people = Host.next();
		ListView l = (ListView) people.findViewById(R.id.listView);
		for (int i = 0; i < l.getCount(); i++) {
			// Every row with that name is toggled, not only the first.
			if (name.equals(((Employee) l.getItemAtPosition(i)).EmployeeName)) {
				l.performItemClick(null, i, i);
			}
		}
		click(people, R.id.finish_tv);
	}

	private static ListView list(MessageListActivity box, int page) {
		// The fragment tag joins android:switcher, the pager id and the page index. Page 0 is the
		// received list and page 1 the sent list.
		return (ListView) box.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + page).getView().findViewById(R.id.listView);
	}
}
