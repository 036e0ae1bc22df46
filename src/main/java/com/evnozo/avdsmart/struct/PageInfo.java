package com.evnozo.avdsmart.struct;

/**
 * The page that a web view shows: the SDK speaks to it by calling its script functions.
 */
public class PageInfo {

	/**
	 * The address that calls the page's script function of that name, e.g. "javascript:showPage()".
	 */
	public String urlFor(String function) {
		// No arguments are passed, so function must be a bare script function name.
		return "javascript:" + function + "()";
	}
}
