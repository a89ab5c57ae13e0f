/*
 * Holds only fixed values with no behaviour. The numbers are read on the other side as channel
 * ids, so changing one changes which channel a text or report refers to.
 */
package com.lantavo.smartlocker.android.constant;

/**
 * The share channels, as the share texts (ShareTextEntity.type) and the share reports
 * (ScoreModel.deposit) number them.
 */
public class SharedConstants {
    /**
     * The ids 1 to 10 are distinct and consecutive; a new channel needs a number that is not yet
     * used, since two equal values could not be told apart.
     */
    public static final int SHARE_TYPE_WX_FRIEND = 1;
    public static final int SHARE_TYPE_WX_FRIEND_CIRCLE = 2;
    public static final int SHARE_TYPE_QQ = 3;
    public static final int SHARE_TYPE_QQ_ZONE = 4;
    public static final int SHARE_TYPE_WEIBO = 5;
    public static final int SHARE_TYPE_SMS = 6;
    public static final int SHARE_TYPE_COPY_URL = 7;
    public static final int SHARE_TYPE_QRCODE_URL = 8;
    /** The reminder SMS to a friend who has not logged in. */
    public static final int SHARE_TYPE_REMIND_LOGIN = 9;
    /** The reminder SMS to a friend who has not done the newcomer tasks. */
    public static final int SHARE_TYPE_REMIND_TASK = 10;

    /**
     * Part of the transaction of every WeChat Moments share (WxQuanShare, WxQuanImageShare...),
     * which tells a Moments share from a friend share when WeChat answers.
     */
    public static final String WX_SHARE_CALL_BACK_WX_QUAN_TAG = "WxQuan";
}
