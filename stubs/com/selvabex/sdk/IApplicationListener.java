package com.selvabex.sdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Stand-in for the aggregator framework's application proxy type: the framework's Application
 * hands its lifecycle to the plug-in through these calls.
 */
public interface IApplicationListener {
    void onProxyCreate();

    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration newConfig);

    void onProxyTerminate();
}
