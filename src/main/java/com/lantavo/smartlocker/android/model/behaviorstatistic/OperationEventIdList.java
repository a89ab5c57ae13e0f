/*
 * Event ids for background operations: polling, the triggers that start log uploads or ad pulls, a
 * network switch to wifi, app start callbacks, and writing the sensor and app-list logs.
 */
package com.lantavo.smartlocker.android.model.behaviorstatistic;

public interface OperationEventIdList {

    public static final String AUTO_POLLING = "Polling"; //启动后的自动轮询操作
    public static final String TRIGGER_START_UPLOAD = "TriggerStartUploadLog"; //触发点启动上传
    public static final String TRIGGER_PULL_AD = "TriggerPullAd"; //触发点拉取广告
    public static final String START_SERVICE_START_UPLOAD = "StartAppPageUploadLog"; //锁屏服务打开触发点启动上传
    public static final String START_SERVICE_PULL_AD = "StartAppPagePullAd"; //锁屏服务打开触发点拉取广告
    public static final String POLLING_START_UPLOAD = "PollingStartUploadLog"; //锁屏服务轮询触发点启动上传
    /**
     * This value spells "PullAD" with a capital D, unlike "TriggerPullAd" and
     * "StartAppPagePullAd", so it is a different string from those two.
     */
    public static final String POLLING_PULL_AD = "PollingPullAD"; //锁屏服务轮询触发点拉取广告
    public static final String NETWORK_CHANGE_TO_WIFI = "NetWorkChangeToWifi"; //网络类型变为了WIFI类型
    public static final String APP_ON_START_COMMAND = "AppOnStartCommand";
    public static final String APP_ON_CREATE = "AppOnCreate";

    public static final String WRITE_SENSOR_LOG = "WriteSensorLog";
    public static final String WRITE_ALL_APP_LOG = "WriteAllAppLog";
    public static final String WRITE_RUNNING_APP_LOG = "WriteRunningAppLog";

}
