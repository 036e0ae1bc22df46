/*
 * On popup dismissal, clears the popupShowing flag on the RuleManager singleton and then resumes
 * the player through the host's owner.
 */
package com.evnozo.avdsmart.hotspot;

import android.widget.PopupWindow;

import com.evnozo.avdsmart.config.RuleManager;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final Hotspot host;

    PopupDismissListener(Hotspot host) {
        this.host = host;
    }

    @Override
    public void onDismiss() {
        RuleManager.getInstance().popupShowing = false;
        this.host.owner.on_player_resume();
    }
}
