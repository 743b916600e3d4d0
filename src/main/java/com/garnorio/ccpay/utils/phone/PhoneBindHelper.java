package com.garnorio.ccpay.utils.phone;

import android.app.ProgressDialog;
import android.content.Context;

import com.garnorio.ccpay.listener.UserUpdatePhoneListener;
import com.garnorio.ccpay.network.AccountServer;
import com.garnorio.ccpay.sdk.SDK;

/**
 * Binds a phone to the logged-in user through the account server, with a loading dialog while the
 * request runs.
 */
public class PhoneBindHelper {
    private ProgressDialog loadingDialog;

    public void bindPhone(Context context, String phone, String code, UserUpdatePhoneListener listener, String source) {
        // Shown before the request starts; the user cannot cancel it, so it stays until
        // hideLoading.
        loadingDialog = ProgressDialog.show(context, null, "正在绑定...");
        // The callback gets this helper, to hide the dialog, and the phone, listener and source.
        AccountServer.getInstance().bindPhone(SDK.getInstance().getUserId(), phone, code,
                new PhoneBindCallback(this, phone, context, listener, source));
    }

    /**
     * Before bindPhone nothing is shown, so this does nothing.
     */
    void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
