/*
 * Manages three condition groups inflated from views_search_filter. Each Group renders its options
 * as tappable chips in a FlowLayout and tracks one selected index. setDataIfNoData fills the
 * groups once from a SearchFilter, and the getters then return the selected condition objects. The
 * OK button only notifies the listener, which reads them.
 */
package com.lantavo.smartlocker.android.view.search;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.SearchFilter;
import com.lantavo.smartlocker.android.utils.DensityUtil;
import com.lantavo.smartlocker.android.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter panel of the search results: the commodity types, price ranges and tags the server
 * offers, at most one chosen of each (a second tap on a choice drops it). "Reset" drops all
 * three; "OK" tells the listener, whose screen then searches with the chosen conditions.
 */
public class SearchFilterView extends LinearLayout {

    private final Group<SearchFilter.CommodityTypeCondition> mTypes;
    private final Group<SearchFilter.PriceCondition> mPrices;
    private final Group<SearchFilter.TagCondition> mTags;
    /**
     * Non-null once data has been set; this is what makes setDataIfNoData run only once.
     */
    private SearchFilter mFilter;
    private OnFilterOkListener mOnFilterOkListener;

    public SearchFilterView(Context context) {
        this(context, null);
    }

    public SearchFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.views_search_filter, this);
        // The groups are created after inflate because their constructors look up the title and
        // choices views by id within this view.
        mTypes = new Group<>(R.id.views_filter_types_title, R.id.views_filter_types);
        mPrices = new Group<>(R.id.views_filter_prices_title, R.id.views_filter_prices);
        mTags = new Group<>(R.id.views_filter_tags_title, R.id.views_filter_tags);
        findViewById(R.id.views_filter_reset).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selecting -1 clears the highlight and the choice in each group without
                // rebuilding the chips. The listener isn't told until OK is tapped.
                mTypes.select(-1);
                mPrices.select(-1);
                mTags.select(-1);
            }
        });
        findViewById(R.id.views_filter_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnFilterOkListener != null) {
                    mOnFilterOkListener.onFilterOk();
                }
            }
        });
    }

    /** Shows the options of the first search only; later ones keep the choices made. */
    public void setDataIfNoData(SearchFilter filter) {
        if (mFilter != null) {
            return;
        }
        mFilter = filter;
        // Names are built in step with the condition list, so chip i matches condition i. A null
        // list gives no names and so no chips.
        List<String> names = new ArrayList<>();
        if (filter.getTypeConditions() != null) {
            for (SearchFilter.CommodityTypeCondition condition : filter.getTypeConditions()) {
                names.add(condition.getTypeName());
            }
        }
        // The list is stored as is, even when null; with no names no chip can be chosen, so
        // selected() never indexes it.
        mTypes.set(filter.getTypeConditions(), names);
        names = new ArrayList<>();
        if (filter.getPriceConditions() != null) {
            for (SearchFilter.PriceCondition condition : filter.getPriceConditions()) {
                names.add(condition.getPriceName());
            }
        }
        mPrices.set(filter.getPriceConditions(), names);
        names = new ArrayList<>();
        if (filter.getTagConditions() != null) {
            for (SearchFilter.TagCondition condition : filter.getTagConditions()) {
                names.add(condition.getTagName());
            }
        }
        mTags.set(filter.getTagConditions(), names);
    }

    public SearchFilter.CommodityTypeCondition getTypeCondition() {
        return mTypes.selected();
    }

    public SearchFilter.PriceCondition getPriceCondition() {
        return mPrices.selected();
    }

    public SearchFilter.TagCondition getTagCondition() {
        return mTags.selected();
    }

    public void setOnFilterOkListener(OnFilterOkListener listener) {
        mOnFilterOkListener = listener;
    }

    public interface OnFilterOkListener {
        void onFilterOk();
    }

    /** One kind of condition: its title, its choices, and the index chosen (-1 for none). */
    private class Group<T> {
        private final View mVTitle;
        private final FlowLayout mVChoices;
        private List<T> mConditions;
        private int mSelected = -1;

        Group(int titleId, int choicesId) {
            mVTitle = findViewById(titleId);
            mVChoices = (FlowLayout) findViewById(choicesId);
            mVTitle.setVisibility(GONE);
        }

        void set(List<T> conditions, List<String> names) {
            mConditions = conditions;
            // Replacing the options also drops any earlier choice, since an old index could point
            // at a different condition.
            mSelected = -1;
            mVChoices.removeAllViews();
            int space = DensityUtil.dip2px(getContext(), 8);
            for (int i = 0; i < names.size(); i++) {
                final int index = i;
                TextView choice = new TextView(getContext());
                choice.setText(names.get(i));
                // The padding derives from the 8 dp space: at a density of 2, space is 16 px,
                // giving 24 px at the sides and 8 px at top and bottom.
                choice.setPadding(space * 3 / 2, space / 2, space * 3 / 2, space / 2);
                choice.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured per chip, so each listener selects its own position
                        // rather than the loop's last value.
                        select(mSelected == index ? -1 : index);
                    }
                });
                FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(
                        FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
                params.rightMargin = space;
                params.bottomMargin = space;
                mVChoices.addView(choice, params);
            }
            // The title shows only when there is at least one option.
            mVTitle.setVisibility(names.isEmpty() ? GONE : VISIBLE);
            // Painting every chip as unchosen gives each one its background, since chips are
            // created without one.
            select(-1);
        }

        void select(int index) {
            mSelected = index;
            for (int i = 0; i < mVChoices.getChildCount(); i++) {
                TextView choice = (TextView) mVChoices.getChildAt(i);
                boolean chosen = i == index;
                // A fresh drawable for each chip on each call keeps chips from sharing one
                // drawable's state. The chosen chip gets the accent fill and white text; the rest
                // get a grey fill and dark text.
                GradientDrawable background = new GradientDrawable();
                background.setCornerRadius(DensityUtil.dip2px(getContext(), 2));
                background.setColor(chosen ? 0xFFFF5A3C : 0xFFF3F3F3);
                choice.setBackgroundDrawable(background);
                choice.setTextColor(chosen ? 0xFFFFFFFF : 0xFF666666);
            }
        }

        T selected() {
            // Returns null when nothing is chosen; otherwise, the condition at the chip's index in
            // the list given to set.
            return mSelected < 0 ? null : mConditions.get(mSelected);
        }
    }
}
