package com.evnozo.avdsmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;

import com.evnozo.avdsmart.config.RuleManager;
import com.evnozo.avdsmart.struct.AVDExitCode;
import com.evnozo.avdsmart.struct.AVDReturn;
import com.evnozo.avdsmart.struct.VideoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SessionTest extends SdkTestBase {

	@Test
	public void sessionRunsFromCreateToExit() throws Exception {
		start("sdk-demo01");
		// The return of avd_create comes before the hotspot list, which comes before
		// on_show_control.
		assertEquals("avd_create AVDSuccess", host.events.get(0));
		assertEquals("on_hotspot_list hs-circle,hs-polygon,hs-corner", host.events.get(1));
		assertEquals("on_show_control", host.events.get(2));
		assertTrue(tracked("page_view"));

		assertEquals(AVDReturn.AVDSuccess, host.sdk.avd_exit(AVDExitCode.AVDExitNormal));
		assertTrue(tracked("page_end"));
	}

	@Test
	public void emptyHotspotListExitsWithNoContent() throws Exception {
		// The sdk-empty rules list no hotspots.
		start("sdk-empty");
		assertTrue(host.events.contains("on_exit AVDExitNoContent"));
	}

	@Test
	public void unknownVideoAndNonObjectRulesEndInTheErrorExit() throws Exception {
		assertTrue(start("sdk-unknown").events.contains("on_exit AVDExitError"));
		// Each start builds a new host; the second replaces the first.
		assertTrue(start("sdk-list").events.contains("on_exit AVDExitError"));
	}

	@Test
	public void createRefusesBadCallsAndAnswersASecondCall() throws Exception {
		// Clears the RuleManager singleton so avd_create sees it uninitialized.
		Field instance = RuleManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		// Built but not set up, so onCreate, which would call init, has not run.
		SampleHostActivity activity = Robolectric.buildActivity(SampleHostActivity.class).get();
		VideoInfo video = new VideoInfo();
		video.m_video_id = "sdk-demo01";
		video.m_group_id = "g";
		assertEquals(AVDReturn.AVDFaultError, new SmartSDK().avd_create(activity, video, "sdk-demo01", "m", activity));

		RuleManager.getInstance().init();
		// The video has no m_video_rect, which gives AVDInvalidPosition.
		assertEquals(AVDReturn.AVDInvalidPosition, new SmartSDK().avd_create(activity, video, "sdk-demo01", "m", activity));
		start("sdk-demo01");
		// A second create on a running SDK gives AVDNoError, not AVDSuccess.
		assertEquals(AVDReturn.AVDNoError, host.sdk.avd_create(host, video, "sdk-demo01", "m", host));
	}

	@Test
	public void anAnswerAfterExitReachesNobody() throws Exception {
		start("sdk-demo01");
		// Cleared so only what the new SDK sends would show.
		host.events.clear();
		VideoInfo video = new VideoInfo();
		video.m_video_rect = new Rect(0, 0, 640, 360);
		video.m_video_id = "sdk-demo01";
		video.m_group_id = "g";
		SmartSDK sdk = new SmartSDK();
		sdk.avd_create(host, video, "sdk-demo01", "m", host);
		// Exit comes right after create, before the rules can answer; the loop then gives a late
		// answer about 1 s to arrive.
		sdk.avd_exit(AVDExitCode.AVDExitNormal);
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals("[]", host.events.toString());
	}

	@Test
	public void rulesUrlEncodesModelIdAndGroup() {
		// Form encoding: "a b&c" gives a+b%26c, "v/1" gives v%2F1 and "g=2" gives g%3D2.
		assertEquals(stub.base() + "/rules?type=1&model=a+b%26c&system=android&vendor=samplevendor&id=v%2F1&group_id=g%3D2",
				new SmartSDK().generate_cfg_url("a b&c", "v/1", "g=2"));
	}
}
