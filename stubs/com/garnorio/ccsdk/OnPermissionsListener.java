package com.garnorio.ccsdk;

/**
 * Stand-in for the channel SDK's listener type of the same name.
 */
public interface OnPermissionsListener {
    boolean onShowTipDialog();
    String getPermissionTip();
    void onSuccess(int what);
    void onFail(int what);
    void onCancel();
}
