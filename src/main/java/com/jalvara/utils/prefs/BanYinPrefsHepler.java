/*
 * Binds the preferences store named "jalvara" at version 200 and leaves both its creation and
 * upgrade hooks empty.
 */
package com.jalvara.utils.prefs;

import android.content.Context;

public class BanYinPrefsHepler extends PrefsHelper {
	public BanYinPrefsHepler(Context ctx) {
		super(ctx, "jalvara", 200);
	}

	@Override
	public void onCreate(Prefs initialValues) {

	}

	@Override
	public void onUpgrade(Prefs prefs, int oldVersion, int newVersion) {

	}
}
