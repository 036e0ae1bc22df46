/*
 * Chrome client for TransparentWebView that leaves alerts and progress to the default WebView
 * handling and discards JavaScript console messages.
 */
package com.evnozo.avdsmart.view;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BlankChromeClient  extends WebChromeClient {
    final TransparentWebView webView;

    BlankChromeClient(TransparentWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Returning false lets WebView apply its default alert handling instead of consuming the
        // alert here.
        return false;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    /**
     * The empty body drops console output; LoggingChromeClient is the variant that writes it to
     * the log.
     */
    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
    }
}
