package com.selvabex.sdk;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the aggregator framework's toast helper.
 */
public class ToastUtils {
    public static void showLongToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
