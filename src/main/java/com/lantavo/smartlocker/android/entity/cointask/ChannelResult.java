package com.lantavo.smartlocker.android.entity.cointask;

/**
 * 文章各种转发渠道的文案
 */

public class ChannelResult {

    public String validShareChannels; // 支持的渠道

    public String content; // 文章转发语录

    /**
     * enable stays 0, meaning sharing off, until a value is set.
     */
    public int enable; // 分享开关 0:分享关闭, 1:分享开启;
}
