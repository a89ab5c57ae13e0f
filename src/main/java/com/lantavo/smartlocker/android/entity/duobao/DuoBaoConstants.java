package com.lantavo.smartlocker.android.entity.duobao;

/**
 * 夺宝状态常量接口
 */
public interface DuoBaoConstants {
    /**
     * 进行中
     */
    int DUOBAO_ING = 2;

    /**
     * 待公布
     */
    int DUOBAO_TO_ANNOUNCE = 3;

    /**
     * 已公布
     */
    int DUOBAO_ANNOUNCED = 4;
}
