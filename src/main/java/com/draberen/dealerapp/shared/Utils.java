/*
 * Static helpers: readJson loads a raw resource as JSON, and fromJson maps a JSONObject onto a
 * class's public fields by reflection, recursing into arrays of nested types. The other two wrap
 * Flurry analytics and the package manager's feature check.
 */
package com.draberen.dealerapp.shared;

import android.content.Context;

import com.flurry.android.FlurryAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Scanner;

public class Utils {

	/**
	 * Sends an analytics event; params[0] is its name.
	 */
	public static void pushToFlurryAPI(String[] params) {
		// Only params[0] is sent, so params must hold at least one element.
		FlurryAgent.logEvent(params[0]);
	}

	/**
	 * Whether the device has a feature, such as PackageManager.FEATURE_TELEPHONY.
	 */
	public static boolean isFeatureAvailable(Context context, String feature) {
		return context.getPackageManager().hasSystemFeature(feature);
	}

	/**
	 * Reads a JSON file from res/raw: a JSONObject or a JSONArray.
	 */
	public static Object readJson(Context context, int rawId) {
		Scanner scanner = new Scanner(context.getResources().openRawResource(rawId), "UTF-8");
		try {
			// The \A delimiter matches only at the start of the input, so next() returns the whole
			// file as one token; nextValue then yields a JSONObject or a JSONArray according to
			// its first character.
			return new JSONTokener(scanner.useDelimiter("\\A").next()).nextValue();
		} catch (JSONException e) {
			throw new IllegalStateException("Bad JSON in raw resource " + rawId, e);
		} finally {
			// Closing the Scanner also closes the raw resource stream, on success and on failure.
			scanner.close();
		}
	}

	/**
	 * Fills a new object's public fields from the JSON keys of the same names: text, true or
	 * false, and arrays of such objects. A missing text is "".
	 */
	public static <T> T fromJson(JSONObject json, Class<T> type) {
		try {
			// Needs a public no-argument constructor; any reflection failure here or below is
			// rethrown as the IllegalStateException.
			T item = type.newInstance();
			for (Field field : type.getFields()) {
				if (Modifier.isStatic(field.getModifiers()))
					continue;
				String name = field.getName();
				if (field.getType() == boolean.class) {
					field.setBoolean(item, json.optBoolean(name));
				} else if (field.getType().isArray()) {
					JSONArray array = json.optJSONArray(name);
					// A missing key gives a zero-length array rather than null. Each element must
					// be a JSON object and is filled recursively as the component type, so two
					// roadside_numbers entries give a RoadSide[2].
					int length = array == null ? 0 : array.length();
					Object items = Array.newInstance(field.getType().getComponentType(), length);
					for (int i = 0; length > i; i++)
						Array.set(items, i, fromJson(array.getJSONObject(i), field.getType().getComponentType()));
					field.set(item, items);
				} else {
					// Every other field must be a String. optString turns a JSON number such as
					// 2024 into the text "2024", and a field of any other type ends in the
					// IllegalStateException.
					field.set(item, json.optString(name, ""));
				}
			}
			return item;
		} catch (Exception e) {
			throw new IllegalStateException("Cannot read a " + type.getSimpleName() + " from " + json, e);
		}
	}

}
