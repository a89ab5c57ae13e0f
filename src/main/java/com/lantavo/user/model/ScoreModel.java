/*
 * Each call builds an InputBean with the score API version and the token, sends it through
 * InternetClient, and adapts the callbacks: the private listener helper turns a ScoreModelListener
 * into a ModelListener, while deposit writes its own adapter for a listener whose success method
 * is onSucceed. Failure details are dropped, so listeners hear only that a call failed or that the
 * token was refused.
 */
package com.lantavo.user.model;

import android.content.Context;

import com.lantavo.network.bean.InputBean;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.exception.ClientException;
import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.internet.InputBeanFactory;
import com.lantavo.network.internet.InternetClient;
import com.lantavo.user.bean.DepositInfo;
import com.lantavo.user.bean.ScoreInfo;
import com.lantavo.user.bean.ScorePrivilegeInfo;
import com.lantavo.user.model.error.ErrorTokenListener;

/**
 * The user's score: the score and level, the level's privileges, and the score a share earns.
 */
public class ScoreModel {

	public interface ScoreModelListener<T> extends ErrorTokenListener {
		void onSuccess(T t);

		void onFailure();
	}

	public interface UserModelDepositListener {
		void onSucceed(DepositInfo depositInfo);

		void onFailure();

		void onTokenError();
	}

	/**
	 * Every score request goes through here, so the score API version is set in one place.
	 */
	private static InputBean inputBean(String token) {
		return InputBeanFactory.create(ServiceUrlConstants.URL.getSCORE_VERSION(), token);
	}

	public static void getScore(Context context, String token, ScoreModelListener<ScoreInfo> listener) {
		InternetClient.get(ServiceUrlConstants.URL.getSCORE(), inputBean(token), ScoreInfo.class, listener(listener));
	}

	public static void getScorePrivilege(Context context, String token, ScoreModelListener<ScorePrivilegeInfo> listener) {
		InternetClient.get(ServiceUrlConstants.URL.getSCOREPRIVILEGE(), inputBean(token), ScorePrivilegeInfo.class, listener(listener));
	}

	/** Reports a share of the given type (SharedConstants.SHARE_TYPE_*) with what was shared. */
	public static void deposit(String token, Integer type, String content, final UserModelDepositListener listener) {
		InputBean inputBean = inputBean(token);
		inputBean.putQueryParam("type", type);
		inputBean.putQueryParam("content", content);
		// deposit is a post, while the two score reads are gets.
		InternetClient.post(ServiceUrlConstants.URL.getDEPOSIT(), inputBean, DepositInfo.class, new ModelListener<DepositInfo>() {
			@Override
			public void onSuccess(DepositInfo depositInfo) {
				listener.onSucceed(depositInfo);
			}

			@Override
			void onFailure(ResponseException e) {
				listener.onFailure();
			}

			@Override
			void onTokenError(ClientException e) {
				listener.onTokenError();
			}
		});
	}

	/**
	 * Generic so both reads share one adapter; the answer type follows the class given to
	 * InternetClient, e.g. ScoreInfo.class with ScoreModelListener<ScoreInfo>.
	 */
	private static <T> ModelListener<T> listener(final ScoreModelListener<T> listener) {
		return new ModelListener<T>() {
			@Override
			public void onSuccess(T t) {
				listener.onSuccess(t);
			}

			@Override
			void onFailure(ResponseException e) {
				listener.onFailure();
			}

			@Override
			void onTokenError(ClientException e) {
				// A refused token calls noTokenError, the callback ScoreModelListener inherits
				// from ErrorTokenListener.
				listener.noTokenError();
			}
		};
	}
}
