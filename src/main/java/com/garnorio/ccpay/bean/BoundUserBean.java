package com.garnorio.ccpay.bean;

import org.json.JSONObject;

/**
 * The account a phone is already bound to.
 */
public class BoundUserBean {
    public String userName;

    public BoundUserBean(JSONObject json) {
        // A missing userName reads as the empty string, not null.
        userName = json.optString("userName");
    }
}
