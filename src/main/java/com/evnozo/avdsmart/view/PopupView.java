package com.evnozo.avdsmart.view;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * A component's view, built from its elements, with the place and size it is shown at.
 */
public class PopupView extends RelativeLayout {
    /**
     * Place and size are only stored here; the view never moves itself to x, y.
     */
    public final int x;
    public final int y;
    public final int width;
    public final int height;

    public PopupView(Context context, int x, int y, int width, int height) {
        super(context);
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        setMinimumWidth(width);
        setMinimumHeight(height);
    }
}
