// Stand-in for the Baidu location SDK's LocationClient: the newest last known position from Android's LocationManager.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class LocationClient {

	private final LocationManager manager;

	public LocationClient(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	/** Newest last known fix of the enabled providers, or null; its extras carry "city" when the provider set it. */
	public Location getLastKnownLocation() {
		Location best = null;
		try {
			for (String provider : manager.getProviders(true)) {
				Location loc = manager.getLastKnownLocation(provider);
				if (loc != null && (best == null || loc.getTime() > best.getTime())) {
					best = loc;
				}
			}
		} catch (SecurityException e) {
			return null;
		}
		return best;
	}
}
