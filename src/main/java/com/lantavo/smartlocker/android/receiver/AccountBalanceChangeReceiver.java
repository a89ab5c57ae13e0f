/*
 * Forwards the balance carried by each received broadcast to a listener, if one is set.
 */
package com.lantavo.smartlocker.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.ab.xz.zc.BalanceChangeListener;

public class AccountBalanceChangeReceiver extends BroadcastReceiver{
	private BalanceChangeListener balanceChangeListener;
	@Override
	public void onReceive(Context context, Intent intent) {
		// With no listener set, the broadcast is dropped.
		if (balanceChangeListener!=null) {
			// A missing extra yields the default 0, so the listener then gets 0.0.
			balanceChangeListener.onBalanceChanged(intent.getDoubleExtra("SMARTLOCKER_account_balance_change_tag", 0));
		}
	}

}
