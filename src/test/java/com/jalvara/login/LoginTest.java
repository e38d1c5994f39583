/*
 * Covers login from the My tab, the forgotten-password path through an SMS code and a new
 * password, and token renewal, all through the real screens against the test server. The submit
 * helper types the mobile number and password, taps login and waits for a given toast. That toast
 * is how each step knows the server has answered before the next assert.
 */
package com.jalvara.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.jalvara.AppTest;
import com.jalvara.MyApplication;
import com.jalvara.R;
import com.jalvara.activity.MainActivity;
import com.jalvara.utils.prefs.Prefs;

import host.Host;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginTest extends AppTest {

	static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	private static void submit(LoginActivity login, String mobile, String password, String toast) {
		type(login, R.id.moblie, mobile);
		type(login, R.id.password, password);
		click(login, R.id.login);
		// The wait ends only when the last toast equals the expected text exactly.
		Host.waitFor(() -> toast.equals(lastToast()));
	}

	@Test
	public void myTabAsksForLoginAWrongPasswordShowsTheServersWordTheRightOneIsSavedAndOpensTheTab() {
		MainActivity main = launch();
		click(main, R.id.l_tab4);
		LoginActivity login = (LoginActivity) Host.next();
		// A wrong password keeps the screen open with no user logged in. The right one finishes it
		// and stores the password, which is later used for token renewal.
		submit(login, TEACHER, "654321", "手机号或密码错误");
		assertFalse(login.isFinishing());
		assertFalse(MyApplication.getInstance().isLogin());
		submit(login, TEACHER, PASSWORD, "登录成功");
		assertTrue(login.isFinishing());
		assertEquals(PASSWORD, MyApplication.getInstance().getPrefs().getString("LoginPassword", null));
		assertFalse(JPushInterface.isPushStopped(login));
		click(main, R.id.l_tab4);
		View my = page(main, 3);
		assertEquals("张老师(教师)", text(my, R.id.user_name));
		// The switch row is hidden for this teacher account.
		assertEquals(View.GONE, my.findViewById(R.id.l_switch).getVisibility());
	}

	@Test
	public void aForgottenPasswordIsReplacedAfterTheSmsCodeAndOnlyTheNewOneLogsIn() {
		MainActivity main = launch();
		click(main, R.id.l_tab4);
		LoginActivity login = (LoginActivity) Host.next();
		click(login, R.id.forget);
		ForgetPasswordActivity forget = (ForgetPasswordActivity) Host.next();
		type(forget, R.id.user, PARENT);
		click(forget, R.id.send_msg);
		Host.waitFor(() -> "验证码发送成功".equals(lastToast()));
		Button send = (Button) forget.findViewById(R.id.send_msg);
		// While the code is pending, the send button is disabled and shows a countdown.
		assertFalse(send.isEnabled());
		assertTrue(send.getText().toString().endsWith("秒后重发"));
		// The code is read from the test server, not from a received message.
		type(forget, R.id.verification_code, server.smsCode(PARENT));
		click(forget, R.id.next);
		Host.waitFor(() -> "验证成功".equals(lastToast()));
		SetPasswordActivity set = (SetPasswordActivity) Host.next();
		type(set, R.id.password1, "abc123");
		type(set, R.id.password2, "abc123");
		click(set, R.id.finish);
		Host.waitFor(set::isFinishing);
		assertTrue(forget.isFinishing());
		// After the reset, the old password is refused and only the new one logs in.
		submit(login, PARENT, PASSWORD, "手机号或密码错误");
		submit(login, PARENT, "abc123", "登录成功");
	}

	@Test
	public void anExpiredTokenIsRenewedWithTheStoredPasswordAndTheCallReplayedOtherwiseLoginIsAsked() {
		MainActivity main = launch();
		click(main, R.id.l_tab4);
		login(TEACHER, PASSWORD);
		click(main, R.id.l_tab4);
		Prefs prefs = MyApplication.getInstance().getPrefs();
		String first = prefs.getString("Token", null);
		// An expiry time of 1 makes the stored token count as expired, so the next call first
		// renews it with the stored password.
		prefs.putLong("UnixExpirationTime", 1);
		assertEquals("女", sexOnDetails(main));
		String second = prefs.getString("Token", null);
		assertNotEquals(first, second);
		server.reset(); // the server forgets its tokens: it answers Status 615
		// With its tokens gone, the server answers 615. The call is replayed after a fresh login,
		// which yields yet another token.
		assertEquals("女", sexOnDetails(main));
		assertNotEquals(second, prefs.getString("Token", null));
		// With a wrong stored password, renewal fails and the login screen is started instead.
		MyApplication.getInstance().updateUserPassword("wrong1");
		prefs.putLong("UnixExpirationTime", 1);
		page(main, 3).findViewById(R.id.user_head).performClick();
		// The first activity taken is the details screen, and the login screen follows it.
		Host.next();
		Host.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		assertTrue(Host.next() instanceof LoginActivity);
	}

	/**
	 * Opens the user details from the My tab and returns the sex text once it is filled.
	 */
	private static String sexOnDetails(MainActivity main) {
		page(main, 3).findViewById(R.id.user_head).performClick();
		Activity detail = Host.next();
		View root = detail.getWindow().getDecorView();
		Host.waitFor(() -> !text(root, R.id.sex).isEmpty());
		return text(root, R.id.sex);
	}
}
