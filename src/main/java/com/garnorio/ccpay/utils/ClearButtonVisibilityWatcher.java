package com.garnorio.ccpay.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * The clear button shows while the field has text and is INVISIBLE while it is empty.
 */
final class ClearButtonVisibilityWatcher implements TextWatcher {
    final View clearButton;

    ClearButtonVisibilityWatcher(View clearButton) {
        this.clearButton = clearButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // INVISIBLE, not GONE, so the button keeps its space and the field does not change width
        // as text comes and goes.
        clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
