/*
 * Reads single values out of an org.json JSONObject without throwing: a null object, an absent key
 * or a wrong type yields a default instead. Arrays and objects default to null, ints to 0,
 * booleans to false, and an absent string to the empty string.
 */
package com.jalvara.base.http;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {

	private static final String TAG = "JsonUtils";


	public static JSONArray getSafeArray(JSONObject json, String key) {
		if (json == null || !json.has(key))
			return null;
		JSONArray items = null;
		try {
			items = json.getJSONArray(key);
		} catch (JSONException e) {
			Log.e(TAG, e.toString());
		}
		return items;

	}


	public static JSONObject getSafeObject(JSONObject json, String key) {
		if (json == null || !json.has(key))
			return null;
		JSONObject items = null;
		try {
			items = json.getJSONObject(key);
		} catch (JSONException e) {
			Log.e(TAG, e.toString());
		}
		return items;

	}


	public static String getSafeString(JSONObject json, String key) {
		String temp = "";
		if (json == null || !json.has(key))
			return temp;
		try {
			temp = json.getString(key);
			// org.json renders a JSON null as the text null, so it and a literal "null" string
			// both become null, unlike a missing key, which gives the empty string.
			temp = "null".equals(temp) ? null : temp;
		} catch (JSONException e) {
			Log.e(TAG, e.toString());
		}
		return temp;
	}


	public static int getSafeInt(JSONObject json, String key) {
		int temp = 0;
		if (json == null || !json.has(key))
			return temp;
		try {
			// Parsing the string form accepts both 12 and "12", but 12.5 or a value beyond int
			// range throws and leaves 0.
			temp = Integer.parseInt(json.getString(key));
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return temp;
	}


	public static boolean getSafeBoolean(JSONObject json, String key) {
		boolean isBoolean = false;
		if (json == null || !json.has(key))
			return isBoolean;
		try {
			isBoolean = json.getBoolean(key);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return isBoolean;
	}

	public static JSONArray getSafeJsonArray(JSONObject json, String key) {
		if (json == null || !json.has(key))
			return null;
		JSONArray items = null;
		try {
			items = json.getJSONArray(key);
		} catch (JSONException e) {
			Log.e(TAG, e.toString());
		}
		return items;
	}


}
