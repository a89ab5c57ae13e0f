/*
 * Back-press hook for fragments, returning a boolean to its caller.
 */
package com.lantavo.smartlocker.android.presenter;

/**
 * fragment中的back事件
 *
 */
public interface Backable {
    public boolean onBackPressed();
}
