/*
 * Wraps the system LocationManager. requestUpdates registers one listener with every enabled
 * provider, with delivery on the main looper. removeUpdates unregisters that listener from all
 * providers at once.
 */
package com.jalvara.utils.location;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

/**
 * The device's own location service: position updates from every enabled provider.
 */
public class LocationService {
	private final LocationManager manager;

	public LocationService(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void requestUpdates(LocationListener listener) {
		for (String provider : manager.getProviders(true)) {
			try {
				// Zero minimum time and distance ask for every update. A provider that throws
				// SecurityException is skipped.
				manager.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
			} catch (SecurityException e) {
			}
		}
	}

	public void removeUpdates(LocationListener listener) {
		manager.removeUpdates(listener);
	}
}
