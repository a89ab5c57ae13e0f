/*
 * Pause and resume hooks that a fragment forwards to its adapter.
 */
package com.lantavo.smartlocker.android.presenter;

/**
 * fragment中的adapter生命周期接口
 *
 */
public interface AdapterLifecycle {
    public void onAdapterPause();

    public void onAdapterResume();
}
