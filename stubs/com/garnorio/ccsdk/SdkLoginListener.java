package com.garnorio.ccsdk;

/**
 * Stand-in for the channel SDK's listener type of the same name.
 */
public interface SdkLoginListener {
    void onLoginSuccess(SdkUser sdkUser);
    void onLoginFail(String msg);
    void onLoginCancel();
}
