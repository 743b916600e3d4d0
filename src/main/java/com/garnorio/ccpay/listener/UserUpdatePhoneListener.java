/*
 * Told whether a phone update succeeded, along with the given source.
 */
package com.garnorio.ccpay.listener;

public interface UserUpdatePhoneListener {
    void onUserUpdatePhoneResult(boolean success, String source);
}
