/*
 * Thin wrapper over android.util.Log with the HYGame tag, except for the d overload that takes its
 * own tag.
 */
package com.mironia.utils;

import android.util.Log;

/** SDK的日志 */
public class HY_Log {
	private static final String TAG = "HYGame";

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
