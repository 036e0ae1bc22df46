/*
 * Click handler that steps the dialog's web view back one history entry and dismisses the dialog
 * only when go_back returns false.
 */
package com.evnozo.avdsmart.view;

import android.view.View;

class BackOrDismissClickListener implements View.OnClickListener {
    final GenericWebDialog dialog;

    BackOrDismissClickListener(GenericWebDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if(!this.dialog.webView.go_back()) {
            this.dialog.dismiss();
        }
    }
}
