/*
 * Reports a purchase to AppsFlyer as the af_purchase event, with the amount string as revenue and
 * the product id as content id.
 */
package com.hy.gametools.utils;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

/** AppsFlyer事件 */
public class AppsFlyerActionHelper {
	public static void buyEvent(Context context, String amount, String productId) {
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("af_revenue", amount);
		values.put("af_content_id", productId);
		AppsFlyerLib.getInstance().logEvent(context, "af_purchase", values);
	}
}
