package com.lantavo.zchat.presenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.network.listener.SimpleBaseCallBackListener;
import com.lantavo.zchat.R;
import com.lantavo.zchat.entity.ZChatConversation;
import com.lantavo.zchat.entity.ZChatFriend;
import com.lantavo.zchat.entity.ZChatUserInfo;
import com.lantavo.zchat.model.FriendModel;
import com.lantavo.zchat.rong.msg.FaceMessage;
import com.lantavo.zchat.utils.ContextInfo;
import com.lantavo.zchat.utils.ImageLoader;
import com.lantavo.zchat.utils.ViewUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

/**
 * The conversation list: for each conversation the other user's avatar and nickname, the latest
 * message, its time and the unread count. A user's info is shown from what FriendModel kept and
 * asked of the server once per list.
 */
public class ZChatConversationListAdapter extends BaseAdapter {

    private final ContextInfo contextInfo;
    private final List<ZChatConversation> datas = new ArrayList<ZChatConversation>();
    private final Set<String> requestedUserIds = new HashSet<String>();
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

    public ZChatConversationListAdapter(ContextInfo contextInfo) {
        this.contextInfo = contextInfo;
    }

    /**
     * Shows conversations instead of the ones shown; null shows none.
     */
    public void setDatas(List<ZChatConversation> conversations) {
        datas.clear();
        if (conversations != null) {
            datas.addAll(conversations);
        }
        notifyDataSetChanged();
    }

    public void cleanData() {
        setDatas(null);
    }

    public ZChatConversation getData(int position) {
        return datas.get(position);
    }

    /**
     * Shows every conversation as read and returns the user ids of those that had unread messages,
     * for the IM service to mark read.
     */
    public List<String> clearMsgUnreadStatus() {
        List<String> userIds = new ArrayList<String>();
        for (ZChatConversation conversation : datas) {
            if (conversation.getUnreadMessageCount() > 0) {
                userIds.add(conversation.getzChatFriend().getUserid());
                conversation.setUnreadMessageCount(0);
            }
        }
        notifyDataSetChanged();
        return userIds;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return getData(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.zchat_item_conversation, null);
        }
        ImageView avatar = (ImageView) convertView.findViewById(R.id.zchat_conversation_avatar);
        TextView name = (TextView) convertView.findViewById(R.id.zchat_conversation_name);
        TextView content = (TextView) convertView.findViewById(R.id.zchat_conversation_content);
        TextView time = (TextView) convertView.findViewById(R.id.zchat_conversation_time);
        TextView unread = (TextView) convertView.findViewById(R.id.zchat_conversation_unread);

        ZChatConversation conversation = getData(position);
        String userId = conversation.getzChatFriend().getUserid();
        ZChatFriend friend = FriendModel.getUserInfoFromCache(context, userId).getFriendInfo();
        if (friend == null) {
            requestUserInfo(userId);
        }
        name.setText(friend != null && !TextUtils.isEmpty(friend.getNickname()) ? friend.getNickname() : userId);
        avatar.setImageResource(R.drawable.ic_avatar_default);
        if (friend != null && !TextUtils.isEmpty(friend.getHeadurl())) {
            ImageLoader.loadCircleImage(context, friend.getHeadurl(), avatar);
        }
        content.setText(summary(context, conversation.getConversation().getLatestMessage()));
        time.setText(timeFormat.format(new Date(conversation.getConversation().getSentTime())));
        int count = conversation.getUnreadMessageCount();
        unread.setText(String.valueOf(count));
        ViewUtil.setVisibility(count > 0 ? View.VISIBLE : View.GONE, unread);
        return convertView;
    }

    private void requestUserInfo(String userId) {
        if (!requestedUserIds.add(userId)) {
            return;
        }
        FriendModel.getUserInfo(contextInfo.getContext(), userId, new SimpleBaseCallBackListener<ZChatUserInfo>() {
            @Override
            public void onSuccess(ZChatUserInfo info) {
                if (contextInfo.isActivityRunning() && info.getFriendInfo() != null) {
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * The text of a message as the list shows it.
     */
    private static String summary(Context context, MessageContent content) {
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        }
        if (content instanceof FaceMessage) {
            return context.getString(R.string.zchat_face_summary, ((FaceMessage) content).getEmoText());
        }
        return "";
    }
}
