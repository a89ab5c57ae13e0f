/*
 * Shows one way to earn points: an icon, a title, a content line and an optional share label. When
 * the share label is tapped, the ObtainIntegralInfo that was last rendered is handed to the
 * ShareButtonClick callback supplied by the adapter. render must run before a click, because
 * onClick casts the stored data field back to ObtainIntegralInfo.
 */
package com.lantavo.smartlocker.android.presenter.adapter.cointask.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.cointask.ObtainIntegralInfo;
import com.lantavo.smartlocker.android.presenter.adapter.cointask.ObtainIntegralListAdapter;
import com.lantavo.smartlocker.android.presenter.adapter.mall.SimpleBaseViewHolder;

public class ObtainIntegralItemViewHolder extends SimpleBaseViewHolder implements View.OnClickListener {
    private ImageView iconImg;

    private TextView integralTitleTV;

    private TextView integralContentTV;

    private TextView integralShareMethodTV;

    /**
     * Supplied once at construction and may be null; clicks are then ignored.
     */
    private ObtainIntegralListAdapter.ShareButtonClick mShareButtonClick;

    public ObtainIntegralItemViewHolder(View convertView, ObtainIntegralListAdapter.ShareButtonClick shareButtonClick) {
        super(convertView);
        mShareButtonClick = shareButtonClick;
        iconImg = (ImageView) convertView.findViewById(R.id.integral_income_source_icon);
        integralTitleTV = (TextView) convertView.findViewById(R.id.obtain_integral_title);
        integralContentTV = (TextView) convertView.findViewById(R.id.obtain_integral_content);
        integralShareMethodTV = (TextView) convertView.findViewById(R.id.integral_share_tv);
        // The holder itself handles taps on the share label, so onClick can reach the item this
        // holder currently shows.
        integralShareMethodTV.setOnClickListener(this);
    }

    @Override
    public void render(Object data) {
        // super.render is not called here. Instead, data is assigned directly, and onClick relies
        // on that assignment.
        ObtainIntegralInfo obtainIntegralInfo = (ObtainIntegralInfo) data;
        this.data = data;
        iconImg.setImageResource(obtainIntegralInfo.drawableId);
        integralTitleTV.setText(obtainIntegralInfo.integralTitle);
        integralContentTV.setText(obtainIntegralInfo.integralContent);
        // Visibility is set in both branches so that a reused row never keeps a share label from
        // an earlier item.
        if (!TextUtils.isEmpty(obtainIntegralInfo.shareMethod)) {
            integralShareMethodTV.setVisibility(View.VISIBLE);
            integralShareMethodTV.setText(obtainIntegralInfo.shareMethod);
        } else {
            integralShareMethodTV.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Only the share label is registered to this holder in the constructor; other ids fall
            // through with no action.
            case R.id.integral_share_tv:
                if (mShareButtonClick != null) {
                    mShareButtonClick.clickGoToShare((ObtainIntegralInfo) data);
                }
                break;
        }
    }
}
