/*
 * Reacts to the result of a phone bind or verify request made through PhoneBindHelper. Success and
 * failure both hide the owner's loading indicator before anything else. Success updates the SDK's
 * stored phone and notifies the listener only when no phone was stored yet. Failures become
 * toasts. onFinish dismisses the dialog held by DialogManager.
 */
package com.garnorio.ccpay.utils.phone;

import android.content.Context;
import android.text.TextUtils;

import com.garnorio.ccpay.dialog.DialogManager;
import com.garnorio.ccpay.bean.BoundUserBean;
import com.garnorio.ccpay.listener.UserUpdatePhoneListener;
import com.garnorio.ccpay.network.SimpleRequestCallback;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.sdk.SDK;
import com.garnorio.ccpay.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PhoneBindCallback extends SimpleRequestCallback {

    /**
     * All five values are fixed when the callback is built; listener may be null and is checked
     * before use.
     */
    final PhoneBindHelper owner;
    final String phone;
    final Context context;
    final UserUpdatePhoneListener listener;
    final String source;

    PhoneBindCallback(PhoneBindHelper owner, String phone, Context context, UserUpdatePhoneListener listener, String source) {
        this.owner = owner;
        this.phone = phone;
        this.context = context;
        this.listener = listener;
        this.source = source;
    }

    @Override
    public void onSuccess(Object response) {
        super.onSuccess(response);
        owner.hideLoading();
        // An empty stored phone (null or "") means this request bound a new number, so it is saved
        // and the listener gets true plus the source tag. Otherwise the account already had a
        // phone: only the verify toast is shown, and nothing is stored or notified.
        if (TextUtils.isEmpty(SDK.getInstance().getPhone())) {
            // 更新本地的值
            SDK.getInstance().updatePhone(phone);
            ToastUtils.showToast(context, R.string.lion_toast_phone_is_bind);
            if (listener != null) {
                listener.onUserUpdatePhoneResult(true, source);
            }
        } else {
            ToastUtils.showToast(context, R.string.lion_toast_phone_verify_success);
        }
    }

    @Override
    public void onFailure(int code, String message) {
        super.onFailure(code, message);
        owner.hideLoading();
        // For code 1009 the message is parsed as JSON into a BoundUserBean whose userName fills
        // the toast; if parsing fails, the stack trace is printed and no toast appears.
        if (code == 1009) {
            try {
                BoundUserBean bean = new BoundUserBean(new JSONObject(message));
                ToastUtils.showTextToast(context, context.getString(R.string.lion_toast_phone_has_been_bound_others, bean.userName));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Any other code shows the server message as is.
            ToastUtils.showTextToast(context, message);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Runs after the base class's onFinish and closes whatever dialog DialogManager currently
        // holds, separately from the owner's loading indicator.
        DialogManager.getInstance().dismissDialog();
    }
}
