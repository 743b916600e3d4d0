package com.garnorio.ccsdk;

/**
 * Stand-in for the channel SDK's listener type of the same name.
 */
public interface SdkAuthenticationListener {
    void onAuthSuccess(SdkUser sdkUser);
    void onAuthFail(String reason);
}
