package com.evnozo.avdsmart.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

import com.evnozo.avdsmart.player.hotspot.EventCallback;

/**
 * Base of the element views: holds the callback that the element's commands reach, and takes the element's
 * picture where it shows one.
 */
public class BaseContainer extends RelativeLayout {

    /**
     * Null until set_event_callback; createElementView sets it on every element.
     */
    EventCallback eventCallback;

    public BaseContainer(Context context) {
        super(context);
    }

    public void set_event_callback(EventCallback event_callback) {
        this.eventCallback = event_callback;
    }

    /**
     * Does nothing here, so a picture handed to a plain container is dropped.
     */
    public void set_img_drawable(Drawable drawable) {
    }
}
