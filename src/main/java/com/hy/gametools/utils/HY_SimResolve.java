/*
 * Holds the device id that HYGame_SDK.init sets from ANDROID_ID.
 */
package com.hy.gametools.utils;

/** 设备信息, 初始化时填写 */
public class HY_SimResolve {
	public static String deviceId = "";
}
