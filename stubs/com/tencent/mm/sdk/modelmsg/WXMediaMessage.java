// Stand-in for the WeChat SDK's WXMediaMessage (com.tencent.mm.sdk), which no registry here
// serves: the content of a share (title, description, thumbnail, and a web page or an image).
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WXMediaMessage {
    /** What a share carries besides its text: WXWebpageObject or WXImageObject. */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /** Keeps the bitmap as PNG bytes in thumbData. */
    public void setThumbImage(Bitmap bitmap) {
        thumbData = toBytes(bitmap);
    }

    /**
     * Nothing checks the size here, while the SDK rejects a share whose thumbData passes 32 KB.
     */
    static byte[] toBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
