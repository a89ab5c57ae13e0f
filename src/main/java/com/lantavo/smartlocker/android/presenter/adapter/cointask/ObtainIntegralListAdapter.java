/*
 * Lists ways of earning integral, one layout per row. The share callback set through
 * setShareButtonInterface is handed to each holder when that holder is built, and the holder is
 * the one that calls clickGoToShare with its ObtainIntegralInfo.
 */
package com.lantavo.smartlocker.android.presenter.adapter.cointask;

import android.content.Context;
import android.view.ViewGroup;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.cointask.ObtainIntegralInfo;
import com.lantavo.smartlocker.android.presenter.adapter.MBaseAdapter;
import com.lantavo.smartlocker.android.presenter.adapter.cointask.holder.ObtainIntegralItemViewHolder;

/**
 * 说明：获得积分列表Adapter
 */
public class ObtainIntegralListAdapter extends MBaseAdapter<ObtainIntegralInfo, ObtainIntegralItemViewHolder> {
    /**
     * Read only when a holder is created, so the callback must be set before rows are first built;
     * holders created earlier keep whatever value was set then, possibly null.
     */
    private ShareButtonClick mShareButtonClick;

    public ObtainIntegralListAdapter(Context context) {
        super(context);
    }

    @Override
    public ObtainIntegralItemViewHolder onCreateViewHolder(int position, ViewGroup parant) {
        return new ObtainIntegralItemViewHolder(mInflater.inflate(R.layout.obtain_integral_method_item_layout, null), mShareButtonClick);
    }

    @Override
    public void onBindViewHolder(ObtainIntegralItemViewHolder holder, int position) {
        holder.render(getData(position));
    }


    @Override
    public int getViewTypeCount() {
        // Every row uses the same layout and holder.
        return 1;
    }

    public void setShareButtonInterface(ShareButtonClick shareButtonInterface) {
        mShareButtonClick = shareButtonInterface;
    }

    public interface ShareButtonClick {
        void clickGoToShare(ObtainIntegralInfo obtainInfo);
    }
}
