package com.evnozo.avdsmart.view;

/**
 * Loads a URL in the web view, on the thread it is run on.
 */
class LoadUrlRunnable implements Runnable {
    final TransparentWebView webView;
    final String url;

    LoadUrlRunnable(TransparentWebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }

    /**
     * Run this on the thread that made the web view, as WebView requires.
     */
    @Override
    public void run() {
        webView.loadUrl(url);
    }
}
