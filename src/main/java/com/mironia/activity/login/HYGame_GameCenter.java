/*
 * Shows a web payment page for the pay request held in static HYGame_SDK fields, and reports the
 * outcome through the SDK pay callback. onCreate shows a progress dialog, then builds the pay URL
 * from the pay params, user and channel constants, and loads it in a WebView. The WebView client
 * intercepts Google Play links to start in-app billing or an external pay app. The order is
 * checked with HYGame_GetPayResult on every resume and when the user confirms leaving: the first
 * check is quiet, and after the game center page has loaded there is a second check with a retry.
 * Page-load and leave events reach EventManager through a main-thread Handler.
 */
package com.mironia.activity.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.googlepay.util.IabHelper;
import com.hy.gametools.utils.AppsFlyerActionHelper;
import com.hy.gametools.utils.HY_SimResolve;
import com.hy.gametools.utils.HY_ToastUtils;
import com.hy.gametools.utils.HyLog;
import com.mironia.activity.pay.GooglePlayPayManager;
import com.mironia.manager.HYGame_HttpCallback;
import com.mironia.manager.HYGame_PayParams;
import com.mironia.manager.HYGame_PlayCallBack;
import com.mironia.manager.HYGame_SDK;
import com.mironia.manager.HYGame_User;
import com.mironia.utils.EventManager;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_Log;
import com.mironia.utils.HY_ProgressUtil;
import com.mironia.utils.HY_Utils;

public class HYGame_GameCenter extends Activity implements View.OnClickListener {


	private WebView payWebView;
	private String payUrl;
	private String payOrder;
	private HYGame_PayParams mPayParams;
	private HYGame_GetPayResult result;
	private Activity mActivity;
	private ProgressDialog prd;
	private HYGame_PlayCallBack mPayCallBack;
	private HYGame_User mUser;
	private boolean isBackCenter = false;
	/**
	 * Set true once a finished page URL contains HY_Constants.URL_GAMECENTER. onResume uses it to
	 * choose between checkResult and checkResultNoBack.
	 */
	private boolean isUrlFinish = false;

	private ProgressBar webview_prb;
	private ImageView backBtn;// 返回
	private TextView tvTitle;// 标题
	private GooglePlayPayManager mGooglePlayPayManager;
	private final int RESULT_CODE = 10086;
	private final String GOOGLE_PLAY = "com.android.vending";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before setContentView adds content, or Android
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		mActivity = this;
		setContentView(HY_Utils.getLayoutId(mActivity, "hygame_gamecenter_layout"));
		isBackCenter = false;
		isUrlFinish = false;
		// Takes the SDK's current pay params, callback and user, so these static fields must be
		// set before this activity starts; a null mPayParams is handled in initView.
		mPayParams = HYGame_SDK.mPayParams;
		mPayCallBack = HYGame_SDK.payCallback;
		mUser = HYGame_SDK.mUser;
		result = new HYGame_GetPayResult();
		// Only shows the loading dialog, which stays open until the WebView reports 100% progress.
		initPayUrl();
		initView();
	}

	private void initPayUrl(){
		String txt = HY_Utils.getStringId(mActivity, "u9pay_get_pay_info");
		prd = HY_ProgressUtil.showByString(mActivity, txt, new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});

	}

	private void initView(){


		backBtn = findViewById(HY_Utils.getId(mActivity, "u9pay_pay_back_btn"));
		payWebView = mActivity.findViewById(HY_Utils.getId(mActivity, "u9pay_webview"));
		webview_prb = mActivity.findViewById(HY_Utils.getId(mActivity, "u9pay_webview_prb"));

		tvTitle = mActivity.findViewById(HY_Utils.getId(mActivity, "hygame_title_text"));
		String payStr = HY_Utils.getStringId(mActivity, "u9pay_pay");
		tvTitle.setText(payStr);
		// Calling finish() inside onCreate sends Android straight to onDestroy without onResume,
		// so no payment check runs and onDestroy skips its event.
		if(mPayParams==null){
			final String warn = HY_Utils.getStringId(mActivity, "hygame_no_pay_params");
			HY_ToastUtils.show(mActivity, warn);
			finish();
			return;
		}
		payUrl = mPayParams.getPayUrl();
		payOrder = mPayParams.getGameOrderId();
		if(!TextUtils.isEmpty(HY_SimResolve.deviceId)){
			payUrl+="&device="+HY_SimResolve.deviceId;
		}
		if(mUser!=null){
			payUrl+="&guid="+mUser.getUserId();
			payUrl+="&token="+mUser.getToken();
			payUrl+="&u9uid="+mPayParams.getU9Uid();
		}else{
			//没有mUser说明是无登录支付
			if(!TextUtils.isEmpty(mPayParams.getU9Uid())){
				payUrl+="&u9uid="+mPayParams.getU9Uid();
				payUrl+="&guid="+mPayParams.getU9Uid();
			}
		}
		payUrl+="&channel="+HY_Constants.CHANNEL_CODE;
		payUrl+="&sub_channel="+HY_Constants.CHANNEL_ID;
		payUrl+="&sdk_version="+HY_Constants.HY_SDK_VERSION_CODE;
		payUrl+="&aid="+HY_Constants.PLAN_ID;

		HY_Log.d("channel:"+HY_Constants.CHANNEL_CODE);
		HY_Log.d("sub_channel:"+HY_Constants.CHANNEL_ID);
		payUrl += "&app=" + HY_Constants.APPID + "&app_order_id=" + mPayParams.getGameOrderId()
				+ "&amount=" + mPayParams.getAmount() + "&subject="
				+ mPayParams.getProductName();
		// Falls back to the product name so body is always sent.
		if(!TextUtils.isEmpty(mPayParams.getBody())){
			payUrl+="&body="+mPayParams.getBody();
		}else{
			payUrl+="&body="+mPayParams.getProductName();
		}
		payUrl += "&app_ext=" + mPayParams.getAppExtInfo();
		payUrl += "&productId=" + mPayParams.getProductId();


		HY_Log.i("payUrl:"+payUrl);
		HY_Log.i("payOrder:"+payOrder);
		payWebView.loadUrl(payUrl);
		payWebView.getSettings().setJavaScriptEnabled(true);
		payWebView.getSettings().setDomStorageEnabled(true);
		payWebView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Dismisses the dialog each time any page reaches 100%, and switches the thin
				// progress bar between showing the percentage and hidden.
				if (newProgress == 100) {
					HY_ProgressUtil.dismiss(prd);
					webview_prb.setVisibility(View.GONE);
				} else {
					webview_prb.setVisibility(View.VISIBLE);
					webview_prb.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		});

		// Hands any download link to the system as an ACTION_VIEW intent instead of downloading
		// inside the WebView.
		payWebView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
										String contentDisposition, String mimetype,
										long contentLength) {

				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);

			}
		});
		payWebView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				HY_Log.d("webView","请求地址"+url);
				if(url.contains("hygoogleplay")){
					//打开google支付
					String[] strings = url.split("productId=");
					String publicKey = mPayParams.getGooglePublicKey();
					if(!publicKey.equals("")){//走apk里的google支付公钥;
						HyLog.d("商品id : " +
								mPayParams.getProductId()+"=="+
								mPayParams.getAmount());
						HyLog.d("商品public key : " +
								mPayParams.getGooglePublicKey());
						HyLog.d("商品gpublic key : " +
								mPayParams.getPGooglePublicKey());
						HyLog.d("商品gpublic key : " +
								mPayParams.getPGooglePublicKey());

						String uri = "scheme://" + mPayParams.getPapkName();
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
						intent.putExtra("id",mPayParams.getProductId());
						intent.putExtra("order",mPayParams.getGameOrderId());
						intent.putExtra("url",com.hy.gametools.manager.HY_Utils.getPayCallbackUrl(mActivity));
						intent.putExtra("amount", mPayParams.getAmount() + "");
						intent.putExtra("key",mPayParams.getPGooglePublicKey());
						// startActivity throws when no installed app handles the scheme, and the
						// user is then sent to the store page for that package.
						try {
							startActivity(intent);
						} catch (Exception e) {
							goToStore(HYGame_GameCenter.this);
						}
					}else{
						// With no "productId=" in the URL, nothing is opened, but the request is
						// still swallowed by the return true below.
						if(strings==null||strings.length<=1){

						}else{
							String produceId = strings[1];
							opendGoogPay(produceId);
							HY_Log.d("webView","拦截请求路径打开google支付produceId="+strings[1]);
						}
					}
					return true;
				}else if(url.contains("googleinappbilling")){
					String produceId = url.split("productId=")[1];
					opendGoogPay(produceId);
					return true;
				}
				HY_Log.d("webView","请求地址不拦截");
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url){
				super.onPageFinished(view, url);
				// Fires event 110 for every finished page, not only the first.
				sendEvent(mPayParams.getProductId(),mPayParams.getGameOrderId(),110,"pay web load success");
				HY_Log.i("realUrl:"+url);
				if(url.indexOf(HY_Constants.URL_GAMECENTER)!=-1){
					isUrlFinish = true;
				}
			}

		});
		HY_Log.d("url:"+payWebView.getUrl());
		backBtn.setOnClickListener(this);
	}

	/**
	 * 跳转到google play
	 */
	public void goToStore(Context context) {
		try {
			final Intent intent = new Intent(Intent.ACTION_VIEW);//调用android自带的应用商店
			intent.setData(Uri.parse("market://details?id=" + mPayParams.getPapkName()/*包名*/));
			intent.setPackage(GOOGLE_PLAY);
			if (intent.resolveActivity(context.getPackageManager()) != null) { //可以接收
				context.startActivity(intent);
			}else{
				final Intent intent2 = new Intent(Intent.ACTION_VIEW);
				intent2.setData(Uri.parse(
						"https://play.google.com/store/apps/details?id=" + mPayParams.getPapkName()));
				if (intent2.resolveActivity(context.getPackageManager()) != null) { //可以接收
					context.startActivity(intent2);
				}else{
					Toast.makeText(context, "sorry,there isn't google and browser", Toast.LENGTH_SHORT).show();
				}
			}
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, "sorry,there isn't google store", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		// Drops a click that follows the previous one too quickly.
		if(HY_Utils.isFastDoubleClick())
			return;
		if(v==backBtn){
			back();
		}
	}

	/**
	 * 本地返回键事件处理
	 */
	public void onBackPressed() {
		back();
	};

	/**
	 * 弹出对话框，提示退出支付流程
	 */
	private void back(){
		AlertDialog.Builder builder = new AlertDialog.Builder(HYGame_GameCenter.this);
		String exitPay = HY_Utils.getStringId(mActivity, "u9pay_exit_pay_hint");
		String confirmBtn = HY_Utils.getStringId(mActivity, "u9pay_confirm_btn");
		String cannelBtn = HY_Utils.getStringId(mActivity, "u9pay_cannel_btn");
		builder.setTitle(exitPay);
		builder.setNegativeButton(confirmBtn, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				checkResult();
			}
		});
		builder.setPositiveButton(cannelBtn, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				HY_Log.d("继续支付");
			}
		});
		builder.show();
	}

	/**
	 * Creates a new manager on each call and keeps it, so onActivityResult can hand billing
	 * results to the manager started most recently.
	 */
	private void opendGoogPay(String produceId){
		String publicKey = mPayParams.getGooglePublicKey();
		HY_Log.d("webView","打开google支付publicKey>>>"+publicKey);
		HY_Log.d("webView","打开google支付publicKey>>>"+publicKey);
		mGooglePlayPayManager = new GooglePlayPayManager(mActivity);
		mGooglePlayPayManager.doPay(publicKey, produceId);
	}

	/**
	 * First check. It shows a dialog, waits one second and queries the order. Success fires the
	 * purchase event, calls onPaySuccess and closes. Failure moves on to checkResult2, which
	 * reuses the same dialog through prd.
	 */
	private void checkResult(){
		HY_Log.d("第一次校验");
		String str = HY_Utils.getStringId(mActivity, "u9pay_check_pay_result");
		prd = HY_ProgressUtil.showByString(mActivity, str, new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {

			}
		});

		try {
			// Blocks the calling thread, which is the UI thread when called from the dialog or
			// onResume.
			Thread.currentThread().sleep(1000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}

		result.startWork(mActivity, payOrder, new HYGame_HttpCallback() {

			@Override
			public void onSuccess(HYGame_User user, String msg) {

				HY_ProgressUtil.dismiss(prd);
				if(mPayParams!=null){
					AppsFlyerActionHelper.buyEvent(mActivity, mPayParams.getAmount()+"", mPayParams.getProductId());
				}
				mPayCallBack.onPaySuccess();
				HY_Log.d("第一次校验成功");
				finish();
			}

			@Override
			public void onFailed(String state, String msg) {
				HY_Log.d("第一次校验失败");
				checkResult2();

			}
		});
	}

	/**
	 * Final attempt after a two-second pause. Together with checkResult, it ends the flow with
	 * exactly one onPaySuccess or onPayFaile followed by finish.
	 */
	private void checkResult2(){
		HY_Log.d("第二次校验");

		try {
			Thread.currentThread().sleep(2000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}

		result.startWork(mActivity, payOrder, new HYGame_HttpCallback() {

			@Override
			public void onSuccess(HYGame_User user, String msg) {
				HY_Log.d("第二次校验成功");
				HY_ProgressUtil.dismiss(prd);
				if(mPayParams!=null){
					AppsFlyerActionHelper.buyEvent(mActivity, mPayParams.getAmount()+"", mPayParams.getProductId());
				}
				mPayCallBack.onPaySuccess();
				finish();
			}

			@Override
			public void onFailed(String state, String msg) {
				HY_Log.d("第二次校验失败");
				HY_ProgressUtil.dismiss(prd);
				// Reports failure with code 1 for both a failed and a cancelled payment.
				mPayCallBack.onPayFaile(1, "支付失败或取消");
				finish();
			}
		});
	}
	
	public void onStop(){
		super.onStop();
		HY_Log.d("onStop");
	};
	/**
	 * Sends event 111 when the page is left. It is skipped when the activity closed early because
	 * it had no pay params.
	 */
	public void onDestroy(){
		super.onDestroy();
		HY_Log.d("onDestroy");
		if(mPayParams!=null){
			sendEvent(mPayParams.getProductId(), mPayParams.getGameOrderId(), 111, "leave pay web");
		}
	};

	/**
	 * Silent check with no dialog. Success ends the activity like the other checks. Failure leaves
	 * the page open so that the user can keep paying.
	 */
	private void checkResultNoBack(){

		result.startWork(mActivity, payOrder, new HYGame_HttpCallback() {
			@Override
			public void onSuccess(HYGame_User user, String msg) {
				HY_Log.d("普通校验成功");
				if(mPayParams!=null){
					AppsFlyerActionHelper.buyEvent(mActivity, mPayParams.getAmount()+"", mPayParams.getProductId());
				}
				mPayCallBack.onPaySuccess();
				finish();
			}

			@Override
			public void onFailed(String state, String msg) {
				isBackCenter = false;
				HY_Log.d("普通校验失败");
			}
		});
	}

	/**
	 * Runs on the first start and on every return, for example from the Play Store or a browser.
	 * If the game center page has loaded, it runs the full check, which can close the activity
	 * with a failure. Otherwise it runs a quiet check 800 ms later from a new thread; on a first
	 * launch, an unpaid order simply fails quietly there.
	 */
	public void onResume(){
		super.onResume();
		HY_Log.d("onResume");
		isBackCenter = true;
		if(isUrlFinish){
			checkResult();
		}else{
			new Thread(new Runnable() {
				@Override
				public void run() {
					SystemClock.sleep(800);
					checkResultNoBack();
				}
			}).start();
		}
	};
	public void onPause(){
		super.onPause();
		HY_Log.d("onPause");
	};
	public void onRestart(){
		super.onRestart();
		HY_Log.d("onRestart");
	};

	/**
	 * Passes results to the IabHelper of the last started billing manager and ignores them if
	 * billing was never opened.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode,resultCode,data);
		if(mGooglePlayPayManager == null){
			return;
		}
		IabHelper iabHelper = mGooglePlayPayManager.getmHelper();
		if(iabHelper == null){
			return;
		}
		iabHelper.handleActivityResult(requestCode, resultCode, data);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		HY_Log.d("onConfigurationChanged");
	}

	/**
	 * Packs the event into a Bundle whose keys "id", "order", "type" and "msg" must match the
	 * reads in mHandler. The message is queued so that EventManager runs on the handler's thread.
	 */
	private void sendEvent(String productId,String order,int type,String extend){
		Message message = new Message();
		message.what = 1 ;

		Bundle bundle = new Bundle();
		bundle.putString("order", order);
		bundle.putInt("type", type);
		bundle.putString("msg", extend);

		bundle.putString("id", productId);
		message.setData(bundle);
		mHandler.sendMessage(message);
	}
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the activity, so
	 * events are delivered on the main thread, including ones from WebView callbacks.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String productId = msg.getData().getString("id");
			String order = msg.getData().getString("order");
			int type = msg.getData().getInt("type");
			String extend = msg.getData().getString("msg");

			// Adds the app version code to each event before sending.
			EventManager.sendEvent(mActivity,productId,order, HY_Utils.getVersionCode(mActivity), type, extend);
		}
	};
}
