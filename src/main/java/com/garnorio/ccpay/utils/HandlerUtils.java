/*
 * Small helpers for posting and clearing Handler work; each one that takes a handler does nothing
 * when it is null.
 */
package com.garnorio.ccpay.utils;

import android.os.Handler;
import android.os.Looper;

public final class HandlerUtils {
    public static void postToMainDelayed(Runnable runnable, long delayMillis) {
        // A new main-looper Handler is created per call, so clearing another handler never cancels
        // this post.
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    public static void postTask(Handler handler, Runnable runnable) {
        if (handler != null) {
            handler.post(runnable);
        }
    }

    public static void postDelayed(Handler handler, Runnable runnable, long delayMillis) {
        if (handler != null) {
            handler.postDelayed(runnable, delayMillis);
        }
    }

    public static void removeCallbacksAndMessages(Handler handler) {
        if (handler != null) {
            // A null token removes every pending callback and message.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
