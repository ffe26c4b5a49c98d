package com.mironia.activity.login;

import android.app.Activity;
import android.view.View;

import com.mironia.manager.HYGame_LoginCallBack;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_Utils;

/** 实名认证: 姓名与身份证号; mode 1(type 15)可以稍后再认证, mode 2(type 16)必须认证 */
public class HYGame_Login_Authentication {
	private Activity mActivity;

	public HYGame_Login_Authentication(Activity activity, HYGame_LoginCallBack loginCallBack) {
		mActivity = activity;
	}

	public void init(int mode) {
		HYGame_Login_Common.form(mActivity, "hygame_authentication", "name", "idno", HY_Constants.URL_AUTHENTICATION,
				"uid", HY_Utils.getData(mActivity, "uid", ""), "token", HY_Utils.getData(mActivity, "token", ""));
		if (mode == 1) {
			HY_Utils.show(mActivity, "hygame_other_btn", "hygame_later").setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mActivity.finish();
				}
			});
		}
	}
}
