/*
 * Titles the screen with the name of HYGame_SDK.mUser, so a logged-in user must exist before this
 * screen opens. The enter-game button acts like the back key.
 */
package com.mironia.activity.login;

import android.app.Activity;
import android.view.View;

import com.mironia.manager.HYGame_SDK;
import com.mironia.utils.HY_Utils;

/** 登录提示(type 7): 显示登录的用户; 进入游戏同返回键, 告诉游戏登录成功 */
public class HYGame_Login_Show {
	private Activity mActivity;

	public HYGame_Login_Show(Activity activity) {
		mActivity = activity;
	}

	public void init() {
		HYGame_Login_Common.setLayout(mActivity, "hygame_welcome").append(HYGame_SDK.mUser.getUserName());
		HY_Utils.show(mActivity, "hygame_ok_btn", "hygame_enter_game").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The default onBackPressed finishes this activity.
				mActivity.onBackPressed();
			}
		});
	}
}
