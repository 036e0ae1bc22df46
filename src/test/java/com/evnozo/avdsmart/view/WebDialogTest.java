package com.evnozo.avdsmart.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.graphics.drawable.StateListDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.evnozo.avdsmart.SdkTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WebDialogTest extends SdkTestBase {

	private static ImageButton button(GenericWebDialog dialog, int i) {
		// The dialog's content holds a bar of buttons as the first child: 0 back, 1 close.
		ViewGroup parent = (ViewGroup)((ViewGroup)dialog.findViewById(android.R.id.content)).getChildAt(0);
		return (ImageButton)((ViewGroup)parent.getChildAt(0)).getChildAt(i);
	}

	@Test
	public void backStepsBackBeforeItClosesAndCloseCloses() throws Exception {
		start("sdk-demo01");
		View prompter = tapCircle().getContentView();
		send(((ViewGroup)prompter).getChildAt(1), "link/http://a.org/1");
		GenericWebDialog full = (GenericWebDialog)ShadowDialog.getLatestDialog();
		ImageButton back = button(full, 0);
		assertTrue(back.getBackground() instanceof StateListDrawable);
		assertTrue(button(full, 1).getBackground() instanceof StateListDrawable);
		assertEquals("http://a.org/1", shadowOf(full.webView).getLastLoadedUrl());
		// The page's own navigation makes its history.
		shadowOf(full.webView).pushEntryToHistory("http://a.org/1");
		shadowOf(full.webView).pushEntryToHistory("http://a.org/2");
		// With two history entries, the first back steps back and keeps the dialog open.
		back.performClick();
		assertTrue(full.isShowing());
		back.performClick();
		// The second back closes it; the dismissal is posted, so the looper runs first.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(full.isShowing());

		// Tapping the prompter itself opens the hotspot page, where close closes at once.
		prompter.performClick();
		GenericWebDialog box = (GenericWebDialog)ShadowDialog.getLatestDialog();
		button(box, 1).performClick();
		assertFalse(box.isShowing());
	}

	@Test
	public void buttonsAreSizedFromTheDisplayBeforeAndAfterAResize() throws Exception {
		start("sdk-demo01");
		tapCircle().getContentView().performClick();
		// 64 and 200 both match a fifth of the display's real width, 320 then 1000.
		assertEquals(64, button((GenericWebDialog)ShadowDialog.getLatestDialog(), 0).getLayoutParams().width);

		shadowOf(host.getWindowManager().getDefaultDisplay()).setRealWidth(1000);
		// The resize is what makes the SDK read the new display width.
		host.sdk.avd_change_size(new Rect(0, 0, 640, 360));
		tapCircle().getContentView().performClick();
		assertEquals(200, button((GenericWebDialog)ShadowDialog.getLatestDialog(), 1).getLayoutParams().height);
	}
}
