/*
 * StatusInfo response whose result field holds one ChannelResult, null until assigned.
 */
package com.lantavo.smartlocker.android.entity.cointask;

import com.lantavo.network.bean.StatusInfo;

/**
 * 获取支持的转发渠道, 以及各渠道的分享文案
 */
public class RelayChannelBean extends StatusInfo {

    public ChannelResult result;

}
