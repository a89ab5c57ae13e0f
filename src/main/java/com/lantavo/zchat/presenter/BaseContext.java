/*
 * Holds what the hosting app must set before the chat module works. One field is the context that
 * the models and managers use for their requests. The other is the listener through which the
 * module asks the app to start WeChat pay, or whether WeChat is installed. Both are plain static
 * fields, null until the app sets them. zChatWeixinPayOnSuccess is how the app calls back in after
 * a WeChat payment.
 */
package com.lantavo.zchat.presenter;

import android.content.Context;

import com.lantavo.zchat.entity.ZChatWXinPrePay;
import com.lantavo.zchat.manager.ZChatDiamondBalanceManager;

/**
 * What the app hands the chat module when it starts (BaseApplication): its context, and the
 * WeChat pay and "installed" check, which live in the app.
 */
public class BaseContext {

    /**
     * Read by the models at request time, so a request made before it is set gets a null context.
     */
    public static Context context;
    /**
     * Null until the app sets it; calls to wxPay and wxIsInstalled depend on the app having done
     * so.
     */
    public static ZChatListener zChatListener;

    public interface ZChatListener {
        /** Starts WeChat pay for a diamond prepay order. */
        void wxPay(ZChatWXinPrePay mWXPrePay);

        /** The same, tagged with subTag so that the pay result can be told apart. */
        void wxPay(ZChatWXinPrePay mWXPrePay, String subTag);

        boolean wxIsInstalled();
    }

    /**
     * WeChat reported a diamond payment as made: the balance is asked of the server again, past
     * the kept one, and its observers get it.
     */
    public static void zChatWeixinPayOnSuccess() {
        // With a null tag this refresh cannot be cancelled by tag; false skips the kept balance,
        // so observers get only the server's new one.
        ZChatDiamondBalanceManager.getDiamondBalance(context, null, false);
    }
}
