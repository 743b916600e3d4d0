package com.utils.android.library.log;

import android.util.Log;

/**
 * Stand-in for the logging library: writes to android.util.Log.
 */
public class LOG {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void i(String msg) {
        Log.i("LOG", msg);
    }
}
