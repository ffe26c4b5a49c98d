/*
 * Result holder filled by HY_UserInfoParser, or by HttpUtils on an exception; state stays -1
 * unless a code was parsed.
 */
package com.hy.gametools.utils;

import org.json.JSONObject;

/** 一次请求的结果: 应答的code(state)、msg与整个应答, 或请求的异常 */
public class CallBackResult {
	public int state = -1;
	public String msg;
	public JSONObject obj;
	public Exception exception;
}
