package com.lantavo.smartlocker.android.presenter.fragment.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.newmall.shopping.ReduceRuleBean;
import com.lantavo.smartlocker.android.presenter.adapter.mall.fullreduce.FullReduceRuleAdapter;

/**
 * The full-reduction activity's rules: its title, one line per threshold ("满X元减Y元") and its
 * special rule.
 */
public class FullReduceRulesDialogFragment extends DialogFragment {

    private ReduceRuleBean mReduceRule;

    public void setDatas(ReduceRuleBean reduceRuleBean) {
        mReduceRule = reduceRuleBean;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_full_reduce_rules, container, false);
        TextView title = (TextView) view.findViewById(R.id.full_reduce_rules_title);
        TextView special = (TextView) view.findViewById(R.id.full_reduce_rules_special);
        ListView list = (ListView) view.findViewById(R.id.full_reduce_rules_list);
        FullReduceRuleAdapter adapter = new FullReduceRuleAdapter(getActivity());
        list.setAdapter(adapter);
        view.findViewById(R.id.full_reduce_rules_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if (mReduceRule != null) {
            if (!TextUtils.isEmpty(mReduceRule.activityRuleTitle)) {
                title.setText(mReduceRule.activityRuleTitle);
            }
            special.setText(mReduceRule.specialRule);
            special.setVisibility(TextUtils.isEmpty(mReduceRule.specialRule) ? View.GONE : View.VISIBLE);
            adapter.setDatas(mReduceRule.reduceNumList);
        }
        return view;
    }
}
