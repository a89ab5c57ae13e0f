/*
 * Response that carries the StatusInfo status plus a list of SendSms entries, exposed through its
 * getter and setter.
 */
package com.lantavo.smartlocker.android.entity.youzhuan;

import com.lantavo.network.bean.StatusInfo;

import java.util.List;

public class SendSmsInfo extends StatusInfo {

    private List<SendSms> sentList;

    public List<SendSms> getSentList() {
        return sentList;
    }

    public void setSentList(List<SendSms> sentList) {
        this.sentList = sentList;
    }
}
