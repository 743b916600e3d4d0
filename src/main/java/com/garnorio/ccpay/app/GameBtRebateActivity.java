/*
 * Shows rebate text built from the name and id string extras and the need_user_id int extra, which
 * is 0 when absent; a missing string extra shows as "null".
 */
package com.garnorio.ccpay.app;

import android.os.Bundle;

import com.garnorio.ccpay.app.base.BaseDlgLoadingFragmentActivity;

/**
 * A game's rebate screen; need_user_id is an int extra.
 */
public class GameBtRebateActivity extends BaseDlgLoadingFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int needUserId = getIntent().getIntExtra("need_user_id", 0);
        showText("返利 " + getIntent().getStringExtra("name") + " (" + getIntent().getStringExtra("id") + ") " + needUserId);
    }
}
