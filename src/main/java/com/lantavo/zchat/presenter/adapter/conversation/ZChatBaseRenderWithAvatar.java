package com.lantavo.zchat.presenter.adapter.conversation;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.zchat.R;
import com.lantavo.zchat.entity.ZChatFriend;
import com.lantavo.zchat.model.FriendModel;
import com.lantavo.zchat.rong.synchronization.AcccountIdentifier;
import com.lantavo.zchat.utils.ImageLoader;

import io.rong.imlib.model.Message;

/**
 * A message row of the conversation screen (layout zchat_item_message, a LinearLayout): the
 * sender's avatar beside the message, on the left for received messages and on the right for the
 * user's own. Subclasses show the message's content.
 */
public class ZChatBaseRenderWithAvatar {

    public final View rootView;
    public final ImageView mVAvatar;

    public ZChatBaseRenderWithAvatar(View convertView) {
        rootView = convertView;
        mVAvatar = (ImageView) convertView.findViewById(R.id.zchat_msg_avatar);
    }

    public void render(Message message) {
        boolean sent = message.getMessageDirection() == Message.MessageDirection.SEND;
        LinearLayout row = (LinearLayout) rootView;
        row.removeView(mVAvatar);
        row.addView(mVAvatar, sent ? row.getChildCount() : 0);
        row.setGravity(sent ? Gravity.END : Gravity.START);
        String userId = sent ? UserSecretInfoUtil.getUserId() : AcccountIdentifier.getOriginUserId(message.getSenderUserId());
        ZChatFriend sender = FriendModel.getUserInfoFromCache(rootView.getContext(), userId).getFriendInfo();
        mVAvatar.setImageResource(R.drawable.ic_avatar_default);
        if (sender != null && !TextUtils.isEmpty(sender.getHeadurl())) {
            ImageLoader.loadCircleImage(rootView.getContext(), sender.getHeadurl(), mVAvatar);
        }
    }
}
