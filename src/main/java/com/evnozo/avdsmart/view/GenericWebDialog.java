/*
 * Shows a web page in a dialog under a translucent black bar with back and close buttons. The
 * three-argument constructor with a style makes a full-screen dialog in which the web view fills
 * the space below the bar. The constructor with a rectangle makes a titleless, undimmed window
 * pinned to that rectangle's top-right corner, with its size capped. onCreate builds the layout
 * and, for the boxed case, sets the window position and size. onStart resumes the web view and
 * loads the URL on every start, and onStop pauses it.
 */
package com.evnozo.avdsmart.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.evnozo.avdsmart.config.DisplayConfig;
import com.evnozo.avdsmart.config.ImageProvider;

public class GenericWebDialog extends Dialog {

	CustomWebView webView;

	private String url;
	private Rect bounds;
	private boolean fullScreen = false;

	public GenericWebDialog(Context context, String url, Rect bounds) {
		super(context);

		// The context must be an Activity, or this cast throws; onCreate reads the owner activity
		// back to build its views.
		setOwnerActivity((Activity) context);
		this.url = url;

		getWindow().setGravity(Gravity.TOP | Gravity.LEFT);
		getWindow().getAttributes().dimAmount = 0f;
		fullScreen = false;
		this.bounds = bounds;
		// Window features must be requested before content is set, which happens later in
		// onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public GenericWebDialog(Context context, String url, int style) {
		super(context, style);

		setOwnerActivity((Activity) context);
		this.url = url;
		// bounds stays null here, and only the boxed branch of onCreate reads it.
		fullScreen = true;

	}
	
	private void styleButton(ImageButton button, Drawable pressedDrawable, Drawable normalDrawable) {
		
		StateListDrawable img = new StateListDrawable();

		// Pressed and focused share the highlighted image; the empty state set matches anything,
		// so it must be added last because the first matching state wins.
		img.addState(new int[] { android.R.attr.state_pressed }, pressedDrawable);
        img.addState(new int[] { android.R.attr.state_focused }, pressedDrawable);
		img.addState(new int[] {}, normalDrawable);
		
		button.setBackgroundDrawable(img);
	}

	private int min(int x, int y) {

		if (x > y) {
			return y;
		} else {
			return x;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		Activity activity = getOwnerActivity();

		webView = new CustomWebView(activity);

		LinearLayout parent = new LinearLayout(activity);
		parent.setOrientation(LinearLayout.VERTICAL);

		//Menu bar
		RelativeLayout menuBar = new RelativeLayout(activity);
		
		// The button side is 20% of the display scale value, e.g. 1000 gives 200-pixel squares.
		int areaSide = (int)(0.20 * DisplayConfig.widthDisplayRealScale);
		
		//Back button
		ImageButton backButton = new ImageButton(activity);
		
		styleButton(backButton, ImageProvider.getInstance().getDrawable("back_over.png"), 
				ImageProvider.getInstance().getDrawable("back.png"));
		
		backButton.setScaleType(ImageView.ScaleType.FIT_CENTER); 
		LayoutParams lpb = new LayoutParams(areaSide, areaSide); 
		lpb.addRule(RelativeLayout.ALIGN_PARENT_LEFT); 
		menuBar.addView(backButton, lpb);
		
		menuBar.setBackgroundColor(Color.BLACK);
		menuBar.setAlpha(0.7f);
		
		//Close button
		ImageButton closeButton = new ImageButton(activity);
		
		styleButton(closeButton, ImageProvider.getInstance().getDrawable("close_over.png"), 
				ImageProvider.getInstance().getDrawable("close.png"));
		
		closeButton.setScaleType(ImageView.ScaleType.FIT_CENTER); 
		LayoutParams lpc = new LayoutParams(areaSide, areaSide); 
		lpc.addRule(RelativeLayout.ALIGN_PARENT_RIGHT); 
		menuBar.addView(closeButton, lpc);
		
		// -- Menu bar
		parent.addView(menuBar, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		// Set before the box's window size: installing the window's content resets a floating
		// window to wrap its content.
		setContentView(parent);

		if (fullScreen) {
			LinearLayout.LayoutParams central = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			central.weight = 100;
			parent.addView(webView, central);
		} else {
			// Window box anchored to the right and top edges of the bounds
			int width=min(999, bounds.width());
			int height=min(766, bounds.height());
			// Gravity TOP|LEFT makes x and y offsets from the screen's top-left corner. For
			// example, bounds right 1200 and top 50 with width 1200 give a width of 999, x 201 and
			// y 50.
			int x=bounds.right-width;
			int y=bounds.top;
			
			int widthMargins=26;
			int heightMargins=86;

			//Window content
			LinearLayout.LayoutParams central = new LinearLayout.LayoutParams(min(973, bounds.width()-widthMargins), min(680, bounds.height()-heightMargins));
			central.weight = 100;

			parent.addView(webView, central);
			
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.x=x;
			lp.y=y;
			lp.width=width;
			lp.height=height;
			getWindow().setAttributes(lp);
		}

		// -- Centered component

		backButton.setOnClickListener(new BackOrDismissClickListener(this));

		closeButton.setOnClickListener(new DismissClickListener(this));

	}

	@Override
	protected void onStart() {
		// Prepare dialog contents
		super.onStart();
		// onResume is only called on API 11 and above
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.onResume();
		}
		// The URL is loaded again on each start, not only on the first one.
		webView.loadUrl(url);
	}

	@Override
	protected void onStop() {
		// onPause is only called on API 11 and above
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// The web view is paused before the dialog's own stop runs.
			webView.onPause();
		}
		super.onStop();
	}

}
