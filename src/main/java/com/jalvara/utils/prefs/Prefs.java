/*
 * Wraps one private SharedPreferences file named at construction. Getters return the given default
 * when a key is absent. Each put opens its own editor and applies it: memory is updated at once
 * and the disk write happens in the background.
 */
package com.jalvara.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences of one name with a version number; putString(key, null) removes the key.
 */
public class Prefs {
	/**
	 * The version is stored among the caller's keys, so a caller key with this name would
	 * overwrite it.
	 */
	private static final String VERSION_KEY = "prefs_version";
	private final SharedPreferences sp;

	public Prefs(Context context, String name) {
		sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public int getVersion() {
		// A file that has never had a version set reads as 0.
		return sp.getInt(VERSION_KEY, 0);
	}

	public void setVersion(int version) {
		putInt(VERSION_KEY, version);
	}

	public String getString(String key, String def) {
		return sp.getString(key, def);
	}

	public void putString(String key, String value) {
		// Per SharedPreferences.Editor, a null value removes the key, and the next getString
		// returns def.
		sp.edit().putString(key, value).apply();
	}

	public int getInt(String key, int def) {
		return sp.getInt(key, def);
	}

	public void putInt(String key, int value) {
		sp.edit().putInt(key, value).apply();
	}

	public long getLong(String key, long def) {
		return sp.getLong(key, def);
	}

	public void putLong(String key, long value) {
		sp.edit().putLong(key, value).apply();
	}

	public boolean getBoolean(String key, boolean def) {
		return sp.getBoolean(key, def);
	}

	public void putBoolean(String key, boolean value) {
		sp.edit().putBoolean(key, value).apply();
	}
}
