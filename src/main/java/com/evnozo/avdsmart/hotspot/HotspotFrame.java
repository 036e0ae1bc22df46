package com.evnozo.avdsmart.hotspot;

import android.graphics.Rect;

/**
 * A keyframe: from its time in ms on, until the next frame, the hotspot stands in its rect (scaled to the
 * video rect, relative to its corner).
 */
public class HotspotFrame {
    public final int time;
    public final Rect rect;

    public HotspotFrame(int time, int left, int top, int right, int bottom) {
        this.time = time;
        // Edges, not a size: (10, 20, 110, 70) is 100 by 50.
        this.rect = new Rect(left, top, right, bottom);
    }
}
