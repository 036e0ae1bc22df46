package com.evnozo.avdsmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evnozo.avdsmart.struct.AVDExitCode;
import com.evnozo.avdsmart.struct.AVDReturn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionTest extends SdkTestBase {

	@Test
	public void sessionRunsFromCreateToExit() throws Exception {
		start("sdk-demo01");
		assertEquals("avd_create AVDSuccess", host.events.get(0));
		assertEquals("on_hotspot_list hs-circle,hs-polygon,hs-corner", host.events.get(1));
		assertEquals("on_show_control", host.events.get(2));
		assertTrue(tracked("page_view"));

		assertEquals(AVDReturn.AVDSuccess, host.sdk.avd_exit(AVDExitCode.AVDExitNormal));
		assertTrue(tracked("page_end"));
	}
}
