/*
 * Singleton Observable that watches connectivity broadcasts and notifies observers with
 * NETWORK_CHANGED_TYPE. The constructor registers the receiver once on the context from
 * ScreenConfig; the receiver accepts at most one broadcast per INTERVAL and notifies only when
 * Wi-Fi is active or allow3gDownloadAndUpload is set.
 */
package com.lantavo.smartlocker.android.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.lantavo.util.info.android.NetworkInfo;
import com.jalvorix.screenlocker.ScreenConfig;

import java.util.Observable;

public class DeviceTriggerManager extends Observable {
	
	/** 当网络改变时通知 */
	public static final Integer NETWORK_CHANGED_TYPE = 1;
	
	private static DeviceTriggerManager deviceTriggerManager;
	private NetWorkChangeReceiver netWorkChangeReceiver;

	/**
	 * When true, notifications also go out without Wi-Fi.
	 */
	private boolean allow3gDownloadAndUpload = false;
	private long lastTime;
	private static long INTERVAL = 3 * 60 * 1000; // 3分钟

	private DeviceTriggerManager() {
		registerNetWorkChangedBroadcastReceiver();
	}

	/**
	 * Double-checked creation so the receiver is registered only by the first caller.
	 */
	public static DeviceTriggerManager getInstance() {
		if (deviceTriggerManager == null) {
			synchronized(DeviceTriggerManager.class) {
				if (deviceTriggerManager == null) {
					deviceTriggerManager = new DeviceTriggerManager();
				}
			}
		}
		return deviceTriggerManager;
	}

	/**
	 * 监听 网络变化（wifi切换为gprs,gprs切换为wifi）触发
	 */
	private void registerNetWorkChangedBroadcastReceiver(){
		netWorkChangeReceiver = new NetWorkChangeReceiver();
		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		mIntentFilter.setPriority(1000);
		ScreenConfig.getContext().registerReceiver(netWorkChangeReceiver,
				mIntentFilter);
	}
	
	/**
	 * 网络变化的情况下触发
	 */
	private class NetWorkChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			long nowTime = System.currentTimeMillis();
			// lastTime starts at 0, so the first broadcast passes; after one accepted at time t,
			// any broadcast before t plus 3 minutes is dropped, even if the accepted one notified
			// nobody.
			if (nowTime - lastTime >= INTERVAL) {
				// notifyObservers delivers only after setChanged; the flag is set for every
				// accepted broadcast.
				setChanged();
				lastTime = nowTime;
				if (intent != null
						&& ConnectivityManager.CONNECTIVITY_ACTION
								.equals(intent.getAction())) {
					if (NetworkInfo.isWifiActived(context)
							|| allow3gDownloadAndUpload) {
						notifyObservers(NETWORK_CHANGED_TYPE);
					}
				}
			}
		}
	}
}
