package com.lantavo.zchat.rong.msg;

import io.rong.imlib.model.MessageContent;

/**
 * A chat message of one big face from the face keyboard (BQMM): the face's code and its text.
 */
public class FaceMessage extends MessageContent {

    private final String emoCode;
    private final String emoText;

    public FaceMessage(String emoCode, String emoText) {
        this.emoCode = emoCode;
        this.emoText = emoText;
    }

    public String getEmoCode() {
        return emoCode;
    }

    public String getEmoText() {
        return emoText;
    }
}
