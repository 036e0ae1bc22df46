package com.evnozo.avdsmart;

import com.evnozo.avdsmart.hotspot.Hotspot;

/**
 * Moves every hotspot to the video's time and refreshes the popups; nothing moves unless the SDK is enabled.
 */
class TimeTickRunnable implements Runnable {
	final SmartSDK sdk;
	final int time;

	TimeTickRunnable(SmartSDK sdk, int time) {
		this.sdk = sdk;
		this.time = time;
	}

	@Override
	public void run() {
		// A tick in any other state is dropped, not kept; the next tick while enabled sets the
		// time.
		if (sdk.state != SdkState.enabled) {
			return;
		}
		for (Hotspot hotspot : sdk.hotspots) {
			hotspot.setTime(time);
		}
		sdk.refreshPopups();
	}
}
