/*
 * Opens a named Prefs store on the first call and brings its stored version in line with the
 * version given to the constructor. It does this by calling onCreate, onUpgrade or onDowngrade,
 * then writes the new version. It caches the result, so later calls return the same store without
 * checking again.
 */
package com.jalvara.utils.prefs;

import android.content.Context;

public abstract class PrefsHelper {

	private final String mName;
	private final Context mContext;
	private Prefs mPrefs = null;

	private final int mNewVersion;

	public PrefsHelper(Context ctx, String name, int version) {
		// A stored version of 0 is read as a store that was never set up, so a helper version must
		// be at least 1 to be told apart from it.
		if (version < 1)
			throw new IllegalArgumentException("Version must be >= 1, was " + version);

		mContext = ctx;
		mName = name;
		mNewVersion = version;
	}

	public String getPrefsName() {
		return mName;
	}

	/**
	 * Synchronized so two threads cannot both run the create or upgrade hooks before mPrefs is
	 * set.
	 */
	public synchronized Prefs getPrefs() {

		if (mPrefs != null) {
			return mPrefs;
		}

		Prefs prefs = new Prefs(mContext, mName);

		int version = prefs.getVersion();
		if (version != mNewVersion) {
			if (version == 0) {
				onCreate(prefs);
			} else {
				// For example, a stored version 3 with a helper version of 2 goes to onDowngrade,
				// which throws by default.
				if (version > mNewVersion) {
					onDowngrade(prefs, version, mNewVersion);
				} else {
					onUpgrade(prefs, version, mNewVersion);
				}
			}
			// Runs only after the hook returns. If a hook throws, the stored version is not
			// changed and mPrefs stays null, so the next call tries again.
			prefs.setVersion(mNewVersion);
		}

		mPrefs = prefs;
		return prefs;
	}

	public abstract void onCreate(Prefs initialValues);

	public abstract void onUpgrade(Prefs initialValues, int oldVersion, int newVersion);

	public void onDowngrade(Prefs initialValues, int oldVersion, int newVersion) {
		throw new IllegalArgumentException("Can't downgrade prefs from version " + oldVersion + " to " + newVersion);
	}
}
