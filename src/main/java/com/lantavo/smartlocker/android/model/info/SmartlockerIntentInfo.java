/*
 * Collects the string action names and extra keys that components use to send and receive intents
 * about finishing a hidden activity, balance changes and app upgrades. Sender and receiver must
 * use the same constant for an intent to match. Changing a value breaks any component that still
 * uses the old string.
 */
package com.lantavo.smartlocker.android.model.info;

/**
 * 该类记录本项目需要使用的的一些IntentAction，以及Intent的相关info(除键的值)
 * 
 */
public class SmartlockerIntentInfo {
    /** 结束隐藏Activity的ACTION */
    public static final String FINISHI_HIDEACTIVITY_INTENT_ACTION = "SMARTLOCKER_ACTION_finish_hide_activity";
    /** 账户余额变动Intent */
    public static final String ACCOUNT_BALANCE_CHANGE_INTENT_ACTION = "SMARTLOCKER_ACTION_account_balance_change";
    // 账户余额变动Tag
    public static final String ACCOUNT_BALANCE_CHANGE_TAG = "SMARTLOCKER_account_balance_change_tag";
    // 升级软件
    public static final String SMARTLOCKER_ACTION_UPGRADE_APP = "SMARTLOCKER_ACTION_upgrade_app";

    /**
     * 提取用的extra key
     */
    public interface Extras {
        // 升级已下载文件
        String EXTRA_UPGRADE_DOWNLOADED_FILE = "smartlocker_extra_upgrade_downloaded_file";
        String EXTRA_UPGRADE_HAD_DOWNLOADED = "smartlocker_extra_upgrade_had_downloaded";
        // 升级信息
        String EXTRA_UPGRADE_INFO = "smartlocker_extra_upgrade_info";
    }
}
