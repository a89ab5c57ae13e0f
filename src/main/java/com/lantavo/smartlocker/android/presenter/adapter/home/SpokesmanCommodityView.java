/*
 * Shows one spokesman commodity card: setData fills the image, name, price and diamond reward from
 * a SpokesmanCommodity, or hides the card when given null. Clicks on the card open the commodity
 * through RecommendationItem.navigateTo. Clicks on the share view open a ShareCommodityDialog that
 * is built on first use and reused until the next setData. The static log methods all pass through
 * logShareRelated, which records share clicks and share successes with the commodity id, the
 * channel and the optional log id.
 */
package com.lantavo.smartlocker.android.presenter.adapter.home;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.spokesman.SpokesmanCommodity;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.presenter.pager.SnsShare;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.smartlocker.android.view.dialog.ShareCommodityDialog;
import com.lantavo.util.info.android.Logger;
import com.lantavo.zchat.utils.ImageLoader;
import com.lantavo.zchat.utils.ViewUtil;

import java.util.LinkedHashMap;

public class SpokesmanCommodityView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "SpokesmanCommodityView";

    private ImageView mVCommodityImg;
    private TextView mVCommodityName;
    private TextView mVCommodityPrice;
    private TextView mVDiamondAmountReward;
    private View mVShare;

    /**
     * Current commodity; null means the card is hidden and clicks are ignored.
     */
    private SpokesmanCommodity mData;

    /**
     * Passed on to navigation and sent as the "from" field of share logs.
     */
    private String mLogId;

    public SpokesmanCommodityView(Context context) {
        super(context);
        init();
    }

    public SpokesmanCommodityView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SpokesmanCommodityView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shared by all three constructors: it inflates the layout into this vertical LinearLayout and
     * caches the child views, so every later method can assume these fields are set.
     */
    private void init() {
        setOrientation(LinearLayout.VERTICAL);

        Context context = getContext();
        LayoutInflater.from(context).inflate(R.layout.layout_spokesman_commodity, this, true);

        mVCommodityImg = (ImageView) findViewById(R.id.commodity_img);
        mVCommodityName = (TextView) findViewById(R.id.commodity_name);
        mVCommodityPrice = (TextView) findViewById(R.id.discount_price);
        mVDiamondAmountReward = (TextView) findViewById(R.id.diamond_amount_reward);
        mVShare = findViewById(R.id.share);

        ViewUtil.setClicks(SpokesmanCommodityView.this
                , mVShare
                , SpokesmanCommodityView.this);
    }

    public void setData(SpokesmanCommodity data, String logId) {
        mData = data;
        mLogId = logId;
        // Dropping the cached dialog makes the next share click build a new one from the new
        // commodity, instead of sharing the previous item.
        mShareDialog = null;

        if (mData == null) {
            // INVISIBLE rather than GONE keeps the card's space in the layout.
            ViewUtil.setVisibility(View.INVISIBLE, SpokesmanCommodityView.this);
        } else {
            ViewUtil.setVisibility(View.VISIBLE, SpokesmanCommodityView.this);

            Context context = getContext();
            ImageLoader.loadImage(context
                    , mData.getThumbnail()
                    , R.drawable.commodity_default
                    , R.drawable.commodity_default
                    , mVCommodityImg);

            mVCommodityName.setText(mData.getCommodityName());

            // Prices are divided by 1,000,000 before display; for example a price of 12990000
            // becomes 12.99, goes through Misc.scale with 2, and is shown after the fullwidth yuan
            // sign.
            mVCommodityPrice.setText("\uffe5" + Misc.scale(mData.getPrice() / 1000000d, 2));

            // 送XXX钻
            Resources r = context.getResources();
            // The reward uses the same divide-by-1,000,000 scale and is inserted into the
            // diamond_amount_reward format string.
            mVDiamondAmountReward.setText(String.format(r.getString(R.string.diamond_amount_reward)
                    , Misc.scale(mData.getSpokesmanRewardValue() / 1000000d, 2)));
        }
    }

    //分享Dialog
    private ShareCommodityDialog mShareDialog;

    @Override
    public void onClick(View v) {
        // With no commodity bound, neither sharing nor navigation has anything to act on.
        if (mData == null) {
            return;
        }

        Context context = getContext();

        if (v == mVShare) {
            // The dialog needs a BaseActivity; with any other context a share click does nothing
            // and nothing is logged.
            if (context instanceof BaseActivity) {
                if (mShareDialog == null) {
                    mShareDialog = new ShareCommodityDialog((BaseActivity) context
                            , RecommendationItem.commodityShareInfoSet(mData, null));
                    mShareDialog.setShareTitle("分享给新用户购买后就能获得钻石奖励哦！");
                    // The callbacks read mLogId and mData when they fire, so they log whatever is
                    // bound at that moment rather than what was bound when the dialog was built.
                    mShareDialog.setOnShareListener(new SnsShare.SimpleOnShareListener() {
                        @Override
                        public boolean onStart(String snsType) {
                            logShare(mLogId, snsType, mData);
                            return true;
                        }

                        @Override
                        public boolean onSuccess(String snsType) {
                            logShareSuccess(mLogId, snsType, mData);
                            return true;
                        }
                    });
                }

                mShareDialog.show();

                // Logged on every share click with the channel "shareEntry", separate from the
                // per-channel start and success events logged by the dialog listener.
                logShareForShareEntry(mLogId, mData);
            }
        } else if (v == SpokesmanCommodityView.this) {
            // 跳转
            RecommendationItem.navigateTo(context, mData, mLogId);
        }
    }

    public static void logShareForShareEntry(String logId, SpokesmanCommodity commodity) {
        logShare(logId, "shareEntry", commodity);
    }

    public static void logShare(String logId, String shareChannel, SpokesmanCommodity commodity) {
        logShareRelated("SpokesmanCommodityShareClicked", logId, shareChannel, commodity);
    }

    public static void logShareSuccess(String logId, String shareChannel, SpokesmanCommodity commodity) {
        logShareRelated("SpokesmanCommodityShareSuccess", logId, shareChannel, commodity);
    }

    /**
     * Shared logger for all share events; the LinkedHashMap keeps insertion order, so the fields
     * go out as commodityId, shareChannel and then from.
     */
    private static void logShareRelated(String event, String logId, String shareChannel, SpokesmanCommodity commodity) {
        // Events for a null commodity, or for one with an empty or null id, are dropped silently.
        if (commodity == null || TextUtils.isEmpty(commodity.getCommodityId())) {
            return;
        }

        Logger.d(TAG, "#logShareRelated=" + event + " " + logId + " " + shareChannel);

        LinkedHashMap<String, Object> args = new LinkedHashMap<>();
        args.put("commodityId", commodity.getCommodityId());
        args.put("shareChannel", shareChannel);
        // The "from" key is left out entirely when the log id is null or empty.
        if (!TextUtils.isEmpty(logId)) {
            args.put("from", logId);
        }
        Misc.basicLogInfo(event, args);
    }
}
