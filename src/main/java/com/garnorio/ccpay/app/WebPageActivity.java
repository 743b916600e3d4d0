package com.garnorio.ccpay.app;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.utils.PageType;

/**
 * The SDK's page screen: titled with the page's name, it loads the address res/values sets for
 * the page type.
 */
public class WebPageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        // WebPageLauncher puts the enum as a Serializable under this key; a missing extra reads as
        // null.
        PageType pageType = (PageType) getIntent().getSerializableExtra("page_type");
        WebView webView = new WebView(this);
        setContentView(webView);
        // Every value but SERVICE_AGREEMENT, including null, loads the default address.
        webView.loadUrl(getString(pageType == PageType.SERVICE_AGREEMENT ? R.string.lion_url_service_agreement : R.string.lion_url_default));
    }
}
