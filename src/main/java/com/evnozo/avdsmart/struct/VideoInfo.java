package com.evnozo.avdsmart.struct;

import android.graphics.Rect;

/**
 * The video that the host plays: its place on the screen and its ids on the rules server.
 */
public class VideoInfo {
	public Rect m_video_rect;
	public String m_video_id;
	public String m_group_id;
}
