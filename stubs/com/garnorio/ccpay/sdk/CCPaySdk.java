package com.garnorio.ccpay.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import com.garnorio.ccpay.bean.PlayUserInfo;
import com.garnorio.ccsdk.OnPermissionsListener;
import com.garnorio.ccsdk.OnPrivacyAgreementListener;
import com.garnorio.ccsdk.SdkAuthenticationListener;
import com.garnorio.ccsdk.SdkExitAppListener;
import com.garnorio.ccsdk.SdkLoginListener;
import com.garnorio.ccsdk.SdkLogoutListener;
import com.garnorio.ccsdk.SdkPayListener;
import com.garnorio.ccsdk.SdkUser;

import java.util.UUID;

/**
 * Stand-in for the channel's sign-in and billing service. Its dialogs are plain ones a user
 * answers; the session lives in SDK; a payment answers unpaid (201) unless a test sets another
 * code; every other call is only logged under the tag "CCPaySdk".
 */
public class CCPaySdk {
    private static final String TAG = "CCPaySdk";
    private static CCPaySdk instance;
    private Activity activity;
    private SdkUser user;
    private SdkLogoutListener logoutListener;
    private int permissionCode;
    private OnPermissionsListener permissionsListener;
    private int payResultCode = 201;
    private PlayUserInfo payInfo;
    private String[] payOrder;
    private PlayUserInfo extraData;

    public static CCPaySdk getInstance() {
        if (instance == null) {
            instance = new CCPaySdk();
        }
        return instance;
    }

    private void log(String call) {
        Log.i(TAG, call);
    }

    public void attachBaseContext(Application application, Context base) {
        log("attachBaseContext");
        SDK.getInstance().setApplication(application);
    }

    public void onCreate(Application application) {
        log("onCreate(Application)");
        SDK.getInstance().setApplication(application);
    }

    public void onConfigurationChanged(Application application, Configuration newConfig) { log("onConfigurationChanged(Application)"); }
    public void onConfigurationChanged(Configuration newConfig) { log("onConfigurationChanged"); }
    public void onTerminate() { log("onTerminate"); }
    public void onCreate(Activity activity) { log("onCreate"); }
    public void onStart(Activity activity) { log("onStart"); }
    public void onRestart(Activity activity) { log("onRestart"); }
    public void onResume(Activity activity) { log("onResume"); }
    public void onPause(Activity activity) { log("onPause"); }
    public void onStop(Activity activity) { log("onStop"); }
    public void onDestroy(Activity activity) { log("onDestroy"); }
    public void handleIntent(Activity activity, Intent intent) { log("handleIntent"); }
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { log("onActivityResult"); }
    public void showFloating(Activity activity) { log("showFloating"); }

    public void init(Activity activity) {
        log("init");
        this.activity = activity;
        SDK.getInstance().setApplication(activity.getApplication());
    }

    public void showDlgPrivacyAgreement(Activity activity, final OnPrivacyAgreementListener listener) {
        new AlertDialog.Builder(activity).setMessage("用户协议与隐私政策")
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onAgree();
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onDisagree();
                    }
                }).show();
    }

    /**
     * Asks the activity given to init for READ_PHONE_STATE; the answer comes at once when it is
     * granted already, else through onRequestPermissionsResult.
     */
    public void requestPermission(int code, OnPermissionsListener listener) {
        if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            listener.onSuccess(code);
            return;
        }
        permissionCode = code;
        permissionsListener = listener;
        activity.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, code);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionsResult");
        if (permissionsListener == null || requestCode != permissionCode) {
            return;
        }
        OnPermissionsListener listener = permissionsListener;
        permissionsListener = null;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            listener.onSuccess(requestCode);
        } else {
            listener.onFail(requestCode);
        }
    }

    /**
     * A dialog with one account-name field: a name logs that user in, an empty one fails.
     */
    public void login(Activity activity, boolean autoLogin, final SdkLoginListener listener) {
        final EditText name = new EditText(activity);
        name.setId(android.R.id.edit);
        new AlertDialog.Builder(activity).setTitle("登录").setView(name)
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String userName = name.getText().toString().trim();
                        if (TextUtils.isEmpty(userName)) {
                            listener.onLoginFail("请输入账号");
                            return;
                        }
                        user = new SdkUser();
                        user.userName = userName;
                        user.uid = String.valueOf(userName.hashCode() & 0x7fffffff);
                        user.token = UUID.randomUUID().toString();
                        SDK.getInstance().login(user.uid, null);
                        listener.onLoginSuccess(user);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onLoginCancel();
                    }
                }).show();
    }

    public boolean isLogin() {
        return SDK.getInstance().isLogin();
    }

    public void setOnLoginOutListener(SdkLogoutListener listener) {
        logoutListener = listener;
    }

    public void logout(Activity activity) {
        log("logout");
        killApp(activity);
        if (logoutListener != null) {
            logoutListener.onLoginOut();
        }
    }

    public void killApp(Activity activity) {
        log("killApp");
        user = null;
        SDK.getInstance().logout();
    }

    public void exitApp(Activity activity, boolean showDialog, final SdkExitAppListener listener) {
        new AlertDialog.Builder(activity).setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExitApp();
                    }
                })
                .setNegativeButton("取消", null).show();
    }

    /** Only a test's own call changes what a payment answers. */
    public void setPayResultCode(int code) {
        payResultCode = code;
    }

    public void pay4OLGame(Activity activity, String orderId, String productId, String productName, String money,
                           String ext, PlayUserInfo info, SdkPayListener listener) {
        log("pay4OLGame");
        payOrder = new String[]{orderId, productId, productName, money, ext};
        payInfo = info;
        listener.onPayResult(payResultCode, "", orderId);
    }

    /** The last payment's orderId, productId, productName, money and ext, or null. */
    public String[] getPayOrder() {
        return payOrder;
    }

    public PlayUserInfo getPayInfo() {
        return payInfo;
    }

    public void submitExtraData(PlayUserInfo info) {
        log("submitExtraData");
        extraData = info;
    }

    public PlayUserInfo getExtraData() {
        return extraData;
    }

    public void startUserAuthentication(Activity activity, boolean force, SdkAuthenticationListener listener) {
        if (user == null) {
            listener.onAuthFail("未登录");
            return;
        }
        user.bean.userAuthStatus = 1;
        listener.onAuthSuccess(user);
    }
}
