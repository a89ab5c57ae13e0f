/*
 * Watches incoming SMS broadcasts for a verification code. Each PDU in the "pdus" extra is turned
 * into an SmsMessage. A body that contains a fixed marker text is searched for its first run of
 * six digits, which is written into the login layout's input field.
 */
package com.lantavo.smartlocker.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.lantavo.smartlocker.android.view.SendCodeButton;
import com.lantavo.smartlocker.android.view.user.LoginLinearLayout;
import com.lantavo.util.info.android.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信接收
 */
public class SmsReceiver2 extends BroadcastReceiver {
    private LoginLinearLayout ll;
    private SendCodeButton sendCodeButton;

    public SmsReceiver2(LoginLinearLayout ll,SendCodeButton sendCodeButton) {
        this.ll = ll;
        this.sendCodeButton = sendCodeButton;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // A missing bundle or a missing "pdus" array returns without reading any message.
        if(bundle == null){
            return;
        }
        Object[] objs = (Object[]) bundle.get("pdus");
        if(objs == null){
            return;
        }
        SmsMessage sms = null;
        for (Object message : objs) {
            sms = SmsMessage.createFromPdu((byte[]) message);
            String smsBody = sms.getMessageBody();
            if (smsBody.contains("招财狗")) {
                Logger.d("alex.doe smsBody::", "verification sms received");
                // find() takes the first six-digit run anywhere in the body, so "code 1234567"
                // yields "123456". A body with no six consecutive digits leaves the field
                // untouched.
                Pattern p = Pattern.compile("\\d{6}");
                Matcher m = p.matcher(smsBody);
                boolean b = m.find();
                if (b && ll != null){
                    // 将验证码放到ET显示
                    ll.setETContent(m.group());
                }
            }
        }
    }
}
