/*
 * Wraps a TransparentWebView that fills the container and passes the event callback and load
 * requests on to it.
 */
package com.evnozo.avdsmart.view;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.evnozo.avdsmart.player.hotspot.EventCallback;
import com.evnozo.avdsmart.struct.PageInfo;

public class TransparentWebContainer extends BaseContainer {

    private TransparentWebView webView = null;


    public TransparentWebContainer(Context context) {
        super(context);

        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException here.
        this.webView = new TransparentWebView((Activity)context);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(rl);
        this.addView(webView);
    }

    @Override
    public void set_event_callback(EventCallback event_callback) {
        super.set_event_callback(event_callback);

        // BridgeWebViewClient emits through the web view's eventCallback, so this should be set
        // before a loaded page sends bridge URLs.
        this.webView.set_event_callback(event_callback);
    }

    public void load_url(String url, PageInfo pageInfo) {
        this.webView.begin_loading(url, pageInfo);
    }

    /**
     * This only pauses the web view, which dismisses any open link dialog and restores the
     * database setting. The page itself is not unloaded.
     */
    public void clear_content() {
        this.webView.onPause();
    }
}
