/*
 * SDK entry point that keeps shared state in static fields. init reads the JSON config from assets
 * into HY_Constants and Constants, builds the derived URLs and stores the device id. login and pay
 * save their callback and order in static fields, then start the login activity or the game center
 * activity, which read that state. init must run first, since the URLs are derived there.
 */
package com.mironia.manager;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.hy.gametools.utils.Constants;
import com.hy.gametools.utils.HY_SimResolve;
import com.mironia.activity.login.HYGame_GameCenter;
import com.mironia.activity.login.HYGame_Login_Activity;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_Log;

import org.json.JSONObject;

import java.io.InputStream;

/** SDK的入口: 初始化, 打开登录界面与支付界面, 以及它们读取的用户、订单与回调 */
public class HYGame_SDK {
	/**
	 * Set by HYGame_Login_Common.After after a login; null until then.
	 */
	public static HYGame_User mUser;
	public static HYGame_LoginCallBack loginCallback;
	public static HYGame_PayParams mPayParams;
	public static HYGame_PlayCallBack payCallback;

	/** 读取assets下的hy_game.json: 应用与渠道参数, 服务器地址 */
	public static void init(Activity activity) {
		try {
			// A missing key or bad JSON stops the copying at that point, logs the error and leaves
			// the remaining values unchanged; init still continues below.
			InputStream in = activity.getAssets().open(Constants.HY_GAME_CONFIG);
			JSONObject config = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
			in.close();
			HY_Constants.APPID = config.getString("app_id");
			HY_Constants.CHANNEL_CODE = config.getString("channel_code");
			HY_Constants.CHANNEL_ID = config.getString("channel_id");
			HY_Constants.PLAN_ID = config.getString("plan_id");
			Constants.URL_HOST = config.getString("url_host");
			Constants.U9API_URL_HOST = config.getString("u9api_url_host");
		} catch (Exception e) {
			HY_Log.e("hy_game.json: " + e);
		}
		// Runs even when the config failed, using whatever URL_HOST holds at that point.
		Constants.initURL(0);
		HY_Constants.URL_GAMECENTER = Constants.URL_HOST + "/gameCenter";
		HY_Constants.URL_PAYREPROT = Constants.U9API_URL_HOST + "/pay/report";
		HY_SimResolve.deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** 打开登录界面的type页(0登录, 5注销, 13退出游戏) */
	public static void login(Activity activity, int type, HYGame_LoginCallBack callBack) {
		loginCallback = callBack;
		activity.startActivity(new Intent(activity, HYGame_Login_Activity.class).putExtra("type", type));
	}

	public static void pay(Activity activity, HYGame_PayParams params, HYGame_PlayCallBack callBack) {
		mPayParams = params;
		payCallback = callBack;
		activity.startActivity(new Intent(activity, HYGame_GameCenter.class));
	}
}
