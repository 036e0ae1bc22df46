/*
 * Container that shows one image stretched to a fixed width and height at its top-left corner. The
 * image is offset by the hotspot element's left and top padding and drawn over a fully transparent
 * background.
 */
package com.evnozo.avdsmart.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evnozo.avdsmart.hotspot.HotspotElement;

public class ImageBannerView extends BaseContainer {

    private ImageView imageView = null;

    public ImageBannerView(Context context,int width, int height, HotspotElement hotspotElement) {
        super(context);

        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams( width,height);
        rl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        imageView = new ImageView(context);
        imageView.setLayoutParams(rl);
        imageView.setPadding(hotspotElement.paddingLeft,hotspotElement.paddingTop,-1,-1);
        this.addView(imageView);
        // FIT_XY stretches the drawable to exactly width by height and ignores its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.setBackgroundColor(0x00000000);
    }

    @Override
    public void set_img_drawable(Drawable drawable) {
        // The ImageView is created once in the constructor, so each call only swaps its drawable.
        this.imageView.setImageDrawable(drawable);
    }
}
