/*
 * On failure, HYGame_GetPayResult passes unpaid or error as the state.
 */
package com.mironia.manager;

/** 服务器查询结果回调 */
public interface HYGame_HttpCallback {
	void onSuccess(HYGame_User user, String msg);

	void onFailed(String state, String msg);
}
