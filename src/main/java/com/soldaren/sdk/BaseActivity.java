/*
 * Game activity that does no SDK work itself. A subclass must set _impl_inst before onCreate runs,
 * since onCreate calls Init on it. Login, Logout and Pay pass their data string to it unchanged.
 */
package com.soldaren.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

/** The game's activity: the engine calls Login, Logout and Pay on it and hears back through SendToGame. */
public class BaseActivity extends Activity
{
	protected MoleSDKApi _impl_inst;

	public MoleSDKApi GetImplInst(){
		return _impl_inst;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		GetImplInst().Init(this);
	}

	public void Login(String data){
		GetImplInst().Login(data);
	}

	public void Logout(String data){
		GetImplInst().Logout(data);
	}

	public void Pay(String data){
		GetImplInst().Pay(data);
	}

	/** Tells the game an SDK result; with no engine here, it goes to the log. */
	public void SendToGame(String method, String data){
		Log.i("MoleSDK", method + " " + data);
	}
}
