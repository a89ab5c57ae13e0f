/*
 * Forwards a share result of any type unchanged to this manager's observers.
 */
package com.lantavo.smartlocker.android.manager;

//需求功能：更新分享回调的管理类
public class ShareCallbackManager extends BaseObservableManager {

    public static void shareSuccess(Object shareResult) {
        notifyDataSetChanged(shareResult);
    }
}
