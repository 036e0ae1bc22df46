/*
 * Chrome client for CustomWebView that writes JavaScript console messages to the debug log and
 * leaves alerts and progress to default handling.
 */
package com.evnozo.avdsmart.view;

import android.util.Log;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * js里使用console.log打印一些log
 */
class LoggingChromeClient  extends WebChromeClient {
    final CustomWebView host;

    LoggingChromeClient(CustomWebView host) {
        this.host = host;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Returning false leaves the alert to WebView's default handling.
        return false;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        Log.d("MyApplication", message + " -- From line "
                + lineNumber + " of "
                + sourceID);
    }
}
