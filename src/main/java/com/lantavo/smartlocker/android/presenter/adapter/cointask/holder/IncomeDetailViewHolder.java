/*
 * Fills one income row from an ObtainDetailBean, showing a nickname, a reward type and a reward
 * amount. Long nicknames are partly masked, and the amount gets a plus sign and a unit suffix.
 */
package com.lantavo.smartlocker.android.presenter.adapter.cointask.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.cointask.ObtainDetailBean;
import com.lantavo.smartlocker.android.presenter.adapter.mall.SimpleBaseViewHolder;

public class IncomeDetailViewHolder extends SimpleBaseViewHolder {
    private TextView nickNameTV;
    private TextView obtainTypeTV;
    private TextView obtainNumTV;

    public IncomeDetailViewHolder(View convertView) {
        super(convertView);
        nickNameTV = (TextView) convertView.findViewById(R.id.account_nick_name);
        obtainTypeTV = (TextView) convertView.findViewById(R.id.reward_type_name);
        obtainNumTV = (TextView) convertView.findViewById(R.id.reward_num_text_view);
    }

    @Override
    public void render(Object data) {
        super.render(data);
        ObtainDetailBean obtainDetailBean = (ObtainDetailBean) data;

        // Each field is written only when it is non-empty, so a null or empty value leaves the
        // previous text in that view.
        if (!TextUtils.isEmpty(obtainDetailBean.userNickName)) {
            // Nicknames of up to 5 characters are shown whole. Longer ones keep characters 1 to 3
            // between asterisks: "abcdefg" becomes substring(1, 4) = "bcd", which is shown as
            // "*bcd*".
            if (obtainDetailBean.userNickName.length() <= 5) {
                nickNameTV.setText(obtainDetailBean.userNickName);
            } else {
                String name = obtainDetailBean.userNickName.substring(1, 4);
                nickNameTV.setText("*" + name + "*");
            }
        }
        if (!TextUtils.isEmpty(obtainDetailBean.obtainType)) {
            obtainTypeTV.setText(obtainDetailBean.obtainType);
        }
        if (!TextUtils.isEmpty(obtainDetailBean.obtainNum)) {
            // An obtainNum of "20" is shown as "+20" followed by the fixed unit suffix.
            obtainNumTV.setText("+" + obtainDetailBean.obtainNum + "钻石");
        }
    }
}
