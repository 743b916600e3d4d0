package com.garnorio.ccsdk;

/**
 * Stand-in for the channel SDK's logged-in user.
 */
public class SdkUser {
    /** The account's details as the service keeps them; userAuthStatus 1 means authenticated. */
    public static class UserBean {
        public int userAuthStatus;
        public String birthday = "";
    }

    public String uid;
    public String userName;
    public String token;
    public UserBean bean = new UserBean();

    public boolean isAuthenticated() {
        return bean.userAuthStatus == 1;
    }

    public String getBirthday() {
        return bean.birthday;
    }
}
