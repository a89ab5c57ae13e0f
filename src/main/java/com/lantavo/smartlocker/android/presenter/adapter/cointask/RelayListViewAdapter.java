/*
 * Lists articles that can be forwarded for a reward. Each row's holder shows the article image, a
 * title cut to 12 characters, the first reward's terms and either the view count or a prompt to
 * forward. Tapping the forward label hands the row's current article to the callback set through
 * setRelayButtonInterface.
 */
package com.lantavo.smartlocker.android.presenter.adapter.cointask;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.cointask.ArticleBean;
import com.lantavo.smartlocker.android.entity.cointask.RewardBean;
import com.lantavo.smartlocker.android.presenter.adapter.BaseViewHolder;
import com.lantavo.smartlocker.android.presenter.adapter.MBaseAdapter;
import com.lantavo.zchat.utils.ImageLoader;
import com.lantavo.zchat.utils.ViewUtil;

/**
 * 说明：转发ListView adapter
 */
public class RelayListViewAdapter extends MBaseAdapter<ArticleBean, RelayListViewAdapter.ViewHolder> {
    /**
     * Read from the outer adapter at click time, so setting it after rows exist still takes effect
     * on the next tap.
     */
    private RelayButtonClick mRelayButtonClick;

    public RelayListViewAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(int position, ViewGroup parant) {
        return new ViewHolder(mInflater.inflate(R.layout.relay_item, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ArticleBean articleBean = getData(position);
        holder.render(articleBean);
    }

    public void setRelayButtonInterface(RelayButtonClick relayButtonInterface) {
        mRelayButtonClick = relayButtonInterface;
    }

    public interface RelayButtonClick {
        void clickGoToRelay(ArticleBean article);
    }

    /**
     * Java runs these field initializers after super(convertView) returns and before the rest of
     * the constructor, so the views are looked up before setClicks registers the forward label.
     */
    class ViewHolder extends BaseViewHolder implements View.OnClickListener {
        /**
         * Last article passed to render; onClick forwards this, so a recycled row reports the
         * article it currently shows.
         */
        ArticleBean data;
        ImageView iconImg = (ImageView) rootView.findViewById(R.id.relay_app_icon);
        TextView descTV = (TextView) rootView.findViewById(R.id.relay_description_tv);
        TextView coinNumTV = (TextView) rootView.findViewById(R.id.execute_task_reward_number);
        TextView relayTV = (TextView) rootView.findViewById(R.id.go_to_relay);

        public ViewHolder(View convertView) {
            super(convertView);
            ViewUtil.setClicks(this, relayTV);
        }

        public void render(ArticleBean articleBean) {
            data = articleBean;
            // Clears the old image first so a recycled row does not keep the previous article's
            // picture while loading, or when there is no URL.
            iconImg.setImageBitmap(null);
            String imgUrl = articleBean.articleimageurl;
            if (!TextUtils.isEmpty(imgUrl)) {
                ImageLoader.loadImage(imgUrl, iconImg);
            }
            // Titles of 12 characters or fewer show whole; e.g. a 15-character title shows its
            // first 12 plus "...".
            if (articleBean.articletitle.length() <= 12) {
                descTV.setText(articleBean.articletitle);
            } else {
                descTV.setText(articleBean.articletitle.substring(0, 12) + "...");
            }
            RewardBean rewardBean = null;
            // Only the first reward in the list is shown; a null or empty list, or a blank reward
            // value, leaves the text empty.
            if (articleBean.rewardlist != null && !articleBean.rewardlist.isEmpty()) {
                rewardBean = articleBean.rewardlist.get(0);
            }
            if (rewardBean != null && !TextUtils.isEmpty(rewardBean.reward)) {
                // rewardCondition fills the %d slot, so it must be an integer type for the format
                // to succeed.
                coinNumTV.setText(String.format("%1$d人浏览可得 %2$s", rewardBean.rewardCondition, rewardBean.reward));
            } else {
                coinNumTV.setText("");
            }

            int viewCount = articleBean.viewcount;
            // A positive view count replaces the forward prompt with the count of viewers; zero or
            // a negative value shows the prompt.
            if (viewCount > 0) {
                relayTV.setText(String.format("已有%1$d人浏览", viewCount));
            } else {
                relayTV.setText("去转发");
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.go_to_relay:
                    // Ignores taps when no callback is set or the row has not been rendered yet.
                    if (mRelayButtonClick != null && data != null) {
                        mRelayButtonClick.clickGoToRelay(data);
                    }
                    break;
            }
        }
    }
}
