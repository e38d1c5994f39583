// Stand-in for the Baidu map SDK's SDKInitializer: no map engine, so there is nothing to initialize.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	/**
	 * Empty here; Baidu's must run before any MapView is created.
	 */
	public static void initialize(Context context) {
	}
}
