/*
 * Hosts every SDK login-related screen in one activity, picking the screen from the integer "type"
 * extra read in onCreate and building the matching layout helper in login2. The same type value
 * later decides what the back button does. The facebook login path is event-driven: onCreate
 * registers a callback with LoginManager, onActivityResult forwards results into it, and the
 * success handler stores a partial user in the shared user field before an asynchronous Graph
 * request fills in the name and business ids, publishes the user to HYGame_SDK.mUser and reports
 * success. Logout clears the stored "isLogin" flag that onCreate reads to redirect to the
 * logged-in screen.
 */
package com.mironia.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.hygame.AndroidPermissionHelp;
import com.hygame.PermissionArrayMode;
import com.mironia.manager.HYGame_CheckAfter;
import com.mironia.manager.HYGame_LoginCallBack;
import com.mironia.manager.HYGame_Logout;
import com.mironia.manager.HYGame_SDK;
import com.mironia.manager.HYGame_User;
import com.mironia.utils.HY_Log;
import com.mironia.utils.HY_Utils;

import org.json.JSONArray;
import org.json.JSONObject;

/***********************************
 * 描述:登录集合
 ***********************************/

public class HYGame_Login_Activity extends Activity {
    /**
     * Always this activity; kept so anonymous callbacks can finish it or pass it to helpers.
     */
    private Activity mActivity;
    private HYGame_Login_Common commonLayout;
    private HYGame_Login_Register registerLayout;
    private HYGame_Login_Password passwordLayout;
    private HYGame_Login_Show showLayout;
    private HYGame_Login_Phone phoneLayout;
    private HYGame_Login_Authentication authentication;
    private HYGame_Login_Product_Information productInformation;
    private HYGame_Quite_Game quiteGame;
    private HYGame_Bind_Phone bindPhone;
    /**
     * Set once in onCreate and read by login2 and onBackPressed, so the screen shown and the back
     * behaviour always match.
     */
    private int type = 0;
    private HYGame_LoginCallBack mLoginCallback;
    /**
     * Snapshot of HYGame_SDK.mUser taken in onCreate; doLogout logs out this user, not any user
     * set later by facebook login.
     */
    private HYGame_User userInfo;
    private String mobile;
    private CallbackManager callbackManager;
    /**
     * Written by the facebook success handler and completed by the Graph callback, so
     * getFacebookInfo must run after it is assigned.
     */
    HYGame_User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, which is why this comes
        // before the layouts are built.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mActivity = this;
        //请求权限
        AndroidPermissionHelp.getInstance().requestPermisson(mActivity, PermissionArrayMode.PermissionGroup.HY_ALL_PERMISSION);
        userInfo = HYGame_SDK.mUser;
        mLoginCallback = HYGame_SDK.loginCallback;
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);//0登陆首页->1注册界面->2切换账户界面->8退出界面正常退出 3登陆过后直接进入 11验证手机
        HY_Log.i("登录返回 重新进入登录界面 type=" + type);
        this.setFinishOnTouchOutside(false);
        // A stored login overrides the entry and login-home requests, e.g. type 4 with isLogin
        // true becomes 3 and shows the logged-in screen instead of the phone login.
        if (isLogin() && (type == 0 || type == 4)) {
            type = 3;
        }
        HY_Log.d("类型:"+type);
         // Only the phone verification screen needs the number; for other types mobile stays null.
         if(type==11){
             mobile = intent.getStringExtra("mobile");
         }

        // The callback manager must exist before any result reaches onActivityResult, so it is
        // created before a screen can start a facebook login.
        initFbLogin();
        login2();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        HY_Log.i("登录返回 onNewIntent");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding the facebook login result would never reach the callback
        // registered in initFbLogin.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    //Facebook登录
    private void initFbLogin() {
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        HY_Log.d("HY","fackbook登录成功:");
                        AccessToken accessToken = loginResult.getAccessToken();

                        String userId = accessToken.getUserId();
                        String token = accessToken.getToken();
                        // Login type 2 marks a facebook account; user id and token come from the
                        // access token, while name and uid are added once the Graph request
                        // completes.
                        user = new HYGame_User();
                        user.setUserId(userId);
                        user.setToken(token);
                        user.setLoginType(2);
                        getFacebookInfo(accessToken);

                    }

                    @Override
                    public void onCancel() {
                        // Code 2 is the cancel code, the same one back() reports when the home
                        // screen is dismissed.
                        HY_Log.d("HY","fackbook取消:");
                        if (mLoginCallback!=null){
                            mLoginCallback.onLoginFailed(2,"Facebook Log in to cancel");
                        }
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        if (mLoginCallback!=null){
                            HY_Log.d("HY",exception.toString());
                            mLoginCallback.onLoginFailed(1,exception.toString());
                        }
                    }
                });
    }

    public void getFacebookInfo(AccessToken accessToken) {
        // Runs asynchronously; if the response object is null nothing is reported and the activity
        // stays open.
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                if (object != null) {
                    String username = object.optString("name");
                    // optString returns the field's JSON text, or an empty string when it is
                    // absent, which removeUselessData then turns into an empty uid.
                    String ids_for_business = object.optString("ids_for_business");
                    user.setUserName(username);
                    String uid = removeUselessData(ids_for_business);
                    user.setUid(uid);

                    HYGame_SDK.mUser=user;
                    // The activity only finishes when a login callback is registered;
                    // HYGame_SDK.mUser is updated either way.
                    if (mLoginCallback!=null){
                        mLoginCallback.onLoginSuccess(user);
                        mActivity.finish();
                    }


                }
            }
        });
        Bundle parameters = new Bundle();
        // Asks for just the two fields read in onCompleted.
        parameters.putString("fields", "ids_for_business,name");
        request.setParameters(parameters);
        request.executeAsync();
    }
    /**
     * Reduces the business-ids object to a JSON array holding only each entry's id, e.g.
     * {"data":[{"id":"12","app":{...}}]} becomes [{"id":"12"}]; any parse failure, including empty
     * input, yields "".
     */
    private String removeUselessData(String data){
        try {
            JSONArray newdata = new JSONArray();
            JSONObject jsonObject = new JSONObject(data);
            JSONArray jsonArr = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArr.length(); i++) {
                JSONObject jsonItem = (JSONObject) jsonArr.get(i);
                JSONObject newItem = new JSONObject();
                newItem.put("id", jsonItem.getString("id"));
                newdata.put(newItem);
            }
            return newdata.toString();
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Maps type to screens like login2, except types 0 and 1 open the phone login (mode 4) instead
     * of the home and register screens.
     */
    private void login1() {
        switch (type) {
            case 0:
                phoneLayout = new HYGame_Login_Phone(mActivity, mLoginCallback);
                phoneLayout.init("", 4);
                break;
            case 1:
               phoneLayout = new HYGame_Login_Phone(mActivity, mLoginCallback);
                phoneLayout.init("", 4);
                break;
            case 2:
                passwordLayout = new HYGame_Login_Password(mActivity);
                passwordLayout.init();
                break;
            case 3:
                commonLayout = new HYGame_Login_Common(mActivity, mLoginCallback);
                commonLayout.initIsLogin(mActivity);
                break;
            case 4:
                phoneLayout = new HYGame_Login_Phone(mActivity, mLoginCallback);
                phoneLayout.init("", 4);
                break;
            case 5:
                //注销
                doLogout();
                break;
            case 7:
                showLayout = new HYGame_Login_Show(mActivity);
                showLayout.init();
                break;
            case 10:
                //绑定手机
                bindPhone = new HYGame_Bind_Phone(mActivity, HYGame_SDK.loginCallback);
                bindPhone.init(10);
                break;
            case 11:
                phoneLayout = new HYGame_Login_Phone(mActivity, mLoginCallback);
                phoneLayout.init(mobile, 11);
                break;
            case 12:
                productInformation = new HYGame_Login_Product_Information(mActivity);
                productInformation.init();
                break;
            case 13:
                quiteGame = new HYGame_Quite_Game(mActivity);
                quiteGame.init();
                break;

            case 15://实名认证
                authentication=new HYGame_Login_Authentication(mActivity,mLoginCallback);
                authentication.init(1);
                break;
            case 16:
                authentication=new HYGame_Login_Authentication(mActivity,mLoginCallback);
                authentication.init(2);
                break;
            default:
                break;
        }
    }

    //这是正常入口。
    private void login2() {
        // Each case builds one layout helper with this activity; helpers given mLoginCallback
        // report login results themselves, and types without a case, such as 8, build no screen.
        switch (type) {
            case 0:
                //首页登陆
                commonLayout = new HYGame_Login_Common(mActivity, mLoginCallback);
                // Type 0 is the login home; isLogin redirection in onCreate has already turned it
                // into 3 when a login is stored.
                commonLayout.init(0);
                break;
            case 1:
                //注册界面
                registerLayout = new HYGame_Login_Register(mActivity, mLoginCallback);
                registerLayout.init();
                break;
            case 2:
                passwordLayout = new HYGame_Login_Password(mActivity);
                passwordLayout.init();
                break;
            case 3:
                commonLayout = new HYGame_Login_Common(mActivity, mLoginCallback);
                commonLayout.initIsLogin(mActivity);
                break;
            case 4:
                phoneLayout = new HYGame_Login_Phone(mActivity, mLoginCallback);
                phoneLayout.init("", 4);
                break;
            case 5:
                //注销
                doLogout();
                break;
            case 7:
                HY_Log.i("登录返回 展示登录提示界面 ");
                showLayout = new HYGame_Login_Show(mActivity);
                showLayout.init();
                break;
            case 10:
                //绑定手机
                bindPhone = new HYGame_Bind_Phone(mActivity, HYGame_SDK.loginCallback);
                bindPhone.init(10);
                break;
            case 11:
                phoneLayout = new HYGame_Login_Phone(mActivity, mLoginCallback);
                phoneLayout.init(mobile, 11);
                break;
            case 12:
                productInformation = new HYGame_Login_Product_Information(mActivity);
                productInformation.init();
                break;
            case 13:
                quiteGame = new HYGame_Quite_Game(mActivity);
                quiteGame.init();
                break;

            case 15://实名认证
                authentication=new HYGame_Login_Authentication(mActivity,mLoginCallback);
                authentication.init(1);
                break;
            case 16:
                authentication=new HYGame_Login_Authentication(mActivity,mLoginCallback);
                authentication.init(2);
                break;
            default:
                break;
        }
    }

    private boolean isLogin() {
        // Reads the persisted flag, defaulting to false when it was never stored; doLogout writes
        // it back to false.
        return HY_Utils.getData(mActivity, "isLogin", false);
    }


    @Override
    public void onBackPressed() {
        // Types 1, 4 and 8 return to the login home, 0 cancels the login, 7 reports the SDK's
        // current user as a success, and most other listed types just close; types without a case,
        // such as 16, ignore the back press.
        switch (type) {
            case 0:
                back();
                break;
            case 1:
                backCommon();
                break;
            case 2:
                mActivity.finish();
                break;
            case 3:
                //已经登录
                mActivity.finish();
                break;
            case 4:
                backCommon();
                break;
            case 5:
               mActivity.finish();
                break;
            case 7:
                // Treats leaving the login prompt screen as accepting the already stored user.
                HYGame_SDK.loginCallback.onLoginSuccess(HYGame_SDK.mUser);
                mActivity.finish();
                break;
            case 8:
                backCommon();
                break;
            case 10:
                //绑定手机关闭整个界面，回到游戏界面
               mActivity.finish();
                break;
            case 11:
                mActivity.finish();
                break;
            case 12:
                //关于产品信息界面
               mActivity.finish();
                break;
            case 13:
                mActivity.finish();
                break;

            case 15://实名认证
               mActivity.finish();
                break;
            default:
                break;
        }
    }

    private void backCommon() {
        Intent intent = new Intent();
        // Relaunches this activity with type 0, so onCreate re-checks isLogin and a stored login
        // lands on type 3 rather than the home screen.
        intent.setClass(mActivity, HYGame_Login_Activity.class);
        intent.putExtra("type", 0);
       mActivity.finish();
        mActivity.startActivity(intent);
    }

    private void back() {
        // Finishing first means the activity closes even if reporting the cancel below throws.
        finish();
        try {
            // Wrapped in try because mLoginCallback is taken from the SDK and may not be set; a
            // failure here is only logged.
            mLoginCallback.onLoginFailed(2, "Log in to cancel");
        } catch (Exception e) {
            e.printStackTrace();
            HY_Log.e("login_back_error:" + e.toString());
        }
    }

    private void doLogout() {
        try {
            // On success the flag is cleared, the game is told via onLogout and the activity
            // closes; on failure the activity only closes, leaving isLogin as it was.
            new HYGame_Logout(mActivity).doLogout(userInfo, new HYGame_CheckAfter<String>() {
                @Override
                public void afterSuccess(String result) {
                    HY_Utils.storageData(mActivity, "isLogin", false);
                    if (mLoginCallback != null) {
                        mLoginCallback.onLogout();
                    }
                   mActivity.finish();
                }

                @Override
                public void afterFailed(String result, Exception e) {
                   mActivity.finish();
                }
            });
        } catch (Exception e) {
            // A synchronous exception still clears the flag and closes the activity, but onLogout
            // is not called on this path.
            HY_Log.e("注销异常:" + e.toString());
            HY_Utils.storageData(mActivity, "isLogin", false);
           mActivity.finish();
        }
    }
}
