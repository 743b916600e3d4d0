package com.garnorio.ccpay.sdk;

import android.app.Application;

/**
 * The channel SDK's session: the application it runs in and the user logged in, if any.
 */
public class SDK {
    private static SDK instance;
    private Application application;
    private String userId;
    private String phone;

    public static SDK getInstance() {
        // Built on first call; every caller then shares the one session.
        if (instance == null) {
            instance = new SDK();
        }
        return instance;
    }

    /**
     * Null until setApplication has run.
     */
    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    /**
     * Starts the session of the given user; phone is the number bound to the account, or null.
     */
    public void login(String userId, String phone) {
        this.userId = userId;
        this.phone = phone;
    }

    public void logout() {
        // Both are cleared, so isLogin turns false and getPhone returns null.
        userId = null;
        phone = null;
    }

    public boolean isLogin() {
        // A user id alone makes a session; the phone may be null.
        return userId != null;
    }

    public String getUserId() {
        return userId;
    }

    public String getPhone() {
        return phone;
    }

    public void updatePhone(String phone) {
        // Changes only the phone; the user and the session stay.
        this.phone = phone;
    }
}
