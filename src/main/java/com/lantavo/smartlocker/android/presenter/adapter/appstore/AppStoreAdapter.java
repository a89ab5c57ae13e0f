/*
 * Mixes two kinds of row in one caller-owned list: app infos get an AppStoreHolder row, and
 * anything else is drawn as an ad row by renderAd. As an Observer of DownloadManager it hears
 * every download change from the moment it is built. update passes DownloadInfo changes to
 * refreshHolder, which redraws the holders whose app matches; every new app row's holder is kept
 * in holderList for this. The owner calls stopObserver when done, or the adapter stays registered
 * with the manager.
 */
package com.lantavo.smartlocker.android.presenter.adapter.appstore;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvorix.download.simple.DownloadInfo;
import com.jalvorix.download.simple.DownloadManager;
import com.jalvorix.thirdadcontroller.bean.ZBaiduNativeResponse;
import com.jalvorix.thirdadcontroller.bean.ZGdtNativeADDateRef;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.App.AppStoreAppInfo;
import com.lantavo.zchat.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * App store list over a list the caller keeps: its apps (AppStoreAppInfo, each an AppStoreHolder)
 * and the native app ads placed among them. It follows the downloads (DownloadManager) and
 * redraws an app's row on each change of its download, until stopObserver.
 */
public class AppStoreAdapter extends BaseAdapter implements Observer {
    /**
     * These are the item view types, so they must stay between 0 and getViewTypeCount() - 1.
     */
    private static final int TYPE_APP = 0;
    private static final int TYPE_AD = 1;

    protected Context context;
    /** The holders of the rows made so far, redrawn when their app's download changes. */
    protected List<AppStoreHolder> holderList = new ArrayList<>();
    private List<?> list;
    private AppStoreHolder.AppDownloadMode mode = AppStoreHolder.AppDownloadMode.COMMON;

    /**
     * Registers with DownloadManager before any list is set. This constructor leaves list null,
     * which getCount treats as empty.
     */
    protected AppStoreAdapter(Context context) {
        this.context = context;
        DownloadManager.getInstance().addObserver(this);
    }

    public AppStoreAdapter(List<?> list, Context context) {
        this(context);
        this.list = list;
    }

    public AppStoreAdapter(List<?> list, Context context, AppStoreHolder.AppDownloadMode mode) {
        this(list, context);
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // With two view types, ListView hands back only a convertView of the same type. So an app
        // row's tag is always an AppStoreHolder, and an ad row is never bound as an app.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position) instanceof AppStoreAppInfo ? TYPE_APP : TYPE_AD;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        if (getItemViewType(position) == TYPE_APP) {
            AppStoreHolder holder;
            if (convertView == null) {
                holder = new AppStoreHolder(false, context, this, mode);
                // Only new rows are added, and a recycled row keeps its holder. holderList
                // therefore has one entry per app row ever made, each showing the app it was last
                // bound to.
                holderList.add(holder);
                convertView = holder.getContentView();
                convertView.setTag(holder);
            } else {
                holder = (AppStoreHolder) convertView.getTag();
            }
            holder.setData((AppStoreAppInfo) item);
            return convertView;
        }
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_app_store_ad, null);
        }
        renderAd(convertView, item);
        return convertView;
    }

    private void renderAd(View row, final Object ad) {
        ImageView icon = (ImageView) row.findViewById(R.id.app_ad_icon);
        TextView title = (TextView) row.findViewById(R.id.app_ad_title);
        TextView desc = (TextView) row.findViewById(R.id.app_ad_desc);
        // Cleared first so a recycled ad row does not show the previous ad's icon while the new
        // one loads, or when the ad is not a Baidu ad.
        icon.setImageBitmap(null);
        if (ad instanceof ZBaiduNativeResponse) {
            ZBaiduNativeResponse response = (ZBaiduNativeResponse) ad;
            ImageLoader.loadImage(response.getIconUrl(), icon);
            title.setText(response.getTitle());
            desc.setText(response.getDesc());
            // Called on every bind, so scrolling an ad back into view records it again.
            response.recordImpression(row);
        } else {
            title.setText(R.string.frags_promotion);
            desc.setText("");
        }
        // Set on every bind so the listener captures the ad now shown, not the one the recycled
        // row showed last. A GDT ad gets its click handling here, while its row shows the
        // promotion text.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ad instanceof ZBaiduNativeResponse) {
                    ((ZBaiduNativeResponse) ad).handleClick(v);
                } else if (ad instanceof ZGdtNativeADDateRef) {
                    ((ZGdtNativeADDateRef) ad).onClicked(v);
                }
            }
        });
    }

    @Override
    public void update(Observable observable, Object data) {
        // Notifications carrying anything other than a DownloadInfo are ignored.
        if (data instanceof DownloadInfo) {
            refreshHolder((DownloadInfo) data);
        }
    }

    /**
     * A download changed: the app it is for is handed to foundAppInfoByDownloadInfo, and the rows
     * showing that app are redrawn.
     */
    protected void refreshHolder(DownloadInfo downloadInfo) {
        if (downloadInfo.getData3() instanceof AppStoreAppInfo) {
            foundAppInfoByDownloadInfo(downloadInfo, (AppStoreAppInfo) downloadInfo.getData3());
        }
        for (AppStoreHolder holder : holderList) {
            // A row matches when its app id equals the download's data; holders without an app are
            // skipped.
            if (holder.getData() != null && holder.getData().getAppid().equals(downloadInfo.getData())) {
                holder.refresh();
            }
        }
    }

    /**
     * For lists that group apps by their download (the manager); a plain list keeps its rows.
     */
    protected void foundAppInfoByDownloadInfo(DownloadInfo downloadInfo, AppStoreAppInfo appStoreAppInfo) {
    }

    public void removeData(Object object) {
        // The list belongs to the caller, so the removal shows in the caller's list too. remove
        // uses equals and drops only the first match.
        if (list.remove(object)) {
            notifyDataSetChanged();
        }
    }

    public void stopObserver() {
        DownloadManager.getInstance().deleteObserver(this);
    }
}
