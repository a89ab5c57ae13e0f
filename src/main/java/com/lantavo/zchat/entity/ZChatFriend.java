/*
 * Holds one chat user's id, nickname and avatar address. It is the payload of ZChatUserInfo and
 * the friend extra that ConversationActivity receives.
 */
package com.lantavo.zchat.entity;

import java.io.Serializable;

/**
 * A chat user as the chat server describes them: user id, nickname and avatar. Serializable, so
 * that it travels in an Intent to the conversation screen.
 */
public class ZChatFriend implements Serializable {

    /**
     * The key that ConversationActivity and FriendModel use for the user; FriendModel stores the
     * kept info under it.
     */
    private String userid;
    private String nickname;
    /**
     * The avatar picture's address as the server gives it.
     */
    private String headurl;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }
}
