package com.selvabex.sdk.download;

import android.app.Activity;

/**
 * Stand-in for the aggregator framework's app exit: finishes the activity and ends the process.
 */
public class InstallUtils {
    public static void appExit(Activity activity) {
        activity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
