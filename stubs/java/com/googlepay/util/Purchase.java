// Stand-in for Google Play billing's Purchase: the purchase data as the store gave it.
package com.googlepay.util;

public class Purchase {
	private String originalJson;

	public Purchase(String originalJson) {
		this.originalJson = originalJson;
	}

	public String getOriginalJson() {
		return originalJson;
	}
}
