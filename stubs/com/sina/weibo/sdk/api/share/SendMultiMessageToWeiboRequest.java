// Stand-in for the Weibo SDK's SendMultiMessageToWeiboRequest (com.sina.weibo.sdk), which no
// registry here serves: a share request. Weibo is never installed here, so nothing is sent.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest {
    /** The app's tag for the request; a response to it carries the same tag back. */
    public String transaction;
    public WeiboMultiMessage multiMessage;
}
