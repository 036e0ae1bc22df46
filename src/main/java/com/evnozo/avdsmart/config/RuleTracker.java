package com.evnozo.avdsmart.config;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BlackholeHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the rules' hotspot ids, tracker address and element addresses, and sends each event to the tracker.
 */
public class RuleTracker {
    /**
     * One client, shared by all trackers.
     */
    private static final AsyncHttpClient client = new AsyncHttpClient();
    private String trackerUrl;

    /**
     * The rules' hotspot ids, comma-separated; also takes the rules' tracker address.
     */
    public String buildList(JSONObject config) {
        // Null when the rules have no tracker, which turns tracking off.
        trackerUrl = config.optString("tracker", null);
        StringBuilder ids = new StringBuilder();
        JSONObject hotspots = config.optJSONObject("hotspots");
        // A missing hotspots object or li array gives an empty list.
        JSONArray list = hotspots != null ? hotspots.optJSONArray("li") : null;
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject hotspot = list.optJSONObject(i);
            if (hotspot != null) {
                // Entries that are not objects are skipped; one without hotspots_id adds an empty
                // id. Example: ids a and b give "a,b".
                ids.append(ids.length() > 0 ? "," : "").append(hotspot.optString("hotspots_id"));
            }
        }
        return ids.toString();
    }

    /**
     * An element's url is {"link": "<address>"}.
     */
    public String parseUrl(JSONObject url) {
        // A null url gives an empty address.
        return url != null ? url.optString("link") : "";
    }

    public void track(String event) {
        track(event, "", "", "", "");
    }

    public void track(String event, String id, String param1, String param2, String param3) {
        // Events before buildList, or for rules without a tracker, are dropped.
        if (trackerUrl == null) {
            return;
        }
        RequestParams params = new RequestParams();
        params.put("event", event);
        params.put("id", id);
        params.put("p1", param1);
        params.put("p2", param2);
        params.put("p3", param3);
        // The answer is discarded.
        client.get(trackerUrl, params, new BlackholeHttpResponseHandler());
    }
}
