package com.garnorio.ccpay.utils.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class IntentLauncher {

    /**
     * A context that is not an Activity has no task of its own, so the screen starts in a new one.
     */
    public static void launch(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Throws ActivityNotFoundException when no activity handles the intent.
        context.startActivity(intent);
    }
}
