package com.evnozo.avdsmart;

import java.util.HashSet;

/**
 * The element types that a prompter can show; a prompter with any other element falls back to a plain box.
 */
class HotspotTypeSet extends HashSet<String> {

	HotspotTypeSet(SmartSDK sdk) {
		// An element's type must match these exactly, case included.
		add("image");
		add("html");
	}
}
