/*
 * Interface declares no methods, only a nested enum naming three material kinds.
 */
package com.lantavo.thirdadcontroller.interfaces;

public interface ZBaiduNativeResponseListener {
    public enum MaterialType {
        // 普通图文物料
        NORMAL,
        // 视频物料
        VIDEO,
        // 富媒体物料
        HTML,
    }
}
