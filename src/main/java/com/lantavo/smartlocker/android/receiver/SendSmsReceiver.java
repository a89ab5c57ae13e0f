/*
 * Handles the outcome of an SMS send, read from getResultCode. A positive SMS_ID extra routes the
 * outcome to SendSMSHelper.notifySMSSent with a success flag. A missing, zero or negative id (the
 * default is -1) takes the default path instead: it shows an alert, and on success it logs a share
 * event and credits the share score along with the recipient number.
 */
package com.lantavo.smartlocker.android.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.constant.SharedConstants;
import com.lantavo.smartlocker.android.manager.ScoreManager;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.smartlocker.android.utils.SendSMSHelper;
import com.lantavo.util.info.android.Logger;

public class SendSmsReceiver extends BroadcastReceiver {
    private static final String TAG = "SendSmsReceiverTag";

    /**
     * These are the extra keys expected on the sent intent; SMS_ID must be positive for the send
     * to be treated as a tracked one.
     */
    public static final String SMS_ID = "SMS_ID";
    public static final String PHONE_NUMBER = "PHONE_NUMBER";

    @Override
    public void onReceive(Context context, Intent intent) {
        int smsId = intent.getIntExtra(SMS_ID, -1);
        String phoneNumber = intent.getStringExtra(PHONE_NUMBER);
        Logger.d(TAG, "smsId==" + smsId + ",phoneNumber==" + phoneNumber
                + ",resultCode=" + getResultCode());

        if (smsId > 0) {
            processCallback(smsId, phoneNumber);
        } else {
            processDefault(context, phoneNumber);
        }
    }


    private void processCallback(int smsId, String phoneNumber) {
        SendSMSHelper.notifySMSSent(smsId, phoneNumber, getResultCode() == Activity.RESULT_OK);
    }

    private void processDefault(Context context, String phoneNumber) {
        int resultCode = getResultCode();
        if (resultCode == Activity.RESULT_OK) {
            Misc.alert("发送成功");
            Misc.basicLogInfo("SMSShareSuccess","SMSShareSuccess");
            ScoreManager.deposit(SharedConstants.SHARE_TYPE_SMS, context.getString(R.string.smsShareSuccess) + ":" + phoneNumber);
        } else {
            //发送失败
            String errMsg = "发送失败";
            // RESULT_ERROR_RADIO_OFF gets an extra hint appended; every other failure code shows
            // only the generic failure message.
            if (resultCode == SmsManager.RESULT_ERROR_RADIO_OFF) {
                errMsg += "（无SIM卡或处于离线模式）";
            }
            Misc.alert(errMsg);
        }
    }
}
