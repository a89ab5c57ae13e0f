/*
 * Shows the current user's diamond billing items for the last 30 days in a pull-to-refresh list.
 * initData binds the views and starts the first request with the progress bar shown, and each
 * pull-to-refresh repeats the same request. On success either the list or an empty view is shown
 * and the adapter receives the items. Success, failure and token error all pass through onFinish,
 * which hides the progress bar and stops the refresh spinner.
 */
package com.lantavo.smartlocker.android.presenter.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lantavo.network.exception.ResponseException;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.presenter.adapter.DiamondBillAdapter;
import com.lantavo.smartlocker.android.view.mall.DogRunningRefreshLayout;
import com.lantavo.smartlocker.android.view.mall.IPull2RefreshRule;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.zchat.entity.DiamandBillInfo;
import com.lantavo.zchat.model.DiamondModel;
import com.lantavo.zchat.utils.MiscUtil;

/**
 * 钻石账单Fragment
 */
public class DiamondBillFragment extends BaseFragmentNoHeader {
	private DiamondBillAdapter mAdapter;

	private ListView mVList;
	private View mVNone;// 空
	private View mVRecharge;// 充值
	private DogRunningRefreshLayout mVRefresh;

	@Override
	protected View inflateView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.diamond_bill_fragment, null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initData() {
		mVNone = view.findViewById(R.id.zchat_none);
		mVRecharge = view.findViewById(R.id.zchat_recharge);
		// Clicks go to this fragment's onClick, which passes views other than recharge on to the
		// superclass.
		mVRecharge.setOnClickListener(this);
		mVRefresh = (DogRunningRefreshLayout) findViewById(R.id.refresh_layout);
		mVList = (ListView) findViewById(R.id.list);
		mAdapter = new DiamondBillAdapter(getActivity());
		mVList.setAdapter(mAdapter);
		mVRefresh.setOnRefreshListener(new IPull2RefreshRule.OnRefreshListener() {
			@Override
			public void onRefresh() {
				diamondBills();
			}
		});
		// The progress bar covers only this first load; later loads show the refresh spinner
		// instead.
		showProgressBar(true);
		diamondBills();
	}

	@Override
	public void showProgressBar(boolean isShow) {
		super.showProgressBar(isShow);
	}

	@Override
	public void onClick(View v) {
		if (v == mVRecharge) {
		} else {
			super.onClick(v);
		}
	}

	private void diamondBills() {
		// Every call asks again for the current user's ID, so a refresh always queries whoever is
		// logged in at that moment.
		DiamondModel.getDiamandBillIn30Days(false, getActivity(), UserSecretInfoUtil.getUserId(),
				new DiamondModel.DiamandBillIn30DaysListener() {
					@Override
					public void onSuccess(DiamandBillInfo info) {
						onFinish();

						// A null or empty item list swaps the refresh layout for the empty view;
						// the adapter still receives that list, even when it is null.
						if ((info.getBillingItems() == null || info.getBillingItems().size() < 1)) {
							mVNone.setVisibility(View.VISIBLE);
							mVRefresh.setVisibility(View.GONE);
						} else {
							mVNone.setVisibility(View.GONE);
							mVRefresh.setVisibility(View.VISIBLE);
						}
						mAdapter.setDatas(info.getBillingItems());
					}

					@Override
					public void onFailure(ResponseException e) {
						onFinish();
						// onFinish has already run, so the indicators stop even when the alert is
						// skipped because isFragmentRunning() is false.
						if (isFragmentRunning()) {
							MiscUtil.alert(getActivity(), e.getDesc());
						}
					}

					@Override
					public void tokenError() {
						onFinish();
					}

					// Shared end step for every outcome; it is safe to call when the spinner is
					// not refreshing, since it only sets it to false.
					public void onFinish() {
						showProgressBar(false);
						mVRefresh.setRefreshing(false);
					}
				});
	}

}
