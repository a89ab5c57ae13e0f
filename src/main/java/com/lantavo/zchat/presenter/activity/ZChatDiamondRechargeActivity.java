package com.lantavo.zchat.presenter.activity;

import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.presenter.fragment.RechargeFragment;
import com.lantavo.zchat.R;

/**
 * 钻石充值: the diamond products, the pay channels and the pay button (RechargeFragment); the
 * header's "recharge records" goes to the fragment, which opens them.
 */
public class ZChatDiamondRechargeActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.zchat_activity_diamond_recharge;
    }

    @Override
    protected void initView() {
        isShowBack(true);
        setCenterText(R.string.zchat_diamond_recharge_title);
        RechargeFragment fragment = new RechargeFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.zchat_diamond_recharge_container, fragment).commit();
        findViewById(R.id.zchat_main_header_iv_send).setOnClickListener(fragment);
    }
}
