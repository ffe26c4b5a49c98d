/*
 * HYSDKImpl implements this interface and reports each result to the game.
 */
package com.mironia.manager;

/** 支付结果回调 */
public interface HYGame_PlayCallBack {
	void onPaySuccess();

	void onPayFaile(int code, String msg);
}
