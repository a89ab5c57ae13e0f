/*
 * Groups the integer codes passed when starting activities for a result, so result handlers can
 * tell which request came back.
 */
package com.lantavo.smartlocker.android.model.info;

/**
 * Activity的请求码、返回码定义
 *
 */
public class ActivityCode {
    
    /**
     * Each value must differ from the others, since a result handler tells requests apart only by
     * this number.
     */
    public interface RequestCode {
        // 安装
        int INSTALL_APK = 10011;
        /**
         * 网络
        */
        int NETWORK_CODE = 10010;

        /**
         * 打开通讯录请求码
         */
        int PICK_CONTACTS_REQUEST_CODE = 123;
        /**
         * 群发~请求码
         */
        int SEND_MESSAGE = 1235;
        /**
         * 打开发送信息Activity请求码
         */
        int SEND_MESSAGE_FROM_SYSTEM_SMS_ACTIVITY = 1234;
        /**
         * 提示miui设置权限的activity的requestCode
         */
        int MIUI_PERMISSION_ACTIVITY = 1007;
    }

    /**
     * Declares no constants yet.
     */
    public interface ResultCode {

    }
}
