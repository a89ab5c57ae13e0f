/*
 * A response bean that extends StatusInfo with a list of PushInfo messages in result.
 */
package com.lantavo.smartlocker.android.push.bean;

import com.lantavo.network.bean.StatusInfo;

import java.util.List;

/**
 * Status response of the push message request: the messages waiting for this user and device,
 * null when there are none.
 */
public class PushMessageInfo extends StatusInfo {

    /**
     * Each entry is a PushInfo, the same type the click handler reads from a push payload.
     */
    private List<PushInfo> result;

    public List<PushInfo> getResult() {
        return result;
    }

    public void setResult(List<PushInfo> result) {
        this.result = result;
    }
}
