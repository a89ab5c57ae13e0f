// Stand-in for the Weibo SDK's WeiboMultiMessage (com.sina.weibo.sdk), which no registry here
// serves: text, image and a media card (a WebpageObject) shared together.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public Object mediaObject;
}
