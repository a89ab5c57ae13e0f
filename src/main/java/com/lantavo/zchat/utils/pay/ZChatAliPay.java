/*
 * Keeps the activity and the order string given at construction. pay() logs the order under TAG
 * and shows the zchat_pay_not_made string as a toast.
 */
package com.lantavo.zchat.utils.pay;

import android.app.Activity;

import com.lantavo.util.info.android.Logger;
import com.lantavo.zchat.R;
import com.lantavo.zchat.utils.MiscUtil;

/**
 * The chat module's wrapper over the Alipay SDK, which is not in this tree and can't be had here:
 * it starts no payment and reports the order as not paid, so no diamonds are added.
 */
public class ZChatAliPay {

    private static final String TAG = "ZChatAliPay";

    private final Activity activity;
    private final String reqData;

    /**
     * reqData: the signed order the server made for Alipay.
     */
    public ZChatAliPay(Activity activity, String reqData) {
        this.activity = activity;
        this.reqData = reqData;
    }

    public void pay() {
        Logger.d(TAG, "Alipay is not available, order not paid: " + reqData);
        // activity must not be null, because getString is called on it before MiscUtil.alert's own
        // null check.
        MiscUtil.alert(activity, activity.getString(R.string.zchat_pay_not_made));
    }
}
