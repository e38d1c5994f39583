// Stand-in for the device's launcher and activity manager: starts the app from its launcher intent under
// Robolectric, keeps the stack of activities it brings up (when the top one finishes, the one below gets its result
// and is resumed), and sets the device's location.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.BooleanSupplier;

public final class Host {

	private static final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
	private static Application owner;

	private Host() {
	}

	/** The device's position, with the city name as the location service reports it. */
	public static void setLocation(String city, double latitude, double longitude) {
		LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		Location loc = new Location(LocationManager.GPS_PROVIDER);
		loc.setLatitude(latitude);
		loc.setLongitude(longitude);
		loc.setTime(System.currentTimeMillis());
		Bundle extras = new Bundle();
		extras.putString("city", city);
		loc.setExtras(extras);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, loc);
	}

	/** Starts the app afresh from its launcher intent and returns the activity showing once the splash has passed. */
	public static Activity launch() {
		// a fresh start: the activities of an earlier run are gone
		while (owner == app() && !stack.isEmpty()) {
			stack.pop().pause().stop().destroy();
		}
		shadowOf(app()).clearNextStartedActivities();
		Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		Activity splash = start(launcher);
		run(splash::isFinishing, 60);
		return next();
	}

	/** Brings up the activity an intent names on top of the others, as the activity manager does. */
	public static Activity start(Intent intent) {
		if (owner != app()) {
			stack.clear();
			owner = app();
		}
		try {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			if (!stack.isEmpty()) {
				// Only paused, never stopped while covered, unlike Android, which stops an
				// activity hidden by an opaque one.
				stack.peek().pause();
			}
			// Intent flags and launch modes are ignored: each start adds a new instance, where
			// Android may reuse or clear activities by them.
			ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
			stack.push(c);
			c.setup();
			idle();
			return c.get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Closes finished activities at the top; the one below gets the result it asked for and is resumed. */
	private static void settle() {
		while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
			Activity done = stack.pop().pause().stop().destroy().get();
			if (stack.isEmpty()) {
				return;
			}
			Activity caller = stack.peek().get();
			ShadowActivity s = shadowOf(done);
			try {
				shadowOf(caller).receiveResult(done.getIntent(), s.getResultCode(), s.getResultIntent());
			} catch (NullPointerException e) {
				if (!String.valueOf(e.getMessage()).startsWith("No intent matches")) {
					throw e; // the caller's own fault; else it asked for no result
				}
			}
			if (!caller.isFinishing()) {
				stack.peek().resume();
			}
		}
	}

	/** Brings up the activity the app last asked for, or null when it asked for none. */
	public static Activity next() {
		Intent intent = nextIntent();
		return intent == null ? null : start(intent);
	}

	/** The next intent the app asked to start, or null. */
	public static Intent nextIntent() {
		idle();
		return shadowOf(app()).getNextStartedActivity();
	}

	/** Lets time pass, with the server's answers arriving, until the condition holds; fails after 10 s. */
	public static void waitFor(BooleanSupplier condition) {
		if (!run(condition, 200)) {
			throw new AssertionError("the app did not get there in time");
		}
	}

	/** Runs the main looper in steps of 50 ms, its clock keeping pace with real time. */
	private static boolean run(BooleanSupplier condition, int rounds) {
		for (int i = 0; i < rounds; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			settle();
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		return false;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
		settle();
	}

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}
}
