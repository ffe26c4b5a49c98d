/*
 * HYSDKImpl implements this interface and forwards each result to the game.
 */
package com.mironia.manager;

/** 登录结果回调 */
public interface HYGame_LoginCallBack {
	void onLoginSuccess(HYGame_User user);

	void onLoginFailed(int code, String msg);

	void onLogout();
}
