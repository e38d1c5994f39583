/*
 * Gets one location and sends it to the given Handler as a single message with what 0. It uses the
 * location client's last known location at once if there is one. Otherwise it takes the first
 * update from any provider, or sends null when the timeout passes first. After one delivery, stop
 * clears the handler, the timeout and the updates, so later callbacks send nothing.
 */
package com.jalvara.utils.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.jalvara.MyApplication;

/**
 * One location request: sends a single Message whose obj is the Location (city name in its extras
 * "city"), or null when none arrives before the timeout.
 */
public class MyLocation implements LocationListener, Runnable {
	private final LocationService service = MyApplication.getInstance().getLocationService();
	private final Handler timer = new Handler(Looper.getMainLooper());
	private Handler handler;

	public MyLocation(Context context) {
	}

	public void getLocationByBaiduLocApi(long timeout, boolean needAddress, Handler handler) {
		// Cancels any earlier request first, so only the latest handler is answered.
		stop();
		this.handler = handler;
		Location last = MyApplication.getInstance().getbLocationClient().getLastKnownLocation();
		if (last != null) {
			deliver(last);
		} else {
			service.requestUpdates(this);
			timer.postDelayed(this, timeout);
		}
	}

	private void deliver(Location location) {
		// The handler is read before stop clears it, so only one message goes out per request.
		Handler h = handler;
		stop();
		if (h != null) {
			h.obtainMessage(0, location).sendToTarget();
		}
	}

	public void stop() {
		handler = null;
		timer.removeCallbacks(this);
		service.removeUpdates(this);
	}

	/** 超时 */
	@Override
	public void run() {
		deliver(null);
	}

	@Override
	public void onLocationChanged(Location location) {
		deliver(location);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
