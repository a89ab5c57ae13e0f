/*
 * Shows a return summary screen with a total amount and a list of entries, loaded from
 * SpokesmanModel. initView sets up the title bar with a help icon, binds the views, adds footer
 * views to the list, attaches the adapter, shows a placeholder state, and then starts the request.
 * The callback hides the progress bar and either renders the response through show or alerts with
 * the error description. Tapping the right-hand icon opens a rules web page.
 */
package com.lantavo.smartlocker.android.presenter.activity.spokesman;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.spokesman.SpokesmanExceptedReturnInfo;
import com.lantavo.smartlocker.android.model.SpokesmanModel;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.presenter.activity.RefreshWebViewActivity;
import com.lantavo.smartlocker.android.presenter.adapter.ExceptedReturnAdapter;
import com.lantavo.smartlocker.android.utils.Misc;

public class ExceptedReturnActivity extends BaseActivity {

    /**
     * Builds an explicit intent with no extras, so this screen needs no arguments from its caller.
     */
    public static Intent newIntent(Context contenxt){
        Intent intent = new Intent(contenxt,ExceptedReturnActivity.class);
        return intent;
    }
    @Override
    protected void initView() {
        isShowBack(true);
        setRightImg(R.drawable.ic_question_mark);
        isRightImgBtnShow(true);
        setCenterText(R.string.excepted_return);
        mVDiamond = (TextView) findViewById(R.id.amount_diamond);
        mVList = (ListView) findViewById(R.id.list);
        // Footers are added before setAdapter on the next lines because platform versions before
        // KitKat reject footer views added after an adapter is set.
        addHeaderAndFooter(mVList);
        mAdapter = new ExceptedReturnAdapter(this);
        mVList.setAdapter(mAdapter);
        // Renders the empty state first, so the total reads "--" and the list is empty until the
        // request answers.
        show(null);
        exceptedReturn();
    }

    /**
     * Inflates two layouts without a parent and appends both after the list rows. The scroll
     * listener has empty bodies, so scrolling triggers no extra behaviour.
     */
    private void addHeaderAndFooter(ListView listView) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View headerView = inflater.inflate(R.layout.notice_frame_layout, null);
        findViewById(R.id.notice);
        View footerView = inflater.inflate(R.layout.layout_empty, null);
        listView.addFooterView(headerView);
        listView.addFooterView(footerView);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_excepted_return;
    }

    private TextView mVDiamond;

    private ListView mVList;

    private ExceptedReturnAdapter mAdapter;

    @Override
    public void onRightImgBtnClick(View v) {
        startActivity(RefreshWebViewActivity.newIntent(this, ServiceUrlConstants.URL.getSpokesmanSettlementRules() ,getString(R.string.excepted_return_rules)));
    }

    private void exceptedReturn(){
        showProgressBar(true);
        // isCacheData is ignored in onSuccess, so a cached response and a network response are
        // rendered in the same way.
        SpokesmanModel.spokesmanExceptedReturn(new ZSimpleInternetCallback<SpokesmanExceptedReturnInfo>(this,SpokesmanExceptedReturnInfo.class,true,true){
            @Override
            public void onSuccess(boolean isCacheData, SpokesmanExceptedReturnInfo result) {
                super.onSuccess(isCacheData, result);
                showProgressBar(false);
                show(result);
            }

            @Override
            public void onFailure(ResponseException e) {
                super.onFailure(e);
                showProgressBar(false);
                // On failure, whatever show last rendered stays on screen, either the placeholders
                // or an earlier result.
                Misc.alert(ExceptedReturnActivity.this, e.getDesc());
            }
        });
    }

    /**
     * A null response and a response with a null inner result both reset the total to "--" and
     * clear the adapter. An empty total string also shows "--": a total of "12.5" is shown as is,
     * while "" becomes "--". The list data is built by reorganization from the whole response, not
     * just from the inner result.
     */
    private void show(SpokesmanExceptedReturnInfo result){
        if (result == null || result.getResult() == null) {
            mVDiamond.setText("--");
            mAdapter.setDatas(null);
        }else {
            SpokesmanExceptedReturnInfo.Result r = result.getResult();
            mVDiamond.setText(!TextUtils.isEmpty(r.getTotal()) ? r.getTotal() : "--");
            mAdapter.setDatas(SpokesmanExceptedReturnInfo.reorganization(result));
        }
    }
}
