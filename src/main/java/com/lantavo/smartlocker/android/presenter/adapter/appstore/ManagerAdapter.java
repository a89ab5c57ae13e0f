/*
 * Shows download management as one list in two sections: a header row, the running downloads from
 * the first inner list, a second header, then the finished downloads from the second inner list.
 * getCount, getItem and getItemViewType all turn a flat position into one of these four regions
 * using the size of the first inner list, so both inner lists must stay present. Download updates
 * reach foundAppInfoByDownloadInfo, which moves an app between the two inner lists by its download
 * state and refreshes the list. When both lists end up empty it asks the fragment to show its
 * empty page.
 */
package com.lantavo.smartlocker.android.presenter.adapter.appstore;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.App.AppStoreAppInfo;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.smartlocker.android.presenter.fragment.findapp.ManagerFragment;
import com.jalvorix.download.simple.DownloadInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

public class ManagerAdapter extends AppStoreAdapter {
    /**
     * Outer list holds exactly two inner lists: index 0 for running downloads, index 1 for
     * finished ones; both are changed in place by this adapter.
     */
    private List<List<AppStoreAppInfo>> list;
    public ManagerFragment managerFragment;

    public ManagerAdapter(Context context, List<List<AppStoreAppInfo>> list,
                          ManagerFragment managerFragment) {
        super(context);
        this.list = list;
        // Starts the inherited holder registry empty; getView adds each newly built app row holder
        // to it.
        this.holderList = new ArrayList<>();
        this.managerFragment = managerFragment;
    }


    @Override
    public int getCount() {
        // Two header rows plus both sections, e.g. 2 running and 3 finished apps give 1 + 2 + 1 +
        // 3 = 7 rows; a null outer list gives 0.
        int i = 0;
        if (list != null) {
            i = 1 + list.get(0).size() + 1 + list.get(1).size();//第一个list是正在下载的应用
        }
        return i;
    }

    @Override
    public Object getItem(int position) {
        Object object = null;

        // Positions map as 0 = first header, 1..n0 = running apps at index position - 1, n0 + 1 =
        // second header, and the rest = finished apps; header rows return null.
        if (position == 0) {
            object = null;
        } else if (position <= list.get(0).size() && !list.get(0).isEmpty()) {
            object = list.get(0).get(position - 1);
        } else if (position == list.get(0).size() + 1) {
            object = null;
        } else if (!list.get(1).isEmpty()) {
            // Skips both headers and the running section, e.g. with 2 running apps position 5 maps
            // to finished index 5 - 2 - 2 = 1.
            object = list.get(1).get(position - 2 - list.get(0).size());
        }

        return object;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a header and type 1 an app row, following the same position regions as
        // getItem; getViewTypeCount must stay at 2 to match.
        if (position == 0) {
            return 0;
        } else if (position <= list.get(0).size()) {
            return 1;
        } else if (position == list.get(0).size() + 1) {
            return 0;
        } else {
            return 1;
        }

    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Because there are two view types, the list only passes back a recycled view of the same
        // type, so the tag cast in each branch matches.
        switch (getItemViewType(position)) {
            case 0:
                TitleHolder titleHolder = null;
                if (convertView == null) {
                    convertView = View.inflate(BaseApplication.getContext(), R.layout.fand_app_manager_title, null);
                    titleHolder = new TitleHolder();
                    titleHolder.textView = (TextView) convertView.findViewById(R.id.tv_loading);
                    convertView.setTag(titleHolder);
                } else {
                    titleHolder = (TitleHolder) convertView.getTag();
                }

                String content;
                if (position == 0) {
                    // Header text ends with the size of its section, so it stays current after
                    // each notifyDataSetChanged.
                    content = "进行中(" + list.get(0).size() + ")";
                } else {
                    content = "已完成(" + list.get(1).size() + ")";
                }
                titleHolder.textView.setText(content);
                break;
            case 1:
                AppStoreHolder holder = null;
                if (convertView == null) {
                    // Only newly built holders join holderList; recycled rows keep their existing
                    // holder and are just rebound below.
                    holder = new AppStoreHolder(true, context, this,
                            AppStoreHolder.AppDownloadMode.COMMON);
                    holderList.add(holder);
                    convertView = holder.getContentView();
                    convertView.setTag(holder);
                } else {
                    holder = (AppStoreHolder) convertView.getTag();
                }
                holder.setData((AppStoreAppInfo) getItem(position));
                break;
        }

        return convertView;
    }

    private static class TitleHolder {
        TextView textView;
    }

    @Override
    public void update(Observable observable, Object data) {
        super.update(observable, data);
    }

    @Override
    protected void refreshHolder(DownloadInfo downloadInfo) {
        super.refreshHolder(downloadInfo);
    }

    @Override
    protected void foundAppInfoByDownloadInfo(DownloadInfo downloadInfo,
                                              AppStoreAppInfo appStoreAppInfo) {
        // Uses the list's equals-based contains and remove, so an app already in the target list
        // is not added twice, and removal from the other list is a no-op if it is absent.
        List<AppStoreAppInfo> downloadingAppInfos = this.list.get(0);
        List<AppStoreAppInfo> downloadedAppInfos = this.list.get(1);

        boolean added = false;
        boolean removed = false;
        int state = downloadInfo.getState();
        // states 3 and 4 belong to the finished list, all others to the running list
        if (state != 4 && state != 3) {
            if (!downloadingAppInfos.contains(appStoreAppInfo)) {
                added = downloadingAppInfos.add(appStoreAppInfo);
            }
            removed = downloadedAppInfos.remove(appStoreAppInfo);
            // Refreshes only when membership actually changed, so repeated progress updates for an
            // app already in the right section do not redraw the list.
            if (added || removed) {
                notifyDataSetChanged();
            }
        } else {
            removed = downloadingAppInfos.remove(appStoreAppInfo);
            if (!downloadedAppInfos.contains(appStoreAppInfo)) {
                added = downloadedAppInfos.add(appStoreAppInfo);
            }
            if (added || removed) {
                notifyDataSetChanged();
            }
        }

        // Checked after every move, so the empty page is requested whenever both sections are
        // empty at that point.
        if (list.get(0).isEmpty() && list.get(1).isEmpty()) {
            managerFragment.showEmptyPage(true);
        }
    }

    @Override
    public void removeData(final Object object) {
        // Removes the item from whichever section holds it and always refreshes, even when it was
        // in neither.
        List<AppStoreAppInfo> downloadingAppInfos = this.list.get(0);
        List<AppStoreAppInfo> downloadedAppInfos = this.list.get(1);

        downloadingAppInfos.remove(object);
        downloadedAppInfos.remove(object);
        this.notifyDataSetChanged();

    }
}
