/*
 * Posts an order id to the server and turns the outcome into HYGame_HttpCallback calls. Success
 * passes the current SDK user and the server msg. On failure, the state is unpaid when the server
 * answered with a nonzero code and error when the request itself failed.
 */
package com.mironia.activity.login;

import android.app.Activity;

import com.hy.gametools.utils.Constants;
import com.mironia.manager.HYGame_CheckAfter;
import com.mironia.manager.HYGame_HttpCallback;
import com.mironia.manager.HYGame_SDK;
import com.mironia.utils.HY_Utils;

import org.json.JSONObject;

/** 向服务器查询订单是否已支付 */
public class HYGame_GetPayResult {
	public void startWork(Activity activity, String order, final HYGame_HttpCallback callback) {
		HY_Utils.post(activity, Constants.URL_CHECK_USER, new HYGame_CheckAfter<JSONObject>() {
			@Override
			public void afterSuccess(JSONObject result) {
				callback.onSuccess(HYGame_SDK.mUser, result.optString("msg"));
			}

			@Override
			public void afterFailed(String result, Exception e) {
				callback.onFailed(e == null ? "unpaid" : "error", result);
			}
		}, "order_id", order);
	}
}
