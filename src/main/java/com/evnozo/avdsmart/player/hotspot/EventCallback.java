package com.evnozo.avdsmart.player.hotspot;

import com.evnozo.avdsmart.struct.ShareInfo;

/**
 * What a page's /avd/ commands ask of the view that holds it.
 */
public interface EventCallback {
    /**
     * The events handled here include hidePage, clickPlayer, ascornerCloseTap and
     * cornerShowPageTap.
     */
    void emit(String event);

    void share(ShareInfo shareInfo);

    void setDialogVisible(boolean visible);
}
