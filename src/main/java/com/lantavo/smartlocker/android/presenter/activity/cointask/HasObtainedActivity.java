/*
 * Loads the user's earned total and a grouped income history from the network and shows them on
 * one screen. initView binds the views, attaches the list adapter, then starts the request, so the
 * adapter exists before the callback uses it. On success, the total goes into the header text.
 * Each group is flattened into one date item followed by its detail items, so the adapter receives
 * a single mixed list of objects. A missing or empty result hides the list and shows a notice
 * instead.
 */
package com.lantavo.smartlocker.android.presenter.activity.cointask;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.cointask.ObtainData;
import com.lantavo.smartlocker.android.entity.cointask.ObtainInfo;
import com.lantavo.smartlocker.android.model.cointask.HasObtainDataModel;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.presenter.adapter.cointask.HasObtainIncomeListViewAdapter;
import com.lantavo.smartlocker.android.utils.Misc;

import java.util.ArrayList;
import java.util.List;

public class HasObtainedActivity extends BaseActivity {



	ListView incomeListView;
	HasObtainIncomeListViewAdapter hasObtainIncomeListViewAdapter;

	TextView hasObtainNumberTV;
	TextView hasNoIncomeNotice;

	public static Intent newIntent(Context context) {
		Intent intent = new Intent(context, HasObtainedActivity.class);
		return intent;
	}

	@Override
	protected void initView() {
		setCenterText("已获得");
		isShowBack(true);

		hasObtainNumberTV = (TextView) findViewById(R.id.has_obtain_number_tv);
		incomeListView = (ListView) findViewById(R.id.income_list_view);
		hasNoIncomeNotice = (TextView) findViewById(R.id.has_no_income_notice);
		// The null check means only one adapter is built for this activity instance, even if
		// initView runs again.
		if (hasObtainIncomeListViewAdapter == null) {
			hasObtainIncomeListViewAdapter = new HasObtainIncomeListViewAdapter(this);
		}
		incomeListView.setAdapter(hasObtainIncomeListViewAdapter);
		getObtainData();
	}

	private void getObtainData() {
		// The progress bar stays visible until either onSuccess or onFailure hides it.
		showProgressBar(true);
		HasObtainDataModel.getHasObtainDataInfo(new ZSimpleInternetCallback<ObtainInfo>(this, ObtainInfo.class, false,
				false) {
			@Override
			public void onSuccess(boolean isFromCache, ObtainInfo response) {
				super.onSuccess(isFromCache, response);
				showProgressBar(false);
				if (response != null && response.result != null) {
					// The total is only overwritten when non-empty, so the text already in the
					// view stays otherwise.
					if (!TextUtils.isEmpty(response.result.total)) {
						hasObtainNumberTV.setText(response.result.total);
					}
					// An empty group list counts as no income, the same as a null response handled
					// in the else branch below.
					if (response.result.classResult.size() <= 0) {
						hasNoIncomeNotice.setVisibility(View.VISIBLE);
						incomeListView.setVisibility(View.GONE);
					} else {
						hasNoIncomeNotice.setVisibility(View.GONE);
						incomeListView.setVisibility(View.VISIBLE);
						// For example, group A with 3 details and group B with 1 gives [dateA, a1,
						// a2, a3, dateB, b1], six items in order. The adapter must tell date items
						// from detail items by their type.
						List<Object> objectList = new ArrayList<>();

						for (ObtainData bean : response.result.classResult) {
							objectList.add(bean.obtainDateBean);
							objectList.addAll(bean.obtainDetailBean);
						}

						hasObtainIncomeListViewAdapter.setDatas(objectList);
					}

				} else {
					hasNoIncomeNotice.setVisibility(View.VISIBLE);
					incomeListView.setVisibility(View.GONE);
				}
			}


			@Override
			public void onFailure(ResponseException ex) {
				super.onFailure(ex);
				showProgressBar(false);
				// Failure only shows the error description and hides the progress bar. List and
				// notice visibility are left as they were.
				Misc.alert(ex.getDesc());
			}
		});
	}

	@Override
	protected int getContentView() {
		return R.layout.has_obtained_activity;
	}

}
