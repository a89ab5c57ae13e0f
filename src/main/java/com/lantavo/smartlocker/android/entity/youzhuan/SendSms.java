package com.lantavo.smartlocker.android.entity.youzhuan;

/**
 * One invitation SMS the server sent; SendSmsInfo lists them. SendSMSHelper reads the number.
 */
public class SendSms {

    private String mobileNo;

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }
}
