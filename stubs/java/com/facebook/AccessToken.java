// Stand-in for the Facebook SDK's AccessToken (Facebook sign-in is not rebuilt here): the signed-in
// user's id and token, and the name that the Graph stand-in answers with.
package com.facebook;

public class AccessToken {
	private String token;
	private String userId;
	String name;

	public AccessToken(String token, String userId, String name) {
		this.token = token;
		this.userId = userId;
		this.name = name;
	}

	public String getToken() {
		return token;
	}

	public String getUserId() {
		return userId;
	}
}
