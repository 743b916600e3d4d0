package com.selvabex.sdk.extra;

import android.util.Log;

/**
 * Stand-in for the aggregator framework's log.
 */
public class SDKLog {
    public static void i(String msg) {
        Log.i("SDKLog", msg);
    }
}
