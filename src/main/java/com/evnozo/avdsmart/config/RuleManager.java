package com.evnozo.avdsmart.config;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;

import org.json.JSONObject;

/**
 * Fetches a video's rules from the rules server and hands them to the listener of the latest request, once.
 * The host app makes it ready with init(); after stop(), an answer still on its way reaches nobody.
 */
public class RuleManager {
    private static RuleManager instance;

    /**
     * Set when a hotspot opens its prompter.
     */
    public boolean popupShowing = false;

    private AsyncHttpClient client;
    private ConfigListener listener;
    private String source;

    public static synchronized RuleManager getInstance() {
        if (instance == null) {
            instance = new RuleManager();
        }
        return instance;
    }

    public void init() {
        // A second init replaces the client, so stop() no longer cancels the old client's
        // requests.
        client = new AsyncHttpClient();
    }

    public boolean isReady() {
        return client != null;
    }

    /**
     * Needs init() first. A new request replaces the listener and the address, so only the latest
     * request is answered.
     */
    public synchronized void loadConfig(String url, ConfigListener listener) {
        this.listener = listener;
        this.source = url;
        client.get(url, new ConfigResponseHandler(new ConfigCallback(this, url)));
    }

    public synchronized void stop(Context context) {
        listener = null;
        // The listener is cleared first, so that an answer that still arrives finds nobody.
        client.cancelAllRequests(true);
    }

    void saveConfig(String source, JSONObject config) {
        ConfigListener target = take(source);
        if (target != null) {
            target.onConfigLoaded(config);
        }
    }

    void onConfigFailed(String source, String reason) {
        ConfigListener target = take(source);
        if (target != null) {
            target.onConfigFailed(reason);
        }
    }

    /**
     * Rules are a JSON object; any other answer fails the request here, since no success handler takes it.
     */
    void onConfigParsed(Object response) {
        if (!(response instanceof JSONObject)) {
            // The failure goes under the latest address, not that of the request it answers.
            onConfigFailed(source, "not a JSON object: " + response);
        }
    }

    private synchronized ConfigListener take(String source) {
        // A null or outdated address gets nothing.
        if (source == null || !source.equals(this.source)) {
            return null;
        }
        ConfigListener target = listener;
        // Cleared, so that each request is answered once, whether it succeeds or fails.
        listener = null;
        return target;
    }
}
