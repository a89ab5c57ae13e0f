/*
 * Runs background work on one app-wide pool of five threads, created the first time getInstance is
 * called and kept for the life of the process. execute wraps each runnable before handing it to
 * the pool. A plain ThreadPoolRunnable just runs. An ExecuteTask gets onBegin, then its run, then
 * onFinish or onException, all on the same pool thread. Work beyond five running tasks waits in
 * the pool's queue.
 */
package com.lantavo.util.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool of a fixed number of threads for background work. An ExecuteTask is told when
 * its run begins, and then either that it ended or what it threw.
 */
public class FixedThreadPool {

	private static final int THREAD_COUNT = 5;

	/**
	 * Null until the first getInstance call; the synchronized getter makes two threads racing on
	 * that first call still share one pool.
	 */
	private static FixedThreadPool instance;

	/**
	 * A fixed pool keeps at most THREAD_COUNT threads, so a sixth task submitted while five run
	 * waits instead of starting a new thread.
	 */
	private final ExecutorService executor = Executors.newFixedThreadPool(THREAD_COUNT);

	public interface ThreadPoolRunnable extends Runnable {
	}

	public interface ExecuteTask extends ThreadPoolRunnable {
		void onBegin();

		void onFinish();

		void onException(Exception e);
	}

	public static synchronized FixedThreadPool getInstance() {
		if (instance == null) {
			instance = new FixedThreadPool();
		}
		return instance;
	}

	public void execute(final ThreadPoolRunnable runnable) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// A plain runnable gets no callbacks; an exception it throws leaves this wrapper
				// and ends that pool thread's run, and the fixed pool starts another thread in its
				// place.
				if (!(runnable instanceof ExecuteTask)) {
					runnable.run();
					return;
				}
				ExecuteTask task = (ExecuteTask) runnable;
				// onBegin is called outside the try, so an exception it throws reaches neither
				// onException nor onFinish.
				task.onBegin();
				try {
					task.run();
				} catch (Exception e) {
					task.onException(e);
					// Returning here makes a task end in exactly one of onException or onFinish,
					// never both; an Error is not an Exception, so it skips both.
					return;
				}
				task.onFinish();
			}
		});
	}
}
