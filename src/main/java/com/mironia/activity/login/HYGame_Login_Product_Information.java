/*
 * Titles the screen with the app_name string, then appends the version code and the SDK version on
 * a new line; for example, versionCode 3 gives the app name, then 3, then SDK and its version.
 */
package com.mironia.activity.login;

import android.app.Activity;

import com.hy.gametools.utils.Constants;
import com.mironia.utils.HY_Utils;

/** 产品信息(type 12): 应用名与版本, SDK版本 */
public class HYGame_Login_Product_Information {
	private Activity mActivity;

	public HYGame_Login_Product_Information(Activity activity) {
		mActivity = activity;
	}

	public void init() {
		HYGame_Login_Common.setLayout(mActivity, "app_name")
				.append(" " + HY_Utils.getVersionCode(mActivity) + "\nSDK " + Constants.HY_SDK_VERSION);
	}
}
