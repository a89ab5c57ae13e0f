/*
 * Deprecated fetch of the alert order info that broadcasts a success to all observers of
 * BaseObservableManager.
 */
package com.lantavo.smartlocker.android.manager;

import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.listener.BaseCallBackListener;
import com.lantavo.smartlocker.android.entity.market.AlertOrderInfo;
import com.lantavo.smartlocker.android.model.market.OrderModel;

public class AlertOderManager extends BaseObservableManager {

	@Deprecated
	public static void getOrderNumber() {
		OrderModel.getAlertOrder(true,new BaseCallBackListener<AlertOrderInfo>() {
			@Override
			public void onSuccess(AlertOrderInfo mAlertOrderInfo) {
				AlertOderManager.notifyDataSetChanged(mAlertOrderInfo);
			}

			// Failures and token errors are ignored, so observers are notified only on success.
			@Override
			public void onFailure(ResponseException e) {

			}

			@Override
			public void tokenError() {

			}
		});
	}
}
