package com.garnorio.ccsdk;

/**
 * Stand-in for the channel SDK's listener type of the same name.
 */
public interface SdkExitAppListener {
    void onExitApp();
}
