/*
 * Carries the LianLian Pay order answer: the status from StatusInfo plus the signed order text in
 * req_data.
 */
package com.lantavo.zchat.entity;

import com.lantavo.network.bean.StatusInfo;

/**
 * The answer of the LianLian Pay order request: the signed order that the LianLian Pay SDK is
 * started with.
 */
public class ZChatLianLianPayInfo extends StatusInfo {

    /**
     * Held exactly as the server sent it, because the order text is signed.
     */
    private String req_data;

    public String getReq_data() {
        return req_data;
    }

    public void setReq_data(String req_data) {
        this.req_data = req_data;
    }
}
