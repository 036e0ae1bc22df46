package com.evnozo.avdsmart;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.evnozo.avdsmart.struct.AVDExitCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the sample host against the rules stub, plays six seconds of the sample video and exits, printing
 * what the host's listener and the stub's tracker receive. Left out of the plain test run; see README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class SampleRun extends SdkTestBase {

	@Test
	public void run() throws Exception {
		start("sdk-demo01");
		// Thirteen ticks from 0 to 6 s in 500 ms steps, covering the corner's 0.5 to 5 s span.
		for (int time = 0; time <= 6000; time += 500) {
			host.sdk.avd_time_tick(time);
			// Runs what the tick posted, so the views are placed before they are read.
			shadowOf(Looper.getMainLooper()).idle();
			ViewGroup content = host.findViewById(android.R.id.content);
			StringBuilder shown = new StringBuilder();
			for (int i = 0; i < content.getChildCount(); i++) {
				View hotspot = content.getChildAt(i);
				if (hotspot.getVisibility() == View.VISIBLE) {
					shown.append(" (").append(hotspot.getLeft()).append(",").append(hotspot.getTop()).append(")");
				}
			}
			System.out.println("tick " + time + " ms: hotspots shown at" + shown);
		}
		host.sdk.avd_exit(AVDExitCode.AVDExitNormal);
		// Only waits, up to 10 s, for the tracker's page_end so the stub prints it; the result is
		// not checked.
		tracked("page_end");
	}
}
