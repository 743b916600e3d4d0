/*
 * Adapts the game-facing SDK adapter to CCPaySdk. initSDK registers activity callbacks with
 * YFYSDK, and the activity onCreate callback then runs init, which starts CCPaySdk, reports code
 * 53 and installs the logout listener. Login is a chain: privacy dialog, then permission request,
 * then the real login, each started only from the previous step's success callback; the user goes
 * back to the game as JSON through YFYSDK.onLoginResult. Payments and role data are turned from
 * the game's JSON or UserExtraData into a PlayUserInfo before CCPaySdk is called. All of this runs
 * on one shared instance whose flags hasInit and hasOnLoginOut are read and written from these
 * callbacks, and every CCPaySdk call uses the inherited mContext.
 */
package com.selvabex.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.google.gson.Gson;
import com.garnorio.ccpay.bean.PlayUserInfo;
import com.garnorio.ccpay.sdk.CCPaySdk;
import com.garnorio.ccsdk.OnPermissionsListener;
import com.garnorio.ccsdk.OnPrivacyAgreementListener;
import com.garnorio.ccsdk.SdkAuthenticationListener;
import com.garnorio.ccsdk.SdkExitAppListener;
import com.garnorio.ccsdk.SdkLoginListener;
import com.garnorio.ccsdk.SdkLogoutListener;
import com.garnorio.ccsdk.SdkPayListener;
import com.garnorio.ccsdk.SdkUser;
import com.utils.android.library.log.LOG;
import com.selvabex.sdk.download.InstallUtils;
import com.selvabex.sdk.extra.SDKLog;
import com.selvabex.sdk.extra.SDkSimpleAdapter;

import org.json.JSONObject;

public class KSDK extends SDkSimpleAdapter {
    private static final String TAG = "KSDK";
    /**
     * Created on the first getInstance call; every later call returns that same object, so the
     * flags below are shared by all callers.
     */
    private static KSDK instance = null;
    /**
     * Set to true only at the end of init; once true, initSDK returns before doing anything.
     */
    private boolean hasInit = false;
    private boolean hasOnLoginOut = false;

    public static KSDK getInstance() {
        if (instance == null) {
            instance = new KSDK();
        }
        return instance;
    }

    @Override
    public void initSDK(Activity context) {
        // After init has completed, repeated initSDK calls do not register a second set of
        // activity callbacks.
        if (hasInit)
            return;
        super.initSDK(context);

        SDKLog.i("mContext = " + context);

        // Without SDK params from YFYSDK no callbacks are registered, so the onCreate callback
        // below never reaches init through this path.
        if (YFYSDK.getInstance().getSDKParams() == null) {
            SDKLog.i("params is null");
            return;
        }

        initLifeCycle();
    }

    @Override
    public void initLifeCycle() {
        try {
            // Most overrides call the adapter default first and then forward the event to
            // CCPaySdk; onCreate runs init and onBackPressed runs exit instead.
            YFYSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {

                // 编写SDK逻辑, 游戏主项目会自动调用改方法
                @Override
                public void onDestroy() {
                    super.onDestroy();
                    // mContext is read when each callback fires, not captured when the callback
                    // object is registered.
                    CCPaySdk.getInstance().onDestroy(mContext);
                }

                // 编写SDK逻辑, 游戏主项目会自动调用改方法
                @Override
                public void onPause() {
                    super.onPause();
                    CCPaySdk.getInstance().onPause(mContext);
                }

                // 编写SDK逻辑, 游戏主项目会自动调用改方法
                public void onNewIntent(Intent intent) {
                    super.onNewIntent(intent);
                    CCPaySdk.getInstance().handleIntent(mContext, intent);
                }

                @Override
                public void onRestart() {
                    super.onRestart();
                    CCPaySdk.getInstance().onRestart(mContext);
                }

                @Override
                public void onStart() {
                    super.onStart();
                    CCPaySdk.getInstance().onStart(mContext);
                }

                @Override
                public void onResume() {
                    super.onResume();
                    CCPaySdk.getInstance().onResume(mContext);
                }

                @Override
                public void onStop() {
                    super.onStop();
                    CCPaySdk.getInstance().onStop(mContext);
                }

                @Override
                public void onCreate() {
                    // CCPaySdk is started from the activity create event rather than from initSDK
                    // itself.
                    super.onCreate();

                    init();
                }

                @Override
                public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
                    super.onRequestPermissionResult(requestCode, permissions, grantResults);
                    CCPaySdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
                }

                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    super.onActivityResult(requestCode, resultCode, data);
                    CCPaySdk.getInstance().onActivityResult(mContext, requestCode, resultCode, data);
                }

                @Override
                public void onWindowFocusChanged(boolean hasFocus) {
                    super.onWindowFocusChanged(hasFocus);
                }

                @Override
                public void onBackPressed() {
                    super.onBackPressed();
                    // Back press goes straight to exit, so the app ends only if CCPaySdk later
                    // calls onExitApp.
                    exit();
                }

                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    super.onConfigurationChanged(newConfig);
                    // This forward passes no context, unlike the application-level forward in
                    // KApplication, which passes the application.
                    CCPaySdk.getInstance().onConfigurationChanged(newConfig);
                }
            });
        } catch (Exception ex) {
            // A failure while registering is only logged, leaving CCPaySdk without any activity
            // lifecycle forwarding.
            SDKLog.i("Exception " + ex.getMessage());
        }
    }

    /**
     * Runs CCPaySdk.init, reports code 53 to the game, then forwards onCreate and installs the
     * logout listener, marking the instance initialized only after all of these steps.
     */
    protected void init() {
        SDKLog.i("init");
        CCPaySdk.getInstance().init(mContext);
        YFYSDK.getInstance().onResult(53, "");

        CCPaySdk.getInstance().onCreate(mContext);
        initCCPaySdkLoginOut();
        hasInit = true;
    }

    @Override
    public void login() {
        super.login();
        // While CCPaySdk reports a session, a second request only shows a toast; otherwise the
        // privacy-then-permission chain starts with autoLogin true.
        if (! CCPaySdk.getInstance().isLogin()) {
            login(true);
        } else {
            ToastUtils.showLongToast(mContext, "已登录,请不要重复登录~");
        }
    }

    @Override
    public void switchLogin() {
        super.switchLogin();
        // Switching account is done by logging out; if CCPaySdk then raises its logout event, the
        // listener from initCCPaySdkLoginOut notifies the game and reopens login.
        CCPaySdk.getInstance().logout(mContext);
    }

    @Override
    public void logout() {
        super.logout();
        // Only CCPaySdk is asked to log out; the game hears about it through the logout listener,
        // not from this method.
        CCPaySdk.getInstance().logout(mContext);
    }

    @Override
    public void exit() {
        super.exit();
        CCPaySdk.getInstance().exitApp(mContext, true, new SdkExitAppListener() {
            @Override
            public void onExitApp() {
                // Inside onExitApp the process is ended through CCPaySdk first and then
                // InstallUtils, both with mContext.
                CCPaySdk.getInstance().killApp(mContext);
                InstallUtils.appExit(mContext);
            }
        });
    }

    @Override
    public boolean pay(PayParams params) {
        // super.pay decides whether the params are usable; rejected params report code 11. Both
        // branches return false, so the caller learns the outcome only through YFYSDK.onResult.
        if (super.pay(params)) {
            actionPay(params);
        } else {
            YFYSDK.getInstance().onResult(11, "");
        }
        return false;
    }

    private void actionPay(PayParams params) {
        // Without a session the payment is dropped and login restarts with autoLogin false; the
        // game gets no onResult for this attempt.
        if (! CCPaySdk.getInstance().isLogin()) {
            ToastUtils.showLongToast(mContext, "请登录后操作~");
            login(false);
            return;
        }
        try {
            PlayUserInfo info = new PlayUserInfo();
            // Both times default to the current time and are replaced only when playUserInfo holds
            // a value readable as a long.
            long roleCreateTime= System.currentTimeMillis(); //角色创建时间
            long roleLevelUpTime = System.currentTimeMillis(); //角色升级时间
            // getYfyResult must be a JSON object. A parse error, or a missing "playUserInfo"
            // object, makes getJSONObject throw, and the catch below tells the game the payment
            // failed.
            String extraInfo = params.getYfyResult();
            LOG.i(TAG, extraInfo);
            //分析游戏扩展参数
            JSONObject jsonObject = new JSONObject(extraInfo);
            // Each top-level field stays null when its key is missing or holds JSON null, since
            // isNull is true in both cases.
            String orderId = null,productName = null, currentMoney = null;
            if (! jsonObject.isNull("orderId")) {
                orderId = jsonObject.getString("orderId");
            }
            LOG.i(TAG, "orderId");
            if (! jsonObject.isNull("productId")) {
            }
            Log.i(TAG, "productId");
            if (! jsonObject.isNull("productName")) {
                productName = jsonObject.getString("productName");
            }
            LOG.i(TAG, "productName");

            if (!jsonObject.isNull("currentMoney")) {
                currentMoney = jsonObject.getString("currentMoney");
            }

            // 生成游戏参数
            JSONObject  userInfoJson = jsonObject.getJSONObject("playUserInfo");

            Log.i(TAG, "userInfoJson11");
            //如果游戏没有接这几个参数，可以写成null
            String roleName= null;//角色名称
            String roleID = null;
            String vip = null;
            String serverName = null;


            // Ints default to 0 when their key is missing; dataType, serverId, roleGender and
            // roleLevel also fall back to 0 on an unreadable value because their own try blocks
            // swallow the error.
            int roleLevel=0 ,roleGender= 0, serverId=0,moneyNum=0,dataType=0;//0男 1 女

            if(userInfoJson!= null){
                LOG.i(TAG, "userInfoJson");
                if (! userInfoJson.isNull("dataType")) {
                    try{
                        dataType = userInfoJson.getInt("dataType");
                    }catch (Exception e){e.printStackTrace();}
                }
                LOG.i(TAG, "dataType");
                if (! userInfoJson.isNull("serverId")) {
                    try{
                        serverId = userInfoJson.getInt("serverId");
                    }catch (Exception e){e.printStackTrace();}
                }
                LOG.i(TAG, "serverId");
                if (! userInfoJson.isNull("serverName")) {
                    serverName = userInfoJson.getString("serverName");
                }
                LOG.i(TAG, "serverName");
                // moneyNum has no inner try, so a value such as "abc" throws to the outer catch
                // and the whole payment reports code 11.
                if (! userInfoJson.isNull("moneyNum")) {
                    moneyNum = userInfoJson.getInt("moneyNum");
                }
                LOG.i(TAG, "moneyNum");
                if (! userInfoJson.isNull("roleCreateTime")) {
                    try{
                        roleCreateTime = userInfoJson.getLong("roleCreateTime");
                    }catch (Exception e){e.printStackTrace();}
                }
                LOG.i(TAG, "roleCreateTime");
                if (! userInfoJson.isNull("roleGender")) {
                    try{
                        roleGender = userInfoJson.getInt("roleGender");
                    }catch (Exception e){e.printStackTrace();}
                }
                LOG.i(TAG, "roleGender");
                if (! userInfoJson.isNull("roleId")) {
                    roleID = userInfoJson.getString("roleId");
                }
                LOG.i(TAG, "roleId");
                if (! userInfoJson.isNull("roleLevel")) {
                    try{
                        roleLevel = userInfoJson.getInt("roleLevel");
                    }catch (Exception e){e.printStackTrace();}
                }
                LOG.i(TAG, roleLevel+"roleLevel");
                if (! userInfoJson.isNull("roleLevelUpTime")) {
                    try{
                        roleLevelUpTime = userInfoJson.getLong("roleLevelUpTime");
                    }catch (Exception e){e.printStackTrace();}
                }
                LOG.i(TAG, "roleLevelUpTime");
                if (! userInfoJson.isNull("roleName")) {
                    roleName = userInfoJson.getString("roleName");
                }
                LOG.i(TAG, "roleName");
                if (! userInfoJson.isNull("vip")) {
                    vip = userInfoJson.getString("vip");
                }
                LOG.i(TAG, "vip");
            }

            // Eleven fields are set for payment; the party, power and profession fields that
            // submit fills are not set here.
            info.setDataType(dataType);//上传数据的类型
            info.setMoneyNum(moneyNum);
            info.setServerName(serverName);
            info.setServerID(serverId);
            info.setRoleLevel(roleLevel);
            info.setRoleCreateTime(roleCreateTime);
            info.setRoleLevelUpTime(roleLevelUpTime);
            info.setRoleGender(roleGender);
            info.setRoleID(roleID);
            info.setRoleName(roleName);
            info.setVip(vip);

            // productId and ext are logged and passed to pay4OLGame as empty strings.
            LOG.i(TAG, String.format("支付参数：orderId=%s;productId = %s; productName=%s;currentMoney:%s;ext=%s", orderId, "",productName,currentMoney,""));
            // 调用游戏支付
            CCPaySdk.getInstance().pay4OLGame(mContext, orderId, "", productName, currentMoney, "", info, new SdkPayListener() {
                @Override
                public void onPayResult(int code, String msg, String order) {
                    // Mapping to game result codes: 200 gives 10; 201, 202 and 204 give 11; 203
                    // gives 33; any other code sends nothing to the game.
                    switch (code) {
                        case 200:
                            YFYSDK.getInstance().onResult(10, "支付完成");
                            break;
                        case 201:
                            YFYSDK.getInstance().onResult(11, "支付失败");
                            break;
                        case 202:
                            YFYSDK.getInstance().onResult(11, "支付结果未知");
                            break;
                        case 203:
                            YFYSDK.getInstance().onResult(33, "支付取消");
                            break;
                        case 204:
                            YFYSDK.getInstance().onResult(11, "取消实名认证");
                            break;
                    }
                }
            });
        } catch (Exception e) {
            // Any exception from parsing, reading playUserInfo or the pay4OLGame call reports code
            // 11.
            e.printStackTrace();
            YFYSDK.getInstance().onResult(11, "支付失败");
        }
    }

    /**
     * autoLogin passes unchanged through the privacy dialog and permission request to loginReal;
     * refusing the agreement finishes the activity and reports nothing to the game.
     */
    private void login(final boolean autoLogin) {
        CCPaySdk.getInstance().showDlgPrivacyAgreement(mContext, new OnPrivacyAgreementListener() {
            @Override
            public void onAgree() {
                SDKLog.i("onAgree");

                requestPermission(autoLogin);
            }

            @Override
            public void onDisagree() {
                SDKLog.i("onDisagree");

                try {
                    // mContext is used as an Activity here, and any error from finish is ignored.
                    mContext.finish();
                } catch (Exception ex) {
                }
            }
        });
    }

    private void requestPermission(final boolean autoLogin) {
        // Only onSuccess continues to loginReal; fail and cancel end the chain, so the game
        // receives no login result in those cases.
        CCPaySdk.getInstance().requestPermission(2000, new OnPermissionsListener() {
            @Override
            public boolean onShowTipDialog() {
                return true;
            }

            @Override
            public String getPermissionTip() {
                return null;
            }

            @Override
            public void onSuccess(int what) {
                loginReal(autoLogin);
            }

            @Override
            public void onFail(int what) {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void loginReal(final boolean autoLogin) {
        // On success the floating view is shown and onResume is forwarded again before uid, token
        // and userName go to the game as one JSON string.
        CCPaySdk.getInstance().login(mContext, autoLogin, new SdkLoginListener() {
            @Override
            public void onLoginSuccess(SdkUser sdkUser) {
                SDKLog.i("登录成功\nuid:" + sdkUser.uid + "\nuserName:" + sdkUser.userName + "\n是否实名:" + sdkUser.isAuthenticated() + "\n出生日期:" + sdkUser.getBirthday());
                CCPaySdk.getInstance().showFloating(mContext);
                CCPaySdk.getInstance().onResume(mContext);

                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("uid", sdkUser.uid);
                    jsonObject.put("token", sdkUser.token);
                    jsonObject.put("userName", sdkUser.userName);

                    String res = jsonObject.toString();
                    LOG.i("onLoginSucceed uid = " + sdkUser.uid);
                    YFYSDK.getInstance().onLoginResult(res);
                } catch (Exception e) {
                    LOG.i("onLoginSucceed e = " + e.getMessage());
                    // A failure building the JSON reports code 5, the same code sent for login
                    // failure and cancel.
                    YFYSDK.getInstance().onResult(5, e.getMessage());
                }

                // Cleared after every success, even when the JSON step failed, so the next SDK
                // logout event is passed to the game again.
                hasOnLoginOut = false;
            }

            @Override
            public void onLoginFail(String s) {
                YFYSDK.getInstance().onResult(5, s);
            }

            @Override
            public void onLoginCancel() {
                YFYSDK.getInstance().onResult(5, "取消登录");
            }
        });
    }

    @Override
    public void submitExtraData(UserExtraData extraData) {
        super.submitExtraData(extraData);
        // A null extraData is logged and ignored; otherwise it is logged as JSON through Gson
        // before conversion.
        if (extraData == null) {
            SDKLog.i("SDK submitExtraData extraData is null");
            return;
        }

        SDKLog.i("SDK submitExtraData roleData = " + new Gson().toJson(extraData));
        try {
            // Errors are caught both here and inside submit, so a bad role record never reaches
            // the caller as an exception.
            submit(extraData);
        } catch (Exception e) {
            SDKLog.i("SDK submitExtraData " + e.getMessage());
        }
    }

    /**
     * Copies the role fields of extraData into a PlayUserInfo. roleLevel arrives as a string and
     * is parsed: "12" sets level 12, while "12a" skips setRoleLevel and the rest is still
     * submitted.
     */
    private void submit(UserExtraData extraData) {
        try {
            PlayUserInfo info = new PlayUserInfo();
            info.setDataType(extraData.getDataType());//上传数据的类型
            info.setPartyID(extraData.getPartyID());//工会ID
            info.setPartyName(extraData.getPartyName());//工会名称
            info.setPartyMasterID(extraData.getPartyMasterID());//工会会长id
            info.setPartyMasterName(extraData.getPartyMasterName());//工会会长
            info.setMoneyNum(extraData.getMoneyNum());
            info.setPower(extraData.getPower());
            info.setProfessionID(extraData.getProfessionID());
            info.setProfessionName(extraData.getProfessionName());
            info.setRoleCreateTime(extraData.getRoleCreateTime());
            info.setRoleGender(extraData.getRoleGender());
            info.setRoleID(extraData.getRoleID());
            try {
                info.setRoleLevel(Integer.parseInt(extraData.getRoleLevel()));//等级
            }catch (Exception e){
                e.printStackTrace();
            }
            // Level-up time is stamped with the current time on each submission rather than taken
            // from extraData.
            info.setRoleLevelUpTime(System.currentTimeMillis());
            info.setRoleName(extraData.getRoleName());
            info.setServerID(extraData.getServerID());
            info.setServerName(extraData.getServerName());

            CCPaySdk.getInstance().submitExtraData(info);
        } catch (Exception e) {
            SDKLog.i("SDK submit " + e.getMessage());
        }
    }

    /**
     * Installed once from init, before hasInit is set; on a reported logout it calls
     * YFYSDK.onLogout and reopens login with autoLogin false.
     */
    private void initCCPaySdkLoginOut() {
        CCPaySdk.getInstance().setOnLoginOutListener(new SdkLogoutListener() {
            @Override
            public void onLoginOut() {
                // hasOnLoginOut makes repeated SDK logout events notify the game and reopen login
                // only once per login session; loginReal clears it again.
                if (! hasOnLoginOut) {
                    SDKLog.i("onLoginOut");

                    //退出登录回调，通知游戏退出登录
                    YFYSDK.getInstance().onLogout();
                    login(false);
                    // 显示登录视图
                    hasOnLoginOut = true;
                }
            }
        });
    }

    @Override
    public void realNameRegister() {
        super.realNameRegister();
        // Starts real-name authentication with false as the second argument; both outcomes only
        // show a toast, and nothing is sent to YFYSDK.
        CCPaySdk.getInstance().startUserAuthentication(mContext, false, new SdkAuthenticationListener() {
            @Override
            public void onAuthSuccess(SdkUser sdkUser) {
                //认证成功回调处理
                ToastUtils.showLongToast(mContext, "认证成功\nuid:" + sdkUser.uid + "\ntoken:" + sdkUser.token + "\nuserName:" + sdkUser.userName + "\nuserAuthStatus:" + sdkUser.bean.userAuthStatus);
            }

            @Override
            public void onAuthFail(String reason) {
                //认证失败回调处理
                ToastUtils.showLongToast(mContext, "认证失败~");
            }
        });
    }

    @Override
    public void queryAntiAddiction() {
        // Defers entirely to the adapter; CCPaySdk is not called here.
        super.queryAntiAddiction();
    }
}
