/*
 * Holds the server hosts and endpoint URLs as mutable static strings. initURL builds each endpoint
 * by appending a fixed path to URL_HOST, U9API_URL_HOST or API_URL_HOST, so those hosts must be
 * assigned before it runs. If a host is still empty, its endpoints become bare paths such as
 * "/login/loginRequest".
 */
package com.hy.gametools.utils;

public class Constants {

	public static String URL_HOST_SZ = "https://api.sz-host.example";
	public static String URL_HOST_GF = "https://u9php.gf-host.example";
	public static String URL_HOST_TEST = "https://test.u9php.fs-host.example";
	public static String URL_HOST_GZ_TEST = "https://test.u9php.gz-host.example";
	/**
	 * Empty until assigned; initURL reads whatever value it holds at call time.
	 */
	public static String URL_HOST = "";

	public static String U9API_URL_HOST = "";
	public static String API_URL_HOST = "";
	public static String U9API_URL_HOST_SZ = "https://api.sz-host.example";
	public static String U9API_URL_HOST_GF = "https://u9api.gf-host.example";

	public static String API_URL_HOST_SZ = "https://api.sz-host.example";
	public static String API_URL_HOST_GF = "https://api.gf-host.example";

	public static String HY_GAME_CONFIG = "hy_game.json";
	/*** assets资源文件夹下闪屏大图 */
	public final static String SPLASH_PIC_ASSETS = "splash_photo";

	public static String URL_LOGIN = "";
	public static String URL_CHECKLOGIN = "";
	public static String URL_PAY = "";
	public static String URL_PAY_CALLBACK = "";
	public static String URL_GET_ORDER_LIST = "";
	public static String URL_CHECK_USER = "";// 校验与绑定
	public static String URL_ROLE_REPORT = "";// 数据上报
	public static String U9_INIT = "";// 从U9拉去初始化数据
	public static String U9_QQVIP = "";// 从U9拉去qqvip相关数据

	public static String HY_SDK_VERSION = "1.4.0";

	public static String FB_CS_URL = "";
	/**
	 * Kept as the text "false" rather than a boolean.
	 */
	public static String isDebug = "false";

	public static void initURL(int type) {

		URL_CHECK_USER = U9API_URL_HOST + "/pay/check";
		URL_ROLE_REPORT = U9API_URL_HOST + "/user/roleReport";
		U9_INIT = U9API_URL_HOST + "/u9/init";
		U9_QQVIP = API_URL_HOST + "/qqvip/getUrl";

		URL_LOGIN = URL_HOST + "/login/loginRequest";
		URL_CHECKLOGIN = URL_HOST + "/validateLogin/index";
		URL_PAY = URL_HOST + "/payRequest/payRequest";
		URL_PAY_CALLBACK = URL_HOST + "/payNotify/channelPayNotify";
		URL_GET_ORDER_LIST = URL_HOST + "/user/listOrder";


	}

}
