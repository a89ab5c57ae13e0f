/*
 * Asks the server for the latest release version and reports the result to a listener passed per
 * call. The request carries the Accept-Version and Token headers, and InternetClient.get parses
 * the reply into a ReleaseVersionResult handed to the callback.
 */
package com.lantavo.smartlocker.android.internet.setting;

import com.lantavo.network.bean.InputBean;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.exception.ClientException;
import com.lantavo.network.exception.ConnectionException;
import com.lantavo.network.exception.OtherException;
import com.lantavo.network.exception.ServerException;
import com.lantavo.network.internet.InternetClient;
import com.lantavo.network.internet.InternetListener;
import com.lantavo.smartlocker.android.entity.ReleaseVersionResult;

/**
 * 关于我们设置网络请求
 */
public class SettingInternet {
	/**
	 * 获取最新的版本信息
	 */
	public void getLastReleaseVersionInfo(String token, final OnGetVersionInfoListener listener) {

		InputBean inputBean = new InputBean();
		inputBean.addHeader("Accept-Version", "com.lantavo.score+json;1.0");
		inputBean.addHeader("Token", token);
		InternetClient.get(ServiceUrlConstants.URL.getUpgradeVersion(), inputBean, ReleaseVersionResult.class, new InternetListener<ReleaseVersionResult>() {
			@Override
			public void onSuccess(ReleaseVersionResult releaseVersionResult) {
				// The listener is not null-checked, so it must be non-null when any result
				// arrives.
				listener.onGetInfo(true, releaseVersionResult);
			}

			@Override
			public void onConnectionException(ConnectionException e) {
				// Connection, client, server and other failures all report (false, null), so
				// callers cannot tell them apart or see a token error.
				listener.onGetInfo(false, null);
			}

			@Override
			public void onClientException(ClientException e) {
				listener.onGetInfo(false, null);
			}

			@Override
			public void onServerException(ServerException e) {
				listener.onGetInfo(false, null);
			}

			@Override
			public void onOtherException(OtherException e) {
				listener.onGetInfo(false, null);
			}
		});
	}

	/**
	 * 版本信息
	 */
	public interface OnGetVersionInfoListener {
		public void onGetInfo(boolean isSuccessful, ReleaseVersionResult versionInfo);
	}

}
