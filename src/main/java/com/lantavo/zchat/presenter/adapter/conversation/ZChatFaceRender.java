/*
 * Shows a sticker chat message in a BQMM text view, on top of the row setup done by the
 * avatar-aware base renderer. The constructor finds the view and sets emoji sizes once per row,
 * and render rebuilds the sticker from the message on each call.
 */
package com.lantavo.zchat.presenter.adapter.conversation;

import android.view.View;

import com.melink.baseframe.utils.DensityUtils;
import com.melink.bqmmsdk.bean.Emoji;
import com.melink.bqmmsdk.sdk.BQMMMessageHelper;
import com.melink.bqmmsdk.widget.BQMMMessageText;
import com.lantavo.zchat.R;
import com.lantavo.zchat.rong.msg.FaceMessage;

import io.rong.imlib.model.Message;

import org.json.JSONArray;

public class ZChatFaceRender extends ZChatBaseRenderWithAvatar
{
    public final BQMMMessageText mVText;

    public ZChatFaceRender(View convertView)
    {
        super(convertView);
        mVText = (BQMMMessageText) rootView.findViewById(R.id.zchat_msg_text);
        // Big emoji display at 99dp and small at 16dp, converted to pixels for the device density.
        mVText.setBigEmojiShowSize(DensityUtils.dip2px(convertView.getContext(), 99));
        mVText.setSmallEmojiShowSize(DensityUtils.dip2px(convertView.getContext(), 16));
    }

    @Override
    public void render(Message message)
    {
        super.render(message);
        // The cast requires FaceMessage content; any other content type throws ClassCastException.
        FaceMessage faceMessage = (FaceMessage) message.getContent();
        Emoji eMoji = new Emoji();
        eMoji.setEmoText(faceMessage.getEmoText());
        eMoji.setEmoCode(faceMessage.getEmoCode());
        // The same array supplies both the code string and the data passed to showMessage.
        JSONArray msg = BQMMMessageHelper.getFaceMessageData(eMoji);
        // BQMM render
        mVText.showMessage("", BQMMMessageHelper.getMsgCodeString(msg), "facetype", msg);
    }
}
