package com.evnozo.avdsmart;

import com.evnozo.avdsmart.struct.AVDExitCode;

/**
 * Ends the session for rules that hold no hotspot list.
 */
class NoHotspotsRunnable implements Runnable {
	final SmartSDK sdk;

	NoHotspotsRunnable(SmartSDK sdk) {
		this.sdk = sdk;
	}

	@Override
	public void run() {
		// AVDExitNoContent, unlike a failed fetch, which reports AVDExitError.
		sdk.listener.on_exit(AVDExitCode.AVDExitNoContent);
	}
}
