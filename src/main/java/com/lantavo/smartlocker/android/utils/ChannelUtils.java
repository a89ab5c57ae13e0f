/*
 * Tells which distribution channel the build came from by comparing Misc.getChannelValue() exactly
 * against two fixed channel names.
 */
package com.lantavo.smartlocker.android.utils;

public class ChannelUtils {
    //渠道类型
    private static final String CHANNEL_YINGYONGBAO = "myapp";
    private static final String BAIDU_CHANNEL = "appsearch";

    public static boolean isChannelYingYongBao(){
        return CHANNEL_YINGYONGBAO.equals(Misc.getChannelValue());
    }

    public static boolean isBaiduChannel(){
        return BAIDU_CHANNEL.equals(Misc.getChannelValue());
    }
}
