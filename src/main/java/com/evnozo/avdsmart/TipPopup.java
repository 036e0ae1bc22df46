package com.evnozo.avdsmart;

import android.app.Activity;
import android.widget.PopupWindow;

import com.evnozo.avdsmart.view.PopupView;

/**
 * Popup that holds a component's view at the view's own place and size. Its updates are relative to those:
 * x and y are offsets from the place, width and height multiples of the size, so update(0, 0, 1, 1) puts it
 * back where and as large as it belongs.
 */
class TipPopup extends PopupWindow {
	final PopupView view;

	TipPopup(Activity activity, PopupView view) {
		super(view, view.width, view.height);
		this.view = view;
	}

	@Override
	public void update(int width, int height) {
		// Scales the size only, at the view's own place.
		update(0, 0, width, height);
	}

	@Override
	public void update(int x, int y, int width, int height) {
		// Example: a view at (40, 60), 300 by 200; update(10, 0, 2, 1) puts it at (50, 60), 600 by
		// 200.
		super.update(view.x + x, view.y + y, view.width * width, view.height * height);
	}
}
