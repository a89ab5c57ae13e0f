/*
 * Second registration screen for a phone number that arrives in the launching intent, together
 * with a Bundle stored under REGISTER_1_BUNDLE_NAME. It sends a verification code as soon as the
 * view is built, and the register button stays enabled only while both the code field and the
 * password field contain text. A click validates the phone, then the code, then the password, and
 * only then calls goRegister. That method sends device details and the MD5 of the password, and
 * its callbacks handle analytics, saved preferences and navigation. The activity also observes
 * InvitationAwardAmountManager through a weak reference, which is registered in initView and
 * removed in onDestroy, and it redraws the reward text whenever it is notified.
 */
package com.lantavo.smartlocker.android.presenter.activity.user;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quaroria.sdk.AgrantAnalytics;
import com.lantavo.network.exception.ResponseException;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.dogsdk.DogEvent;
import com.lantavo.smartlocker.android.manager.InvitationAwardAmountManager;
import com.lantavo.smartlocker.android.model.behaviorstatistic.InfoCollectionModel;
import com.lantavo.smartlocker.android.model.behaviorstatistic.UmengEventModel;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.smartlocker.android.utils.PhoneAndPasswordCheckUtil;
import com.lantavo.smartlocker.android.view.SendCodeButton;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.user.bean.RegisterInfo;
import com.lantavo.user.model.UserModel;
import com.lantavo.util.crypto.Md5Util;
import com.lantavo.util.info.android.DeviceInfo;
import com.lantavo.util.info.android.ManifestUtil;
import com.lantavo.util.save.android.SharedPreferencesUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Observable;
import java.util.Observer;

/**
 * <b>注册页面第一步</b>
 */
public class RegistActivity1 extends BaseActivity implements Observer {
	/**
	 * The extra key for a Bundle, which itself must hold the phone number under PHONE_NUMBER;
	 * initView reads the nested value, not a top-level extra.
	 */
	public static final String REGISTER_1_BUNDLE_NAME = "REGISTER_1_NAME";
	public static final String PHONE_NUMBER = "phone_number";
	private static final String TAG = "RegistFragment1";
	/**
	 * Read once in initView and then reused for display, for sending the code, for validation and
	 * as the registration mobile number.
	 */
	private String phoneNumber;
	private TextView tv_phonenum;// 手机号填写
	private EditText et_check_code;// 验证码填写
	private EditText et_password;// 密码填写
	private EditText et_invite_code;// 邀请码填写
	/**
	 * Both values are captured from the fields at click time, not while the user types.
	 */
	private String fristPWD, invitationCodeStr; // 密码,邀请码
	private SendCodeButton reget_check_code;// 重新获取验证码
	private Button button_up;
	private Button button_down;// 注册
	/**界面显示邀请奖励金额*/
	private TextView registInvitationRewardDesc;
	/**
	 * The same reference object goes to both addObserver and deleteObserver, so the removal in
	 * onDestroy matches the earlier registration.
	 */
	private WeakReference<Observer> observerWeakReference = new WeakReference<Observer>(this);

	protected void initView() {
		setCenterText(R.string.moble_register);
		setHeaderShow(true);
		isShowBack(true);
		isShowSetting(false);
		// The phone number is only read when there is an intent; otherwise phoneNumber stays null.
		if (getIntent() != null)
			phoneNumber = getIntent().getBundleExtra(REGISTER_1_BUNDLE_NAME).getString(PHONE_NUMBER);
		tv_phonenum = (TextView) findViewById(R.id.tv_phonenum);
		tv_phonenum.setText(phoneNumber);
		et_check_code = (EditText) findViewById(R.id.et_check_code);
		et_password = (EditText) findViewById(R.id.et_password);
		et_invite_code = (EditText) findViewById(R.id.et_invite_code);
		reget_check_code = (SendCodeButton) findViewById(R.id.reget_button_code);

		button_down = (Button) findViewById(R.id.button_down);
		button_down.setOnClickListener(this);
		// The button starts disabled because both required fields start empty; the two watchers
		// below are the only code that enables it.
		button_down.setEnabled(false);
		reget_check_code.setPhoneNumber(phoneNumber);
		// 发送验证码
		reget_check_code.sendCodeFromOutside(phoneNumber);
		et_check_code.setInputType(InputType.TYPE_CLASS_NUMBER);
		// 密码监听
		et_password.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Both watchers apply the same rule from opposite sides: enable only when password
				// and code are both non-empty. For example, password "abc" with an empty code
				// keeps the button disabled, and typing "1" into the code enables it.
				if (et_password.getText().toString().isEmpty()) {
					button_down.setEnabled(false);
				} else {
					if (et_check_code.getText().toString().isEmpty()) {
						button_down.setEnabled(false);
					} else {
						button_down.setEnabled(true);
					}
				}
			}
		});
		// 验证码监听
		et_check_code.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (et_check_code.getText().toString().isEmpty()) {
					button_down.setEnabled(false);
				} else {
					if (et_password.getText().toString().isEmpty()) {
						button_down.setEnabled(false);
					} else {
						button_down.setEnabled(true);
					}
				}
			}
		});
		// 识别邀请码
		String inviteCodeStr = ManifestUtil.getInviteCode(BaseApplication.getContext());
		// The invite code is prefilled only when the manifest lookup returns a non-empty value;
		// otherwise the field keeps its layout default.
		if (!TextUtils.isEmpty(inviteCodeStr)) {
			et_invite_code.setText(inviteCodeStr);
		}

		registInvitationRewardDesc = (TextView) findViewById(R.id.regist_invitation_reward_desc);
		// The stored amount is shown right away, before any fresh value has been requested.
		fillInvitationAwardAmount();
		// Registration happens before the request, so a notification that the request causes can
		// reach update.
		InvitationAwardAmountManager.addObserver(observerWeakReference);
		InvitationAwardAmountManager.getInvitationAwardAmount();
	}

	private void fillInvitationAwardAmount() {
		// Reads the stored reward amount and falls back to the literal "3" when nothing is saved.
		// The string is then substituted into the format resource.
		String onOff = SharedPreferencesUtil
				.getSharedPreferences(BaseApplication.getContext(), "INVITATION_AWARD_AMOUNT_CONFIG",
						"INVITATION_AWARD_AMOUNT", "3");
		String desc = String.format(getString(R.string.regist_invitation_reward_desc), onOff);
		registInvitationRewardDesc.setText(desc);
	}

	protected int getContentView() {
		return R.layout.regist_fragment1;
	}

	@Override
	public void onClick(View arg0) {
		// Lets the base activity handle clicks on other views before this switch runs.
		super.onClick(arg0);
		switch (arg0.getId()) {
		case R.id.button_down:// 注册
			// Disables the button before validation, which blocks repeated taps while checks or
			// the request are running.
			showPB();
			fristPWD = et_password.getText().toString();
			invitationCodeStr = et_invite_code.getText().toString();
			// 检查手机信息
			if (!PhoneAndPasswordCheckUtil.isPhoneRight(this, phoneNumber, true)) {
				disPB();
			} else if (!PhoneAndPasswordCheckUtil.judgeVertiCode(reget_check_code,
					et_check_code.getText().toString(), false)) {
				disPB();
			} else if (!PhoneAndPasswordCheckUtil.isPasswordRight(this, fristPWD, true)) {
				disPB();
			} else {
				// The progress bar stays visible on this path until a register callback calls
				// disPB.
				goRegister(phoneNumber, fristPWD, invitationCodeStr, et_check_code.getText().toString());// 完成注册
			}
			break;
		default:
			break;
		}
	}

	private void showPB() {
		showProgressBar(true);
		button_down.setEnabled(false);
	}

	private void disPB() {
		showProgressBar(false);
		button_down.setEnabled(true);
	}

	/**
	 * 完成手机号注册
	 */
	private void goRegister(final String mobileNo, String pass, String invitationCode, String verify) {
		String model = DeviceInfo.getModel();
		String MD5_DM = DeviceInfo.getDeviceId(BaseApplication.getContext());
		String imei = DeviceInfo.getIMEI(BaseApplication.getContext());
		String sysv = DeviceInfo.getOSVersionName();
		// The raw password is never passed on; only its MD5 hash from Md5Util goes to register.
		UserModel.register(verify, invitationCode, mobileNo, Md5Util.getMD5(pass), model, MD5_DM, imei, sysv,
				new UserModel.UserModelRegisterListener() {
					@Override
					public void onSucceed(RegisterInfo registerInfo) {
						disPB();
						LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
						// This log takes the user id from the response, while the Umeng map below
						// takes it from UserSecretInfoUtil.
						params.put("userId", registerInfo.getRegisterInfo().getUserId());
						params.put("PhoneNumber", mobileNo);
						InfoCollectionModel.log("", "RegisterSuccess", params);

						HashMap<String, String> map = new HashMap<String, String>();
						map.put("userId", UserSecretInfoUtil.getUserId());
						map.put("PhoneNumber", mobileNo);
						UmengEventModel.onEvent("RegisterSuccess", map);
						TelephonyManager tm = (TelephonyManager) BaseApplication.getContext()
								.getSystemService(Context.TELEPHONY_SERVICE);
						// The SIM serial is saved only when the telephony service is available.
						if (tm != null) {
							SharedPreferencesUtil.setSharedPreferences(BaseApplication.getContext(), "configure", "isim",
									tm.getSimSerialNumber());// 保存SIM卡序列号
						}
						SharedPreferencesUtil.setSharedPreferences(BaseApplication.getContext(), "configure", "phoneNum",
								mobileNo);
						Misc.alert(registerInfo.getStatus().getDesc());

						// The code runs quitAll, then starts LoginActivity, then calls finish. The
						// analytics call afterwards still runs, because finish does not stop the
						// rest of this method.
						quitAll();
						Intent intent = new Intent(RegistActivity1.this, LoginActivity.class);
						startActivity(intent);
						finish();

						ArrayList<String> phoneList = new ArrayList<String>();
						phoneList.add(mobileNo);
						AgrantAnalytics.getInstance().getRequest(DogEvent.RegisteEvent, null, phoneList);
					}

					@Override
					public void onFailure(ResponseException e) {
						// Appending "" turns a null description into the text "null" instead of
						// passing null.
						Misc.alertPager(e.getDesc() + "");
						LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
						params.put("PhoneNumber", mobileNo);
						params.put("errorTag", e.getClass().getSimpleName());
						params.put("responseBody", e.getResponseBody());
						params.put("errorInfo", e.getErrorInfo());
						params.put("errorCode", e.getErrorCode());
						InfoCollectionModel.log("", "RegisterFailed", params);

						HashMap<String, String> map = new HashMap<String, String>();
						map.put("PhoneNumber", mobileNo);
						map.put("errorTag", e.getClass().getSimpleName());
						map.put("responseBody", e.getResponseBody());
						map.put("errorInfo", e.getErrorInfo());
						// The error code is concatenated into a String because this map only holds
						// Strings, while the map above takes it as an Object.
						map.put("errorCode", e.getErrorCode() + "");
						UmengEventModel.onEvent("RegisterFailed", map);
						// Re-enables the button only after both failure logs have been written.
						disPB();
					}
				});
	}

	@Override
	public void update(Observable observable, Object data) {
		// Ignores both arguments and re-reads the amount from preferences, so the text always
		// shows the stored value.
		fillInvitationAwardAmount();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		InvitationAwardAmountManager.deleteObserver(observerWeakReference);
	}
}
