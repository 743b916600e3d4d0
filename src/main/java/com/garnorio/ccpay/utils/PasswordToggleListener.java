/*
 * Click handler that switches a password field between masked and plain text, using the toggle
 * view's selected state to remember which one is showing.
 */
package com.garnorio.ccpay.utils;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

final class PasswordToggleListener implements View.OnClickListener {
    final EditText editText;

    PasswordToggleListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        // The selection is saved before the transformation changes and restored afterwards, so the
        // caret stays where the user left it.
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        // Selected means the text is visible, so this click masks it again; the state is flipped
        // afterwards.
        if (v.isSelected()) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        v.setSelected(!v.isSelected());
        editText.setSelection(start, end);
    }
}
