/*
 * Loads the user's bill list from YouZhuanModel.youzhuanBill for the status in its arguments and
 * shows it with an empty view and pull-to-refresh. initData wires the views and starts the first
 * load, and each pull calls getData; the mDataGetting flag allows only one request at a time. On
 * success the items are narrowed to expenses for status 2 or incomes for status 1, and any other
 * status shows them as they are.
 */
package com.lantavo.smartlocker.android.presenter.fragment.youzhuan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.youzhuan.ZhuanBill;
import com.lantavo.smartlocker.android.entity.youzhuan.ZhuanBillInfo;
import com.lantavo.smartlocker.android.model.youzhuan.YouZhuanModel;
import com.lantavo.smartlocker.android.presenter.adapter.MBaseAdapter;
import com.lantavo.smartlocker.android.presenter.adapter.youzhuan.ZhuanBillAdapter;
import com.lantavo.smartlocker.android.presenter.fragment.BaseFragmentNoHeader;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.smartlocker.android.view.mall.DogRunningRefreshLayout;
import com.lantavo.smartlocker.android.view.mall.IPull2RefreshRule;
import com.lantavo.zchat.utils.ViewUtil;

import java.util.List;

public class ZhuanBillFragment extends BaseFragmentNoHeader {
    private static final String ARGS_STATUS = "status";
    private ListView mVList;
    private ZhuanBillAdapter mAdapter;
    private DogRunningRefreshLayout mVRefresh;
    private View mVNone;
    /**
     * True while a request is in flight; onSuccess and onFailure both clear it so later refreshes
     * can load again.
     */
    private boolean mDataGetting = false;

    public static ZhuanBillFragment newIntent(int status) {
        ZhuanBillFragment fragment = new ZhuanBillFragment();
        Bundle args = new Bundle();
        args.putInt(ARGS_STATUS, status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View inflateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_zhuan_bill,null);
    }

    @Override
    protected void initData() {
        mVNone = findViewById(R.id.none);
        mVRefresh = (DogRunningRefreshLayout) findViewById(R.id.refresh);
        mVList = (ListView) findViewById(R.id.list);

        mAdapter = new ZhuanBillAdapter(getActivity());
        mVList.setAdapter(mAdapter);
        mAdapter.setDataWatcher(new MBaseAdapter.DataWatcher() {
            @Override
            public void onDataChanged(int size) {
                // Shows the none view when the adapter reports zero or fewer bills.
                ViewUtil.setVisibility(size <= 0 ? View.VISIBLE : View.GONE, mVNone);
            }
        });

        mVRefresh.setOnRefreshListener(new IPull2RefreshRule.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });

        getData();
    }

    private void getData() {
        // A refresh while a request is running starts nothing new; the running request stops the
        // spinner when it finishes.
        if (!mDataGetting) {
            mDataGetting = true;
            YouZhuanModel.youzhuanBill(getStatus(), new ZSimpleInternetCallback<ZhuanBillInfo>(getActivity(), ZhuanBillInfo.class) {
                @Override
                public void onSuccess(boolean cache, ZhuanBillInfo info) {
                    // The cache flag is not checked, so a cached delivery replaces the list and
                    // clears the in-flight flag just like a network one.
                    super.onSuccess(cache, info);
                    mVRefresh.setRefreshing(false);
                    mDataGetting = false;
                    List<ZhuanBill> datas = info.getBillingItems();
                    // For example, status 2 keeps ZhuanBill.getExpenses of the items, while status
                    // 0 keeps all of them.
                    if (getStatus() == 2) {
                        datas = ZhuanBill.getExpenses(datas);
                    } else if (getStatus() == 1) {
                        datas = ZhuanBill.getIncomes(datas);
                    }
                    mAdapter.setDatas(datas);
                }

                @Override
                public void onFailure(ResponseException e) {
                    super.onFailure(e);
                    mDataGetting = false;
                    mVRefresh.setRefreshing(false);
                    // On failure the current list stays as it is, and the error's description is
                    // shown.
                    Misc.alert(getActivity(), e.getDesc());
                }
            });
        }
    }


    private int getStatus() {
        // No default is given, so a missing key reads as 0, which leaves the bills unfiltered.
        return getArguments().getInt(ARGS_STATUS);
    }
}
