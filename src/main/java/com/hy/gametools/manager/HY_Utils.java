/*
 * Returns the Google Play purchase callback URL; the context is ignored and the value always comes
 * from Constants.
 */
package com.hy.gametools.manager;

import android.content.Context;

import com.hy.gametools.utils.Constants;

public class HY_Utils {
	/** Google Play购买成功后通知服务器的地址 */
	public static String getPayCallbackUrl(Context context) {
		return Constants.URL_PAY_CALLBACK;
	}
}
