/*
 * After urlRequestStart, HttpUtils calls exactly one of the other two methods.
 */
package com.hy.gametools.utils;

/** HttpUtils请求的回调, 在主线程 */
public interface UrlRequestCallBack {
	void urlRequestStart(CallBackResult result);

	void urlRequestException(CallBackResult result);

	void urlRequestEnd(CallBackResult result);
}
