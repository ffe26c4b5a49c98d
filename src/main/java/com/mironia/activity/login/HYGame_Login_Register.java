/*
 * Shows the account and masked password form and posts it to /user/register; a response carrying a
 * token logs the user in through After.
 */
package com.mironia.activity.login;

import android.app.Activity;

import com.hy.gametools.utils.Constants;
import com.mironia.manager.HYGame_LoginCallBack;

/** 注册(type 1): 账号与密码, 注册成功即登录 */
public class HYGame_Login_Register {
	private Activity mActivity;

	public HYGame_Login_Register(Activity activity, HYGame_LoginCallBack loginCallBack) {
		mActivity = activity;
	}

	public void init() {
		HYGame_Login_Common.form(mActivity, "hygame_register", "account", "password", Constants.URL_HOST + "/user/register");
	}
}
