/*
 * Hosts RechargeFragment in its container and wires two actions. The exchange view opens the
 * bank-exchange page through RefreshWebViewActivity, which adds the user and device id to the URL.
 * The header's right text opens the recharge record screen.
 */
package com.lantavo.smartlocker.android.presenter.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.presenter.fragment.RechargeFragment;
import com.lantavo.zchat.presenter.activity.ZChatRechargeRecordActivity;

/**
 * 充值兑换: buying diamonds (the products, pay channels and pay button of RechargeFragment), and
 * converting the balance to cash on a bank card (a web page told the user and device). The
 * header's right text lists the recharges made.
 */
public class RechargeConvertActivity extends BaseActivity {
    private View mVConvert;

    public static Intent newIntent(Context context) {
        return new Intent(context, RechargeConvertActivity.class);
    }

    @Override
    protected int getContentView() {
        return R.layout.recharge_convert_activity;
    }

    @Override
    protected void initView() {
        isShowBack(true);
        setCenterText(R.string.screens_recharge_convert_title);
        setRightTxt(R.string.zchat_recharge_record);
        mVConvert = findViewById(R.id.recharge_convert_exchange);
        // The activity is the click listener; onClick calls super first so the base handling still
        // runs.
        mVConvert.setOnClickListener(this);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.recharge_convert_container, new RechargeFragment()).commit();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Compared by identity with the view found in initView.
        if (v == mVConvert) {
            // No thumbnail is given, so sharing this page sends none.
            RefreshWebViewActivity.startWebViewActivityInsertOtherBasicInfo(this, ServiceUrlConstants.URL.getZChatExchangeToBankUrl(),
                    getString(R.string.screens_recharge_convert_exchange), null);
        }
    }

    @Override
    public void onRightTxtClick(View view) {
        // Opens the record list on top; this screen stays below it.
        startActivity(ZChatRechargeRecordActivity.newIntent(this));
    }
}
