/*
 * Holder for a logged-in user. HYGame_Login_Common.After fills userId, token, userName and
 * loginType, and HYSDKImpl sends the first three plus uid to the game.
 */
package com.mironia.manager;

/** 登录的用户 */
public class HYGame_User {
	private String userId;
	private String token;
	private String userName;
	private String uid;
	private int loginType;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	/** 1 账号或手机, 2 Facebook */
	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}
}
