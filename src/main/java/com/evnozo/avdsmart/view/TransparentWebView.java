/*
 * WebView that loads HTML pages with JavaScript, DOM storage and database storage enabled, and
 * arms a 15-second timeout on each begin_loading. It relies on BridgeWebViewClient to show the
 * page. When the page signals domReady, that client cancels the timer and, while pendingShow is
 * set, loads pageInfo's "showPage" URL on the UI thread. Link requests open a GenericWebDialog
 * stored in linkDialog, which onPause dismisses. The page info, timer, callback and flags are
 * package fields shared with that client.
 */
package com.evnozo.avdsmart.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evnozo.avdsmart.player.hotspot.EventCallback;
import com.evnozo.avdsmart.struct.PageInfo;

import java.util.Timer;

/**
 *
 * 用于加载html页面
 * - 透明背景
 */
public class TransparentWebView extends WebView  {

    PageInfo pageInfo;
    Timer timeoutTimer;
    EventCallback eventCallback;
    Activity activity;
    GenericWebDialog linkDialog;
    boolean pendingShow = false;
    private boolean databaseWasEnabled = false;


    public TransparentWebView(Activity activity) {
        super(activity);

        this.activity = activity;
        WebSettings settings = this.getSettings();
        settings.setLoadWithOverviewMode(true);

        // Enable JavaScript and site persistence
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The earlier database setting is saved so onPause can restore it after the view forces it
        // on.
        this.databaseWasEnabled = settings.getDatabaseEnabled();
        settings.setDatabaseEnabled(true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            String databasePath = "/data/data/" + this.getContext().getPackageName() + "/databases/";
            settings.setDatabasePath(databasePath);
        }

        // Transparent background if supported
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            this.setBackgroundColor(0x01000000);
        else
            this.setBackgroundColor(0);

        this.setWebChromeClient(new BlankChromeClient(this));
        // Both clients receive this view, and the bridge client reads and writes its package
        // fields.
        this.setWebViewClient(new BridgeWebViewClient(this));
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onPause() {
        if (this.linkDialog != null) {
            this.linkDialog.dismiss();
        }
        this.getSettings().setDatabaseEnabled(this.databaseWasEnabled);

        super.onPause();
    }

    public void set_event_callback(EventCallback event_callback) {

        this.eventCallback = event_callback;
    }

    public void begin_loading(String url, PageInfo pageInfo)
    {
        Log.d("TransparentWebView", "begin_loading: " + url);
        this.pageInfo = pageInfo;

        // A new Timer is created on every call; a timer from an earlier load is cancelled first,
        // so it cannot give the new page up.
        if (this.timeoutTimer != null) {
            this.timeoutTimer.cancel();
        }
        this.timeoutTimer = new Timer();
        // Set before loadUrl, so the first domReady from this page triggers showPage once and then
        // clears the flag.
        this.pendingShow = true;
        // LoadTimeoutTask runs after 15000 ms unless domReady cancels the timer first.
        this.timeoutTimer.schedule(new LoadTimeoutTask(this), 15000);

        this.loadUrl(url);
    }

    final void loadUrlOnUiThread(String url) {
        // This posts the load to the activity's UI thread, so callers on other threads can request
        // a URL.
        this.activity.runOnUiThread(new LoadUrlRunnable(this,url));
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }


}
