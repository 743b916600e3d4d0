package com.selvabex.sdk;

import android.content.Intent;
import android.content.res.Configuration;

import java.util.Map;

/**
 * Stand-in for the aggregator framework that loads this plug-in: it keeps the game's SDK params,
 * passes the game activity's lifecycle to the plug-in's callback and the plug-in's reports to the
 * game's listener.
 */
public class YFYSDK {
    /** What the game hears from the plug-in. */
    public interface SDKListener {
        void onResult(int code, String msg);

        void onLoginResult(String result);

        void onLogout();
    }

    private static YFYSDK instance;
    private Map<String, String> sdkParams;
    private ActivityCallbackAdapter callback = new ActivityCallbackAdapter();
    private SDKListener listener;

    public static YFYSDK getInstance() {
        if (instance == null) {
            instance = new YFYSDK();
        }
        return instance;
    }

    public Map<String, String> getSDKParams() {
        return sdkParams;
    }

    public void setSDKParams(Map<String, String> sdkParams) {
        this.sdkParams = sdkParams;
    }

    public void setActivityCallback(ActivityCallbackAdapter callback) {
        this.callback = callback;
    }

    public void setSDKListener(SDKListener listener) {
        this.listener = listener;
    }

    public void onResult(int code, String msg) {
        if (listener != null) listener.onResult(code, msg);
    }

    public void onLoginResult(String result) {
        if (listener != null) listener.onLoginResult(result);
    }

    public void onLogout() {
        if (listener != null) listener.onLogout();
    }

    public void onCreate() { callback.onCreate(); }
    public void onStart() { callback.onStart(); }
    public void onRestart() { callback.onRestart(); }
    public void onResume() { callback.onResume(); }
    public void onPause() { callback.onPause(); }
    public void onStop() { callback.onStop(); }
    public void onDestroy() { callback.onDestroy(); }
    public void onNewIntent(Intent intent) { callback.onNewIntent(intent); }
    public void onActivityResult(int requestCode, int resultCode, Intent data) { callback.onActivityResult(requestCode, resultCode, data); }
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) { callback.onRequestPermissionResult(requestCode, permissions, grantResults); }
    public void onWindowFocusChanged(boolean hasFocus) { callback.onWindowFocusChanged(hasFocus); }
    public void onBackPressed() { callback.onBackPressed(); }
    public void onConfigurationChanged(Configuration newConfig) { callback.onConfigurationChanged(newConfig); }
}
