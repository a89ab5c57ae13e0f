/*
 * Supplies the SDK's OutsideHelp hooks by passing JSON parsing to JsonUtils and image loading to
 * ImageLoader, returning null or doing nothing when either throws.
 */
package com.lantavo.smartlocker.android.utils;

import com.dravemex.sdk.ImageLoadListener;
import com.dravemex.sdk.OutsideHelp;
import com.lantavo.util.json.JsonUtils;

import java.io.IOException;

public class OutsideHelpIml implements OutsideHelp {

    @Override public <T> T parse(String json, Class<T> tClass) {
        T t = null;
        try {
            // On IOException t is still null, so callers get null instead of an exception.
            t = JsonUtils.parse(json, tClass);
            return t;
        } catch (IOException e) {
            return t;
        }
    }

    @Override
    public void loadImage(String url, ImageLoadListener imageLoadListener) {
        try {
            ImageLoader.loadImage(url, new ImageLoadingListenerAdapter(imageLoadListener));
        } catch (Exception e) {

        }
    }
}
