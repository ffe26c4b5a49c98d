/*
 * Read-only view over the game's order JSON. Every getter uses an opt lookup, so a missing key
 * gives an empty string or 0 instead of an exception.
 */
package com.mironia.manager;

import com.hy.gametools.utils.Constants;

import org.json.JSONObject;

/** 游戏的订单: productId, productName, amount, orderId, body, extra, 可选u9uid与Google支付参数 */
public class HYGame_PayParams {
	private JSONObject order;

	public HYGame_PayParams(JSONObject order) {
		this.order = order;
	}

	public String getPayUrl() {
		// Does not depend on the order: the URL is always Constants.URL_PAY with pay_type=web.
		return Constants.URL_PAY + "?pay_type=web";
	}

	public String getProductId() {
		return order.optString("productId");
	}

	public String getProductName() {
		return order.optString("productName");
	}

	public int getAmount() {
		// A non-numeric amount also gives 0; the test order's amount:6 gives 6.
		return order.optInt("amount");
	}

	public String getGameOrderId() {
		return order.optString("orderId");
	}

	public String getBody() {
		return order.optString("body");
	}

	public String getAppExtInfo() {
		return order.optString("extra");
	}

	public String getU9Uid() {
		return order.optString("u9uid");
	}

	public String getGooglePublicKey() {
		return order.optString("googlePublicKey");
	}

	public String getPGooglePublicKey() {
		return order.optString("pGooglePublicKey");
	}

	public String getPapkName() {
		return order.optString("papkName");
	}
}
