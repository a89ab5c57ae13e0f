/*
 * Shows one ZhuanBillFragment, created with the value 3, inside R.id.container under a fixed
 * title. Both page-id methods report "friendBillPage".
 */
package com.lantavo.smartlocker.android.presenter.activity.youzhuan;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.presenter.fragment.youzhuan.ZhuanBillFragment;

public class YouzhuanBillActivity extends BaseActivity {
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, YouzhuanBillActivity.class);
        return intent;
    }

    @Override
    protected void initView() {
        isShowBack(true);
        setCenterText("友赚明细");
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, ZhuanBillFragment.newIntent(3));
        // The commit is allowed to run after the state has been saved without throwing, at the
        // cost of possibly losing the transaction if the activity is then restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_you_zhuan_bill;
    }

    @Override
    protected String getPageViewId() {
        return getPagePositionId();
    }

    @Override
    public String getPagePositionId() {
        return "friendBillPage";
    }
}
