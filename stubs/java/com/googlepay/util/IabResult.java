// Stand-in for Google Play billing's IabResult: whether a billing call worked, and why not.
package com.googlepay.util;

public class IabResult {
	private boolean success;
	private String message;

	public IabResult(boolean success, String message) {
		this.success = success;
		this.message = message;
	}

	public boolean isFailure() {
		return !success;
	}

	public String getMessage() {
		return message;
	}
}
