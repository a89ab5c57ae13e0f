package com.lantavo.smartlocker.android.manager.baidu;

/**
 * Settings of the Baidu app-store channel.
 */
public class BaiDuConfig {

    /**
     * Whether upgrades come through Baidu's own update service instead of the app's upgrade check.
     * Off unless the build is the Baidu channel (BaseApplication sets it from the channel).
     */
    public static boolean OPEN_BAIDU_UPGRADE = false;
}
