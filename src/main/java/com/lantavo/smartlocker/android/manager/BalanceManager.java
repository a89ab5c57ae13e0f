/*
 * Fetches the coin balance and broadcasts the outcome to the shared observers: an AmountEntityInfo
 * on success, a BalanceFailure instance on failure.
 */
package com.lantavo.smartlocker.android.manager;

import android.content.Context;

import com.lantavo.user.bean.AmountEntityInfo;
import com.lantavo.user.model.BillModel;

/**
 * 余额管理
 */
public class BalanceManager extends BaseObservableManager {

	/**
	 * Empty marker sent on failure; observers recognise it by its type.
	 */
	public static class BalanceFailure {

	}

	public static void getCoinBalance(Context context, Object objTag, boolean needCache){
		BillModel.getBalance(context, objTag, needCache, new BillModel.BillModelBalanceListener() {
			@Override
			public void onSuccess(AmountEntityInfo amountEntityInfo) {
				//通知观察者
				BalanceManager.notifyDataSetChanged(amountEntityInfo);
			}

			@Override
			public void onFailure() {
				BalanceManager.notifyDataSetChanged(new BalanceFailure());
			}
		});
	}

	/**
	 * Same fetch with needCache set to true.
	 */
	public static void getCoinBalance(Context context, Object oObjTag) {
		getCoinBalance(context, oObjTag, true);
	}
}
