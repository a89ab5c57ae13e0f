/*
 * Each public call fills an InputBean with its query parameters, and the token where one is
 * needed, sends it through InternetClient, and adapts the network callbacks to a listener
 * interface of its own. Most calls go through a ModelListener; getUser uses a
 * ZSimpleInternetCallback and sorts failures with ModelListener.isTokenError. Login and register
 * send no token, so they report a token-error code as a plain failure. The cache, tag and fill-in
 * flag methods read and write the local copies.
 */
package com.lantavo.user.model;

import java.io.IOException;
import android.content.Context;

import com.lantavo.network.bean.InputBean;
import com.lantavo.network.bean.StatusInfo;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.exception.ClientException;
import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.internet.InputBeanFactory;
import com.lantavo.network.internet.InternetClient;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.user.UserConfig;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.user.bean.CheckPasswordInfo;
import com.lantavo.user.bean.LoginInfo;
import com.lantavo.user.bean.RefreshTokenInfo;
import com.lantavo.user.bean.RegisterInfo;
import com.lantavo.user.bean.Token;
import com.lantavo.user.bean.UserInfo;
import com.lantavo.user.model.error.ErrorTokenListener;
import com.lantavo.util.info.android.DateUtil;
import com.lantavo.util.info.android.FilesUtil;
import com.lantavo.util.json.JsonUtils;
import com.lantavo.util.save.android.SharedPreferencesUtil;

import java.util.Date;

/**
 * The user's account on the server: login, registration, SMS codes, profile, password, phone
 * binding and token refresh. Answers reach the listeners on the main thread. A refused token
 * (40001, 40002, 40005) goes to the listener's token-error callback and not to onFailure.
 * <p>
 * The profile of the logged-in user is kept in the forever cache (emptied at logout); the profile
 * answers given while logged out (the "user tag") and whether the fill-in dialog was closed are
 * kept in preferences.
 */
public class UserModel {

	/**
	 * Name of the forever cache entry holding the profile as JSON.
	 */
	private static final String USER_CACHE_NAME = "user_info";
	/**
	 * Preferences file holding both the user tag and the fill-in flag.
	 */
	private static final String USER_PREFERENCES = "user_model";
	private static final String KEY_USER_TAG = "user_tag";
	private static final String KEY_FILL_INFO_CLOSED = "fill_user_info_window_closed";

	public interface UserModelLoginListener {
		void onSucceed(LoginInfo loginInfo);

		void onFailure(ResponseException e);
	}

	public interface UserModelRegisterListener {
		void onSucceed(RegisterInfo registerInfo);

		void onFailure(ResponseException e);
	}

	/** For requests whose answer is only the status envelope. */
	public interface UserModelStatusListener {
		void onSucceed(StatusInfo statusInfo);

		void onFailure(ResponseException e);

		void onTokenError();
	}

	/**
	 * Same callbacks as UserModelStatusListener, under its own type for the profile update.
	 */
	public interface UserModelUpdateUserListener extends UserModelStatusListener {
	}

	public interface UserModelCheckPasswordListener {
		void onSucceed(CheckPasswordInfo entity);

		void onFailure(ResponseException e);

		void onTokenError();
	}

	public interface UserModelGetUserListener {
		void onSucceed(UserInfo userInfo);

		void onFailure(ResponseException e);

		void onTokenError();
	}

	/**
	 * The refused-token callback, noTokenError, comes from ErrorTokenListener.
	 */
	public interface UserModelRefreshTokenListener extends ErrorTokenListener {
		void onSucceed(RefreshTokenInfo refreshTokenInfo);

		void onFailure();
	}

	/**
	 * Logs in with the phone number and the password's MD5. On success the token of the answer,
	 * stamped with the server's time, and the user id are kept by UserSecretInfoUtil before the
	 * listener hears of it.
	 */
	public static void login(String mobileNo, String md5Password, final UserModelLoginListener listener) {
		// No token yet, so null goes to the factory.
		InputBean inputBean = InputBeanFactory.createDefaultInputBean(null);
		inputBean.putQueryParam("mobileNo", mobileNo);
		// The caller hashes the password; nothing here does.
		inputBean.putQueryParam("password", md5Password);
		InternetClient.post(ServiceUrlConstants.URL.getLOGIN(), inputBean, LoginInfo.class, new ModelListener<LoginInfo>() {
			@Override
			public void onSuccess(LoginInfo loginInfo) {
				Token token = loginInfo.getLoginInfo();
				// A success status with no usable token becomes a failure with code -1, so
				// onSucceed is never reached without a stored token.
				if (token == null || token.getToken() == null || token.getToken().isEmpty()) {
					listener.onFailure(new ResponseException(-1, "登录失败", "no token in the answer", null));
					return;
				}
				// The server time comes from the status envelope's dateTime through
				// DateUtil.tFormat; when the status is null or tFormat gives null, the device
				// clock is used.
				Date serverTime = loginInfo.getStatus() == null ? null : DateUtil.tFormat(loginInfo.getStatus().getDateTime());
				token.setTimeTag(serverTime != null ? serverTime.getTime() : System.currentTimeMillis());
				// Token and user id are stored before the listener runs, so code in onSucceed
				// already sees the new login through UserSecretInfoUtil.
				UserSecretInfoUtil.writeAccessToken(token);
				UserSecretInfoUtil.writeUserId(token.getUserId());
				listener.onSucceed(loginInfo);
			}

			@Override
			void onFailure(ResponseException e) {
				listener.onFailure(e);
			}

			@Override
			void onTokenError(ClientException e) {
				// The request carried no token, so a token-error code is reported as an ordinary
				// failure with its exception.
				listener.onFailure(e);
			}
		});
	}

	/** Asks the server to text a verification code to the number. */
	public static void sendCode(String mobileNo, final UserModelStatusListener listener) {
		InputBean inputBean = InputBeanFactory.createDefaultInputBean(null);
		inputBean.putQueryParam("mobileNo", mobileNo);
		// statusListener maps the three outcomes onto UserModelStatusListener.
		InternetClient.post(ServiceUrlConstants.URL.getSEND_CODE(), inputBean, StatusInfo.class, statusListener(listener));
	}

	/** Registers a phone number. The new user still logs in afterwards. */
	public static void register(String smsCode, String invitationCode, String mobileNo, String md5Password, String model,
			String deviceId, String imei, String osVersion, final UserModelRegisterListener listener) {
		InputBean inputBean = InputBeanFactory.createDefaultInputBean(null);
		inputBean.putQueryParam("mobileNo", mobileNo);
		inputBean.putQueryParam("password", md5Password);
		inputBean.putQueryParam("smsCode", smsCode);
		inputBean.putQueryParam("invitationCode", invitationCode);
		inputBean.putQueryParam("model", model);
		inputBean.putQueryParam("deviceId", deviceId);
		inputBean.putQueryParam("imei", imei);
		inputBean.putQueryParam("osVersion", osVersion);
		InternetClient.post(ServiceUrlConstants.URL.getREGISTER(), inputBean, RegisterInfo.class, new ModelListener<RegisterInfo>() {
			@Override
			public void onSuccess(RegisterInfo registerInfo) {
				// Nothing is stored; the answer's token is only handed on, and the caller still
				// has to log in.
				listener.onSucceed(registerInfo);
			}

			@Override
			void onFailure(ResponseException e) {
				listener.onFailure(e);
			}

			@Override
			void onTokenError(ClientException e) {
				// As in login: no token was sent, so this is an ordinary failure.
				listener.onFailure(e);
			}
		});
	}

	/** Checks the password's MD5 against the account; the answer tells whether it is right. */
	public static void checkPassword(String token, String md5Password, final UserModelCheckPasswordListener listener) {
		// Sent with the current token, so a refused one reaches onTokenError rather than
		// onFailure.
		InputBean inputBean = InputBeanFactory.createDefaultInputBean(token);
		inputBean.putQueryParam("password", md5Password);
		InternetClient.post(ServiceUrlConstants.URL.getCHECK_PASSWORD(), inputBean, CheckPasswordInfo.class, new ModelListener<CheckPasswordInfo>() {
			@Override
			public void onSuccess(CheckPasswordInfo info) {
				listener.onSucceed(info);
			}

			@Override
			void onFailure(ResponseException e) {
				listener.onFailure(e);
			}

			@Override
			void onTokenError(ClientException e) {
				listener.onTokenError();
			}
		});
	}

	/** Replaces the password (both as MD5). */
	public static void changePassword(String token, String oldMd5Password, String newMd5Password, UserModelStatusListener listener) {
		InputBean inputBean = InputBeanFactory.createDefaultInputBean(token);
		inputBean.putQueryParam("oldPassword", oldMd5Password);
		inputBean.putQueryParam("newPassword", newMd5Password);
		InternetClient.post(ServiceUrlConstants.URL.getCHANGE_PWD(), inputBean, StatusInfo.class, statusListener(listener));
	}

	/** Binds a phone number to the account, proved by the code texted to it. */
	public static void bindMobileNo(String token, String mobileNo, String smsCode, UserModelStatusListener listener) {
		InputBean inputBean = InputBeanFactory.createDefaultInputBean(token);
		inputBean.putQueryParam("mobileNo", mobileNo);
		inputBean.putQueryParam("smsCode", smsCode);
		InternetClient.post(ServiceUrlConstants.URL.getBIND_MOBILE_NO(), inputBean, StatusInfo.class, statusListener(listener));
	}

	/** As getUser(tag, true, context, token, listener), with the context as the tag. */
	public static void getUser(Context context, String token, UserModelGetUserListener listener) {
		getUser(context, true, context, token, listener);
	}

	/**
	 * Fetches the profile and keeps it as the user cache. With needCache the kept profile, if any,
	 * is handed over first. The request can be cancelled with InternetClient.cancelTag(tag).
	 */
	public static void getUser(Object tag, boolean needCache, Context context, String token,
			final UserModelGetUserListener listener) {
		// A null context falls back to UserConfig's application context, which is null until
		// UserConfig.init has run. Holding the application context keeps the callback and the
		// cache writes from holding an Activity.
		final Context appContext = context != null ? context.getApplicationContext() : UserConfig.getContext();
		// The kept profile reaches onSucceed directly, before the request is even sent, so the
		// listener can be called twice: once from the cache and again when the server answers.
		if (needCache) {
			UserInfo cache = getUserCache(appContext);
			if (cache != null) {
				listener.onSucceed(cache);
			}
		}
		InputBean inputBean = InputBeanFactory.createDefaultInputBean(token);
		InternetClient.get(tag, ServiceUrlConstants.URL.getUSER(), inputBean,
				new ZSimpleInternetCallback<UserInfo>(appContext, UserInfo.class, false, false) {
					@Override
					public void onSuccess(boolean fromCache, UserInfo userInfo) {
						// An answer with no user object does not overwrite the kept profile, so it
						// cannot wipe a good cache.
						if (userInfo.getUser() != null) {
							setUserCache(appContext, userInfo);
						}
						// Called even when getUser() is null, so listeners must check it.
						listener.onSucceed(userInfo);
					}

					@Override
					public void onFailure(ResponseException e) {
						// As in BillModel, the single onFailure is split with
						// ModelListener.isTokenError.
						if (ModelListener.isTokenError(e)) {
							listener.onTokenError();
						} else {
							listener.onFailure(e);
						}
					}
				});
	}

	/** Sends the profile fields the user filled in. */
	public static void updateUser(Context context, String token, String birthday, String sex, String nickname, String area,
			UserModelUpdateUserListener listener) {
		InputBean inputBean = InputBeanFactory.createDefaultInputBean(token);
		inputBean.putQueryParam("birthday", birthday);
		inputBean.putQueryParam("sex", sex);
		inputBean.putQueryParam("nickname", nickname);
		inputBean.putQueryParam("area", area);
		// The four fields are sent as given; the kept profile is not updated here, so a later
		// getUser refreshes it.
		InternetClient.post(ServiceUrlConstants.URL.getUpdateUserUrl(), inputBean, StatusInfo.class, statusListener(listener));
	}

	/** Trades the token for a new one. Keeping the new token is the caller's part. */
	public static void refreshToken(String token, final UserModelRefreshTokenListener listener) {
		InputBean inputBean = InputBeanFactory.createDefaultInputBean(token);
		// The old token is what is sent; if the server refuses it, noTokenError is called.
		InternetClient.post(ServiceUrlConstants.URL.getREFRESH_TOKEN(), inputBean, RefreshTokenInfo.class, new ModelListener<RefreshTokenInfo>() {
			@Override
			public void onSuccess(RefreshTokenInfo info) {
				listener.onSucceed(info);
			}

			@Override
			void onFailure(ResponseException e) {
				// The exception is dropped; the listener only learns that the refresh failed.
				listener.onFailure();
			}

			@Override
			void onTokenError(ClientException e) {
				listener.noTokenError();
			}
		});
	}

	/**
	 * An IOException from reading or parsing becomes null, which getUser treats as nothing kept.
	 */
	public static UserInfo getUserCache(Context context) {
		try {
			return JsonUtils.parse(FilesUtil.getForeverCacheInfo(USER_CACHE_NAME, context), UserInfo.class);
		} catch (IOException e) {
			return null;
		}
	}

	public static void setUserCache(Context context, UserInfo userInfo) {
		try {
			FilesUtil.setForeverCacheInfo(USER_CACHE_NAME, JsonUtils.generate(userInfo), context);
		} catch (IOException e) {
			// A failed write is only printed; the caller cannot tell that the save failed.
			e.printStackTrace();
		}
	}

	public static UserInfo getUserTag(Context context) {
		// The empty default stands for no saved tag and is turned into null below without parsing.
		String tag = SharedPreferencesUtil.getSharedPreferences(context, USER_PREFERENCES, KEY_USER_TAG, "");
		try {
			return tag.isEmpty() ? null : JsonUtils.parse(tag, UserInfo.class);
		} catch (IOException e) {
			return null;
		}
	}

	public static void setUserTag(Context context, UserInfo userInfo) {
		try {
			// Stored as JSON text, the same form getUserTag parses back; a failure is only
			// printed.
			SharedPreferencesUtil.setSharedPreferences(context, USER_PREFERENCES, KEY_USER_TAG, JsonUtils.generate(userInfo));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static boolean getFillUserInfoWindowCloseStatus(Context context) {
		// False until setFillUserInfoWindowCloseStatus stores true.
		return SharedPreferencesUtil.getSharedPreferences(context, USER_PREFERENCES, KEY_FILL_INFO_CLOSED, false);
	}

	public static void setFillUserInfoWindowCloseStatus(Context context, boolean closed) {
		SharedPreferencesUtil.setSharedPreferences(context, USER_PREFERENCES, KEY_FILL_INFO_CLOSED, closed);
	}

	/**
	 * Shared by sendCode, changePassword, bindMobileNo and updateUser; a failure passes its
	 * exception on, while a refused token reaches onTokenError without it.
	 */
	private static ModelListener<StatusInfo> statusListener(final UserModelStatusListener listener) {
		return new ModelListener<StatusInfo>() {
			@Override
			public void onSuccess(StatusInfo statusInfo) {
				listener.onSucceed(statusInfo);
			}

			@Override
			void onFailure(ResponseException e) {
				listener.onFailure(e);
			}

			@Override
			void onTokenError(ClientException e) {
				listener.onTokenError();
			}
		};
	}
}
