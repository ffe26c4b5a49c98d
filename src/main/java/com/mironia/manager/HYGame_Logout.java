/*
 * Posts the user's uid and token to /user/logout and adapts the JSON result to a string callback.
 * Success passes the server msg; failure passes the msg or exception text, with the exception
 * unchanged. Saved preferences and HYGame_SDK.mUser are left as they are.
 */
package com.mironia.manager;

import android.app.Activity;

import com.hy.gametools.utils.Constants;
import com.mironia.utils.HY_Utils;

import org.json.JSONObject;

/** 注销: 服务器作废用户的token */
public class HYGame_Logout {
	private Activity mActivity;

	public HYGame_Logout(Activity activity) {
		mActivity = activity;
	}

	public void doLogout(HYGame_User user, final HYGame_CheckAfter<String> after) {
		HY_Utils.post(mActivity, Constants.URL_HOST + "/user/logout", new HYGame_CheckAfter<JSONObject>() {
			@Override
			public void afterSuccess(JSONObject result) {
				after.afterSuccess(result.optString("msg"));
			}

			@Override
			public void afterFailed(String result, Exception e) {
				after.afterFailed(result, e);
			}
		}, "uid", user.getUserId(), "token", user.getToken());
	}
}
