package com.evnozo.avdsmart.hotspot;

import android.view.View;

import com.evnozo.avdsmart.callback.AVDEventListener;
import com.evnozo.avdsmart.hotspot.component.HotspotComponent;

/**
 * The pretip: a component that the SDK shows in a popup of its own, at its place, from the start.
 */
public class PretipHotspot extends HotspotComponent {

    /**
     * Built and handled as its base is.
     */
    public PretipHotspot(AVDEventListener listener, View contentView) {
        super(listener, contentView);
    }
}
