/*
 * Click handler for one hotspot that records a "hotspot_click" event and then asks its owning
 * PrompterHotspot to open the hotspot. It uses the context, data and title captured at
 * construction.
 */
package com.evnozo.avdsmart.hotspot;

import android.content.Context;
import android.view.View;

import org.json.JSONObject;

class HotspotClickListener implements View.OnClickListener {
    final PrompterHotspot owner;
    final String hotspotId;
    final Context context;
    final JSONObject data;
    final String title;

    HotspotClickListener(PrompterHotspot owner, String hotspotId, Context context, JSONObject data, String title) {
        this.owner = owner;
        this.hotspotId = hotspotId;
        this.context = context;
        this.data = data;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        owner.analytics.track("hotspot_click", hotspotId, "", "", "");
        owner.openHotspot(context, data, hotspotId, title);
    }
}
