package com.lantavo.smartlocker.android.entity.youzhuan;

import java.util.List;

/**
 * Request body for sending invitation SMS: the mobile numbers to send to.
 */
public class SendSmsParams {

    private List<String> mobileNoList;

    public List<String> getMobileNoList() {
        return mobileNoList;
    }

    public void setMobileNoList(List<String> mobileNoList) {
        this.mobileNoList = mobileNoList;
    }
}
