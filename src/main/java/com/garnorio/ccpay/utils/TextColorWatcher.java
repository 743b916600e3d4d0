package com.garnorio.ccpay.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Each edit sets the text back to the given colour, undoing the red of a failed check.
 */
final class TextColorWatcher implements TextWatcher {
    final TextView textView;
    final int color;

    TextColorWatcher(TextView textView, int color) {
        this.textView = textView;
        // The colour is kept as given and applied on every edit.
        this.color = color;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on each change, deletions too, so any edit ends the error colour at once.
        textView.setTextColor(color);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
