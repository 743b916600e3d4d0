/*
 * Focus listener that copies a view's focus into its selected state and switches its container
 * between the focused and normal input backgrounds, so both change together.
 */
package com.garnorio.ccpay.utils;

import android.view.View;
import android.view.ViewGroup;

import com.garnorio.ccpay.sdk.R;

final class FocusBackgroundListener implements View.OnFocusChangeListener {
    final View view;
    final ViewGroup group;
    FocusBackgroundListener(View view, ViewGroup group) {
        this.view = view;
        this.group = group;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        view.setSelected(hasFocus);
        group.setBackgroundResource(hasFocus ? R.drawable.lion_shape_input_bg_focus : R.drawable.lion_shape_input_bg_normal);
    }
}
