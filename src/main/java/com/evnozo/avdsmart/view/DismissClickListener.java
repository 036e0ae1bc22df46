/*
 * Click handler that always closes its GenericWebDialog, without stepping back through web history
 * first.
 */
package com.evnozo.avdsmart.view;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final GenericWebDialog dialog;
    DismissClickListener(GenericWebDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
