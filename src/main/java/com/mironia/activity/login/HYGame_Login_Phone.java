/*
 * Shows the phone and code form, posting to /user/phoneLogin. Type 11 prefills a locked phone
 * field; any other type prefills an editable one.
 */
package com.mironia.activity.login;

import android.app.Activity;
import android.widget.EditText;

import com.hy.gametools.utils.Constants;
import com.mironia.manager.HYGame_LoginCallBack;

/** 手机验证码登录(type 4), 或验证给定的手机(type 11) */
public class HYGame_Login_Phone {
	private Activity mActivity;

	public HYGame_Login_Phone(Activity activity, HYGame_LoginCallBack loginCallBack) {
		mActivity = activity;
	}

	public void init(String mobile, int type) {
		EditText phone = HYGame_Login_Common.form(mActivity, type == 11 ? "hygame_verify_phone" : "hygame_phone_login",
				"phone", "code", Constants.URL_HOST + "/user/phoneLogin");
		// A null mobile leaves the field empty, since TextView treats null text as empty.
		phone.setText(mobile);
		phone.setEnabled(type != 11);
	}
}
