// Stand-in for the emoji SDK's BQMMMessageText (com.melink.bqmmsdk), which no registry here
// serves: a TextView that shows a chat message. The SDK's face pictures come from its server,
// which can't be had here, so a face shows as its text ([text], see BQMMMessageHelper); a message
// of the type "facetype" (one big face) shows it in a square of the big face size.
package com.melink.bqmmsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.melink.bqmmsdk.sdk.BQMMMessageHelper;

import org.json.JSONArray;

public class BQMMMessageText extends TextView {
    public static final String FACE_TYPE = "facetype";

    private int bigEmojiShowSize;

    public BQMMMessageText(Context context) {
        super(context);
    }

    public BQMMMessageText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBigEmojiShowSize(int px) {
        bigEmojiShowSize = px;
    }

    /** The size of faces inside a text: they show as their text here, so there is nothing to size. */
    public void setSmallEmojiShowSize(int px) {
    }

    /** Shows msgString, or the text of msgData when msgString is empty. */
    public void showMessage(String msgId, String msgString, String msgType, JSONArray msgData) {
        boolean bigFace = FACE_TYPE.equals(msgType);
        int side = bigFace ? bigEmojiShowSize : 0;
        setMinWidth(side);
        setMinHeight(side);
        setGravity(bigFace ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
        setText(msgString == null || msgString.isEmpty() ? BQMMMessageHelper.getMsgCodeString(msgData) : msgString);
    }
}
