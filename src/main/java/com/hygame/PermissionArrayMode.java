/*
 * Lists the runtime permissions the SDK asks for, here only READ_PHONE_STATE.
 */
package com.hygame;

import android.Manifest;

/** SDK请求的运行时权限 */
public class PermissionArrayMode {
	public static class PermissionGroup {
		public static final String[] HY_ALL_PERMISSION = {Manifest.permission.READ_PHONE_STATE};
	}
}
