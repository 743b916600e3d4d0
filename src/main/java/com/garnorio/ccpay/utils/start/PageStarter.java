/*
 * Starts the subject and user screens. Both pass the same title and id extras, which
 * SubjectActivity reads and UserActivity inherits.
 */
package com.garnorio.ccpay.utils.start;

import android.content.Context;
import android.content.Intent;

import com.garnorio.ccpay.app.SubjectActivity;
import com.garnorio.ccpay.app.UserActivity;
import com.garnorio.ccpay.utils.launcher.IntentLauncher;

public class PageStarter extends IntentLauncher {

    public static void startSubjectPage(Context context, String title, String id) {
        startPage(context, new Intent(context, SubjectActivity.class), title, id);
    }

    /**
     * The user's name goes into the title extra, so it becomes the screen title.
     */
    public static void startUserPage(Context context, String name, String id) {
        startPage(context, new Intent(context, UserActivity.class), name, id);
    }

    /**
     * These keys must match the ones SubjectActivity reads, or its screen shows nulls.
     */
    private static void startPage(Context context, Intent intent, String title, String id) {
        intent.putExtra("title", title);
        intent.putExtra("id", id);
        launch(context, intent);
    }
}
