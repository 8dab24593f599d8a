/*
 * Each call logs one info line and stores nothing.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Flurry analytics service, which is not rebuilt here: it writes each call to
 * the log under the tag "FlurryAgent" and sends nothing.
 */
public final class FlurryAgent {

	private static final String TAG = "FlurryAgent";

	public static void onStartSession(Context context, String apiKey) {
		Log.i(TAG, "session started with key " + apiKey);
	}

	public static void onEndSession(Context context) {
		Log.i(TAG, "session ended");
	}

	public static void logEvent(String eventId) {
		Log.i(TAG, "event " + eventId);
	}

}
