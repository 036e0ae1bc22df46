package com.evnozo.avdsmart.callback;

import com.evnozo.avdsmart.struct.AVDExitCode;

/**
 * Implemented by the host app: what the SDK tells it of the session and asks of its player.
 */
public interface AVDEventListener {
	void on_hotspot_list(String hotspotIds);

	void on_show_control();

	void on_exit(AVDExitCode exitCode);

	/**
	 * Asked when a prompter opens and when a page's dialog shows.
	 */
	void on_player_pause();

	void on_player_resume();
}
