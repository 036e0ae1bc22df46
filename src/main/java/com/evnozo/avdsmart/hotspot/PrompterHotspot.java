package com.evnozo.avdsmart.hotspot;

import android.app.Activity;
import android.view.View;

import com.evnozo.avdsmart.callback.AVDEventListener;
import com.evnozo.avdsmart.hotspot.component.HotspotComponent;
import com.evnozo.avdsmart.player.hotspot.EventCallback;
import com.evnozo.avdsmart.view.PopupView;

import org.json.JSONObject;

/**
 * A prompter of image and html elements: a click in it tracks the click and opens the hotspot's page.
 */
public class PrompterHotspot extends HotspotComponent {

    public PrompterHotspot(AVDEventListener listener, View contentView) {
        super(listener, contentView);
    }

    @Override
    public PopupView createView(Activity activity, String hotspotId, String title, JSONObject config, int x, int y, EventCallback callback) {
        PopupView view = super.createView(activity, hotspotId, title, config, x, y, callback);
        // One listener for the whole box, with the id of the hotspot the prompter was opened for.
        view.setOnClickListener(new HotspotClickListener(this, hotspotId, activity, config, title));
        return view;
    }
}
