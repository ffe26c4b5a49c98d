/*
 * Builds the login screens: the entry screen, the saved-account screen, and the shared layout and
 * two-field form used by the other screens. Every screen is drawn into one layout,
 * hygame_login_layout, by showing the views it needs, looked up by resource name through HY_Utils.
 * Form submissions post through HY_Utils.post to an After. When the response carries a token,
 * After saves the user in HYGame_SDK.mUser and in preferences and opens the type 7 screen. Moving
 * to another screen starts a new HYGame_Login_Activity with a type extra and finishes the current
 * one.
 */
package com.mironia.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.hy.gametools.utils.Constants;
import com.hy.gametools.utils.HY_ToastUtils;
import com.mironia.manager.HYGame_CheckAfter;
import com.mironia.manager.HYGame_LoginCallBack;
import com.mironia.manager.HYGame_SDK;
import com.mironia.manager.HYGame_User;
import com.mironia.utils.HY_Utils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;

/** 登录首页(type 0)与已登录界面(type 3), 以及各登录界面共用的布局、表单与登录成功 */
public class HYGame_Login_Common implements View.OnClickListener {
	private Activity mActivity;
	/**
	 * Set by initIsLogin and read by onClick at click time: OK then checks the saved token, and
	 * the other button opens type 2 instead of 1.
	 */
	private boolean isLogin;

	public HYGame_Login_Common(Activity activity, HYGame_LoginCallBack loginCallBack) {
		mActivity = activity;
	}

	/** 登录方式: 账号密码(2), 注册(1), 手机(4), Facebook */
	public void init(int type) {
		// Each show call makes one button visible, labels it and routes its click to onClick.
		setLayout(mActivity, "hygame_login");
		HY_Utils.show(mActivity, "hygame_ok_btn", "hygame_account_login").setOnClickListener(this);
		HY_Utils.show(mActivity, "hygame_other_btn", "hygame_register").setOnClickListener(this);
		HY_Utils.show(mActivity, "hygame_code_btn", "hygame_phone_login").setOnClickListener(this);
		HY_Utils.show(mActivity, "hygame_fb_btn", "hygame_fb_login").setOnClickListener(this);
	}

	/** 保存的账号: 进入游戏(先校验token)或切换账号(2) */
	public void initIsLogin(Activity activity) {
		isLogin = true;
		// The saved user name is appended to the title, or nothing if none was saved.
		setLayout(mActivity, "hygame_welcome").append(HY_Utils.getData(mActivity, "userName", ""));
		HY_Utils.show(mActivity, "hygame_ok_btn", "hygame_enter_game").setOnClickListener(this);
		HY_Utils.show(mActivity, "hygame_other_btn", "hygame_switch_account").setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Maps the clicked view back to its resource name, for example hygame_code_btn.
		String id = mActivity.getResources().getResourceEntryName(v.getId());
		if (id.equals("hygame_ok_btn") && isLogin) {
			// Checks the saved uid and token. A response whose data has a token logs in again;
			// otherwise After only shows msg and keeps the screen open, because close is false.
			HY_Utils.post(mActivity, Constants.URL_CHECKLOGIN, new After(mActivity, false),
					"uid", HY_Utils.getData(mActivity, "uid", ""), "token", HY_Utils.getData(mActivity, "token", ""));
		} else if (id.equals("hygame_fb_btn")) {
			LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList("public_profile"));
		} else {
			// The code button opens 4 (phone). The other button opens 1 (register) on the entry
			// screen but 2 on the saved-account screen. The entry screen's OK button also opens 2;
			// for example, isLogin false with hygame_ok_btn gives 2.
			open(mActivity, id.equals("hygame_code_btn") ? 4 : id.equals("hygame_other_btn") && !isLogin ? 1 : 2);
		}
	}

	static TextView setLayout(Activity activity, String title) {
		// Replaces the whole content view, so the previous screen's views and listeners are
		// dropped.
		activity.setContentView(HY_Utils.getLayoutId(activity, "hygame_login_layout"));
		// Returns the title view so callers can append to it.
		return HY_Utils.show(activity, "hygame_title_text", title);
	}

	/**
	 * 两个输入框(提示为hygame_key1与hygame_key2)的表单: 确定时把两个值与extra发到url.
	 * 第二个是验证码时另有发送验证码按钮. 返回第一个输入框.
	 */
	static EditText form(final Activity activity, String title, final String key1, final String key2,
			final String url, final String... extra) {
		setLayout(activity, title);
		final EditText edit1 = (EditText) HY_Utils.show(activity, "hygame_edit_one", "hygame_" + key1);
		final EditText edit2 = (EditText) HY_Utils.show(activity, "hygame_edit_two", "hygame_" + key2);
		// Only a password field is masked; code, idno and phone fields stay plain text.
		if (key2.equals("password")) {
			edit2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any view other than OK is the send-code button, since those are the only two
				// views given this listener.
				boolean send = v != activity.findViewById(HY_Utils.getId(activity, "hygame_ok_btn"));
				// Parsed as a || (!send && b): the first field must always be filled, the second
				// only for OK, so sending a code with the code field empty still posts.
				if (TextUtils.isEmpty(edit1.getText()) || !send && TextUtils.isEmpty(edit2.getText())) {
					HY_ToastUtils.show(activity, HY_Utils.getStringId(activity, "hygame_empty_field"));
				} else if (send) {
					// Sends the first field as phone and keeps the screen open.
					HY_Utils.post(activity, Constants.URL_HOST + "/user/sendCode", new After(activity, false),
							"phone", edit1.getText().toString());
				} else {
					// Extra pairs come first, then key1 and key2 with their values, for example
					// uid, u, token, t, phone, p, code, c; HY_Utils.post reads them as alternating
					// keys and values.
					ArrayList<String> params = new ArrayList<String>(Arrays.asList(extra));
					params.addAll(Arrays.asList(key1, edit1.getText().toString(), key2, edit2.getText().toString()));
					HY_Utils.post(activity, url, new After(activity, true), params.toArray(new String[0]));
				}
			}
		};
		if (key2.equals("code")) {
			HY_Utils.show(activity, "hygame_code_btn", "hygame_send_code").setOnClickListener(listener);
		}
		// Every form labels its OK button with u9pay_confirm_btn.
		HY_Utils.show(activity, "hygame_ok_btn", "u9pay_confirm_btn").setOnClickListener(listener);
		return edit1;
	}

	/** 关闭当前界面, 打开type页 */
	static void open(Activity activity, int type) {
		// The screen to show travels as the type extra, and finish removes the current screen so
		// back does not return to it.
		activity.startActivity(new Intent(activity, HYGame_Login_Activity.class).putExtra("type", type));
		activity.finish();
	}

	/** 请求的结果: 失败时提示服务器的msg; 成功时带token即登录, 否则提示, close时关闭界面 */
	public static class After extends HYGame_CheckAfter<JSONObject> {
		private Activity activity;
		/**
		 * When true, a success without a token also finishes the activity after the toast.
		 */
		private boolean close;

		public After(Activity activity, boolean close) {
			this.activity = activity;
			this.close = close;
		}

		/** 登录成功: 保存用户与isLogin, 打开登录提示(type 7), 由它告诉游戏 */
		@Override
		public void afterSuccess(JSONObject result) {
			// Success only means code 0; a login needs data.token. For example, a sendCode reply
			// of {code:0,msg:...} just shows msg.
			JSONObject data = result.optJSONObject("data");
			if (data == null || !data.has("token")) {
				HY_ToastUtils.show(activity, result.optString("msg"));
				if (close) {
					activity.finish();
				}
				return;
			}
			HYGame_User user = new HYGame_User();
			user.setUserId(data.optString("uid"));
			user.setToken(data.optString("token"));
			user.setUserName(data.optString("name"));
			user.setLoginType(1);
			// Shared SDK state: HYGame_Login_Show and HYGame_GetPayResult read mUser later.
			HYGame_SDK.mUser = user;
			// Persisted so that later requests on other screens can read uid and token back
			// through getData.
			HY_Utils.storageData(activity, "uid", user.getUserId());
			HY_Utils.storageData(activity, "token", user.getToken());
			HY_Utils.storageData(activity, "userName", user.getUserName());
			HY_Utils.storageData(activity, "isLogin", true);
			open(activity, 7);
		}

		@Override
		public void afterFailed(String result, Exception e) {
			// result is the server msg, or the exception text when the request failed.
			HY_ToastUtils.show(activity, result);
		}
	}
}
