// Stand-in for Google Play billing's IabHelper: there is no Play Store here, so every purchase
// answers unpaid. Only a purchase result handed to handleActivityResult (a test's own call) pays.
package com.googlepay.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class IabHelper {
	private OnIabPurchaseFinishedListener purchaseListener;
	private int requestCode;

	public IabHelper(Context context, String base64PublicKey) {
	}

	/**
	 * Setup reports success at once without connecting anywhere, unlike the real IabHelper, which
	 * binds to the Play billing service first and can report failure.
	 */
	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(true, "Setup successful"));
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		this.purchaseListener = listener;
		this.requestCode = requestCode;
		listener.onIabPurchaseFinished(new IabResult(false, "no billing service here, " + sku + " is not paid"), null);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (purchaseListener == null || requestCode != this.requestCode) {
			return false;
		}
		String json = data == null ? null : data.getStringExtra("INAPP_PURCHASE_DATA");
		if (resultCode == Activity.RESULT_OK && json != null) {
			purchaseListener.onIabPurchaseFinished(new IabResult(true, "Success"), new Purchase(json));
		} else {
			purchaseListener.onIabPurchaseFinished(new IabResult(false, "purchase canceled"), null);
		}
		return true;
	}

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}
}
