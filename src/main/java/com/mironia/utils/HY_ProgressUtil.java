/*
 * showByString shows a cancelable, indeterminate dialog with no title and calls listener on
 * cancel; dismiss ignores a null dialog or one that is not showing.
 */
package com.mironia.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

/** 等待框 */
public class HY_ProgressUtil {
	public static ProgressDialog showByString(Activity activity, String msg, DialogInterface.OnCancelListener listener) {
		return ProgressDialog.show(activity, null, msg, true, true, listener);
	}

	public static void dismiss(ProgressDialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
