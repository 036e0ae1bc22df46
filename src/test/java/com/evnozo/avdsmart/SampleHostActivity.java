package com.evnozo.avdsmart;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;

import com.evnozo.avdsmart.callback.AVDEventListener;
import com.evnozo.avdsmart.config.RuleManager;
import com.evnozo.avdsmart.struct.AVDExitCode;
import com.evnozo.avdsmart.struct.VideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The sample host: an activity that plays a sample video (here only its rect) and drives the SDK over it,
 * printing each call that its listener receives. The video id comes from the intent's "video_id" extra.
 */
public class SampleHostActivity extends Activity implements AVDEventListener {
	/**
	 * 640x360 is half the 1280x720 design, which gives the tests' half-scale coordinates.
	 */
	public static final Rect VIDEO_RECT = new Rect(0, 100, 640, 460);

	public final SmartSDK sdk = new SmartSDK();
	public final List<String> events = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before avd_create, which gives AVDFaultError without it.
		RuleManager.getInstance().init();
		String videoId = getIntent().hasExtra("video_id") ? getIntent().getStringExtra("video_id") : "sdk-demo01";
		VideoInfo videoInfo = new VideoInfo();
		// A copy, so the constant shared by all tests is left as it is.
		videoInfo.m_video_rect = new Rect(VIDEO_RECT);
		videoInfo.m_video_id = videoId;
		videoInfo.m_group_id = "sample-group";
		// The return value is recorded first; the listener's calls follow as events 1, 2 and on.
		record("avd_create " + sdk.avd_create(this, videoInfo, videoId, "sample-model", this));
	}

	private void record(String event) {
		System.out.println("host: " + event);
		events.add(event);
	}

	@Override
	public void on_hotspot_list(String hotspotIds) {
		record("on_hotspot_list " + hotspotIds);
	}

	@Override
	public void on_show_control() {
		record("on_show_control");
	}

	@Override
	public void on_exit(AVDExitCode exitCode) {
		record("on_exit " + exitCode);
	}

	@Override
	public void on_player_pause() {
		record("on_player_pause");
	}

	@Override
	public void on_player_resume() {
		record("on_player_resume");
	}
}
