/*
 * Shows the shared two-field form with phone and code fields and a send-code button. It posts the
 * fields to /user/bindPhone together with the saved uid and token, and the result goes through
 * HYGame_Login_Common.After.
 */
package com.mironia.activity.login;

import android.app.Activity;

import com.hy.gametools.utils.Constants;
import com.mironia.manager.HYGame_LoginCallBack;
import com.mironia.utils.HY_Utils;

/** 给登录的用户绑定手机(type 10) */
public class HYGame_Bind_Phone {
	private Activity mActivity;

	public HYGame_Bind_Phone(Activity activity, HYGame_LoginCallBack loginCallBack) {
		mActivity = activity;
	}

	public void init(int type) {
		HYGame_Login_Common.form(mActivity, "hygame_bind_phone", "phone", "code", Constants.URL_HOST + "/user/bindPhone",
				"uid", HY_Utils.getData(mActivity, "uid", ""), "token", HY_Utils.getData(mActivity, "token", ""));
	}
}
