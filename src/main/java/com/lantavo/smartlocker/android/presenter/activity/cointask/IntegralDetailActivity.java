/*
 * Requests the user's monthly score entries and shows them in a list. initView attaches the
 * adapter once, then starts the request. The callback copies the returned entries into a new list
 * and hands that list to the adapter.
 */
package com.lantavo.smartlocker.android.presenter.activity.cointask;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.listener.BaseCallBackListener;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.cointask.ObtainIntegralDetailInfo;
import com.lantavo.smartlocker.android.entity.cointask.ObtainIntegralDetailItem;
import com.lantavo.smartlocker.android.model.cointask.HasObtainDataModel;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.presenter.adapter.cointask.IntegralDetailAdapter;
import com.lantavo.smartlocker.android.utils.Misc;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc 积分明细Activity
 */
public class IntegralDetailActivity extends BaseActivity{

    private IntegralDetailAdapter integralDetailAdapter;
    private ListView integralListView;

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, IntegralDetailActivity.class);
        return intent;
    }

    @Override
    protected int getContentView() {
        return R.layout.integral_detail_activity;
    }

    @Override
    protected void initView() {
        setCenterText("积分明细");
        isShowBack(true);
        integralListView = (ListView) findViewById(R.id.integral_list_view);
        // The adapter is created and attached only on the first initView. Later calls reuse it.
        if (integralDetailAdapter == null) {
            integralDetailAdapter = new IntegralDetailAdapter(this);
            integralListView.setAdapter(integralDetailAdapter);
        }
        getObtainIntegralList();
    }


    private void getObtainIntegralList(){

        // A new list is built on each call and captured by the callback, so every successful
        // response gives the adapter a fresh list rather than adding to an old one.
        final List<ObtainIntegralDetailItem> obtainIntegralDetailItemList = new ArrayList<>();
        HasObtainDataModel.getRelayArticleListData(new BaseCallBackListener<ObtainIntegralDetailInfo>() {
            @Override
            public void onSuccess(ObtainIntegralDetailInfo result) {

                // Entries keep the order in which the server returned them.
                for(ObtainIntegralDetailItem obtainIntegralDetailItem : result.monthlyScore){
                    obtainIntegralDetailItemList.add(obtainIntegralDetailItem);
                }
                integralDetailAdapter.setDatas(obtainIntegralDetailItemList);
            }

            @Override
            public void onFailure(ResponseException e) {
                // On failure only the description is alerted, and the list keeps whatever data it
                // already showed.
                Misc.alert(e.getDesc());
            }

            // A token error is ignored here: no alert and no data change.
            @Override
            public void tokenError() {

            }
        });
    }
}
