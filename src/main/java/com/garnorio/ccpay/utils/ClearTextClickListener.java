/*
 * Click handler for a clear button that hides the button, empties the linked EditText and then
 * forwards the click to an optional extra listener.
 */
package com.garnorio.ccpay.utils;

import android.view.View;
import android.widget.EditText;

final class ClearTextClickListener implements View.OnClickListener {
    final View targetView;
    final EditText editText;
    final View.OnClickListener listener;

    ClearTextClickListener(View targetView, EditText editText, View.OnClickListener listener) {
        this.targetView = targetView;
        this.editText = editText;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // INVISIBLE keeps the button's layout space so neighbouring views don't shift; a null
        // editText or listener is simply skipped.
        targetView.setVisibility(View.INVISIBLE);
        if (editText != null) {
            editText.getText().clear();
        }
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
