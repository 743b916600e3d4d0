package com.garnorio.ccpay.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * A main-looper Handler for one fragment. It holds the fragment weakly, so a pending task neither
 * keeps it alive nor runs once it is gone.
 */
public class FragmentHandler extends Handler {
    private final WeakReference<Fragment> fragment;

    public FragmentHandler(Fragment fragment) {
        // Messages always run on the UI thread, whichever thread builds the handler.
        super(Looper.getMainLooper());
        this.fragment = new WeakReference<Fragment>(fragment);
    }

    @Override
    public void dispatchMessage(Message msg) {
        // A collected fragment drops the message without running it.
        if (fragment.get() != null) {
            super.dispatchMessage(msg);
        }
    }
}
