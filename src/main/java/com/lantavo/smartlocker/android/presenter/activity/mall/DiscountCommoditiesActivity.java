/*
 * Lists commodities for a tiered discount rule passed in the launching intent. It reuses
 * SearchResultActivity with an empty keyword, hides the search box, and fetches results through
 * SearchModel.getDiscountCommodities. It also adds a banner that spells out the rule's tiers, and
 * the banner's cancel view hides it.
 */
package com.lantavo.smartlocker.android.presenter.activity.mall;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lantavo.network.listener.BaseCallBackListener;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.SearchParam;
import com.lantavo.smartlocker.android.entity.newmall.shopping.ReduceRuleBean;
import com.lantavo.smartlocker.android.model.mall.SearchModel;
import com.lantavo.smartlocker.android.utils.ArrayUtil;
import com.lantavo.zchat.utils.ViewUtil;

import java.util.List;

/**
 * 凑单满减
 */
public class DiscountCommoditiesActivity extends SearchResultActivity {
    private View mVReduceCancel;
    private TextView mVReduceNote;
    private View mVReduceNoteContainer;
    /**
     * Read from the intent before the superclass setup; null when the extra is missing, which
     * yields an empty note.
     */
    private ReduceRuleBean mReduceRule;

    private final static String INTENT_REDUCE_RULE = "reduce_rule";

    /**
     * The rule travels as a Serializable extra that handleIntent reads back with
     * getSerializableExtra.
     */
    public static Intent newIntent(Context context, ReduceRuleBean bean) {
        Intent intent = new Intent(context, DiscountCommoditiesActivity.class);
        intent.putExtra("intent_keyword", "");
        intent.putExtra(INTENT_REDUCE_RULE, bean);
        return intent;
    }

    @Override
    protected void initView() {
        // The rule is read first so it is already set before super.initView and initReduceNote
        // run.
        handleIntent();
        super.initView();
        isShowBack(true);
        setCenterText("凑单满减");
        setHeaderShow(true);
        initReduceNote();
    }

    private void initReduceNote() {
        // Inflated without a parent and then appended to the content container, so the banner is
        // added after the container's existing children.
        View root = LayoutInflater.from(this).inflate(R.layout.layout_reduce_rule, null);
        mVReduceNoteContainer = root.findViewById(R.id.rule_note_container);
        mVReduceNote = (TextView) root.findViewById(R.id.note);
        mVReduceCancel = root.findViewById(R.id.cancel);
        renderReduceNote();
        ViewUtil.setClicks(this, mVReduceCancel);
        mVContentContainer.addView(root);
    }

    /**
     * An empty note hides the banner container entirely instead of showing blank text.
     */
    private void renderReduceNote() {
        String note = getReduceNote();
        if (TextUtils.isEmpty(note)) {
            ViewUtil.setVisibility(View.GONE, mVReduceNoteContainer);
            return;
        }

        mVReduceNote.setText(note);
        ViewUtil.setVisibility(View.VISIBLE, mVReduceNoteContainer);
    }

    /**
     * Null rule or empty tier list gives "". Tiers (100,10) and (200,30) give
     * "限时抢购！满100减10，满200减30", with the separator added only before the second and later tiers.
     */
    private String getReduceNote() {
        List<ReduceRuleBean.ReduceNumGroup> datas = mReduceRule == null ? null : mReduceRule.reduceNumList;
        if (ArrayUtil.getCount(datas) <= 0) {
            return "";
        }

        StringBuilder sBuilder = new StringBuilder("限时抢购！");
        for (int i = 0; i < datas.size(); i++) {
            ReduceRuleBean.ReduceNumGroup data = datas.get(i);
            if (i > 0) {
                sBuilder.append("，");
            }
            sBuilder.append("满").append(data.leastNum).append("减").append(data.reduceNum);
        }
        return sBuilder.toString();
    }

    private void handleIntent() {
        mReduceRule = (ReduceRuleBean) getIntent().getSerializableExtra(INTENT_REDUCE_RULE);
    }

    @Override
    public void onClick(View v) {
        // Cancel only hides the banner for this screen; every other click goes to the superclass
        // handler.
        if (v == mVReduceCancel) {
            ViewUtil.setVisibility(View.GONE, mVReduceNoteContainer);
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void addSearchHeader(View v) {
        super.addSearchHeader(v);
        // The search box is hidden after the superclass adds the header, because this page has no
        // keyword to edit.
        ViewUtil.setVisibility(View.GONE, findViewById(R.id.search_container));
    }

    @Override
    protected String getLogId() {
        return "SearchReduce";
    }

    /**
     * Every empty result uses the same note, whatever the search parameters are.
     */
    @Override
    protected String getEmptyNote(SearchParam searchParam) {
        return getString(R.string.search_for_other_filter);
    }

    @Override
    protected void getSearchData(SearchParam searchParam, BaseCallBackListener baseCallBackListener) {
        SearchModel.getDiscountCommodities(searchParam, baseCallBackListener);
    }

    @Override
    public String getPagePositionId() {
        return "OrderFullCutPage";
    }

    @Override
    public void getRecommendCommodityList() {

    }
}
