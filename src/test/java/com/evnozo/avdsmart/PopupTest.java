package com.evnozo.avdsmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.WindowManager;

import com.evnozo.avdsmart.view.GenericWebDialog;
import com.evnozo.avdsmart.view.PopupView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The sample rules at half scale: the pretip at (40, 40) 400x80, the carousel at (0, 600) 1280x120.
 */
@RunWith(RobolectricTestRunner.class)
public class PopupTest extends SdkTestBase {

	/**
	 * A popup's window params sit on the root view that wraps its content.
	 */
	private static String window(TipPopup popup) {
		return window((WindowManager.LayoutParams)popup.getContentView().getRootView().getLayoutParams());
	}

	@Test
	public void pretipShowsAtItsPlaceUntilItsPageHidesIt() throws Exception {
		start("sdk-demo01");
		TipPopup tip = host.sdk.tipPopup;
		assertTrue(tip.isShowing());
		// Half of 40,40 400x80, not moved down by the video's top as hotspots are.
		assertEquals("20,20 200x40", window(tip));
		tick(1000);
		assertEquals("20,20 200x40", window(tip));

		// A resize dismisses the pretip and puts a new one, laid out at the new scale, in its
		// place.
		host.sdk.avd_change_size(new Rect(0, 0, 1280, 720));
		assertFalse(tip.isShowing());
		tip = host.sdk.tipPopup;
		assertEquals("40,40 400x80", window(tip));
		send(((PopupView)tip.getContentView()).getChildAt(0), "hidePage");
		assertFalse(tip.isShowing());
		// hidePage also drops the SDK's reference to the pretip.
		assertNull(host.sdk.tipPopup);
	}

	@Test
	public void carouselShowsAndItsOpenControlTracksAndOpens() throws Exception {
		start("sdk-demo01");
		TipPopup carousel = host.sdk.carrouselPopup;
		tick(1000);
		// Half of (0, 600) 1280x120, with no video offset.
		assertEquals("0,300 640x60", window(carousel));

		PopupView view = (PopupView)carousel.getContentView();
		view.getChildAt(1).performClick();
		assertTrue(tracked("carousel_open_click carousel-1"));
		assertTrue(ShadowDialog.getLatestDialog() instanceof GenericWebDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		send(view.getChildAt(0), "hidePage");
		assertFalse(carousel.isShowing());
		assertNull(host.sdk.carrouselPopup);
	}
}
