// Stand-in for the Facebook SDK's LoginManager (sign-in is not rebuilt here): the login's result
// (extras user_id, token, name) comes back through the activity's onActivityResult.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public class LoginManager {
	public static final int REQUEST_CODE = 64206;
	private static final LoginManager INSTANCE = new LoginManager();
	private FacebookCallback<LoginResult> callback;

	public static LoginManager getInstance() {
		return INSTANCE;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		this.callback = callback;
	}

	/**
	 * Permissions are ignored and only a bare com.facebook.LOGIN intent starts, unlike the
	 * Facebook SDK, which opens its own sign-in asking for them.
	 */
	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		activity.startActivityForResult(new Intent("com.facebook.LOGIN"), REQUEST_CODE);
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE || callback == null) {
			return false;
		}
		if (resultCode == Activity.RESULT_CANCELED) {
			callback.onCancel();
		} else if (data == null || data.getStringExtra("user_id") == null) {
			callback.onError(new FacebookException("no user in the login result"));
		} else {
			callback.onSuccess(new LoginResult(new AccessToken(data.getStringExtra("token"),
					data.getStringExtra("user_id"), data.getStringExtra("name"))));
		}
		return true;
	}
}
