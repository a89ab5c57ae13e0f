package com.lantavo.zchat.presenter.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavo.network.exception.ResponseException;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.zchat.R;
import com.lantavo.zchat.entity.ZChatRechargeRecordInfo;
import com.lantavo.zchat.model.DiamondModel;
import com.lantavo.zchat.utils.MiscUtil;
import com.lantavo.zchat.utils.StringUtil;
import com.lantavo.zchat.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值记录: the user's diamond orders with their price, time and state.
 */
public class ZChatRechargeRecordActivity extends BaseActivity {

    private final List<ZChatRechargeRecordInfo.Record> mRecords = new ArrayList<ZChatRechargeRecordInfo.Record>();
    private RecordAdapter mAdapter;
    private View mVNone;

    public static Intent newIntent(Context context) {
        return new Intent(context, ZChatRechargeRecordActivity.class);
    }

    @Override
    protected int getContentView() {
        return R.layout.zchat_activity_recharge_record;
    }

    @Override
    protected void initView() {
        isShowBack(true);
        setCenterText(R.string.zchat_recharge_record);
        mVNone = findViewById(R.id.zchat_recharge_record_none);
        mAdapter = new RecordAdapter();
        ((ListView) findViewById(R.id.zchat_recharge_record_list)).setAdapter(mAdapter);
        showProgressBar(true);
        DiamondModel.getRechargeRecords(this, new DiamondModel.RechargeRecordListener() {
            @Override
            public void onSuccess(ZChatRechargeRecordInfo info) {
                showProgressBar(false);
                mRecords.clear();
                if (info.getRecords() != null) {
                    mRecords.addAll(info.getRecords());
                }
                ViewUtil.setVisibility(mRecords.isEmpty() ? View.VISIBLE : View.GONE, mVNone);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ResponseException e) {
                showProgressBar(false);
                if (isActivityRunning()) {
                    MiscUtil.alert(ZChatRechargeRecordActivity.this, e.getDesc());
                }
            }

            @Override
            public void tokenError() {
                showProgressBar(false);
            }
        });
    }

    private class RecordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mRecords.size();
        }

        @Override
        public Object getItem(int position) {
            return mRecords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(ZChatRechargeRecordActivity.this, R.layout.zchat_item_recharge_record, null);
            }
            ZChatRechargeRecordInfo.Record record = mRecords.get(position);
            ((TextView) convertView.findViewById(R.id.zchat_record_diamond)).setText(getString(R.string.zchat_diamond_count, record.getDiamond()));
            ((TextView) convertView.findViewById(R.id.zchat_record_price)).setText(getString(R.string.zchat_price, record.getPrice() / 1000000d));
            ((TextView) convertView.findViewById(R.id.zchat_record_time)).setText(StringUtil.valueOf(record.getDateTime()));
            ((TextView) convertView.findViewById(R.id.zchat_record_status)).setText(StringUtil.valueOf(record.getStatusDesc()));
            return convertView;
        }
    }
}
