/*
 * Starts WebPageActivity, passing the page's title and type as the extras that screen reads.
 */
package com.garnorio.ccpay.utils.launcher;

import android.content.Context;
import android.content.Intent;

import com.garnorio.ccpay.app.WebPageActivity;
import com.garnorio.ccpay.utils.PageType;

public class WebPageLauncher extends IntentLauncher {

    public static void openPage(Context context, String title, PageType pageType) {
        Intent intent = new Intent(context, WebPageActivity.class);
        intent.putExtra("title", title);
        // PageType is an enum, so it travels as a Serializable extra. WebPageActivity reads it
        // back under the same key.
        intent.putExtra("page_type", pageType);
        launch(context, intent);
    }
}
