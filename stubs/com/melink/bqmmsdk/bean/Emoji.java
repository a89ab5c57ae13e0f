// Stand-in for the emoji SDK's Emoji (com.melink.bqmmsdk), which no registry here serves: one face
// of the face keyboard, by its code and its text.
package com.melink.bqmmsdk.bean;

public class Emoji {
    private String emoCode;
    private String emoText;

    public String getEmoCode() {
        return emoCode;
    }

    public void setEmoCode(String emoCode) {
        this.emoCode = emoCode;
    }

    public String getEmoText() {
        return emoText;
    }

    public void setEmoText(String emoText) {
        this.emoText = emoText;
    }
}
