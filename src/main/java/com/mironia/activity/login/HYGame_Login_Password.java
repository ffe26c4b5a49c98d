/*
 * Shows the shared form with account and masked password fields and posts them to
 * Constants.URL_LOGIN without extra parameters.
 */
package com.mironia.activity.login;

import android.app.Activity;

import com.hy.gametools.utils.Constants;

/** 账号密码登录(type 2), 也是切换账号 */
public class HYGame_Login_Password {
	private Activity mActivity;

	public HYGame_Login_Password(Activity activity) {
		mActivity = activity;
	}

	public void init() {
		HYGame_Login_Common.form(mActivity, "hygame_account_login", "account", "password", Constants.URL_LOGIN);
	}
}
