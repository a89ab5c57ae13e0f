/*
 * Page-level resume, pause, attach and detach callbacks for pager fragments.
 */
package com.lantavo.smartlocker.android.presenter;

/**
 * fragment生命周期接口
 *
 */
public interface PagerLifecycle {
    public void onPageResume();

    public void onPagePause();

    public void onPageAttach();

    public void onPageDetach();
}
