/*
 * Shows a list of spokesman commodities, each row a SpokesmanCommodityView whose share button
 * starts the sharing flow. Tapping a row goes to the commodity through RecommendationItem, using
 * the adapter's log id. The share button checks the static HomeShareListFragment.hasRight flag.
 * With the right, it builds a share dialog titled for rewards. Without it, it opens a
 * HomeDialDialog that offers to share anyway or to open the spokesman reward page. Every share
 * tap, and each share start and success, is logged against the row's commodity.
 */
package com.lantavo.smartlocker.android.presenter.adapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.spokesman.SpokesmanCommodity;
import com.lantavo.smartlocker.android.manager.LoginManager;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.presenter.activity.spokesman.SpokesRewardActivity;
import com.lantavo.smartlocker.android.presenter.activity.user.LoginActivity;
import com.lantavo.smartlocker.android.presenter.adapter.BaseRecyclerViewAdapter2;
import com.lantavo.smartlocker.android.presenter.fragment.HomeShareListFragment;
import com.lantavo.smartlocker.android.presenter.fragment.dialog.HomeDialDialog;
import com.lantavo.smartlocker.android.presenter.pager.SnsShare;
import com.lantavo.smartlocker.android.view.dialog.ShareCommodityDialog;

import java.util.List;

public class HomeShareGoodsListAdapter extends BaseRecyclerViewAdapter2<SpokesmanCommodity>
        implements BaseRecyclerViewAdapter2.OnItemClickListener {
    private static final String TAG = "Homemakemoneyspokesman";
    /**
     * Every row and every click logs under this same id, which is the TAG value.
     */
    private final String mLogId = TAG;
    private Context mContext;
    private List<SpokesmanCommodity> shareGoodList;

    public HomeShareGoodsListAdapter(RecyclerView mRecyclerView, Context context, List<SpokesmanCommodity> data) {
        super(mRecyclerView, context, data);
        mContext = context;
        // Kept for lookups by position during binding and clicks.
        shareGoodList = data;
        setOnItemClickListener(this);
    }

    @Override
    public RecyclerView.ViewHolder newOnCreateViewHolder(int viewType) {
        SpokesmanCommodityView v = (SpokesmanCommodityView) View.inflate(mContext, R.layout.item_sharelist_layout, null);
        return new GViewHolder(v);
    }

    @Override
    public void newOnBindViewHolder(RecyclerView.ViewHolder holder, int realPosition) {
        if (holder instanceof GViewHolder) {
            ((GViewHolder) holder).fillData(shareGoodList.get(realPosition), mLogId);
        }
    }

    @Override
    public void onItemClick(View view, ViewGroup parent, int position) {
        // The click position is used unchanged as an index into shareGoodList.
        RecommendationItem.navigateTo(view.getContext(), shareGoodList.get(position), mLogId);
    }

    static class GViewHolder extends RecyclerView.ViewHolder implements SnsShare.OnShareListener {
        private SpokesmanCommodityView itemView;
        private TextView share;
        private ShareCommodityDialog mShareDialog;
        private String logId;
        private SpokesmanCommodity mData;

        public GViewHolder(SpokesmanCommodityView itemView) {
            super(itemView);
            this.itemView = itemView;
            share = (TextView) itemView.findViewById(R.id.share);
        }

        /**
         * Called on every bind. The click listener is replaced each time and reads mData when
         * clicked, so a recycled holder acts on its latest commodity.
         */
        public void fillData(final SpokesmanCommodity good, final String logId) {
            mData = good;
            this.logId = logId;
            itemView.setData(good, logId);
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Context context = itemView.getContext();
                    // hasRight is a static flag on HomeShareListFragment, read when the button is
                    // clicked rather than when the row is bound.
                    if (HomeShareListFragment.hasRight) {
                        showShareDialog((BaseActivity) itemView.getContext(), true);

                    } else {
                        showSpokesmanDialog(context);
                    }
                    // The share entry is logged whichever branch ran.
                    SpokesmanCommodityView.logShareForShareEntry(logId, mData);
                }
            });
            share.setText(R.string.share_to_makemoney);
        }

        private void showSpokesmanDialog(final Context context) {
            // The first listener shares without the right; the second opens the reward page when
            // the user is logged in, or the login screen otherwise.
            new HomeDialDialog(context).setListners(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showShareDialog((BaseActivity) context, false);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (LoginManager.isLogin()) {
                        context.startActivity(SpokesRewardActivity.newIntent(context,
                                ServiceUrlConstants.URL.getSpokesmanReward(), context.getString(R.string.spokesman_favors)));
                    } else {
                        context.startActivity(LoginActivity.newIntent(context));
                    }
                }
            }).show();
        }

        /**
         * Builds a new ShareCommodityDialog from the current mData on each call; hasRight only
         * selects the title text.
         */
        private void showShareDialog(BaseActivity context, boolean hasRight) {
            mShareDialog = new ShareCommodityDialog(context, RecommendationItem.commodityShareInfoSet(mData, null));
            if (hasRight) {
                mShareDialog.setShareTitle("分享给新用户购买后就能获得钻石奖励哦！");
            } else {
                mShareDialog.setShareTitle("您还未获取分销资质，现在分享无法获得收益噢~");
            }
            // Each callback logs the share with its channel and returns true.
            mShareDialog.setOnShareListener(new SnsShare.SimpleOnShareListener() {
                @Override
                public boolean onStart(String channel) {
                    SpokesmanCommodityView.logShare(logId, channel, mData);
                    return true;
                }

                @Override
                public boolean onSuccess(String channel) {
                    SpokesmanCommodityView.logShareSuccess(logId, channel, mData);
                    return true;
                }
            });
        }

        /**
         * The holder's own listener methods return false for every channel.
         */
        @Override
        public boolean onStart(String channel) {
            return false;
        }

        @Override
        public boolean onSuccess(String channel) {
            return false;
        }
    }
}
