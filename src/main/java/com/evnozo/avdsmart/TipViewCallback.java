package com.evnozo.avdsmart;

import com.evnozo.avdsmart.hotspot.component.HotspotComponent;
import com.evnozo.avdsmart.player.hotspot.EventCallback;
import com.evnozo.avdsmart.struct.ShareInfo;

/**
 * The pretip view's callback: a page that hides itself closes the pretip popup, which the SDK then forgets.
 * Shares and dialogs are the component's.
 */
class TipViewCallback implements EventCallback {
	final SmartSDK sdk;

	TipViewCallback(SmartSDK sdk) {
		this.sdk = sdk;
	}

	/**
	 * Overridden so that each popup's callback closes its own popup; nulling makes a repeat close
	 * harmless.
	 */
	void close() {
		if (sdk.tipPopup != null) {
			sdk.tipPopup.dismiss();
			sdk.tipPopup = null;
		}
	}

	/**
	 * The component that shares and dialog changes go to.
	 */
	HotspotComponent component() {
		return sdk.pretip;
	}

	@Override
	public void emit(String event) {
		// The same two events that hide a component; any other event is ignored here.
		if (event.equals("hidePage") || event.equals("clickPlayer")) {
			close();
		}
	}

	@Override
	public void share(ShareInfo shareInfo) {
		component().share(shareInfo);
	}

	@Override
	public void setDialogVisible(boolean visible) {
		component().setDialogVisible(visible);
	}
}
