/*
 * Passes every uncaught exception, with the thread it came from, to the listener given at
 * construction and does nothing else with it.
 */
package com.lantavo.smartlocker.android.exception;

/**
 * 捕获app 挂掉的情况
 * 
 * 在顶层使用回调 捕获app 的崩溃
 */
public class ApplicationUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

	private OncaughtExceptionListener listener;

	public ApplicationUncaughtExceptionHandler(OncaughtExceptionListener listener) {
		this.listener = listener;
	}

	public interface OncaughtExceptionListener {
		public void onCrash(Thread thread, Throwable ex);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// With a null listener the exception is dropped here.
		if (listener != null) {
			listener.onCrash(thread, ex);
		}
	}
}
