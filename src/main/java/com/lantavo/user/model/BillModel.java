/*
 * Builds each request with the bill API version and the token, sends it through InternetClient
 * with a ZSimpleInternetCallback, and hands the parsed answer to the caller's listener. getBalance
 * reports any failure alike, while getBillsIn30Days tells a refused token apart from other errors.
 */
package com.lantavo.user.model;

import android.content.Context;

import com.lantavo.network.bean.InputBean;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.internet.InputBeanFactory;
import com.lantavo.network.internet.InternetClient;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.user.bean.AmountEntityInfo;
import com.lantavo.user.bean.BillInfo;

/**
 * The user's coins: the balance and the bills of the last 30 days. With the cache flag the answer
 * kept from the last time is handed over first, then the server's.
 */
public class BillModel {

	public interface BillModelBalanceListener {
		void onSuccess(AmountEntityInfo amountEntityInfo);

		void onFailure();
	}

	public interface BillModelGetBillsIn30DaysListener {
		void onSuccess(BillInfo billInfo);

		void onFailure(ResponseException e);

		void onTokenError();
	}

	/**
	 * Every bill request goes through here, so the bill API version is set in one place.
	 */
	private static InputBean inputBean(String token) {
		return InputBeanFactory.create(ServiceUrlConstants.URL.getBILL_VERSION(), token);
	}

	/** The coin balance of the logged-in user; cancel with InternetClient.cancelTag(objTag). */
	public static void getBalance(Context context, Object objTag, boolean needCache, final BillModelBalanceListener listener) {
		// getBalance reads the stored token and user id itself, while getBillsIn30Days takes both
		// as arguments.
		String token = UserSecretInfoUtil.getTokenStr();
		InputBean inputBean = inputBean(token);
		// The user id keeps one user's kept balance from being shown to the next.
		inputBean.putQueryParam("userId", UserSecretInfoUtil.getUserId());
		InternetClient.get(objTag, ServiceUrlConstants.URL.getBillingAmountBalanceUrl(), inputBean,
				new ZSimpleInternetCallback<AmountEntityInfo>(context, AmountEntityInfo.class, true, needCache) {
					@Override
					public void onSuccess(boolean fromCache, AmountEntityInfo info) {
						// fromCache is not passed on, so the listener cannot tell a kept answer
						// from a fresh one.
						listener.onSuccess(info);
					}

					@Override
					public void onFailure(ResponseException e) {
						// The exception is dropped; a refused token is not told apart here, unlike
						// in getBillsIn30Days.
						listener.onFailure();
					}
				});
	}

	public static void getBillsIn30Days(boolean loadCacheFirst, Context context, String token, String userId,
			final BillModelGetBillsIn30DaysListener listener) {
		InputBean inputBean = inputBean(token);
		inputBean.putQueryParam("userId", userId);
		InternetClient.get(ServiceUrlConstants.URL.getBillsInfoIn30DaysUrl(), inputBean,
				new ZSimpleInternetCallback<BillInfo>(context, BillInfo.class, true, loadCacheFirst) {
					@Override
					public void onSuccess(boolean fromCache, BillInfo info) {
						listener.onSuccess(info);
					}

					@Override
					public void onFailure(ResponseException e) {
						// ZSimpleInternetCallback reports every failure through one onFailure, so
						// ModelListener.isTokenError picks out the refused-token case.
						if (ModelListener.isTokenError(e)) {
							listener.onTokenError();
						} else {
							listener.onFailure(e);
						}
					}
				});
	}
}
