package com.garnorio.ccpay.utils;

import android.text.TextUtils;
import android.util.Log;

public class LogUtils {

    /**
     * One line: the method, then each value, separated by commas.
     */
    public static void log(String tag, String method, Object... values) {
        // A null value prints as "null"; no values leave the line ending after the colon.
        Log.i(tag, method + ": " + TextUtils.join(", ", values));
    }
}
