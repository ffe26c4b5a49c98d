/*
 * Bridges the game's MoleSDKApi calls to HYGame_SDK and sends each login, logout and pay result
 * back through BaseActivity.SendToGame. One shared instance, kept by GetInst, serves as both the
 * API and the callback. Init must run first, because it stores the activity that every later call
 * starts screens from and reports to. Login, Logout and OnExitGame open the login activity at
 * types 0, 5 and 13; Pay parses the order JSON and opens the payment screen.
 */
package com.soldaren.huiyao;

import com.mironia.manager.HYGame_LoginCallBack;
import com.mironia.manager.HYGame_PayParams;
import com.mironia.manager.HYGame_PlayCallBack;
import com.mironia.manager.HYGame_SDK;
import com.mironia.manager.HYGame_User;
import com.soldaren.sdk.BaseActivity;
import com.soldaren.sdk.MoleSDKApi;

import org.json.JSONException;
import org.json.JSONObject;

/** The game's SDK calls made with HYGame_SDK; its answers go back to the game. */
public class HYSDKImpl implements MoleSDKApi, HYGame_LoginCallBack, HYGame_PlayCallBack
{
	private static HYSDKImpl inst;
	private BaseActivity mActivity;

	/**
	 * Creates the instance on the first call, without locking.
	 */
	public static HYSDKImpl GetInst(){
		if(inst==null)
			inst = new HYSDKImpl();
		return inst;
	}

	@Override
	public void Init(BaseActivity activity){
		mActivity = activity;
		HYGame_SDK.init(activity);
	}

	@Override
	public void Login(String data){
		HYGame_SDK.login(mActivity, 0, this);
	}

	@Override
	public void Logout(String data){
		HYGame_SDK.login(mActivity, 5, this);
	}

	/** data: the order as JSON (productId, productName, amount, orderId, body, extra) */
	@Override
	public void Pay(String data){
		try {
			HYGame_SDK.pay(mActivity, new HYGame_PayParams(new JSONObject(data)), this);
		} catch (JSONException e) {
			// Bad JSON never reaches HYGame_SDK and is reported as code 1 with the parse error.
			onPayFaile(1, e.toString());
		}
	}

	public void OnExitGame(String data){
		HYGame_SDK.login(mActivity, 13, this);
	}

	@Override
	public void onLoginSuccess(HYGame_User user){
		try {
			// The data is a JSON object such as {"userId":"7","token":"t","userName":"a"}; uid is
			// left out when null, because JSONObject.put with a null value removes the key.
			mActivity.SendToGame("OnLoginSuccess", new JSONObject().put("userId", user.getUserId())
					.put("token", user.getToken()).put("userName", user.getUserName()).put("uid", user.getUid()).toString());
		} catch (JSONException e) {
			onLoginFailed(1, e.toString());
		}
	}

	@Override
	public void onLoginFailed(int code, String msg){
		// The data is the code and message joined by a space, for example 1 followed by the error
		// text.
		mActivity.SendToGame("OnLoginFailed", code + " " + msg);
	}

	@Override
	public void onLogout(){
		mActivity.SendToGame("OnLogout", "");
	}

	@Override
	public void onPaySuccess(){
		// Sends the order id from the most recent pay call.
		mActivity.SendToGame("OnPaySuccess", HYGame_SDK.mPayParams.getGameOrderId());
	}

	@Override
	public void onPayFaile(int code, String msg){
		mActivity.SendToGame("OnPayFailed", code + " " + msg);
	}
}
