package com.evnozo.avdsmart.hotspot.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.evnozo.avdsmart.callback.AVDEventListener;
import com.evnozo.avdsmart.config.RuleTracker;
import com.evnozo.avdsmart.hotspot.Hotspot;
import com.evnozo.avdsmart.hotspot.HotspotElement;
import com.evnozo.avdsmart.player.hotspot.EventCallback;
import com.evnozo.avdsmart.struct.PageInfo;
import com.evnozo.avdsmart.struct.ShareInfo;
import com.evnozo.avdsmart.view.BaseContainer;
import com.evnozo.avdsmart.view.GenericWebDialog;
import com.evnozo.avdsmart.view.ImageBannerView;
import com.evnozo.avdsmart.view.ImageLoadHandler;
import com.evnozo.avdsmart.view.PopupView;
import com.evnozo.avdsmart.view.TransparentWebContainer;
import com.loopj.android.http.AsyncHttpClient;

import org.json.JSONObject;

import java.util.Vector;

/**
 * A component of the rules: a view built from its elements, and the callback of the pages in that view.
 */
public class HotspotComponent implements EventCallback {
    /**
     * One client for the element pictures of all components.
     */
    private static final AsyncHttpClient pictures = new AsyncHttpClient();

    public String type;
    public boolean show;
    public int x;
    public int y;
    public int width;
    public int height;
    /** The size that the rules give, in design units: what a corner hotspot is laid out from. */
    public int designWidth;
    public int designHeight;
    /**
     * Transparent unless the rules give a color.
     */
    public int bgColor = Color.TRANSPARENT;
    public Vector<HotspotElement> elements = new Vector<>();
    /**
     * These size the hotspot's popup; the view itself is width by height.
     */
    public int layoutWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int layoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    public RuleTracker analytics;

    public final AVDEventListener listener;
    protected final View contentView;
    protected PopupView view;

    /**
     * The popup that shows this component for a hotspot, and that hotspot.
     */
    public PopupWindow popup;
    /**
     * Set by the hotspot that opens this component; emit checks for null before using it.
     */
    public Hotspot hotspot;

    public HotspotComponent(AVDEventListener listener, View contentView) {
        this.listener = listener;
        this.contentView = contentView;
    }

    public void setTracker(RuleTracker tracker) {
        this.analytics = tracker;
    }

    /**
     * Each element's view stands at the element's place, at the component's size.
     */
    public PopupView createView(Activity activity, String hotspotId, String title, JSONObject config, int x, int y, EventCallback callback) {
        // Kept for hide() and for the context that a corner page tap uses.
        view = new PopupView(activity, x, y, width, height);
        view.setBackgroundColor(bgColor);
        for (HotspotElement element : elements) {
            // Each element view gets the full size, shifted by its margins. Example: a 300 by 200
            // component with an element at x 50 spans 50 to 350, past the box.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            params.leftMargin = element.x;
            params.topMargin = element.y;
            view.addView(createElementView(activity, element, callback), params);
        }
        return view;
    }

    protected View createElementView(Activity activity, HotspotElement element, EventCallback callback) {
        BaseContainer container;
        if (element.type.equals("image")) {
            container = new ImageBannerView(activity, width, height, element);
            // The picture reaches the container when the download completes.
            pictures.get(element.url, new ImageLoadHandler(container));
        } else if (element.type.equals("html")) {
            TransparentWebContainer page = new TransparentWebContainer(activity);
            page.load_url(element.url, new PageInfo());
            container = page;
        } else {
            // An unknown type gets an empty container, which still takes the callback.
            container = new BaseContainer(activity);
        }
        container.set_event_callback(callback);
        return container;
    }

    public void hide() {
        // The popup is dismissed but kept, and the view hidden, not removed.
        if (popup != null) {
            popup.dismiss();
        }
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * The component's page: its html element's address, else its first element's.
     */
    protected String pageUrl() {
        for (HotspotElement element : elements) {
            if (element.type.equals("html")) {
                return element.url;
            }
        }
        // Example: an image then an html element give the html element's address; with no
        // elements, an empty one.
        return elements.isEmpty() ? "" : elements.get(0).url;
    }

    /**
     * Opens the page of the hotspot that showed this component, in a box inside the video rect.
     */
    public void openHotspot(Context context, JSONObject data, String hotspotId, String title) {
        // Needs hotspot set by a hotspot that opened this component.
        new GenericWebDialog(context, pageUrl(), hotspot.videoRect).show();
    }

    @Override
    public void emit(String event) {
        if (event.equals("hidePage") || event.equals("clickPlayer")) {
            // Both close this component's popup; the hotspot stays.
            hide();
        } else if (event.equals("ascornerCloseTap") && hotspot != null) {
            // The hotspot leaves the screen and its refresh does nothing until it is attached
            // again.
            hotspot.detach();
        } else if (event.equals("cornerShowPageTap") && hotspot != null) {
            // view must be built, since its context opens the page.
            openHotspot(view.getContext(), null, hotspot.id, "");
        }
    }

    @Override
    public void share(ShareInfo shareInfo) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, shareInfo.title);
        // Lines in order: content, address, picture address. A null field is written as "null".
        intent.putExtra(Intent.EXTRA_TEXT, shareInfo.content + "\n" + shareInfo.url + "\n" + shareInfo.pic_url);
        contentView.getContext().startActivity(Intent.createChooser(intent, shareInfo.title));
    }

    /**
     * The player pauses while a page's dialog shows.
     */
    @Override
    public void setDialogVisible(boolean visible) {
        // No count is kept: one hide resumes the player even after two shows.
        if (visible) {
            listener.on_player_pause();
        } else {
            listener.on_player_resume();
        }
    }
}
