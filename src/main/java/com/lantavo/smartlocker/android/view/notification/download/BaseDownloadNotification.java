/*
 * Base for a progress notification that a subclass builds lazily; updates may be sent from any
 * thread and are applied on the thread that created the instance. updateNotification packs a model
 * into a Message, and the handler casts it back, lets the subclass redraw through updateNotifyUi
 * and reposts the same notification under one fixed id. cancel and notification act only after a
 * subclass has set the notification field.
 */
package com.lantavo.smartlocker.android.view.notification.download;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.smartlocker.android.view.notification.NotificationControler;
import com.lantavo.smartlocker.android.view.notification.NotificationInfo;

/**
 * 下载应用时，下载通知的基类
 * @see DownloadApkNotification
 * @param <T>
 */
public class BaseDownloadNotification<T extends NotifyModelInterface> {
    private int updateProgressWhat = 10090;
    protected Context context;
    protected DownloadAppNotifyInfo downloadAppNotifyInfo;
    protected Notification notification;
    /**
     * Every instance posts and cancels under ID_UPGRADE.
     */
    private int id = NotificationInfo.ID_UPGRADE;
    /**
     * A Handler built without a Looper argument binds to the creating thread's Looper, so the
     * instance must be created on a thread that has one, usually the main thread.
     */
    private Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == updateProgressWhat) {
                T notifyModel = (T) msg.obj;
                updateNotifyUi(notifyModel);
                NotificationControler.notify(BaseApplication.getContext(), id, notification);
            }
        }
    };

    /**
     * 创建下载通知实例
     * @param context
     * @param downloadAppNotifyInfo  {@link DownloadAppNotifyInfo}:元数据
     */
    public BaseDownloadNotification(Context context, DownloadAppNotifyInfo downloadAppNotifyInfo) {
        this.context = context;
        this.downloadAppNotifyInfo = downloadAppNotifyInfo;
    }

    /**
     * Returns null here; subclasses build and cache the notification.
     */
    public Notification getNotification() {
        return null;
    }

    /**
     * 更新通知
     * @param notifyModel
     */
    public void updateNotification(T notifyModel) {
        Message message = Message.obtain();
        message.what = updateProgressWhat;
        message.obj = notifyModel;
        handler.sendMessage(message);
    }

    /**
     * 更新通知UI
     *
     * @param notifyModel
     */
    protected void updateNotifyUi(T notifyModel) {

    }

    public void cancel() {
        if (notification != null) {
            NotificationControler.cancel(BaseApplication.getContext(), id);
        }
    }

    /**
     * 显示状态栏通知
     */
    public void notification(){
        if (notification != null) {
            NotificationControler.notify(BaseApplication.getContext(), id, notification);
        }
    }
}
