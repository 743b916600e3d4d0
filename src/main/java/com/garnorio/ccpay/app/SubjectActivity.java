package com.garnorio.ccpay.app;

import android.os.Bundle;

import com.garnorio.ccpay.app.base.BaseDlgLoadingFragmentActivity;

/**
 * The screen of one subject, titled with its name, with its id.
 */
public class SubjectActivity extends BaseDlgLoadingFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title extra is read twice, for the window title and again for the text.
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        // A missing extra joins in as the text "null", so a screen opened without an id shows
        // "title null".
        showText(getIntent().getStringExtra("title") + " " + getIntent().getStringExtra("id"));
    }
}
