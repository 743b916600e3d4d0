/*
 * Clickable span over the privacy-policy title in InputFieldHelper.getRegisterAgreementText; a
 * click runs the base handling, then opens that page through WebPageLauncher with
 * PageType.DEFAULT.
 */
package com.garnorio.ccpay.utils;

import android.content.Context;
import android.view.View;

import com.garnorio.ccpay.widget.ClickableSpanBase;
import com.garnorio.ccpay.utils.launcher.WebPageLauncher;

final class RegisterPrivacyPolicySpan extends ClickableSpanBase {
    final Context context;

    RegisterPrivacyPolicySpan(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        super.onClick(widget);
        WebPageLauncher.openPage(context, "隐私政策", PageType.DEFAULT);
    }
}
