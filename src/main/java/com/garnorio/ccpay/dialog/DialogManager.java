/*
 * One process-wide manager, created on the first getInstance call without locking, that tracks the
 * dialog it showed last.
 */
package com.garnorio.ccpay.dialog;

import android.app.Dialog;

/**
 * Keeps the one SDK dialog on screen; showing another dismisses it first.
 */
public class DialogManager {
    private static DialogManager instance;
    private Dialog dialog;

    public static DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    /**
     * Passing the dialog already shown dismisses it and then shows it again.
     */
    public void showDialog(Dialog dialog) {
        dismissDialog();
        this.dialog = dialog;
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field makes a repeated dismiss do nothing.
            dialog = null;
        }
    }
}
