package com.garnorio.ccpay.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link in the SDK's texts: no underline, and its colour comes from the colour span set beside
 * it. Subclasses open their page in onClick.
 */
public class ClickableSpanBase extends ClickableSpan {

    @Override
    public void onClick(View widget) {
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so no link colour is set and the colour span beside it decides the
        // colour.
        ds.setUnderlineText(false);
    }
}
