package com.evnozo.avdsmart.view;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Hands a downloaded picture to the element view that shows it.
 */
public class ImageLoadHandler extends AsyncHttpResponseHandler {
    final BaseContainer view;

    public ImageLoadHandler(BaseContainer view) {
        this.view = view;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // decodeByteArray returns null for bytes it cannot decode.
        view.set_img_drawable(new BitmapDrawable(view.getResources(), BitmapFactory.decodeByteArray(responseBody, 0, responseBody.length)));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Only logged: the element goes on without its picture.
        Log.d("ImageLoadHandler", "picture not loaded: " + error);
    }
}
