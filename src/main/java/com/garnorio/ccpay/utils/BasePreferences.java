/*
 * Base for preference stores: the subclass names the file, and this class lazily opens that
 * private SharedPreferences file from the SDK application and caches it for all later reads and
 * edits.
 */
package com.garnorio.ccpay.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.garnorio.ccpay.sdk.SDK;

public abstract class BasePreferences {
    private SharedPreferences sharedPreferences;

    protected abstract String getFileName();

    protected SharedPreferences getSharedPreferences() {
        if (sharedPreferences == null) {
            sharedPreferences = SDK.getInstance().getApplication().getSharedPreferences(getFileName(), Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    protected String buildKey(String key) {
        String userKey = key;
        if (SDK.getInstance().isLogin()) {
            // While logged in, the user id is prefixed so each user gets a separate entry; for
            // example, user 42 and key "flag" give "42_flag".
            userKey = SDK.getInstance().getUserId() + "_" + key;
        }
        return userKey;
    }

    protected SharedPreferences.Editor getEditor() {
        return getSharedPreferences().edit();
    }

    /**
     * The key is removed exactly as given, without passing through buildKey.
     */
    public void removeKey(String key) {
        getEditor().remove(key).apply();
    }
}
