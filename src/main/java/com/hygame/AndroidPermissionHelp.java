/*
 * Singleton that asks the system for runtime permissions on an activity with request code 1; the
 * answers come back to that activity's onRequestPermissionsResult.
 */
package com.hygame;

import android.app.Activity;

public class AndroidPermissionHelp {
	private static final AndroidPermissionHelp INSTANCE = new AndroidPermissionHelp();

	public static AndroidPermissionHelp getInstance() {
		return INSTANCE;
	}

	/** 系统只对尚未授予的权限询问用户 */
	public void requestPermisson(Activity activity, String[] permissions) {
		activity.requestPermissions(permissions, 1);
	}
}
