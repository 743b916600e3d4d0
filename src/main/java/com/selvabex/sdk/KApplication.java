/*
 * Passes each proxied Application lifecycle call first to the Android base implementation and then
 * to the CCPaySdk singleton, logging each step. This gives the payment SDK the same attach,
 * create, configuration-change and terminate events the app receives.
 */
package com.selvabex.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.garnorio.ccpay.sdk.CCPaySdk;
import com.selvabex.sdk.extra.SDKLog;

public class KApplication extends Application implements IApplicationListener {
    private Context mContext;

    public void onProxyCreate() {
        SDKLog.i("onProxyCreate");
        super.onCreate();
        CCPaySdk.getInstance().onCreate(this);
    }

    public void onProxyAttachBaseContext(Context base) {
        super.attachBaseContext(base);
        SDKLog.i("onProxyAttachBaseContext");
        // Keeps the base context passed to attach, stored before CCPaySdk is handed the same
        // context.
        mContext = base;
        CCPaySdk.getInstance().attachBaseContext(this, base);
    }

    public void onProxyConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDKLog.i("onConfigurationChanged");
        CCPaySdk.getInstance().onConfigurationChanged(this, newConfig);
    }

    public void onProxyTerminate() {
        SDKLog.i("onProxyTerminate");
        super.onTerminate();
        CCPaySdk.getInstance().onTerminate();
    }

}
