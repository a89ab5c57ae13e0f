/*
 * Bridges image-loader callbacks to the SDK's ImageLoadListener, forwarding each successful load
 * with the request object turned into a string key; failures are not passed on.
 */
package com.lantavo.smartlocker.android.utils;

import android.graphics.Bitmap;

import com.dravemex.sdk.ImageLoadListener;

public class ImageLoadingListenerAdapter implements ImageLoader.OnLoadedListener{

    private ImageLoadListener imageLoadListener;

    public ImageLoadingListenerAdapter(ImageLoadListener imageLoadListener){
        this.imageLoadListener = imageLoadListener;
    }

    @Override
    public void onLoad(Object object, Bitmap bitmap) {
        if (imageLoadListener != null) {
            // String.valueOf turns a null request object into the text "null" instead of throwing.
            imageLoadListener.onLoadComplete(String.valueOf(object), bitmap);
        }
    }

    @Override
    public void onFail() {

    }
}
