/*
 * Shows the gift_id extra after a fixed label; when the extra is absent the text reads "null".
 */
package com.garnorio.ccpay.app;

import android.os.Bundle;

import com.garnorio.ccpay.app.base.BaseDlgLoadingFragmentActivity;

/**
 * The detail screen of one gift.
 */
public class GiftDetailActivity extends BaseDlgLoadingFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showText("礼包 " + getIntent().getStringExtra("gift_id"));
    }
}
