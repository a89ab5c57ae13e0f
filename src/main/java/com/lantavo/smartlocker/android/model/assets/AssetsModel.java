/*
 * Copies a file or folder out of assets on a FixedThreadPool worker. The listener given to the
 * constructor is told when the task finishes.
 */
package com.lantavo.smartlocker.android.model.assets;

import com.lantavo.smartlocker.android.utils.AssetsUtil;
import com.lantavo.util.thread.FixedThreadPool;

/**
 * 拷贝assets文件钩子类
 * 
 */
public class AssetsModel {
	private OnCopyFinishedListener onCopyFinishedListener;	// 拷贝数据的监听
	
	public AssetsModel(OnCopyFinishedListener onCopyFinishedListener){
		this.onCopyFinishedListener = onCopyFinishedListener;
	}
	
	/**
	 * 在线程池中拷贝assets目录下的指定文件或文件夹，完成后通知监听
	 * 
	 * @param file
	 */
	public void copyFileOrDir(final String file) {
		// The copy runs off the calling thread. onCopyFinished is called from the pool's onFinish
		// callback, not by the caller.
		FixedThreadPool.getInstance().execute(new FixedThreadPool.ExecuteTask() {
			
			@Override
			public void onBegin() {
			}
			
			@Override
			public void onFinish() {
				// A null listener is allowed and simply gets no notification.
				if(onCopyFinishedListener != null){
					onCopyFinishedListener.onCopyFinished();
				}
			}
			
			@Override
			public void onException(Exception e) {
			}
			
			@Override
			public void run() {
				AssetsUtil.copyFileOrDir(file);
			}
		});
	}
	
	public interface OnCopyFinishedListener{
		
		/**
		 * 拷贝完成
		 */
		public void onCopyFinished();
	}
}
