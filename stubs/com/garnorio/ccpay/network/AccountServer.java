package com.garnorio.ccpay.network;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the channel SDK's account server (phone binding): it keeps which account each
 * phone is bound to, in memory. Accounts are known by the session's user id.
 */
public class AccountServer {
    private static AccountServer instance;
    private final Map<String, String> accountByPhone = new HashMap<>();

    public static AccountServer getInstance() {
        if (instance == null) {
            instance = new AccountServer();
        }
        return instance;
    }

    /**
     * Success, or 1009 with the other account's userName as a JSON message when the phone is bound
     * to another account; then onFinish.
     */
    public void bindPhone(String userId, String phone, String code, SimpleRequestCallback callback) {
        String bound = accountByPhone.get(phone);
        if (userId == null) {
            callback.onFailure(1001, "请先登录");
        } else if (bound != null && !bound.equals(userId)) {
            callback.onFailure(1009, "{\"userName\":" + JSONObject.quote(bound) + "}");
        } else {
            accountByPhone.put(phone, userId);
            callback.onSuccess(phone);
        }
        callback.onFinish();
    }
}
