/*
 * Opens a web address in any app that handles ACTION_VIEW, using IntentLauncher's new-task rule.
 */
package com.garnorio.ccpay.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.garnorio.ccpay.utils.launcher.IntentLauncher;

public class LinkUtils extends IntentLauncher {

    /**
     * Opens the address in the browser.
     */
    public static void openUrl(Context context, String url) {
        // Uri.parse does not check the address; startActivity throws if no app handles it.
        launch(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
