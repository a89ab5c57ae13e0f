package com.dravemex.sdk;

import android.graphics.Bitmap;

public interface ImageLoadListener {

    void onLoadComplete(String imageUri, Bitmap loadedImage);

    void onError();

}
