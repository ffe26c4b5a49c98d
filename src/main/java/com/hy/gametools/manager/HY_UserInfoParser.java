/*
 * Parses a server response body as JSON into a CallBackResult, with code as state and msg as
 * message. A body that is not JSON throws JSONException to the caller.
 */
package com.hy.gametools.manager;

import com.hy.gametools.utils.CallBackResult;

import org.json.JSONException;
import org.json.JSONObject;

/** 解析服务器的应答 {"code":0,"msg":"...","data":{...}} */
public class HY_UserInfoParser {
	public CallBackResult parse(String text) throws JSONException {
		CallBackResult result = new CallBackResult();
		result.obj = new JSONObject(text);
		// A missing code gives -1, so only an explicit code of 0 can count as success in
		// HY_Utils.post.
		result.state = result.obj.optInt("code", -1);
		result.msg = result.obj.optString("msg");
		return result;
	}
}
