/*
 * Fetches the invitation award amount, saves it under INVITATION_AWARD_AMOUNT in the
 * INVITATION_AWARD_CONFIG preferences and broadcasts the InvitationAwardInfo to the shared
 * observers.
 */
package com.lantavo.smartlocker.android.manager;

import com.lantavo.smartlocker.android.entity.InvitationAwardInfo;
import com.lantavo.smartlocker.android.model.billing.AmountModel2;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.util.save.android.SharedPreferencesUtil;

public class InvitationAwardAmountManager extends BaseObservableManager{

	/** 缓存数据邀请奖励金额*/
	public static final String INVITATION_AWARD_CONFIG = "INVITATION_AWARD_AMOUNT_CONFIG";
	/** 默认金额*/
	public static final String DEFAULT_INVITATION_AWARD_AMOUNT = "3";
	/** 邀请奖励金额 */
	public static final String INVITATION_AWARD_AMOUNT = "INVITATION_AWARD_AMOUNT";


	public static void getInvitationAwardAmount(){
		AmountModel2.getInvitationAwardAmount(new AmountModel2.AmountModel2Listener() {

			@Override
			public void onSuccess(InvitationAwardInfo mInvitationAwardInfo) {
				// Saved before notifying, so observers reading the preference in update already
				// see the new amount.
				SharedPreferencesUtil.setSharedPreferences(BaseApplication.getContext(), INVITATION_AWARD_CONFIG,INVITATION_AWARD_AMOUNT,mInvitationAwardInfo.getInvitationAwardAmount());
				InvitationAwardAmountManager.notifyDataSetChanged(mInvitationAwardInfo);
			}

			// Failures leave the stored amount and the observers untouched.
			@Override
			public void onFailure() {

			}
		});
	}

	/**
	 * Pushes a fixed amount through the same save-and-notify steps as a successful fetch.
	 */
	private static void falseData(){
		InvitationAwardInfo mInvitationAwardInfo = new InvitationAwardInfo();
		mInvitationAwardInfo.setInvitationAwardAmount("42");
		SharedPreferencesUtil.setSharedPreferences(BaseApplication.getContext(), INVITATION_AWARD_CONFIG,INVITATION_AWARD_AMOUNT,mInvitationAwardInfo.getInvitationAwardAmount());
		InvitationAwardAmountManager.notifyDataSetChanged(mInvitationAwardInfo);
	}
}
