/*
 * Holder for one full-reduce rule row, turning a ReduceNumGroup into a single line of text.
 */
package com.lantavo.smartlocker.android.presenter.adapter.mall.fullreduce;

import android.view.View;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.newmall.shopping.ReduceRuleBean;
import com.lantavo.smartlocker.android.presenter.adapter.mall.SimpleBaseViewHolder;

public class FullReduceRuleViewHolder extends SimpleBaseViewHolder {
    TextView ruleTV;

    public FullReduceRuleViewHolder(View itemView) {
        super(itemView);
        ruleTV = (TextView) itemView.findViewById(R.id.rule_detail_tv);
    }



    @Override
    public void render(Object object) {
        super.render(object);
        ReduceRuleBean.ReduceNumGroup reduceNumGroup = ((ReduceRuleBean.ReduceNumGroup) object);
        // Builds the threshold-and-discount sentence; with leastNum 100 and reduceNum 20 it reads
        // 满100元减20元.
        ruleTV.setText("满"+reduceNumGroup.leastNum+"元减"+reduceNumGroup.reduceNum+"元");
    }
}
