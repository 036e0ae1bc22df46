package com.evnozo.avdsmart.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.evnozo.avdsmart.SdkTestBase;
import com.evnozo.avdsmart.struct.PageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Timer;

/**
 * The circle's prompter (child 0 of the content view) holds an image element and an html element; the
 * corner's prompter (child 2) opens by itself at 0.5 s and holds an html element.
 */
@RunWith(RobolectricTestRunner.class)
public class ElementViewTest extends SdkTestBase {

	private PopupView openCircle() throws InterruptedException {
		start("sdk-demo01");
		return (PopupView)tapCircle().getContentView();
	}

	@Test
	public void imageAndHtmlElementsShowTheirContent() throws Exception {
		PopupView prompter = openCircle();
		// The picture is the image element's first child.
		ImageView picture = (ImageView)((ImageBannerView)prompter.getChildAt(0)).getChildAt(0);
		// The image comes from the stub on another thread, so this polls for up to 10 s.
		for (int i = 0; i < 500 && picture.getDrawable() == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(picture.getDrawable() != null);

		TransparentWebView page = (TransparentWebView)((TransparentWebContainer)prompter.getChildAt(1)).getChildAt(0);
		// The html element first loads its page from the stub.
		assertEquals(stub.base() + "/page.html", shadowOf(page).getLastLoadedUrl());
		send(prompter.getChildAt(1), "domReady");
		// domReady makes the container show the page through a javascript: URL.
		assertEquals("javascript:showPage()", shadowOf(page).getLastLoadedUrl());
		page.loadUrl("about:blank");
		send(prompter.getChildAt(1), "domReady");
		// Once another URL has been loaded, domReady loads nothing more.
		assertEquals("about:blank", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void aTimedOutPageIsNotShownAndAReloadKeepsOnlyItsOwnTimer() throws Exception {
		TransparentWebContainer container = (TransparentWebContainer)openCircle().getChildAt(1);
		TransparentWebView page = (TransparentWebView)container.getChildAt(0);
		// Runs the timeout at once instead of waiting for it; afterwards domReady does not show
		// the page.
		new LoadTimeoutTask(page).run();
		send(container, "domReady");
		assertEquals("about:blank", shadowOf(page).getLastLoadedUrl());

		container.load_url(stub.base() + "/page.html", new PageInfo());
		Timer earlier = page.timeoutTimer;
		container.load_url(stub.base() + "/page.html", new PageInfo());
		try {
			// java.util.Timer throws IllegalStateException on schedule once cancelled, which
			// proves the earlier timer was stopped.
			earlier.schedule(new LoadTimeoutTask(page), 1);
			fail("the earlier load's timer still runs");
		} catch (IllegalStateException expected) {
		}
		send(container, "domReady");
		assertEquals("javascript:showPage()", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void pageCommandsReachTheSdk() throws Exception {
		PopupView prompter = openCircle();
		PopupWindow popup = latestPopup();
		send(prompter.getChildAt(1), "hidePage");
		assertFalse(popup.isShowing());
		assertEquals("on_player_resume", host.events.get(host.events.size() - 1));

		// Four percent-encoded parts: url, title, text, image; the shared text is text, url and
		// image, one per line.
		assertTrue(send(prompter.getChildAt(1), "shareTo/http%3A%2F%2Fa.org%2Fx/Title/Some%20text/http%3A%2F%2Fa.org%2Fp.png"));
		// The share intent is wrapped in a chooser, as its EXTRA_INTENT.
		Intent shared = shadowOf(host).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Title", shared.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Some text\nhttp://a.org/x\nhttp://a.org/p.png", shared.getStringExtra(Intent.EXTRA_TEXT));
		// Broken commands are still taken as commands, but start nothing.
		for (String broken : new String[] {"shareTo", "shareTo/a/b", "shareTo/a/%zz/c/d", "link"}) {
			assertTrue(send(prompter.getChildAt(1), broken));
		}
		assertNull(shadowOf(host).getNextStartedActivity());

		TransparentWebContainer container = (TransparentWebContainer)prompter.getChildAt(1);
		send(container, "link/http://a.org/more");
		GenericWebDialog dialog = (GenericWebDialog)ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("on_player_pause", host.events.get(host.events.size() - 1));
		container.clear_content();
		// The dismissal is posted, so the looper must run before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertEquals("on_player_resume", host.events.get(host.events.size() - 1));
	}

	@Test
	public void cornerPageShowsItsPageOrClosesTheCorner() throws Exception {
		start("sdk-demo01");
		// The corner's prompter opens by itself at 0.5 s.
		tick(500);
		PopupView corner = (PopupView)latestPopup().getContentView();
		send(corner.getChildAt(0), "cornerShowPageTap");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		send(corner.getChildAt(0), "ascornerCloseTap");
		// Closing the corner removes its hotspot, leaving two of the three.
		assertEquals(2, ((ViewGroup)host.findViewById(android.R.id.content)).getChildCount());
		assertFalse(latestPopup().isShowing());
	}
}
