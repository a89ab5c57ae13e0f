/*
 * Builds an intent from a column item, carrying its redirect url as the tab id, its name and a
 * referer. On open it hosts one ColumnFragment set up for that tab in the shared fragment
 * container, with the item's name as the header. The referer comes back out as the page-view
 * parameter for statistics.
 */
package com.lantavo.smartlocker.android.presenter.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.home.ColumnItem;
import com.lantavo.smartlocker.android.entity.home.TitleBean;
import com.lantavo.smartlocker.android.presenter.fragment.ColumnFragment;

import java.util.LinkedHashMap;

/**
 * One mall tab as a page of its own (a "native_tab" column item): the tab's banners, columns and
 * product feed (ColumnFragment) under the item's name. The item's redirect URL is the tab's id; an
 * id starting with "TG" is a tag, as in the mall's own tabs.
 */
public class MallActivity extends BaseActivity {
    private static final String INTENT_TAB_ID = "tabId";
    private static final String INTENT_NAME = "name";
    private static final String INTENT_REFERER = "referer";

    public static Intent newIntent(Context context, ColumnItem data, String referer) {
        Intent intent = new Intent(context, MallActivity.class);
        // The redirect url is passed unchanged as the tab id.
        intent.putExtra(INTENT_TAB_ID, data.getRedirecturl());
        intent.putExtra(INTENT_NAME, data.getName());
        intent.putExtra(INTENT_REFERER, referer);
        return intent;
    }

    @Override
    protected int getContentView() {
        return R.layout.screens_fragment_activity;
    }

    @Override
    protected void initView() {
        isShowBack(true);
        String name = getIntent().getStringExtra(INTENT_NAME);
        setCenterText(name);
        String tabId = getIntent().getStringExtra(INTENT_TAB_ID);
        // A null or empty id is not a tag; it then goes into the tab slot as it is.
        boolean isTagId = !TextUtils.isEmpty(tabId) && tabId.startsWith("TG");
        ColumnFragment fragment = new ColumnFragment();
        // The id fills either the tab slot (fourth argument) or the tag slot (fifth), and the
        // other is null: e.g. "TG12" fills the tag slot and "35" the tab slot. The last argument
        // puts the item's name into the page label.
        ColumnFragment.setArguments(fragment, tabId, tabId, new TitleBean("为你推荐", null),
                isTagId ? null : tabId, isTagId ? tabId : null, tabId, "商城（" + name + "）");
        // replace swaps out whatever fragment the container already holds.
        getSupportFragmentManager().beginTransaction().replace(R.id.screens_fragment_container, fragment).commit();
    }

    @Override
    public LinkedHashMap<String, String> getPageViewParams() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The referer given to newIntent; null when none was passed.
        params.put("referer", getIntent().getStringExtra(INTENT_REFERER));
        return params;
    }
}
