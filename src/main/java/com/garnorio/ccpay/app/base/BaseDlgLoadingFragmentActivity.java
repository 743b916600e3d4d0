/*
 * Screen base class that lets subclasses fill the whole window with text and show or hide a
 * loading dialog.
 */
package com.garnorio.ccpay.app.base;

import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

/**
 * The SDK's screens: one loading dialog at a time over a plain text view.
 */
public class BaseDlgLoadingFragmentActivity extends FragmentActivity {
    private ProgressDialog loadingDialog;

    /**
     * The dialog is built once and cannot be cancelled by the user. Later calls reuse it and only
     * replace its message.
     */
    public void showDlgLoading(String message) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    /**
     * Does nothing if showDlgLoading was never called; the dialog is kept for reuse.
     */
    public void closeDlgLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Each call replaces the whole content view with a new TextView.
     */
    protected void showText(String text) {
        TextView textView = new TextView(this);
        textView.setText(text);
        setContentView(textView);
    }
}
