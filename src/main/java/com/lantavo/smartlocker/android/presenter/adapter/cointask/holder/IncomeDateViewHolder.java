/*
 * Shows one income group's date header: when the row renders, the obtainTime string from an
 * ObtainDateBean is copied into the single date TextView.
 */
package com.lantavo.smartlocker.android.presenter.adapter.cointask.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.cointask.ObtainDateBean;
import com.lantavo.smartlocker.android.presenter.adapter.mall.SimpleBaseViewHolder;

public class IncomeDateViewHolder extends SimpleBaseViewHolder {
    private TextView dateTV;

    public IncomeDateViewHolder(View convertView) {
        super(convertView);
        dateTV = (TextView) convertView.findViewById(R.id.income_date_tv);
    }

    @Override
    public void render(Object data) {
        super.render(data);
        ObtainDateBean obtainDateBean = (ObtainDateBean) data;
        // A null or empty time leaves the TextView unchanged, so a reused row keeps the text it
        // showed before.
        if (!TextUtils.isEmpty(obtainDateBean.obtainTime)) {
            dateTV.setText(obtainDateBean.obtainTime);
        }
    }
}
