package com.evnozo.avdsmart.view;

import java.util.TimerTask;

/**
 * Fires when a page sent no domReady in time: the page is given up and not shown later.
 */
class LoadTimeoutTask extends TimerTask {
    final TransparentWebView webView;

    LoadTimeoutTask(TransparentWebView webView) {
        this.webView = webView;
    }

    @Override
    public void run() {
        // Cleared first, so that the page is not shown after the blank page replaces it.
        webView.pendingShow = false;
        // The task runs on the timer's thread, so the load goes through the UI thread.
        webView.loadUrlOnUiThread("about:blank");
    }
}
