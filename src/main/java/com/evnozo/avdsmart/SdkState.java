package com.evnozo.avdsmart;

/**
 * A session is inactivated until avd_create and again after avd_exit; ticks move hotspots only while enabled.
 */
enum SdkState {
	inactivated,
	enabled,
	/**
	 * A tick while disabled does nothing, as it does while inactivated.
	 */
	disabled
}
