/*
 * Clickable text span that opens a web page for a caller-given agreement name.
 * InputFieldHelper.getLoginAgreementTextWithName puts it over the bracketed title.
 */
package com.garnorio.ccpay.utils;

import android.content.Context;
import android.view.View;

import com.garnorio.ccpay.widget.ClickableSpanBase;
import com.garnorio.ccpay.utils.launcher.WebPageLauncher;

final class AgreementLinkSpan extends ClickableSpanBase {
    final Context context;
    final String protocolName;

    AgreementLinkSpan(Context context, String protocolName) {
        this.context = context;
        this.protocolName = protocolName;
    }

    @Override
    public void onClick(View widget) {
        // The base class's click handling runs before the page opens with PageType.DEFAULT.
        super.onClick(widget);
        WebPageLauncher.openPage(context, protocolName, PageType.DEFAULT);
    }
}
