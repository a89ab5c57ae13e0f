package com.lantavo.smartlocker.android.entity.wxResponse;

import com.lantavo.zchat.entity.ZChatWXinPrePay;

/**
 * The WeChat prepay order of a PrepayResp: the fields a WeChat pay request is made of, as the
 * server signed them (the same as the chat module's diamond prepay).
 */
public class PreOrderInfo extends ZChatWXinPrePay {
}
