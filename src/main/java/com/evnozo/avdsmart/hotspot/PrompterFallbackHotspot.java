package com.evnozo.avdsmart.hotspot;

import android.app.Activity;
import android.view.View;

import com.evnozo.avdsmart.callback.AVDEventListener;
import com.evnozo.avdsmart.hotspot.component.HotspotComponent;
import com.evnozo.avdsmart.player.hotspot.EventCallback;
import com.evnozo.avdsmart.view.PopupView;

import org.json.JSONObject;

/**
 * A prompter with an element that no prompter can show: a plain box of its size.
 */
public class PrompterFallbackHotspot extends HotspotComponent {
    /**
     * ARGB: dark gray at alpha 0xCC.
     */
    static final int COLOR = 0xCC333333;

    public PrompterFallbackHotspot(AVDEventListener listener, View contentView) {
        super(listener, contentView);
    }

    @Override
    public PopupView createView(Activity activity, String hotspotId, String title, JSONObject config, int x, int y, EventCallback callback) {
        // No element views are built, so the box loads nothing; it is kept in view so that hide()
        // can hide it.
        view = new PopupView(activity, x, y, width, height);
        view.setBackgroundColor(COLOR);
        return view;
    }
}
