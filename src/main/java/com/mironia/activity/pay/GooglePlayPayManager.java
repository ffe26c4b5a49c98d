/*
 * Runs a Google Play purchase through IabHelper and reports it to the server. doPay creates a new
 * helper, waits for setup, then launches the purchase flow with the game order id as its last
 * argument. A setup or purchase failure shows a toast. A success posts the order id and the raw
 * purchase JSON to the pay callback URL. HYGame_SDK.mPayParams must already be set by
 * HYGame_SDK.pay, and getmHelper returns null before the first doPay.
 */
package com.mironia.activity.pay;

import android.app.Activity;

import com.googlepay.util.IabHelper;
import com.googlepay.util.IabResult;
import com.googlepay.util.Purchase;
import com.hy.gametools.manager.HY_Utils;
import com.hy.gametools.utils.HY_ToastUtils;
import com.mironia.activity.login.HYGame_Login_Common;
import com.mironia.manager.HYGame_SDK;

/** Google Play内购: 经IabHelper购买商品, 成功后把购买结果发到服务器的支付回调地址 */
public class GooglePlayPayManager {
	/**
	 * Request code under which the purchase activity's result arrives.
	 */
	private static final int REQUEST_CODE = 10001;
	private Activity mActivity;
	private IabHelper mHelper;

	public GooglePlayPayManager(Activity activity) {
		mActivity = activity;
	}

	public IabHelper getmHelper() {
		return mHelper;
	}

	public void doPay(String publicKey, final String productId) {
		// Each call builds a new helper and replaces the previous one.
		mHelper = new IabHelper(mActivity, publicKey);
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(IabResult result) {
				if (result.isFailure()) {
					failed(result);
					return;
				}
				mHelper.launchPurchaseFlow(mActivity, productId, REQUEST_CODE, new IabHelper.OnIabPurchaseFinishedListener() {
					@Override
					public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
						if (result.isFailure()) {
							failed(result);
						} else {
							notifyServer(purchase);
						}
					}
				}, HYGame_SDK.mPayParams.getGameOrderId());
			}
		});
	}

	private void failed(IabResult result) {
		HY_ToastUtils.show(mActivity, "Google Play: " + result.getMessage());
	}

	private void notifyServer(Purchase purchase) {
		// Reuses the login After with close false: a success without a token just shows the server
		// msg, and a failure shows the error.
		com.mironia.utils.HY_Utils.post(mActivity, HY_Utils.getPayCallbackUrl(mActivity), new HYGame_Login_Common.After(mActivity, false),
				"order_id", HYGame_SDK.mPayParams.getGameOrderId(), "purchase", purchase.getOriginalJson());
	}
}
