/*
 * Process-wide store of two strings, a bind-phone flag and a flash-login sign, kept in the
 * "bind_phone_switch" preferences file. The keys are written raw rather than through buildKey, so
 * all users share them.
 */
package com.garnorio.ccpay.utils;

public class BindPhonePreferences extends BasePreferences{

    private static final String SHARE_PREFERENCE_FILE_NAME = "bind_phone_switch";

    private BindPhonePreferences() {
    }

    private volatile static BindPhonePreferences instance = null;

    /**
     * Double-checked locking: the volatile field lets other threads that skip the lock see a fully
     * built instance.
     */
    public static BindPhonePreferences getInstance() {
        if (instance == null) {
            synchronized (BindPhonePreferences.class) {
                if (instance == null) {
                    instance = new BindPhonePreferences();
                }
            }
        }
        return instance;
    }

    @Override
    protected String getFileName() {
        return SHARE_PREFERENCE_FILE_NAME;
    }

    public void setBindPhoneFlag(String bindPhoneFlag) {
        getEditor().putString("bind_phone_flag", bindPhoneFlag).apply();
    }

    /**
     * Returns "" until a value has been stored; getFlashLoginSign behaves the same.
     */
    public String getBindPhoneFlag() {
        return getSharedPreferences().getString("bind_phone_flag", "");
    }

    public void setFlashLoginSign(String sign){
        getEditor().putString("flash_login_sign", sign).apply();
    }

    public String getFlashLoginSign() {
        return getSharedPreferences().getString("flash_login_sign", "");
    }
}
