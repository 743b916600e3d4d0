/*
 * Clickable span over the service-agreement title in InputFieldHelper.getLoginAgreementText; a
 * click runs the base handling, then opens that page through WebPageLauncher with
 * PageType.SERVICE_AGREEMENT.
 */
package com.garnorio.ccpay.utils;

import android.content.Context;
import android.view.View;

import com.garnorio.ccpay.widget.ClickableSpanBase;
import com.garnorio.ccpay.utils.launcher.WebPageLauncher;

final class ServiceAgreementClickSpan extends ClickableSpanBase {
    final Context context;

    ServiceAgreementClickSpan(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        super.onClick(widget);
        WebPageLauncher.openPage(context, "示例用户服务协议", PageType.SERVICE_AGREEMENT);
    }
}
