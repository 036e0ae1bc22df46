package com.evnozo.avdsmart;

import com.evnozo.avdsmart.hotspot.component.HotspotComponent;

/**
 * The carousel view's callback: as the pretip's, for the carousel popup.
 */
class CarrouselViewCallback extends TipViewCallback {

	CarrouselViewCallback(SmartSDK sdk) {
		super(sdk);
	}

	/**
	 * Closes the carousel popup, not the pretip's; it is nulled so that a second close does
	 * nothing.
	 */
	@Override
	void close() {
		if (sdk.carrouselPopup != null) {
			sdk.carrouselPopup.dismiss();
			sdk.carrouselPopup = null;
		}
	}

	@Override
	HotspotComponent component() {
		return sdk.carrousel;
	}
}
