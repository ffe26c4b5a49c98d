/*
 * Shows the quit screen. OK finishes this activity and the ones below it with the same affinity,
 * which ends the game; cancel finishes only this screen.
 */
package com.mironia.activity.login;

import android.app.Activity;
import android.view.View;

import com.mironia.utils.HY_Utils;

/** 退出游戏(type 13): 确定结束游戏, 取消回到游戏 */
public class HYGame_Quite_Game implements View.OnClickListener {
	private Activity mActivity;

	public HYGame_Quite_Game(Activity activity) {
		mActivity = activity;
	}

	public void init() {
		HYGame_Login_Common.setLayout(mActivity, "hygame_quit_game");
		HY_Utils.show(mActivity, "hygame_ok_btn", "u9pay_confirm_btn").setOnClickListener(this);
		HY_Utils.show(mActivity, "hygame_other_btn", "u9pay_cannel_btn").setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// This one listener serves both buttons, so the clicked view is compared with the OK id
		// looked up by name.
		if (v.getId() == HY_Utils.getId(mActivity, "hygame_ok_btn")) {
			mActivity.finishAffinity();
		} else {
			mActivity.finish();
		}
	}
}
