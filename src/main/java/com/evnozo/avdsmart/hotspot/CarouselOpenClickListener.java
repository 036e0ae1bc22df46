/*
 * Click handler for one carousel that records a "carousel_open_click" event and then asks its
 * owning CarrouselHotspot to open the carousel. It uses the context, data and title captured at
 * construction.
 */
package com.evnozo.avdsmart.hotspot;

import android.content.Context;
import android.view.View;

import org.json.JSONObject;

class CarouselOpenClickListener implements View.OnClickListener {
    final CarrouselHotspot owner;
    final String carouselId;
    final Context context;
    final JSONObject data;
    final String title;

    CarouselOpenClickListener(CarrouselHotspot owner, String carouselId, Context context, JSONObject data, String title) {
        this.owner = owner;
        this.carouselId = carouselId;
        this.context = context;
        this.data = data;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        // The event is recorded before openCarousel runs, so it is logged even if opening fails.
        owner.analytics.track("carousel_open_click", carouselId, "", "", "");
        owner.openCarousel(context, data, carouselId, title);
    }
}
