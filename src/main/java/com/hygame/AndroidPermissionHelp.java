package com.hygame;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;

public class AndroidPermissionHelp {
	private static final AndroidPermissionHelp INSTANCE = new AndroidPermissionHelp();

	public static AndroidPermissionHelp getInstance() {
		return INSTANCE;
	}

	/** 请求尚未授予的权限 */
	public void requestPermisson(Activity activity, String[] permissions) {
		ArrayList<String> missing = new ArrayList<String>();
		for (String permission : permissions) {
			if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				missing.add(permission);
			}
		}
		if (!missing.isEmpty()) {
			activity.requestPermissions(missing.toArray(new String[0]), 1);
		}
	}
}
