// Stand-in for the Weibo SDK's ImageObject (com.sina.weibo.sdk), which no registry here serves:
// the image of a share, kept as bytes.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ImageObject {
    public byte[] imageData;

    /** Keeps the bitmap as PNG bytes in imageData. */
    public void setImageObject(Bitmap bitmap) {
        imageData = toBytes(bitmap);
    }

    static byte[] toBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
