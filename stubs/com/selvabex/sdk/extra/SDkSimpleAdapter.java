package com.selvabex.sdk.extra;

import android.app.Activity;
import android.text.TextUtils;

import com.selvabex.sdk.PayParams;
import com.selvabex.sdk.UserExtraData;

/**
 * Stand-in for the aggregator framework's plug-in base: keeps the game activity and does nothing
 * else but the pay check.
 */
public class SDkSimpleAdapter {
    protected Activity mContext;

    public void initSDK(Activity context) {
        mContext = context;
    }

    public void initLifeCycle() {}
    public void login() {}
    public void switchLogin() {}
    public void logout() {}
    public void exit() {}
    public void submitExtraData(UserExtraData extraData) {}
    public void realNameRegister() {}
    public void queryAntiAddiction() {}

    /**
     * The base check that gates a payment: the params must carry the game's result text.
     */
    public boolean pay(PayParams params) {
        return params != null && !TextUtils.isEmpty(params.getYfyResult());
    }
}
