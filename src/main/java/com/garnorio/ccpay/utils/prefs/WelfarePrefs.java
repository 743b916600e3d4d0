/*
 * Keeps a rebate contact type and contact value in the "welfare-preferences" file through a lazily
 * created singleton, using fixed keys without buildKey.
 */
package com.garnorio.ccpay.utils.prefs;

import com.garnorio.ccpay.utils.BasePreferences;

public class WelfarePrefs extends BasePreferences {

    private static WelfarePrefs instance;

    private WelfarePrefs() {
    }

    @Override
    protected String getFileName() {
        return "welfare-preferences";
    }

    public static WelfarePrefs getInstance() {
        synchronized (WelfarePrefs.class) {
            if (instance == null) {
                instance = new WelfarePrefs();
            }
        }
        return instance;
    }

    public void setContactType(int type) {
        getEditor().putInt("key_rebate_contact_type", type).apply();
    }

    /**
     * Returns 0 when no type was saved, so an unset type reads the same as a stored 0.
     */
    public int getContactType() {
        return getSharedPreferences().getInt("key_rebate_contact_type", 0);
    }

    public void setContactValue(String value) {
        getEditor().putString("key_rebate_contact_value", value).apply();
    }

    /**
     * Returns "" when no value was saved.
     */
    public String getContactValue() {
        return getSharedPreferences().getString("key_rebate_contact_value", "");
    }
}
