/*
 * Helpers shared by the login screens: resource lookup by name, storage in the hygame_sdk
 * preferences file, a double-click check, the version code, and a form POST. Views and strings are
 * found by name through getIdentifier. post builds the parameter map, runs HttpUtils and routes
 * its callbacks onto one HYGame_CheckAfter, turning the server code into success or failure.
 */
package com.mironia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hy.gametools.manager.HY_UserInfoParser;
import com.hy.gametools.utils.CallBackResult;
import com.hy.gametools.utils.HttpUtils;
import com.hy.gametools.utils.UrlRequestCallBack;
import com.mironia.manager.HYGame_CheckAfter;

import org.json.JSONObject;

import java.util.HashMap;

public class HY_Utils {
	/**
	 * Starts at -1000 so the first isFastDoubleClick call finds a gap of at least 1000 ms and
	 * returns false.
	 */
	private static long lastClickTime = -1000;

	public static int getLayoutId(Context context, String name) {
		// getIdentifier returns 0 when no resource has that name.
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}

	public static int getId(Context context, String name) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}

	public static String getStringId(Context context, String name) {
		// An unknown name gives id 0, and getString then throws Resources.NotFoundException.
		return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
	}

	/** 显示名为id的控件, 文字(输入框为提示)是名为text的字符串 */
	public static TextView show(Activity activity, String id, String text) {
		// An unknown id gives null here, and the next line then throws a NullPointerException.
		TextView view = activity.findViewById(getId(activity, id));
		view.setVisibility(View.VISIBLE);
		if (view instanceof EditText) {
			view.setHint(getStringId(activity, text));
		} else {
			view.setText(getStringId(activity, text));
		}
		return view;
	}

	private static SharedPreferences getPreferences(Context context) {
		// One private file holds all SDK data and is shared by every storageData and getData
		// overload.
		return context.getSharedPreferences("hygame_sdk", Context.MODE_PRIVATE);
	}

	public static void storageData(Context context, String key, boolean value) {
		// apply writes to disk in the background, but reads made right after it already see the
		// new value.
		getPreferences(context).edit().putBoolean(key, value).apply();
	}

	public static boolean getData(Context context, String key, boolean defValue) {
		return getPreferences(context).getBoolean(key, defValue);
	}

	public static void storageData(Context context, String key, String value) {
		getPreferences(context).edit().putString(key, value).apply();
	}

	public static String getData(Context context, String key, String defValue) {
		return getPreferences(context).getString(key, defValue);
	}

	public static boolean isFastDoubleClick() {
		long time = SystemClock.elapsedRealtime();
		// For example, clicks at 2000 and 2300 ms make the second one fast (300 < 500). The time
		// is stored either way, so a third click at 2700 ms is fast too.
		boolean fast = time - lastClickTime < 500;
		lastClickTime = time;
		return fast;
	}

	public static int getVersionCode(Context context) {
		try {
			// Any lookup failure gives 0.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}

	/** 把各对key, value POST到url; 应答的code为0时afterSuccess(整个应答), 否则afterFailed(它的msg) */
	public static void post(Context context, String url, final HYGame_CheckAfter<JSONObject> after, String... keyValues) {
		HashMap<String, String> params = new HashMap<String, String>();
		// keyValues alternate key and value; an odd count throws ArrayIndexOutOfBoundsException on
		// the last key, and a repeated key keeps its last value.
		for (int i = 0; i < keyValues.length; i += 2) {
			params.put(keyValues[i], keyValues[i + 1]);
		}
		new HttpUtils().doPost(context, url, params, new UrlRequestCallBack() {
			@Override
			public void urlRequestStart(CallBackResult result) {
			}

			@Override
			public void urlRequestException(CallBackResult result) {
				// Network, IO and JSON errors arrive here, with msg set to the exception's
				// toString.
				after.afterFailed(result.msg, result.exception);
			}

			@Override
			public void urlRequestEnd(CallBackResult result) {
				// Only code 0 is success, and a missing code was parsed as -1. The exception
				// passed to afterFailed is null here, so callers can tell a server refusal from a
				// failed request.
				if (result.state == 0) {
					after.afterSuccess(result.obj);
				} else {
					after.afterFailed(result.msg, null);
				}
			}
		}, new HY_UserInfoParser());
	}
}
