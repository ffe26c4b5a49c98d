/*
 * HY_Utils.post calls exactly one of these methods per request, on the main thread.
 */
package com.mironia.manager;

/** 一次服务器请求的结果 */
public abstract class HYGame_CheckAfter<T> {
	public abstract void afterSuccess(T result);

	public abstract void afterFailed(String result, Exception e);
}
