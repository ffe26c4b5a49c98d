/*
 * Static configuration: the four ids start empty until HYGame_SDK.init, which also sets both URLs.
 */
package com.mironia.utils;

import com.hy.gametools.utils.Constants;

/** 应用与渠道参数与支付页的地址, 初始化时由hy_game.json设置 */
public class HY_Constants {
	public static String APPID = "";
	public static String CHANNEL_CODE = "";
	public static String CHANNEL_ID = "";
	public static String PLAN_ID = "";
	/**
	 * The SDK version without dots; for example, 1.2.3 gives 123.
	 */
	public static String HY_SDK_VERSION_CODE = Constants.HY_SDK_VERSION.replace(".", "");
	public static String URL_GAMECENTER = "";
	public static String URL_PAYREPROT = "";
}
