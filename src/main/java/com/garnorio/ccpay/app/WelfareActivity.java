package com.garnorio.ccpay.app;

import android.os.Bundle;

import com.garnorio.ccpay.app.base.BaseDlgLoadingFragmentActivity;

/**
 * The welfare screen; it opens on the community part when gotoCommunity is set.
 */
public class WelfareActivity extends BaseDlgLoadingFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra the screen opens on plain welfare, not on the community part.
        boolean gotoCommunity = getIntent().getBooleanExtra("gotoCommunity", false);
        showText(gotoCommunity ? "福利 · 社区" : "福利");
    }
}
