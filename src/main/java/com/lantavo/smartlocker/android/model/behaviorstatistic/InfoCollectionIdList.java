/*
 * Names for collected-data events; fields declared without public are still public, static and
 * final as interface members.
 */
package com.lantavo.smartlocker.android.model.behaviorstatistic;

public interface InfoCollectionIdList {
    static final String RUNNING_APP = "RunningApp"; //正在运行的APP列表信息
    static final String ALL_APP = "AllApp"; //所有APP列表信息
    static final String ADDRESS_LIST = "AddressList"; //用户通讯录
    static final String SENSOR = "Sensor"; //传感器信息
}
