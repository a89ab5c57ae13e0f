// Stand-in for the Weibo SDK's WebpageObject (com.sina.weibo.sdk), which no registry here serves:
// a web page card in a share.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class WebpageObject {
    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    public String defaultText;
    public byte[] thumbData;

    /** Keeps the bitmap as PNG bytes in thumbData. */
    public void setThumbImage(Bitmap bitmap) {
        thumbData = ImageObject.toBytes(bitmap);
    }
}
