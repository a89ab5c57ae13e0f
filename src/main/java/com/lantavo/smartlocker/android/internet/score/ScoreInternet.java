/*
 * Fetches the user's score balance and reports each outcome through a single ScoreInternetListener
 * callback. getBalance builds the request headers and calls InternetClient.get, which parses the
 * reply into a ScoreEntity; an anonymous InternetListener then maps success and each exception
 * kind onto the flags of responseScoreBalance. The listener field is read when a result arrives,
 * not when the request is sent, so replacing or clearing it through the setter also affects
 * requests already in flight.
 */
package com.lantavo.smartlocker.android.internet.score;

import com.lantavo.network.bean.InputBean;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.exception.ClientException;
import com.lantavo.network.exception.ConnectionException;
import com.lantavo.network.exception.OtherException;
import com.lantavo.network.exception.ServerException;
import com.lantavo.network.internet.InternetClient;
import com.lantavo.network.internet.InternetListener;
import com.lantavo.smartlocker.android.entity.ScoreEntity;

public class ScoreInternet {
	/**
	 * May be null; each callback checks it and drops the result when it is.
	 */
	private ScoreInternetListener mScoreInternetListener;

	public ScoreInternet(ScoreInternetListener mScoreInternetListener) {
		this.mScoreInternetListener = mScoreInternetListener;
	}

	public ScoreInternetListener getmScoreInternetListener() {
		return mScoreInternetListener;
	}

	public void setmScoreInternetListener(
	ScoreInternetListener mScoreInternetListener) {
		this.mScoreInternetListener = mScoreInternetListener;
	}

	public interface ScoreInternetListener {
		/**
		 * scoreEntity is passed only with isSuccessful true and is null on every failure;
		 * startTimeTag is the time the request was issued.
		 */
		void responseScoreBalance(boolean isSuccessful, ScoreEntity scoreEntity, boolean isTokenError, long startTimeTag);
	}


	/**
	 * 获取用户积分数
	 */
	public void getBalance(String token) {
		InputBean inputBean = new InputBean();
		inputBean.addHeader("Accept-Version", "com.lantavo.score+json;1.0");
		inputBean.addHeader("Token", token);
		InternetClient.get(ServiceUrlConstants.URL.getScoreBalanceUrl(), inputBean, ScoreEntity.class, new InternetListener<ScoreEntity>() {
			// Set when the anonymous listener is built, right before the request goes out, and
			// echoed in every callback.
			private long startTimeTag = System.currentTimeMillis();
			@Override
			public void onSuccess(ScoreEntity scoreEntity) {
				if (mScoreInternetListener != null) {
					mScoreInternetListener.responseScoreBalance(true, scoreEntity, false, startTimeTag);
				}
			}

			@Override
			public void onConnectionException(ConnectionException e) {
				if (mScoreInternetListener != null) {
					mScoreInternetListener.responseScoreBalance(false, null, false, startTimeTag);
				}
			}

			@Override
			public void onClientException(ClientException e) {
				if (mScoreInternetListener !=null){
					// Codes 40005, 40002 and 40001 count as token errors: a 40002 reply gives
					// (false, null, true, start), any other client code gives (false, null, false,
					// start).
					if (e.getErrorCode() == 40005
							|| e.getErrorCode() == 40002
							|| e.getErrorCode() == 40001){
						//token error
						mScoreInternetListener.responseScoreBalance(false, null, true, startTimeTag);
					}else{
						mScoreInternetListener.responseScoreBalance(false, null, false, startTimeTag);
					}
				}
			}

			@Override
			public void onServerException(ServerException e) {
				if (mScoreInternetListener !=null){
					mScoreInternetListener.responseScoreBalance(false, null, false, startTimeTag);
				}
			}

			@Override
			public void onOtherException(OtherException e) {
				if (mScoreInternetListener !=null){
					mScoreInternetListener.responseScoreBalance(false, null, false, startTimeTag);
				}
			}

		});
	}

}
