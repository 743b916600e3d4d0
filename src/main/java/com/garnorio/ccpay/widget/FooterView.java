package com.garnorio.ccpay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A list's footer: its progress and text show while the next page loads.
 */
public class FooterView extends LinearLayout {
    private boolean loading;

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoading(boolean loading) {
        // Stored first, so isLoading reports the call even when the footer has no children.
        this.loading = loading;
        for (int i = 0; i < getChildCount(); i++) {
            // GONE when idle, so the footer takes no height in the list.
            getChildAt(i).setVisibility(loading ? VISIBLE : GONE);
        }
    }

    public boolean isLoading() {
        return loading;
    }
}
