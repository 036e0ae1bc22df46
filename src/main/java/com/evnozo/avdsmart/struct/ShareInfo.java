package com.evnozo.avdsmart.struct;

/**
 * What a page asks to share, decoded from its shareTo command.
 */
public class ShareInfo {
	/**
	 * A field left unset stays null, and share() writes it as "null".
	 */
	public String url;
	public String title;
	public String content;
	public String pic_url;
}
