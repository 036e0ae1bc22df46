package com.evnozo.avdsmart;

import com.evnozo.avdsmart.struct.AVDExitCode;

/**
 * Ends the session for rules that could not be had or read.
 */
class ErrorRunnable implements Runnable {
	final SmartSDK sdk;

	ErrorRunnable(SmartSDK sdk) {
		this.sdk = sdk;
	}

	@Override
	public void run() {
		// Always AVDExitError, whatever the reason of the failure was.
		sdk.listener.on_exit(AVDExitCode.AVDExitError);
	}
}
