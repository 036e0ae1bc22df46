package com.evnozo.avdsmart.config;

import org.json.JSONObject;

/**
 * Told once of the rules that loadConfig asked for: the parsed rules, or why there are none.
 */
public interface ConfigListener {
    void onConfigLoaded(JSONObject config);

    /**
     * Called instead of onConfigLoaded; one request never gets both.
     */
    void onConfigFailed(String reason);
}
