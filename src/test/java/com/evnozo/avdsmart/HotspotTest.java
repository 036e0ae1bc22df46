package com.evnozo.avdsmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.evnozo.avdsmart.config.RuleManager;
import com.evnozo.avdsmart.struct.AVDExitCode;
import com.evnozo.avdsmart.struct.AVDReturn;
import com.evnozo.avdsmart.view.GenericWebDialog;
import com.evnozo.avdsmart.view.PopupView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The sample rules, design 1280x720, over a 640x360 video at (0, 100): half scale. Children of the content
 * view: 0 the circle (keyframes at 1, 2 and 3 s), 1 the polygon (2 to 4 s), 2 the corner (0.5 to 5 s).
 */
@RunWith(RobolectricTestRunner.class)
public class HotspotTest extends SdkTestBase {

	private View hotspot(int i) {
		return ((ViewGroup)host.findViewById(android.R.id.content)).getChildAt(i);
	}

	@Test
	public void ticksFollowTheKeyframesWithinTheirEdges() throws Exception {
		start("sdk-demo01");
		// The circle's first keyframe is at 1 s, so one millisecond earlier it is not shown.
		tick(999);
		assertEquals("hidden", at(0));
		tick(1000);
		// Design (100, 100) 80x80 at half scale, moved down by the video's top of 100, gives
		// 50,150 40x40.
		assertEquals("50,150 40x40", at(0));
		// The polygon starts at 2 s.
		assertEquals("hidden", at(1));
		// The corner's design 960,40 320x180 at half scale gives 480, 20 + 100 = 120 and 160x90.
		assertEquals("480,120 160x90", at(2));
		tick(2500);
		assertEquals("100,160 40x40", at(0));
		assertEquals("300,300 60x30", at(1));
		tick(3000);
		assertEquals("150,170 40x40", at(0));
		// One millisecond past the last keyframe the circle is gone, so 3000 is still inside its
		// span.
		tick(3001);
		assertEquals("hidden", at(0));

		// Disabling hides a hotspot even inside its span, and enabling shows it again at the same
		// time.
		host.sdk.avd_disable();
		tick(1000);
		assertEquals("hidden", at(0));
		host.sdk.avd_enable();
		tick(1000);
		assertEquals("50,150 40x40", at(0));
	}

	@Test
	public void tapOpensThePrompterAndItsDismissalResumes() throws Exception {
		start("sdk-demo01");
		tick(2000);
		hotspot(0).performClick();
		PopupWindow prompter = latestPopup();
		assertTrue(prompter.isShowing());
		// Opening the prompter pauses the player.
		assertEquals("on_player_pause", host.events.get(host.events.size() - 1));
		assertTrue(RuleManager.getInstance().popupShowing);
		assertEquals(100, ((WindowManager.LayoutParams)prompter.getContentView().getRootView().getLayoutParams()).x);
		assertEquals(150, ((WindowManager.LayoutParams)prompter.getContentView().getRootView().getLayoutParams()).y);
		// The image element and the html element of the circle's prompter.
		assertEquals(2, ((PopupView)prompter.getContentView()).getChildCount());

		prompter.dismiss();
		assertFalse(RuleManager.getInstance().popupShowing);
		assertEquals("on_player_resume", host.events.get(host.events.size() - 1));

		// The polygon's prompter has an element that no prompter shows: a plain box of its size.
		hotspot(1).performClick();
		PopupView box = (PopupView)latestPopup().getContentView();
		assertEquals(0, box.getChildCount());
		assertEquals(200, box.width);
	}

	@Test
	public void promptersMarkedToShowOpenWithTheirHotspot() throws Exception {
		start("sdk-demo01");
		tick(400);
		// The corner's prompter opens by itself at 0.5 s, so it has not opened by 0.4 s.
		assertFalse(host.events.contains("on_player_pause"));
		tick(500);
		assertTrue(latestPopup().isShowing());
		assertEquals("on_player_pause", host.events.get(host.events.size() - 1));
	}

	@Test
	public void clickInThePrompterTracksAndOpensTheHotspotPage() throws Exception {
		start("sdk-demo01");
		tapCircle().getContentView().performClick();
		assertTrue(tracked("hotspot_click hs-circle"));
		GenericWebDialog dialog = (GenericWebDialog)ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The hotspot page covers the video rect exactly.
		assertEquals("0,100 640x360", window(dialog.getWindow().getAttributes()));
	}

	@Test
	public void resizeLaysTheHotspotsOutAgain() throws Exception {
		start("sdk-demo01");
		tick(1000);
		assertEquals(AVDReturn.AVDSuccess, host.sdk.avd_change_size(new Rect(0, 0, 1280, 720)));
		tick(1000);
		// At full size and no offset, the circle is 100,100 80x80, twice 50,(150 - 100).
		assertEquals("100,100 80x80", at(0));
		assertEquals("960,40 320x180", at(2));
	}

	@Test
	public void hideInteractionHidesComponentsAndExitDetachesAll() throws Exception {
		start("sdk-demo01");
		PopupWindow prompter = tapCircle();
		host.sdk.avd_hide_interaction();
		assertFalse(prompter.isShowing());
		// The pretip stays shown but its view is set to GONE.
		assertEquals(View.GONE, host.sdk.tipPopup.getContentView().getVisibility());

		TipPopup carousel = host.sdk.carrouselPopup;
		host.sdk.avd_exit(AVDExitCode.AVDExitNormal);
		assertFalse(carousel.isShowing());
		// Exit removes every hotspot from the content view.
		assertEquals(0, ((ViewGroup)host.findViewById(android.R.id.content)).getChildCount());
	}
}
