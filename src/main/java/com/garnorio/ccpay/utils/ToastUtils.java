/*
 * Toast helpers over Toast.makeText; each shows its toast at once.
 */
package com.garnorio.ccpay.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The string resource is resolved first, so an unknown id throws Resources.NotFoundException.
     */
    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    /**
     * Same as showToast(Context, String), with the short duration.
     */
    public static void showTextToast(Context context, String message) {
        showToast(context, message);
    }

    /**
     * A longer message, shown for longer.
     */
    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
