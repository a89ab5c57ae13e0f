/*
 * Carries the pay channel answer: the status from StatusInfo plus one ZChatPayChannel per channel,
 * each with its enabled flag.
 */
package com.lantavo.zchat.entity;

import com.lantavo.network.bean.StatusInfo;

import java.util.List;

/**
 * The answer of the pay channel request.
 */
public class ZChatPayChannelInfo extends StatusInfo {

    private List<ZChatPayChannel> channelList;

    public List<ZChatPayChannel> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<ZChatPayChannel> channelList) {
        this.channelList = channelList;
    }
}
