/*
 * Shows the shared form with name and ID-number fields and posts them to /user/realName with the
 * saved uid and token. There is no send-code button, because the second key is idno rather than
 * code.
 */
package com.mironia.activity.login;

import android.app.Activity;

import com.hy.gametools.utils.Constants;
import com.mironia.manager.HYGame_LoginCallBack;
import com.mironia.utils.HY_Utils;

/** 实名认证: 姓名与身份证号; type 15(mode 1)可以返回, type 16(mode 2)必须认证 */
public class HYGame_Login_Authentication {
	private Activity mActivity;

	public HYGame_Login_Authentication(Activity activity, HYGame_LoginCallBack loginCallBack) {
		mActivity = activity;
	}

	public void init(int mode) {
		HYGame_Login_Common.form(mActivity, "hygame_authentication", "name", "idno", Constants.URL_HOST + "/user/realName",
				"uid", HY_Utils.getData(mActivity, "uid", ""), "token", HY_Utils.getData(mActivity, "token", ""));
	}
}
