// Stand-in for the emoji SDK's BQMMMessageHelper (com.melink.bqmmsdk), which no registry here
// serves: turns faces into a message's data and text. The data is a JSON array with one
// [code, text] pair for each face; the text shows each face as [text] (or [code] without text).
package com.melink.bqmmsdk.sdk;

import android.text.TextUtils;

import com.melink.bqmmsdk.bean.Emoji;

import org.json.JSONArray;

public final class BQMMMessageHelper {
    private BQMMMessageHelper() {
    }

    public static JSONArray getFaceMessageData(Emoji emoji) {
        JSONArray face = new JSONArray();
        face.put(emoji.getEmoCode() == null ? "" : emoji.getEmoCode());
        face.put(emoji.getEmoText() == null ? "" : emoji.getEmoText());
        JSONArray data = new JSONArray();
        data.put(face);
        return data;
    }

    public static String getMsgCodeString(JSONArray data) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONArray face = data.optJSONArray(i);
            if (face == null) {
                text.append(data.optString(i));
            } else {
                String faceText = face.optString(1);
                text.append('[').append(TextUtils.isEmpty(faceText) ? face.optString(0) : faceText).append(']');
            }
        }
        return text.toString();
    }
}
