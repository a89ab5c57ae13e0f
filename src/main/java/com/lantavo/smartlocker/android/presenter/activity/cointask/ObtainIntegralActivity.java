/*
 * Lists the ways to earn points, using data taken from a HasObtainDataModel instance, and reacts
 * to each row's action button. The activity registers itself as the adapter's button callback.
 * clickGoToShare then picks what to do from the row's shareMethod label: open a share dialog, go
 * to shopping, or go to recharge.
 */
package com.lantavo.smartlocker.android.presenter.activity.cointask;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.cointask.ObtainIntegralInfo;
import com.lantavo.smartlocker.android.model.cointask.HasObtainDataModel;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.presenter.activity.MainActivity;
import com.lantavo.smartlocker.android.presenter.activity.RechargeConvertActivity;
import com.lantavo.smartlocker.android.presenter.adapter.cointask.ObtainIntegralListAdapter;
import com.lantavo.smartlocker.android.view.dialog.ShareDialog;

/**
 * Desc 如何获取积分Activity
 */
public class ObtainIntegralActivity extends BaseActivity implements
		ObtainIntegralListAdapter.ShareButtonClick {

	private ListView obtainIntegralListView;
	private ShareDialog shareDialog;
	ObtainIntegralListAdapter obtainIntegralListAdapter;
	/**
	 * The model is created together with the activity and serves as the only data source for the
	 * list.
	 */
	HasObtainDataModel hasObtainDataModel = new HasObtainDataModel();

	public static Intent newIntent(Context context) {
		Intent intent = new Intent(context, ObtainIntegralActivity.class);
		return intent;
	}

	@Override
	protected int getContentView() {
		return R.layout.obtain_integral_activity;
	}

	@Override
	protected void initView() {
		setCenterText("如何获得积分");
		isShowBack(true);
		obtainIntegralListView = (ListView) findViewById(R.id.obtain_integral_list_view);
		if (obtainIntegralListAdapter == null) {
			// The footer is added before setAdapter and inside the null guard, so it is attached
			// exactly once.
			obtainIntegralListView.addFooterView(LayoutInflater.from(this).inflate(R.layout.layout_score_most, null));
			obtainIntegralListAdapter = new ObtainIntegralListAdapter(this);
			obtainIntegralListView.setAdapter(obtainIntegralListAdapter);
			// Without this registration, row button taps would not reach clickGoToShare.
			obtainIntegralListAdapter.setShareButtonInterface(this);
		}
		// The data is fetched from the model again on each initView, even when the adapter already
		// exists.
		obtainIntegralListAdapter.setDatas(hasObtainDataModel
				.getObtainIntegralDatas());

	}

	@Override
	public void clickGoToShare(ObtainIntegralInfo obtainIntegralInfo) {
		// The match is on exact label text. Invite and share both open the share dialog. A label
		// matching none of the branches does nothing.
		if (obtainIntegralInfo.shareMethod.equals("去邀请") || obtainIntegralInfo.shareMethod.equals("去分享")) {
			// The dialog is built on the first share tap and reused for later taps.
			if (shareDialog == null) {
				shareDialog = new ShareDialog(this, "DEFAULT_TRANSACTION_ID",
						null, null, null, null, null);
			}
			shareDialog.show();
		} else if (obtainIntegralInfo.shareMethod.equals("去购物")) {
			// The value 2 is passed unchanged to MainActivity.newIntent.
			startActivity(MainActivity.newIntent(this, 2));
		} else if (obtainIntegralInfo.shareMethod.equals("去充值")) {
			startActivity(RechargeConvertActivity.newIntent(this));
		}

	}
}
