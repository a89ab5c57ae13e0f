/*
 * Base for column rows built from a fixed set of ColumnItemView slots, and home of the shared
 * click routing. The constructor asks the subclass for slot ids and looks each one up; render then
 * fills slots in order from the column's sub-banners and hides the extras. navigateTo is the entry
 * the column views in this package use to open a target. It applies the login gate, records a
 * footprint, dispatches on the redirect type and then logs the click; logShown and logClicked
 * write the shown and clicked events.
 */
package com.lantavo.smartlocker.android.presenter.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.home.Column;
import com.lantavo.smartlocker.android.entity.home.ColumnItem;
import com.lantavo.smartlocker.android.entity.salestracking.Source;
import com.lantavo.smartlocker.android.entity.salestracking.ViaSourceChain;
import com.lantavo.smartlocker.android.manager.LoginManager;
import com.lantavo.smartlocker.android.model.behaviorstatistic.salestracking.FootprintsTracking;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.presenter.activity.BrandActivity;
import com.lantavo.smartlocker.android.presenter.activity.BrandListActivity;
import com.lantavo.smartlocker.android.presenter.activity.MainActivity;
import com.lantavo.smartlocker.android.presenter.activity.MallActivity;
import com.lantavo.smartlocker.android.presenter.activity.RefreshWebViewActivity;
import com.lantavo.smartlocker.android.presenter.activity.mall.CommodityDetailActivity;
import com.lantavo.smartlocker.android.presenter.activity.user.LoginActivity;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.util.internet.UrlUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class ColumnRender extends BaseRender {
    protected View mVSpace;
    protected List<ColumnItemView> mVColumnItems;

    /**
     * columnItemViewIds is called from this constructor, before subclass fields are set, so
     * implementations must return constants only.
     */
    public ColumnRender(View convertView) {
        super(convertView);
        mVSpace = rootView.findViewById(R.id.space);
        mVColumnItems = new ArrayList<>();
        for (int id : columnItemViewIds()) {
            // Each id must belong to a ColumnItemView in the layout; any other view type fails the
            // cast.
            mVColumnItems.add((ColumnItemView) rootView.findViewById(id));
        }
    }

    @Override
    public void render(Object data) {
        super.render(data);
        Column column = (Column) data;
        List<ColumnItem> columnItems = column.getSubBanners();
        int itemsSize = columnItems == null ? 0 : columnItems.size();
        for (int i = 0, n = mVColumnItems.size(); i < n; i++) {
            ColumnItemView columnItemView = mVColumnItems.get(i);
            // Configuration goes to every slot, visible or not, before data is set, so setData
            // sees the current image flag.
            columnItemView.setConfiguration(mConfiguration);
            if (i < itemsSize) {
                columnItemView.setLogId(getLogId());
                columnItemView.setData(columnItems.get(i));
                show(columnItemView, View.VISIBLE);
            } else {
                // INVISIBLE keeps the empty slot's space in the layout.
                show(columnItemView, View.INVISIBLE);
            }
        }
    }

    @Override
    public void relation(boolean isFirstOne, boolean isSameKindToPre) {
        // The spacer is hidden for the first row or when the previous row is the same kind.
        show(mVSpace, (isFirstOne || isSameKindToPre) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * Convenience overload with no source chain.
     */
    public static void navigateTo(Context context, ColumnItem data, String logId) {
        navigateTo(context, data, logId, null);
    }

    public static void navigateTo(Context context, ColumnItem data, String logId,
                                  ViaSourceChain linkedSourceList) {
        if (data == null) return;
        // Items flagged 1 need a signed-in user; otherwise the login screen opens and nothing is
        // tracked or logged.
        if (1 == data.getIsneedlogin() && !LoginManager.isLogin()) {
            Intent intent = LoginActivity.newIntent(context);
            context.startActivity(intent);
            return;
        }
        String redirectType = data.getRedirecttype();
        String redirectUrl = data.getRedirecturl();
        // Referer tag: a logId of home gives home(Selection), and a null logId gives
        // null(Selection).
        String referer = logId + "(Selection)";
        // The footprint is recorded for every redirect type, including ones that match no branch
        // below.
        FootprintsTracking.footPrint(context, new Source("unit_" + data.getId(), "unitPosition_" + data.get_localIndex()));
        if ("native".equals(redirectType)) {
            // Tab switching needs the MainActivity itself; from any other context this returns
            // before the click is logged.
            if (!(context instanceof MainActivity)) return;
            // An unparsable tab id falls back to tab 0.
            int tabid = 0;
            try {
                tabid = Integer.parseInt(redirectUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ((MainActivity) context).setMarketFragmentPage(tabid);
        } else if ("native_brand".equals(redirectType)) {
            Intent intent = BrandListActivity.newIntent(context, redirectUrl, data.getName(), referer);
            BaseActivity.insertChainToIntent(intent, linkedSourceList);
            context.startActivity(intent);
        } else if ("native_commodityList".equals(redirectType)) {
            Intent intent = BrandActivity.newIntent(context, redirectUrl, data.getName(), referer);
            BaseActivity.insertChainToIntent(intent, linkedSourceList);
            context.startActivity(intent);
        } else if ("native_commodity".equals(redirectType) ||
                "native_groupCommodity".equals(redirectType)) {
            Intent intent = CommodityDetailActivity.getIntent(context, redirectUrl, referer);
            BaseActivity.insertChainToIntent(intent, linkedSourceList);
            context.startActivity(intent);
        } else if ("web".equals(redirectType)) {
            LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<String, String>();
            linkedHashMap.put("referer", referer);
            // The referer is added to the web URL through UrlUtils.joint.
            redirectUrl = UrlUtils.joint(redirectUrl, linkedHashMap);
            Intent intent = RefreshWebViewActivity.newIntent(context, redirectUrl, data.getName());
            BaseActivity.insertChainToIntent(intent, linkedSourceList);
            context.startActivity(intent);
        } else if ("native_tab".equals(redirectType)) {
            Intent intent = MallActivity.newIntent(context, data, referer);
            BaseActivity.insertChainToIntent(intent, linkedSourceList);
            context.startActivity(intent);
        } else if ("browser".equals(redirectType)) {
            // Opens outside the app; no source chain is attached here.
            Misc.startSystemBrowser(redirectUrl);
        } else if ("native_module".equals(redirectType)) {
            // The redirect URL holds a fully qualified activity class name; a missing class is
            // caught and only printed.
            String className = redirectUrl;
            try {
                Class clazz = Class.forName(className);
                Intent intent = new Intent(context, clazz);
                BaseActivity.insertChainToIntent(intent, linkedSourceList);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached after every branch, including unknown types, but not after the early returns
        // above.
        logClicked(data, logId);
    }

    public static void logClicked(ColumnItem data, String logId) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("id", data.getId());
        // The from entry is added only for a non-empty log id.
        if (!TextUtils.isEmpty(logId)) map.put("from", logId);
        Misc.basicLogInfo("SelectionClicked", map);
    }

    public static void logShown(ColumnItem data, String logId) {
        // Null items are skipped before any map is built.
        if (data == null) return;
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("id", data.getId());
        if (!TextUtils.isEmpty(logId)) map.put("from", logId);
        Misc.basicLogInfo("SelectionShown", map);
    }

    /**
     * Ids of the slot views in display order; this is called during construction.
     */
    protected abstract int[] columnItemViewIds();
}
