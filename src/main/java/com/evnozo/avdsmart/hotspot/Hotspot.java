package com.evnozo.avdsmart.hotspot;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.evnozo.avdsmart.callback.AVDEventListener;
import com.evnozo.avdsmart.config.RuleManager;
import com.evnozo.avdsmart.config.RuleTracker;
import com.evnozo.avdsmart.hotspot.component.HotspotComponent;
import com.evnozo.avdsmart.view.PopupView;

import org.json.JSONObject;

import java.util.Vector;

/**
 * A moving hotspot over the video: shown on the content view where one of its keyframes covers the video's
 * time, hidden outside them. A tap opens its prompter, the parent component's view, at the prompter position
 * and pauses the player until the prompter is dismissed.
 */
public class Hotspot implements View.OnClickListener {
    /**
     * ARGB: white at alpha 0x66, about 40 percent.
     */
    static final int COLOR = 0x66FFFFFF;

    public final Rect videoRect;
    public final String id;
    AVDEventListener owner;
    HotspotComponent parent;
    int promptX;
    int promptY;
    final Vector<HotspotFrame> frames = new Vector<HotspotFrame>();
    /**
     * Starts at -1, so no frame from 0 on is found before the first setTime.
     */
    int time = -1;

    Activity activity;
    View contentView;
    JSONObject config;
    View view;
    PopupWindow popup;

    public Hotspot(Rect videoRect, String id, String p3id, RuleTracker tracker) {
        this.videoRect = videoRect;
        this.id = id;
    }

    /**
     * The prompter position is relative to the video rect.
     */
    public void attachTo(HotspotComponent parent, int x, int y) {
        this.parent = parent;
        this.owner = parent.listener;
        // Kept in screen terms. Example: a video rect at (0, 200) with x 30 and y 40 gives (30,
        // 240).
        this.promptX = videoRect.left + x;
        this.promptY = videoRect.top + y;
    }

    public void addFrame(HotspotFrame frame) {
        // Frames must come in rising time: frameAt takes the last begun frame in list order and
        // ends at the last element.
        frames.add(frame);
    }

    /**
     * Takes effect at the next refresh().
     */
    public void setTime(int time) {
        this.time = time;
    }

    public void attach(Activity activity, View contentView, JSONObject config) {
        this.activity = activity;
        this.contentView = contentView;
        this.config = config;
        // Starts hidden and of no size; refresh() sizes and shows it.
        view = new View(activity);
        view.setBackgroundColor(COLOR);
        view.setVisibility(View.GONE);
        view.setOnClickListener(this);
        ((ViewGroup)contentView).addView(view, new FrameLayout.LayoutParams(0, 0));
        refresh();
    }

    public void detach() {
        // The popup is dismissed but kept; the next open() replaces it.
        if (popup != null) {
            popup.dismiss();
        }
        if (view != null) {
            ((ViewGroup)contentView).removeView(view);
            // Nulled, so that refresh() does nothing and a second detach too.
            view = null;
        }
    }

    /**
     * Places the hotspot for the current time; a prompter marked to show opens as its hotspot appears.
     */
    public void refresh() {
        if (view == null) {
            return;
        }
        HotspotFrame frame = frameAt(time);
        if (frame == null) {
            view.setVisibility(View.GONE);
            return;
        }
        Rect rect = place(frame);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(rect.width(), rect.height(), Gravity.TOP | Gravity.LEFT);
        params.leftMargin = rect.left;
        params.topMargin = rect.top;
        view.setLayoutParams(params);
        // The prompter opens only as the hotspot turns visible, not on every tick while it shows.
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
            // parent must be set by attachTo before the hotspot first shows.
            if (parent.show) {
                open();
            }
        }
    }

    /**
     * The last frame that has begun, while the time lies within the first and the last frame.
     */
    HotspotFrame frameAt(int time) {
        HotspotFrame found = null;
        for (HotspotFrame frame : frames) {
            // Example: frames at 0, 1000 and 2000; time 1500 gives the 1000 frame, 2500 gives
            // null.
            if (frame.time <= time) {
                found = frame;
            }
        }
        // found is checked first, so an empty list gives null before lastElement() could throw. At
        // exactly the last frame's time, the last frame is still found.
        if (found == null || time > frames.lastElement().time) {
            return null;
        }
        return found;
    }

    Rect place(HotspotFrame frame) {
        // Copied, so that the offset leaves the frame's rect as it was.
        Rect rect = new Rect(frame.rect);
        rect.offset(videoRect.left, videoRect.top);
        return rect;
    }

    @Override
    public void onClick(View v) {
        open();
    }

    void open() {
        // Recorded, so that the component's corner events reach this hotspot.
        parent.hotspot = this;
        PopupView prompter = parent.createView(activity, id, "", config, promptX, promptY, parent);
        // Sized by the component's layout size, which is wrap content unless set.
        popup = new PopupWindow(prompter, parent.layoutWidth, parent.layoutHeight);
        // Focusable and touchable outside, so that a tap beside it or the back key dismisses it.
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOnDismissListener(new PopupDismissListener(this));
        parent.popup = popup;
        RuleManager.getInstance().popupShowing = true;
        // Paused before the popup shows; the dismiss listener comes into play after.
        owner.on_player_pause();
        // No gravity: promptX and promptY place the popup's top left corner on the screen.
        popup.showAtLocation(contentView, Gravity.NO_GRAVITY, promptX, promptY);
    }
}
