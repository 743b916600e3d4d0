package com.selvabex.sdk;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * Stand-in for the aggregator framework's activity callback: YFYSDK hands it each lifecycle event
 * of the game's activity; each method does nothing here.
 */
public class ActivityCallbackAdapter {
    public void onCreate() {}
    public void onStart() {}
    public void onRestart() {}
    public void onResume() {}
    public void onPause() {}
    public void onStop() {}
    public void onDestroy() {}
    public void onNewIntent(Intent intent) {}
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {}
    public void onWindowFocusChanged(boolean hasFocus) {}
    public void onBackPressed() {}
    public void onConfigurationChanged(Configuration newConfig) {}
}
