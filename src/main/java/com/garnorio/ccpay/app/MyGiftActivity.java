/*
 * Shows a fixed title text after the base activity is created; it reads no intent extras.
 */
package com.garnorio.ccpay.app;

import android.os.Bundle;

import com.garnorio.ccpay.app.base.BaseDlgLoadingFragmentActivity;

/**
 * The user's gifts.
 */
public class MyGiftActivity extends BaseDlgLoadingFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showText("我的礼包");
    }
}
