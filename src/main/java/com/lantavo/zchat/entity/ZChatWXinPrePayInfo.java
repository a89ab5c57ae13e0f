/*
 * Carries the WeChat prepay answer: the status from StatusInfo plus the signed order, the type
 * that BaseContext's wxPay takes.
 */
package com.lantavo.zchat.entity;

import com.lantavo.network.bean.StatusInfo;

/**
 * The answer of the WeChat prepay request.
 */
public class ZChatWXinPrePayInfo extends StatusInfo {

    private ZChatWXinPrePay prepayinfo;

    public ZChatWXinPrePay getPrepayinfo() {
        return prepayinfo;
    }

    public void setPrepayinfo(ZChatWXinPrePay prepayinfo) {
        this.prepayinfo = prepayinfo;
    }
}
