/*
 * Divisor that turns finger travel into pull distance for the pull layout.
 */
package com.lantavo.smartlocker.android.view.refresh;

/**
 * 下拉刷新常量
 */
public interface RefreshConstants {
    float FACTOR=1.826f;
}
