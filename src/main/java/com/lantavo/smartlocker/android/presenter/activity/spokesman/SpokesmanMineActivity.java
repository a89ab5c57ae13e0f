/*
 * A dashboard of settled and unsettled amounts and invite counts, plus two commodity cards.
 * initView binds the views, shows placeholders, and fires two independent requests. spokesmanInfo
 * fills the statistics. commodities loads the commodity list once and then shows it two items at a
 * time. The gained, expected and invited rows open their detail screens. The refresh row shows the
 * next pair from the stored list. The running rotation of the refresh icon also marks a commodity
 * request that is still in flight.
 */
package com.lantavo.smartlocker.android.presenter.activity.spokesman;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.spokesman.SpokesmanCommodity;
import com.lantavo.smartlocker.android.entity.spokesman.SpokesmanCommodityInfo;
import com.lantavo.smartlocker.android.entity.spokesman.SpokesmanInfo;
import com.lantavo.smartlocker.android.model.SpokesmanModel;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.presenter.activity.RefreshWebViewActivity;
import com.lantavo.smartlocker.android.presenter.activity.cointask.HasObtainedActivity;
import com.lantavo.smartlocker.android.presenter.adapter.home.SpokesmanCommodityView;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.zchat.utils.StringUtil;
import com.lantavo.zchat.utils.ViewUtil;

import java.util.LinkedHashMap;
import java.util.List;

public class SpokesmanMineActivity extends BaseActivity {

    public static Intent newIntent(Context contenxt){
        Intent intent = new Intent(contenxt,SpokesmanMineActivity.class);
        return intent;
    }
    @Override
    protected void initView() {
        isShowBack(true);
        // The title comes from getTitleWithIntentExtra, the same call SpokesmanActivity.toMine
        // uses to put the title into this intent.
        setCenterText(getTitleWithIntentExtra(R.string.spokesman_favors));
        setRightImg(R.drawable.lucky_wheel_help_icon);
        isRightImgBtnShow(true);
        mVGained = (TextView) findViewById(R.id.gained);
        mVDiamondGainedTotal = (TextView) findViewById(R.id.diamond_gained_total);
        mVDiamondGainedMonth = (TextView) findViewById(R.id.diamond_gained_month);
        mVExcepted = findViewById(R.id.excepted);
        mVDiamondExcepted = (TextView) findViewById(R.id.diamond_excepted);
        mVInvited = findViewById(R.id.invited);
        mVFriendInvitedTotal = (TextView) findViewById(R.id.friend_invited_total);
        mVFriendInvitedMonth = (TextView) findViewById(R.id.friend_invited_month);
        mVCommoditiesModule = findViewById(R.id.commdities_module);
        mVCommodityContainer = findViewById(R.id.commodity_container);
        mVCommodity1 = (SpokesmanCommodityView) findViewById(R.id.commodity1);
        mVCommodity2 = (SpokesmanCommodityView) findViewById(R.id.commodity2);
        mVRefreshContainer = findViewById(R.id.another_commodities_container);
        mVRefreshIcon = findViewById(R.id.refresh);
        // Registers the four tappable views so their taps reach onClick.
        ViewUtil.setClicks(this,mVGained,mVExcepted,mVInvited,mVRefreshContainer);
        show(null);
        spokesmanInfo();
        commodities();
    }

    /**
     * Text amounts replace "--" only when they are non-empty. Both flags default to false, so the
     * related rows stay disabled and show no arrow until a response sets them. The counts are
     * converted by concatenation, so 7 becomes "7".
     */
    private void show(SpokesmanInfo result){
        String totalSettledAmount = "--";
        String monthlySettledAmount = "--";
        boolean hasCashBack = false;
        String unsettledAmount = "--";
        boolean hasUnsettledCashBack = false;
        String totalInvited = "--";
        String dailyInvited = "--";
        if (result != null) {
            if (result.getResult() != null) {
                if (!TextUtils.isEmpty(result.getResult().getTotalSettledAmount())) {
                    totalSettledAmount = result.getResult().getTotalSettledAmount();
                }
                if (!TextUtils.isEmpty(result.getResult().getMonthlySettledAmount())) {
                    monthlySettledAmount = result.getResult().getMonthlySettledAmount();
                }
                hasCashBack = result.getResult().isHasCashBack();
                if (!TextUtils.isEmpty(result.getResult().getUnsettledAmount())) {
                    unsettledAmount = result.getResult().getUnsettledAmount();
                }
                hasUnsettledCashBack = result.getResult().isHasUnsettledCashBack();
                totalInvited = "" + result.getResult().getTotalInvited();
                dailyInvited = "" + result.getResult().getDailyInvited();
            }
        }
        mVDiamondGainedTotal.setText(totalSettledAmount);
        mVDiamondGainedMonth.setText(monthlySettledAmount);
        mVGained.setEnabled(hasCashBack);
        // The diamond icon is always on the left; the right-hand arrow appears only when
        // hasCashBack is true (0 means no drawable).
        mVGained.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_diamond_gain,0,hasCashBack ? R.drawable.ic_spokesman_more : 0,0);
        // The amount is styled with the font_size_24 dimension and the opaque ARGB colour
        // 0xFF333333. A fixed suffix is then appended after the styled amount.
        mVDiamondExcepted.setText(StringUtil.getSpannableString(unsettledAmount,getResources().getDimensionPixelSize(R.dimen.font_size_24), 0xFF333333));
        mVDiamondExcepted.append("钻石");
        mVDiamondExcepted.setCompoundDrawablesWithIntrinsicBounds(0, 0, hasUnsettledCashBack ? R.drawable.ic_spokesman_more : 0, 0);
        mVExcepted.setEnabled(hasUnsettledCashBack);
        mVFriendInvitedTotal.setText(totalInvited);
        mVFriendInvitedMonth.setText(dailyInvited);
    }

    @Override
    public void onRightImgBtnClick(View v) {
        startActivity(RefreshWebViewActivity.newIntent(this, ServiceUrlConstants.URL.getSpokesmanRewardRules() ,getString(R.string.spokesman_reward_rules)));
        // Logs the help tap with an empty parameter map.
        LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
        Misc.basicLogInfo("SpokesmanHelpClicked", map);
    }

    @Override
    public String getPagePositionId() {
        return "rebatePage";
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_spokesman_mine;
    }

    @Override
    public void onClick(View v) {
        if (v == mVGained) {
            startActivity(HasObtainedActivity.newIntent(this));
        }else if (v == mVExcepted) {
            startActivity(ExceptedReturnActivity.newIntent(this));
        }else if (v == mVInvited) {
            startActivity(InvitedActivity.newIntent(this));
        }else if (v == mVRefreshContainer) {
            // Once a list is loaded, this only advances to the next pair; before that, it starts a
            // request.
            commodities();
        }else {
            super.onClick(v);
        }
    }

    private TextView mVGained;
    private TextView mVDiamondGainedTotal;
    private TextView mVDiamondGainedMonth;
    private View mVExcepted;
    private TextView mVDiamondExcepted;
    private View mVInvited;
    private TextView mVFriendInvitedTotal;
    private TextView mVFriendInvitedMonth;
    private View mVCommoditiesModule;
    private View mVCommodityContainer;
    private SpokesmanCommodityView mVCommodity1;
    private SpokesmanCommodityView mVCommodity2;
    private View mVRefreshContainer;
    private View mVRefreshIcon;

    /**
     * Rotates the refresh icon. isRefreshing reads its state, so it also works as the guard
     * against overlapping commodity requests.
     */
    private ObjectAnimator animator;
    /**
     * Stays null until a response carries a non-null list. After that, the list is never
     * re-requested, and refresh only cycles through it.
     */
    private List<SpokesmanCommodity> dataCommodities;

    private void spokesmanInfo(){
        showProgressBar(true);
        SpokesmanModel.spokesmanInfo(new ZSimpleInternetCallback<SpokesmanInfo>(this,SpokesmanInfo.class,true,true){
            @Override
            public void onSuccess(boolean isCacheData, SpokesmanInfo result) {
                super.onSuccess(isCacheData, result);
                showProgressBar(false);
                show(result);
            }

            @Override
            public void onFailure(ResponseException e) {
                super.onFailure(e);
                showProgressBar(false);
                Misc.alert(SpokesmanMineActivity.this,e.getDesc());
            }
        });
    }

    private void commodities(){
        // With a list already loaded, the next pair is shown without a network call. Otherwise a
        // new request starts only if no spinner is running.
        if (dataCommodities != null) {
            newCommodities();
        }else {
            if (isRefreshing()) return;
            startRefresh();
            SpokesmanModel.spokesmanCommodity(new ZSimpleInternetCallback<SpokesmanCommodityInfo>(this,SpokesmanCommodityInfo.class,true,true){
                @Override
                public void onSuccess(boolean isCacheData, SpokesmanCommodityInfo result) {
                    super.onSuccess(isCacheData, result);
                    // A cached delivery leaves the spinner running. It stops on a non-cached
                    // result or on failure.
                    if (!isCacheData) {
                        stopRefresh();
                    }
                    // When the response has no inner result or no list, dataCommodities stays
                    // null, so the next refresh tap sends a new request.
                    if (result.getResult() != null && result.getResult().getCommodityList() != null) {
                        // A later delivery replaces the list but keeps positionCom; nextCommodity
                        // wraps the index back into range if the new list is shorter.
                        dataCommodities = result.getResult().getCommodityList();
                        newCommodities();
                    }
                }

                @Override
                public void onFailure(ResponseException e) {
                    super.onFailure(e);
                    stopRefresh();
                    Misc.alert(SpokesmanMineActivity.this,e.getDesc());
                }
            });
        }
    }

    /**
     * Starts at -1, so the first call to nextCommodity returns index 0.
     */
    private int positionCom = -1;

    /**
     * Advances the shared index and wraps it to 0 when it passes the end. With 3 items, successive
     * pairs are (0,1), (2,0), (1,2). With 1 item, both cards get the same entry. Returns null for
     * a null or empty list.
     */
    private SpokesmanCommodity nextCommodity() {
        if (dataCommodities == null || dataCommodities.isEmpty()) return null;
        positionCom ++;
        if (positionCom < 0 || positionCom >= dataCommodities.size()) {
            positionCom = 0;
        }
        return dataCommodities.get(positionCom);
    }

    private void newCommodities() {
        // An empty or missing list leaves the module's visibility and both cards as they were.
        if (dataCommodities != null && !dataCommodities.isEmpty()) {
            ViewUtil.setVisibility(View.VISIBLE, mVCommoditiesModule);
            mVCommodity1.setData(nextCommodity(), "Spokesman");
            mVCommodity2.setData(nextCommodity(), "Spokesman");
        }
    }
    private void startRefresh() {
        // Cancels any running animator before replacing the field; otherwise the old infinite
        // animation would keep running with no reference to it.
        if (isRefreshing()) {
            animator.cancel();
        }
        animator = ObjectAnimator.ofFloat(mVRefreshIcon, "rotation", 0f, 360f);
        // One full turn every 1500 ms at constant speed, repeating until stopRefresh cancels it.
        animator.setDuration(1500);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ObjectAnimator.INFINITE);

        animator.start();
    }

    private void stopRefresh() {
        if (isRefreshing()) {
            animator.cancel();
        }
    }

    /**
     * False before the first start and after cancel; this lets commodities issue a new request.
     */
    private boolean isRefreshing() {
        return animator != null && animator.isRunning();
    }
}
