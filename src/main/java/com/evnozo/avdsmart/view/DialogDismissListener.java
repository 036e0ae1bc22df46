/*
 * When the link dialog opened by BridgeWebViewClient closes, reports it hidden through the web
 * view's event callback. This undoes the setDialogVisible(true) made when the dialog was shown.
 */
package com.evnozo.avdsmart.view;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final BridgeWebViewClient client;

    DialogDismissListener(BridgeWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        client.webView.eventCallback.setDialogVisible(false);
    }
}
