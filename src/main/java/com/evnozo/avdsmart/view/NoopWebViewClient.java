/*
 * WebView client for CustomWebView that lets every URL load in the view itself and ignores
 * page-finished and load-error events.
 */
package com.evnozo.avdsmart.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class NoopWebViewClient extends WebViewClient {
    final CustomWebView host;

    NoopWebViewClient(CustomWebView host) {
        this.host = host;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

    /**
     * The signature matches the WebViewClient method, so it still overrides it even though it has
     * no annotation.
     */
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }
}
