// Stand-in for the Baidu map SDK's SDKInitializer: no map engine; records that it was initialized.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	public static boolean initialized;

	public static void initialize(Context context) {
		initialized = true;
	}
}
