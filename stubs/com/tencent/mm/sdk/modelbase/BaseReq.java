// Stand-in for the WeChat SDK's BaseReq (com.tencent.mm.sdk), which no registry here serves:
// a request the app hands to IWXAPI.sendReq. WeChat is never installed here, so nothing is sent.
package com.tencent.mm.sdk.modelbase;

/**
 * This class has no checkArgs, which the SDK's sendReq runs to reject a malformed request.
 */
public abstract class BaseReq {
    /** The app's tag for the request; a response to it carries the same tag back. */
    public String transaction;

    /** The kind of request: 1 sign-in, 2 share, 5 pay. */
    public abstract int getType();
}
