package com.lantavo.smartlocker.android.entity.youzhuan;

import java.util.List;

/**
 * Request body for sending invitation SMS: the mobile numbers to send to, and the type of the SMS
 * (1 reminds to log in, 2 to do the newcomer tasks).
 */
public class SendSmsParams {

    private List<String> mobileNoList;
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<String> getMobileNoList() {
        return mobileNoList;
    }

    public void setMobileNoList(List<String> mobileNoList) {
        this.mobileNoList = mobileNoList;
    }
}
