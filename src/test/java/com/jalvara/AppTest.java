package com.jalvara;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvara.activity.MainActivity;
import com.jalvara.login.LoginActivity;
import com.jalvara.processor.model.Area;

import devserver.DevServer;
import host.Host;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Runs each test on a fresh server stand-in, with the device located in Nanjing. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/**
	 * Mobile numbers the tests log in with, all using PASSWORD.
	 */
	public static final String TEACHER = "13800000001";
	public static final String PARENT = "13800000003";
	public static final String TWO_ROLES = "13800000004";
	public static final String PASSWORD = "123456";

	protected DevServer server;

	@Before
	public void startServer() {
		server = DevServer.start();
		// Reset so every test starts from the same server data, whatever earlier tests changed.
		server.reset();
		// The home list answers for this city; StartTest expects "南京" in it.
		Host.setLocation("南京市", 32.05, 118.80);
	}

	/** Starts the app from its launcher and returns the main screen. */
	protected MainActivity launch() {
		return (MainActivity) Host.launch();
	}

	/** Fills in and sends the login screen the app has just opened; returns it once it has finished. */
	protected LoginActivity login(String mobile, String password) {
		// Expects the login screen to be the activity the app opened last.
		LoginActivity login = (LoginActivity) Host.next();
		((EditText) login.findViewById(R.id.moblie)).setText(mobile);
		((EditText) login.findViewById(R.id.password)).setText(password);
		click(login, R.id.login);
		// Returns only once login has finished, so the caller's next step runs logged in.
		Host.waitFor(login::isFinishing);
		return login;
	}

	/** The main screen's page at a tab position (0 home, 1 school, 2 activities, 3 my). */
	protected static View page(MainActivity main, int position) {
		// FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>". A page not
		// yet created gives null here and a NullPointerException.
		return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView();
	}

	protected static void click(Activity a, int id) {
		View v = a.findViewById(id);
		v.performClick();
		// Idle after the click so work it posted has run before the test goes on.
		Host.idle();
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** An area as the area list gives it: its id, name and parent id. */
	protected static Area area(String id, String name, String pid) {
		Area a = new Area();
		a.Id = id;
		a.Name = name;
		a.Pid = pid;
		return a;
	}

	/** Waits until the list shows at least n rows besides its headers and footers. */
	protected static void waitForRows(ListView list, int n) {
		// Counts data rows only, so header and footer views never satisfy the wait.
		Host.waitFor(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() >= n);
	}
}
