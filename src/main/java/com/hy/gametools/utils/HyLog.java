/*
 * Forwards debug messages to HY_Log.d under its HYGame tag.
 */
package com.hy.gametools.utils;

import com.mironia.utils.HY_Log;

public class HyLog {
	public static void d(String msg) {
		HY_Log.d(msg);
	}
}
