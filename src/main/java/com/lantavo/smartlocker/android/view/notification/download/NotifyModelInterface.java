package com.lantavo.smartlocker.android.view.notification.download;

/**
 * 每次更新notifyUi都要提供数据的实体类
 */
public interface NotifyModelInterface {}
