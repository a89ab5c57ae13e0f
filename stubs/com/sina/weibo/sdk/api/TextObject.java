// Stand-in for the Weibo SDK's TextObject (com.sina.weibo.sdk), which no registry here serves:
// the text of a share.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
