package com.evnozo.avdsmart.hotspot;

import android.graphics.Rect;

import com.evnozo.avdsmart.config.RuleTracker;
import com.evnozo.avdsmart.hotspot.component.HotspotComponent;

/**
 * A hotspot that stays in a corner of the video while its keyframes cover the time: it sits at the place
 * given to attachTo, a place already on the screen, at its component's size.
 */
public class CornerHotspot extends Hotspot {

    public CornerHotspot(Rect videoRect, String id, String p3id, RuleTracker tracker) {
        super(videoRect, id, p3id, tracker);
    }

    @Override
    public void attachTo(HotspotComponent parent, int x, int y) {
        // Takes off the video corner that the base adds back, so the prompter stays at the given
        // screen place.
        super.attachTo(parent, x - videoRect.left, y - videoRect.top);
    }

    @Override
    Rect place(HotspotFrame frame) {
        // The frame's rect is ignored: a frame decides only whether the hotspot shows.
        return new Rect(promptX, promptY, promptX + parent.width, promptY + parent.height);
    }
}
