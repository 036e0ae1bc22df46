package com.evnozo.avdsmart.config;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/**
 * The display's real width in pixels, which sizes the web dialog's buttons; the system's display until the
 * first applyDisplay.
 */
public class DisplayConfig {
    /**
     * A float that holds a whole pixel count; it is static, so the last applyDisplay holds for
     * every caller.
     */
    public static float widthDisplayRealScale = Resources.getSystem().getDisplayMetrics().widthPixels;

    public static void applyDisplay(Activity activity, Rect videoRect, String deviceModel, String videoId, String sessionId) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Real metrics count the system bars, so this is the whole display's width.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        widthDisplayRealScale = metrics.widthPixels;
    }
}
