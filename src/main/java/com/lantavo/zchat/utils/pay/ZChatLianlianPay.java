/*
 * Works like ZChatAliPay, except that the order string goes to pay() rather than the constructor,
 * so one instance can take several orders.
 */
package com.lantavo.zchat.utils.pay;

import android.app.Activity;

import com.lantavo.util.info.android.Logger;
import com.lantavo.zchat.R;
import com.lantavo.zchat.utils.MiscUtil;

/**
 * The chat module's wrapper over the LianLian Pay SDK, which is not in this tree and can't be had
 * here: it starts no payment and reports the order as not paid, so no diamonds are added.
 */
public class ZChatLianlianPay {

    private static final String TAG = "ZChatLianlianPay";

    private final Activity activity;

    public ZChatLianlianPay(Activity activity) {
        this.activity = activity;
    }

    /**
     * reqData: the signed order the server made for LianLian Pay.
     */
    public void pay(String reqData) {
        Logger.d(TAG, "LianLian Pay is not available, order not paid: " + reqData);
        // The activity must not be null, because getString runs before MiscUtil.alert checks the
        // context.
        MiscUtil.alert(activity, activity.getString(R.string.zchat_pay_not_made));
    }
}
