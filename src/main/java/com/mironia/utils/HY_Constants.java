package com.mironia.utils;

import com.hy.gametools.utils.Constants;

/** 应用与渠道参数(来自hy_game.json)与SDK的服务器地址 */
public class HY_Constants {
	public static String APPID = "";
	public static String CHANNEL_CODE = "";
	public static String CHANNEL_ID = "";
	public static String PLAN_ID = "";
	public static String HY_SDK_VERSION_CODE = Constants.HY_SDK_VERSION.replace(".", "");

	public static String URL_GAMECENTER = "";
	public static String URL_PAYREPROT = "";
	public static String URL_REGISTER = "";
	public static String URL_SEND_CODE = "";
	public static String URL_PHONE_LOGIN = "";
	public static String URL_BIND_PHONE = "";
	public static String URL_AUTHENTICATION = "";
	public static String URL_LOGOUT = "";

	/** 在Constants的地址设好之后调用 */
	public static void initURL() {
		URL_GAMECENTER = Constants.URL_HOST + "/gameCenter";
		URL_PAYREPROT = Constants.U9API_URL_HOST + "/pay/report";
		URL_REGISTER = Constants.URL_HOST + "/user/register";
		URL_SEND_CODE = Constants.URL_HOST + "/user/sendCode";
		URL_PHONE_LOGIN = Constants.URL_HOST + "/user/phoneLogin";
		URL_BIND_PHONE = Constants.URL_HOST + "/user/bindPhone";
		URL_AUTHENTICATION = Constants.URL_HOST + "/user/realName";
		URL_LOGOUT = Constants.URL_HOST + "/user/logout";
	}
}
