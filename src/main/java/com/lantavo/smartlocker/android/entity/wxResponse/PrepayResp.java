/*
 * Holds a prepay response. On top of the status carried by StatusInfo it adds a response time, the
 * pre-order details and a message, each read and written through a plain getter and setter with no
 * checks.
 */
package com.lantavo.smartlocker.android.entity.wxResponse;

import com.lantavo.network.bean.StatusInfo;

public class PrepayResp extends StatusInfo {

    private double responseTime;
    private PreOrderInfo prepayinfo;
    private String message;

    public double getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(double responseTime) {
        this.responseTime = responseTime;
    }

    public PreOrderInfo getPrepayinfo() {
        return prepayinfo;
    }

    public void setPrepayinfo(PreOrderInfo prepayinfo) {
        this.prepayinfo = prepayinfo;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
