/*
 * Sets which pager page is current and tells whether a fragment's page is showing.
 */
package com.lantavo.smartlocker.android.presenter;

import android.support.v4.app.Fragment;

/**
 * 用于驱动PagerLifecycle
 *
 */
public interface PagerController {
    public void setCurPage(int lastCurPageInex);

    public boolean isShowCurPage(Fragment fragment);
}
