package com.evnozo.avdsmart;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import stubs.RulesStub;

/**
 * Starts the rules stub for each test and the sample host against it.
 */
public abstract class SdkTestBase {
	protected RulesStub stub;
	protected ActivityController<SampleHostActivity> controller;
	protected SampleHostActivity host;

	@Before
	public void startStub() throws Exception {
		// Port 0 lets the system pick a free port, so the address comes only from base().
		stub = new RulesStub(0, new File("stubs/data"));
		// Set before the host starts, so the SDK asks this stub for its rules.
		System.setProperty("avdsmart.rules.url", stub.base() + "/rules");
	}

	@After
	public void stopStub() {
		stub.stop();
	}

	/**
	 * Starts the sample host for that video and waits until the SDK has told it how the rules went.
	 */
	protected SampleHostActivity start(String videoId) throws InterruptedException {
		controller = Robolectric.buildActivity(SampleHostActivity.class, new Intent().putExtra("video_id", videoId)).setup();
		host = controller.get();
		// Waits for success or failure alike; its result is ignored, so a test goes on after 10 s
		// either way.
		waitFor("on_show_control", "on_exit AVDExitError");
		return host;
	}

	/**
	 * Runs the main looper until the host has received one of the events, for at most 10 s.
	 */
	protected boolean waitFor(String... events) throws InterruptedException {
		// 500 rounds of 20 ms make the 10 s, plus the time the looper takes.
		for (int i = 0; i < 500; i++) {
			// The SDK's answers reach the host through the main looper, which only runs when idled
			// here.
			shadowOf(Looper.getMainLooper()).idle();
			for (String event : events) {
				if (host.events.contains(event)) {
					return true;
				}
			}
			Thread.sleep(20);
		}
		return false;
	}

	protected void tick(int time) {
		host.sdk.avd_time_tick(time);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Where the content view's child i stands, as "left,top widthxheight", or "hidden".
	 */
	protected String at(int i) {
		View view = ((ViewGroup)host.findViewById(android.R.id.content)).getChildAt(i);
		// Reads the placement the SDK gave, not a measured one; a child without FrameLayout params
		// fails the cast.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)view.getLayoutParams();
		return view.getVisibility() != View.VISIBLE ? "hidden" : params.leftMargin + "," + params.topMargin + " " + params.width + "x" + params.height;
	}

	/**
	 * Sends a page command to the web view of an html element's container, as the page sends it.
	 */
	protected static boolean send(View container, String command) {
		// The web view is the container's first child.
		WebView page = (WebView)((ViewGroup)container).getChildAt(0);
		// True means the web view client took the URL as a command instead of loading it.
		return shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://127.0.0.1/avd/" + command);
	}

	/**
	 * Shows the circle hotspot of the sample rules (the content view's child 0) and taps it: its prompter.
	 */
	protected PopupWindow tapCircle() {
		// The circle's first keyframe, so it is shown and can be tapped.
		tick(1000);
		((ViewGroup)host.findViewById(android.R.id.content)).getChildAt(0).performClick();
		return latestPopup();
	}

	protected PopupWindow latestPopup() {
		// The app's latest popup, whichever component opened it.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/**
	 * Where a popup or dialog window stands, as "x,y widthxheight".
	 */
	protected static String window(WindowManager.LayoutParams params) {
		return params.x + "," + params.y + " " + params.width + "x" + params.height;
	}

	/**
	 * Waits up to 10 s for the stub's tracker to have received the event.
	 */
	protected boolean tracked(String event) throws InterruptedException {
		// The stub fills its list on its own server thread; the looper is idled so the SDK can
		// send.
		for (int i = 0; i < 500 && !stub.events.contains(event); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		return stub.events.contains(event);
	}
}
