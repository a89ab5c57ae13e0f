package com.lantavo.bqmm;

/**
 * Interface fields are implicitly public static final and are inlined into callers, so changing
 * one means rebuilding every user.
 */
public interface Configuration {

    /**
     * 从 bqmm.cn 获取的应用程序 APP ID
     */
    public static final String APP_ID = "YOUR_BQMM_APP_ID";

    /**
     * 从 bqmm.cn 获取的应用程序 APP KEY
     */
    public static final String APP_KEY = "YOUR_BQMM_APP_KEY";
}
