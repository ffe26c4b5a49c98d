/*
 * Sends a form-encoded POST on a new thread and delivers the parsed result on the main thread.
 * doPost calls urlRequestStart right away on the caller's thread. post then builds the body, reads
 * the whole response and hands it to the parser, and any exception becomes a CallBackResult with
 * exception set. The main-looper Handler routes that result to urlRequestEnd or
 * urlRequestException.
 */
package com.hy.gametools.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hy.gametools.manager.HY_UserInfoParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/** SDK与服务器的请求: 表单POST在后台线程, 回调在主线程 */
public class HttpUtils {
	/**
	 * Bound to the main looper, so callbacks run on the UI thread whichever thread built this
	 * object.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public void doPost(Context context, final String url, final HashMap<String, String> params,
			final UrlRequestCallBack callBack, final HY_UserInfoParser parser) {
		// Runs synchronously, before the worker thread starts, with an empty result.
		callBack.urlRequestStart(new CallBackResult());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final CallBackResult result = post(url, params, parser);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (result.exception == null) {
							callBack.urlRequestEnd(result);
						} else {
							callBack.urlRequestException(result);
						}
					}
				});
			}
		}).start();
	}

	private CallBackResult post(String url, HashMap<String, String> params, HY_UserInfoParser parser) {
		try {
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> param : params.entrySet()) {
				// Joins pairs as key=value with & between them, both URL-encoded; for example,
				// {phone: "1 2"} gives phone=1+2. Pair order follows HashMap iteration, and a null
				// value is sent as the text null.
				body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8"))
						.append('=').append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			// Writing the body and then calling getInputStream sends the request; a status of 400
			// or above makes getInputStream throw, so the request ends in the catch.
			conn.getOutputStream().write(body.toString().getBytes("UTF-8"));
			InputStream in = conn.getInputStream();
			String text = new String(in.readAllBytes(), "UTF-8");
			in.close();
			// Parse errors also land in the catch, so a non-JSON body reaches urlRequestException.
			return parser.parse(text);
		} catch (Exception e) {
			CallBackResult result = new CallBackResult();
			result.msg = e.toString();
			result.exception = e;
			return result;
		}
	}
}
