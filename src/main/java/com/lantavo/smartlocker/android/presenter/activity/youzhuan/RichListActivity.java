/*
 * Compares another user, passed in as a ZhuanTop extra through newIntent, side by side with the
 * current user. The left column is drawn from the extra; the right column gets its name and avatar
 * from UserManager observer notifications and its level from HomeModel. getData fetches a PK for
 * the other user's id, and render places each PKer's figures into the four PKViews. The observer
 * is held through a weak reference that is added in initView and removed in onDestroy.
 */
package com.lantavo.smartlocker.android.presenter.activity.youzhuan;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.home.UserLevelInfo;
import com.lantavo.smartlocker.android.entity.youzhuan.PK;
import com.lantavo.smartlocker.android.entity.youzhuan.PKInfo;
import com.lantavo.smartlocker.android.entity.youzhuan.PKer;
import com.lantavo.smartlocker.android.entity.youzhuan.ZhuanTop;
import com.lantavo.smartlocker.android.manager.UserManager;
import com.lantavo.smartlocker.android.model.home.HomeModel;
import com.lantavo.smartlocker.android.model.youzhuan.YouZhuanModel;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.smartlocker.android.utils.PhoneAndPasswordCheckUtil;
import com.lantavo.smartlocker.android.view.youzhuan.PKView;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.user.bean.UserInfo;
import com.lantavo.user.bean.UserInfoObject;
import com.lantavo.zchat.utils.ImageLoader;
import com.lantavo.zchat.utils.StringUtil;

import java.lang.ref.WeakReference;
import java.util.Observable;
import java.util.Observer;

public class RichListActivity extends BaseActivity implements Observer {
    /**
     * The ZhuanTop is read back with getSerializableExtra, so it must travel as a Serializable.
     */
    private static final String EXTRA_RICHER = "richer";
    private TextView mVContribution;
    private ImageView mVAvatarLeft;
    private ImageView mVAvatarRight;
    private ImageView mVLevelLeft;
    private ImageView mVLevelRight;
    private TextView mVNameLeft;
    private TextView mVNameRight;
    private PKView mVPKIncomeYesterday;
    private PKView mVPKIncomeTotal;
    private PKView mVPKAmountRecharged;
    private PKView mVPKAmountMembers;

    private WeakReference<Observer> observerWeakReference;

    public static Intent newIntent(Context context, ZhuanTop richer) {
        Intent intent = new Intent(context, RichListActivity.class);
        intent.putExtra(EXTRA_RICHER, richer);
        return intent;
    }

    @Override
    protected void initView() {
        isShowBack(true);
        setCenterText("好友详情");

        mVContribution = (TextView) findViewById(R.id.contribution);
        mVAvatarLeft = (ImageView) findViewById(R.id.avatar_left);
        mVAvatarRight = (ImageView) findViewById(R.id.avatar_right);
        mVLevelLeft = (ImageView) findViewById(R.id.level_left);
        mVLevelRight = (ImageView) findViewById(R.id.level_right);
        mVNameLeft = (TextView) findViewById(R.id.name_left);
        mVNameRight = (TextView) findViewById(R.id.name_right);
        mVPKIncomeYesterday = (PKView) findViewById(R.id.pk_income_yesterday);
        mVPKIncomeTotal = (PKView) findViewById(R.id.pk_income_total);
        mVPKAmountRecharged = (PKView) findViewById(R.id.pk_amount_recharged);
        mVPKAmountMembers = (PKView) findViewById(R.id.pk_amount_members);

        mVPKIncomeYesterday.setTitle("昨日收益");
        mVPKIncomeTotal.setTitle("累计收益");
        mVPKAmountRecharged.setTitle("团队充钻金额");
        mVPKAmountMembers.setTitle("团队人数");

        // The observer is registered before getUser, so a notification that getUser triggers is
        // not missed.
        observerWeakReference = new WeakReference<Observer>(this);
        UserManager.addObserver(observerWeakReference);
        UserManager.getUser(this);
        renderItsInfo();
        renderMeLevel();
        getData();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_rich_list;
    }

    /**
     * Returns "" when the extra is missing, so the PK request and the left-side lookup then use an
     * empty id.
     */
    private String getItsUserId() {
        ZhuanTop it = (ZhuanTop) getIntent().getSerializableExtra(EXTRA_RICHER);
        return it == null ? "" : it.getUserid();
    }

    private void renderItsInfo() {
        final ZhuanTop data = (ZhuanTop) getIntent().getSerializableExtra(EXTRA_RICHER);
        // The default avatar is set first and stays in place when there is no data or no avatar
        // URL.
        mVAvatarLeft.setImageResource(R.drawable.ic_avatar_default);
        if (data != null && !TextUtils.isEmpty(data.getAvatarUrl())) {
            ImageLoader.loadCircleImage(this, data.getAvatarUrl(), mVAvatarLeft);
        }
        String name;
        // The display name falls back in order: the nickname, then the masked phone from
        // getMosaicPhone, then "" when there is no data.
        if (data == null) {
            name = "";
        } else if (TextUtils.isEmpty(data.getNickname())) {
            name = PhoneAndPasswordCheckUtil.getMosaicPhone(data.getPhone());
        } else {
            name = data.getNickname();
        }
        // Passes "" when either the data or its rank URL is null.
        ImageLoader.loadImage(this, data != null && data.getRankurl() != null ? data.getRankurl() : "", mVLevelLeft);
        mVNameLeft.setText(StringUtil.valueOf(name));
    }

    private void renderMeInfo(UserInfoObject data) {
        // Same fallback order as the left side, but using the head URL and mobile number of the
        // current user.
        mVAvatarRight.setImageResource(R.drawable.ic_avatar_default);
        if (data != null && !TextUtils.isEmpty(data.getHeadUrl())) {
            ImageLoader.loadCircleImage(this, data.getHeadUrl(), mVAvatarRight);
        }

        String s;
        if (data == null) {
            s = "";
        } else if (TextUtils.isEmpty(data.getNickname())) {
            s = PhoneAndPasswordCheckUtil.getMosaicPhone(data.getMobileNo());
        } else {
            s = data.getNickname();
        }
        mVNameRight.setText(StringUtil.valueOf(s));
    }

    private void getData() {
        YouZhuanModel.pk(getItsUserId(), new ZSimpleInternetCallback<PKInfo>(this, PKInfo.class) {
            @Override
            public void onSuccess(boolean cache, PKInfo info) {
                super.onSuccess(cache, info);
                // Renders only on success; render skips a null result.
                render(info.getResult());
            }
        });
    }

    private void renderMeLevel() {
        HomeModel.getLevelInfo(new ZSimpleInternetCallback<UserLevelInfo>(this, UserLevelInfo.class, true, true) {
            @Override
            public void onSuccess(boolean cache, UserLevelInfo info) {
                super.onSuccess(cache, info);
                // Resolves to "" when the user level or its rank info is missing, instead of
                // chaining into null.
                String s = info.getUserLevel() != null && info.getUserLevel().getRankInfo() != null ? info.getUserLevel().getRankInfo().getLevelUrl() : "";
                ImageLoader.loadImage(RichListActivity.this, s, mVLevelRight);
            }
        });
    }

    private void render(PK data) {
        if (data != null) {
            // The cast binds before the division, so the division is done in floating point. For
            // example, 1234567 becomes 1.234567 before scaling to two decimals, instead of an
            // integer result of 1.
            mVContribution.setText(Misc.scaleDoubleAsRequest((double) data.getContribution() / 1000000, 2));

            // The left PKer is looked up by the other user's id and the right one by the logged-in
            // user's id, matching the avatar columns.
            PKer left = data.getPKer(getItsUserId());
            PKer right = data.getPKer(UserSecretInfoUtil.getUserId());

            mVPKIncomeYesterday.setData(left.getIncomeYesterday(), right.getIncomeYesterday());
            mVPKIncomeTotal.setData(left.getIncomeTotal(), right.getIncomeTotal());
            mVPKAmountRecharged.setData(left.getAmountRecharged(), right.getAmountRecharged());
            mVPKAmountMembers.setData(left.getAmountMembers(), right.getAmountMembers());
        }
    }

    @Override
    public void update(Observable observable, Object o) {
        // Only UserInfo payloads update the right column; other notifications are ignored.
        if (o instanceof UserInfo) {
            renderMeInfo(((UserInfo) o).getUser());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserManager.deleteObserver(observerWeakReference);
    }

    @Override
    protected String getPageViewId() {
        // The page view id is the same string as the page position id.
        return getPagePositionId();
    }

    @Override
    public String getPagePositionId() {
        return "incomeChartsPage";
    }
}
