/*
 * Builds a parameter map from the caller's product, order, version, type and extend values plus
 * fixed app and channel ids, then posts it with HttpUtils to HY_Constants.URL_PAYREPROT, handing
 * the reply to an HY_UserInfoParser.
 */
package com.mironia.utils;

import android.content.Context;

import com.hy.gametools.manager.HY_UserInfoParser;
import com.hy.gametools.utils.CallBackResult;
import com.hy.gametools.utils.HttpUtils;
import com.hy.gametools.utils.UrlRequestCallBack;

import java.util.HashMap;

public class EventManager {

	public static void sendEvent(final Context context, String productId,
			String orderId,int version,int type,String extend) {
		HttpUtils httpUtils = new HttpUtils();

		HashMap<String, String> params = new HashMap<String, String>();


		// 获取应用id,渠道id等信息
		String app_id = "YOUR_APP_ID";
		String channel_id = "188";

		params.put("product_id", productId);
		params.put("order_id", orderId);
		params.put("app_id", app_id);
		params.put("channel_id", channel_id);
		// The map holds only strings, so the ints are concatenated with an empty string, e.g. type
		// 2 becomes "2".
		params.put("type", type+"");
		params.put("version", version+"");
		params.put("extend", extend);

		// 回调解析类
		HY_UserInfoParser callBackParser = new HY_UserInfoParser();

		httpUtils.doPost(context, HY_Constants.URL_PAYREPROT, params,
				new UrlRequestCallBack() {

					// All three handlers are empty, so sendEvent gives its caller no outcome of
					// the request.
					@Override
					public void urlRequestStart(final CallBackResult result) {

					}

					@Override
					public void urlRequestException(final CallBackResult result) {

					}

					@Override
					public void urlRequestEnd(final CallBackResult result) {

					}
				}, callBackParser);

	}
}
