/*
 * Times how long one page is shown and writes a single page-view log entry for it. beginShow
 * stamps the start; endShow, given the same page id, logs user id, start, end, duration and
 * channel plus any extra params at INFO level under that id. It then clears the start, so a second
 * endShow logs nothing until beginShow runs again.
 */
package com.lantavo.smartlocker.android.model.behaviorstatistic;

import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.util.info.android.Logger;
import com.lantavo.BehaviorStatistic.LogLevel;
import com.jalvorix.BehaviorStatistic.LantavoLogContext;

import java.util.Date;
import java.util.LinkedHashMap;

public class PageViewModel {

    private String PAGE_VIEW_ID;
    private Date BEGIN_SHOW_DATE_TIME;
    private LinkedHashMap<String, String> params;

    public PageViewModel(String PAGE_VIEW_ID) {
        this.PAGE_VIEW_ID = PAGE_VIEW_ID;

    }

    public PageViewModel(String PAGE_VIEW_ID, LinkedHashMap<String, String> params) {
        this.PAGE_VIEW_ID = PAGE_VIEW_ID;
        this.params = params;
    }

    public String getPAGE_VIEW_ID() {
        return PAGE_VIEW_ID;
    }

    public void setPAGE_VIEW_ID(String PAGE_VIEW_ID) {
        this.PAGE_VIEW_ID = PAGE_VIEW_ID;
    }

    /**
     * Ignored while no page id is set; calling it again restarts the timer.
     */
    public void beginShow() {
        if (PAGE_VIEW_ID != null) {
            BEGIN_SHOW_DATE_TIME = new Date();
        }
    }

    public void endShow(String pageViewId) {
        // Logs only after beginShow and only for a matching id, compared case-sensitively;
        // otherwise nothing happens and the start time is kept.
        if (BEGIN_SHOW_DATE_TIME != null
                && PAGE_VIEW_ID != null
                && PAGE_VIEW_ID.equals(pageViewId)) {
            Date endShow = new Date();
            LinkedHashMap<String, Object> args = new LinkedHashMap<String, Object>();
            args.put(CustomLogArguments.USER_ID, UserSecretInfoUtil.getUserId());
            args.put(CustomLogArguments.BEGIN_SHOW_DATE_TIME, BEGIN_SHOW_DATE_TIME);
            args.put(CustomLogArguments.END_SHOW_DATE_TIME, endShow);
            // Milliseconds as a string: a start of 1000 and an end of 3500 give "2500".
            args.put(CustomLogArguments.DURATION, (endShow.getTime() - BEGIN_SHOW_DATE_TIME.getTime()) + "");
            args.put(CustomLogArguments.CHANNEL_ID, Misc.getChannelValue());
            // Added last, so a params key equal to a built-in key such as userId replaces that
            // value.
            if (params != null && !params.isEmpty()) {
                args.putAll(params);
            }
            LantavoLogContext.getPageViewLogger().log(LogLevel.INFO, "", pageViewId, args);
            Logger.e("jingjing", "pageView:" + pageViewId + ":Duration==" + args.get(CustomLogArguments.DURATION));
            BEGIN_SHOW_DATE_TIME = null;
        }
    }


}
