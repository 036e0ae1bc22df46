package com.evnozo.avdsmart.view;

import android.content.Context;
import android.webkit.WebView;

/**
 * The web dialog's web view: pages load in it as they are, and their console output is logged.
 */
class CustomWebView extends WebView {

    CustomWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        setWebChromeClient(new LoggingChromeClient(this));
        setWebViewClient(new NoopWebViewClient(this));
    }

    /**
     * Steps back in the history; false when there is nothing to go back to.
     */
    boolean go_back() {
        // false lets the caller handle back itself when there is no page to return to.
        if (!canGoBack()) {
            return false;
        }
        goBack();
        return true;
    }
}
