package com.evnozo.avdsmart;

import com.evnozo.avdsmart.config.ConfigListener;

import org.json.JSONObject;

/**
 * The SDK's rules listener: applies the rules that arrive and shows the popups, or ends the session in an error exit.
 */
class ConfigCallback implements ConfigListener {
	final SmartSDK sdk;

	ConfigCallback(SmartSDK sdk) {
		this.sdk = sdk;
	}

	@Override
	public void onConfigLoaded(JSONObject config) {
		sdk.applyConfig(config);
		sdk.showPopups();
	}

	@Override
	public void onConfigFailed(String reason) {
		// The exit is reported on the UI thread, whichever thread the failure arrives on.
		sdk.activity.runOnUiThread(new ErrorRunnable(sdk));
	}
}
