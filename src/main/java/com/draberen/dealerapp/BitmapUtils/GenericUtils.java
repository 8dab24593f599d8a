/*
 * Asks the ActivityManager system service for the per-app heap limit the system sets.
 */
package com.draberen.dealerapp.BitmapUtils;

import android.app.ActivityManager;
import android.content.Context;

public class GenericUtils {

	/**
	 * The heap that this app may use, in megabytes.
	 */
	public static int getMemoryClass(Context context) {
		return ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
	}

}
