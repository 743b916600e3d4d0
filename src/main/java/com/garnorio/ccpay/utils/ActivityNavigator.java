/*
 * Opens the app's screens by building an explicit Intent for a target activity, adding any extras
 * it needs, and passing it to the launch method inherited from IntentLauncher. Every method is
 * static and keeps no state, so a Context is all a caller supplies.
 */
package com.garnorio.ccpay.utils;

import android.content.Context;
import android.content.Intent;

import com.garnorio.ccpay.app.GameBtRebateActivity;
import com.garnorio.ccpay.app.GiftDetailActivity;
import com.garnorio.ccpay.app.MyGiftActivity;
import com.garnorio.ccpay.app.WelfareActivity;
import com.garnorio.ccpay.utils.launcher.IntentLauncher;

public class ActivityNavigator extends IntentLauncher {

    public static void openWelfare(Context context) {
        Intent intent = new Intent(context, WelfareActivity.class);
        launch(context, intent);
    }

    public static void openWelfareCommunity(Context context) {
        Intent intent = new Intent(context, WelfareActivity.class);
        // The boolean extra "gotoCommunity" is all that sets this apart from openWelfare;
        // WelfareActivity must read the same key.
        intent.putExtra("gotoCommunity", true);
        launch(context, intent);
    }

    public static void openGiftDetail(Context context, String giftId) {
        Intent intent = new Intent(context, GiftDetailActivity.class);
        intent.putExtra("gift_id", giftId);
        launch(context, intent);
    }

    public static void openMyGift(Context context) {
        Intent intent = new Intent(context, MyGiftActivity.class);
        launch(context, intent);
    }

    /**
     * The extra keys "id", "name" and "need_user_id" must match what GameBtRebateActivity reads,
     * and needUserId goes in as an int extra.
     */
    public static void openGameRebate(Context context, String gameId, String gameName, int needUserId) {
        Intent intent = new Intent(context, GameBtRebateActivity.class);
        intent.putExtra("id", gameId);
        intent.putExtra("name", gameName);
        intent.putExtra("need_user_id", needUserId);
        launch(context, intent);
    }
}
