/*
 * Converts one login record to and from JSON. Missing keys read as "", 0 and 0 because the opt
 * getters supply those defaults.
 */
package com.garnorio.ccpay.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One login: the account, how it logged in and when.
 */
public class LoginRecordBean {
    public String account;
    public int loginType;
    public long loginTime;

    public LoginRecordBean() {
    }

    public LoginRecordBean(JSONObject json) {
        account = json.optString("account");
        loginType = json.optInt("loginType");
        loginTime = json.optLong("loginTime");
    }

    /**
     * An empty string stands for a failed build, so callers must not treat "" as a valid record.
     */
    public String toJsonString() {
        try {
            return new JSONObject().put("account", account).put("loginType", loginType).put("loginTime", loginTime).toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
