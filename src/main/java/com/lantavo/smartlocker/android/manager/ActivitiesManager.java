/*
 * Fetches activity data tagged with the caller's object and broadcasts a successful result to the
 * observers registered on BaseObservableManager; failures are ignored, so observers hear nothing
 * then.
 */
package com.lantavo.smartlocker.android.manager;

import com.lantavo.smartlocker.android.entity.ActivitiesEntityInfo;
import com.lantavo.smartlocker.android.model.activity.ActivityModel;
import com.lantavo.smartlocker.android.presenter.BaseApplication;

public class ActivitiesManager extends BaseObservableManager {
    private static final String TAG = "ActivitiesManagerTag";
    private static final int LIMIT_SHOW_BANNER_LEVEL = 3;
    public static void getActivities(Object objTag) {
        ActivityModel.getActivities(objTag, BaseApplication.getContext(), new ActivityModel.ActivitiesModelListener() {
            @Override
            public void onSuccess(ActivitiesEntityInfo data) {
                initDefaultAd(data);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Only forwards the data to every live observer; nothing else is prepared here.
     */
    private static void initDefaultAd(ActivitiesEntityInfo data) {
        notifyDataSetChanged(data);
    }
}
