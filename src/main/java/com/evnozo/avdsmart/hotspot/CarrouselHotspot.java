package com.evnozo.avdsmart.hotspot;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.evnozo.avdsmart.callback.AVDEventListener;
import com.evnozo.avdsmart.hotspot.component.HotspotComponent;
import com.evnozo.avdsmart.player.hotspot.EventCallback;
import com.evnozo.avdsmart.view.GenericWebDialog;
import com.evnozo.avdsmart.view.PopupView;

import org.json.JSONObject;

/**
 * A component with a carrouselopen element, at index: that element is a control that opens the carousel, the
 * element's page, full screen.
 */
public class CarrouselHotspot extends HotspotComponent {
    /**
     * The carrouselopen element's position in elements. createView adds one child per element, in
     * order, so this is also its child's position in the view.
     */
    public int index;

    public CarrouselHotspot(AVDEventListener listener, View contentView) {
        super(listener, contentView);
    }

    @Override
    public PopupView createView(Activity activity, String hotspotId, String title, JSONObject config, int x, int y, EventCallback callback) {
        PopupView view = super.createView(activity, hotspotId, title, config, x, y, callback);
        // Throws when index lies outside elements.
        String carouselId = elements.get(index).sid;
        view.getChildAt(index).setOnClickListener(new CarouselOpenClickListener(this, carouselId, activity, config, title));
        return view;
    }

    @Override
    protected View createElementView(Activity activity, HotspotElement element, EventCallback callback) {
        // Elements of every other type are built as in any component.
        if (!element.type.equals("carrouselopen")) {
            return super.createElementView(activity, element, callback);
        }
        Button open = new Button(activity);
        open.setText("Open");
        return open;
    }

    void openCarousel(Context context, JSONObject data, String carouselId, String title) {
        // Full screen, unlike a hotspot's page, which is fitted to the video rect.
        new GenericWebDialog(context, elements.get(index).url, android.R.style.Theme_Black_NoTitleBar_Fullscreen).show();
    }
}
