/*
 * Keeps per-day counters in one SharedPreferences file: page entries today, saved scroll positions
 * per category, and launcher ad plays since the day's first launch. Each day-bounded counter
 * stores a timestamp next to its count and restarts the count when DateUtil.isBDayInADay rejects
 * the pair of now and that timestamp. todayThirdLauncherAdPlayTimesWithinLimits both checks the ad
 * limit and, through isTodayFirstTimeStartLauncher, resets the count on a new day, while
 * addLauncherAdPlayTimes only increments it.
 */
package com.lantavo.smartlocker.android.model;

import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.util.info.android.DateUtil;
import com.lantavo.util.info.android.Logger;
import com.lantavo.util.save.android.SharedPreferencesUtil;

import java.util.Date;

public class DayOperationModel {

    /**
     * Name of the preferences file shared by every key in this class.
     */
    private static final String DAY_OPERATION_CONFIG = "DayOperationConfig";

    private static final java.lang.String TAG = "DayOperationUtilsTag";
    
    private static final String LAST_ENTER_FIND_APP_TIME_KEY_NAME = "LastEnterFindAppTime";

    private static final String ENTER_FIND_APP_TIMES_KEY_NAME = "EnterTimesKey";

    private static final String CURRENT_SCROLL_POSITION_KEY_NAME = "CurrentScrollPosition";

    /***********************  进入“找应用”顶部广告需要的属性和方法  Start ************************/
    
    
    /**
     * 点击找应用入口:每隔N次出广告
     */
    public static final int FIND_APP_INTERVAL_TIMES = 3;
    

    /**
     * 获取一天内进入找应用页的次数
     */
    public static int getFindAppEnterTimesInDay() {
        // The stored count is read only when the last entry time and now pass isBDayInADay;
        // otherwise counting restarts, so the very first call (stored time 0) returns 1. Each call
        // also records an entry: with a stored count of 2 on the same day, it writes 3 and the
        // current time, and returns 3.
        Date date = new Date();
        long time = SharedPreferencesUtil.getSharedPreferences(BaseApplication.getContext(),
                DAY_OPERATION_CONFIG, LAST_ENTER_FIND_APP_TIME_KEY_NAME, 0L);
        Date date2 = new Date(time);
        int times = 0;
        if (DateUtil.isBDayInADay(date, date2)) {
            times = SharedPreferencesUtil.getSharedPreferences(BaseApplication.getContext(),
                    DAY_OPERATION_CONFIG, ENTER_FIND_APP_TIMES_KEY_NAME, 0);
        }
        times++;
        SharedPreferencesUtil.setSharedPreferences(BaseApplication.getContext(),
                DAY_OPERATION_CONFIG, LAST_ENTER_FIND_APP_TIME_KEY_NAME, date
                        .getTime());
        SharedPreferencesUtil.setSharedPreferences(BaseApplication.getContext(),
                DAY_OPERATION_CONFIG, ENTER_FIND_APP_TIMES_KEY_NAME, times);

        Logger.d(DayOperationModel.TAG, "times==" + times);

        return times;
    }
    
    /**
     * 进入“找应用”UI滚动记录的行数
     * @param id AppCategory id
     * @return 滚动行数
     */
    public static int getCurrentScrollToPosition(int id) {
        // The key is the base name plus the id, so id 7 uses CurrentScrollPosition7; a category
        // that was never saved reads as 0.
        int position = SharedPreferencesUtil.getSharedPreferences(
                BaseApplication.getContext(), DAY_OPERATION_CONFIG,
                CURRENT_SCROLL_POSITION_KEY_NAME + id, 0);
        Logger.d(DayOperationModel.TAG, "get   position==" + position);
        return position;
    }
    
    /**
     *  进入“找应用”UI滚动记录的行数
     * @param position 滚动行数
     * @param id AppCategory id
     */
    public static void setCurrentScrollToPosition(int position, int id) {
        SharedPreferencesUtil.setSharedPreferences(BaseApplication.getContext(),
                DAY_OPERATION_CONFIG, CURRENT_SCROLL_POSITION_KEY_NAME + id,
                position);
        Logger.d(DayOperationModel.TAG, "set   position==" + position);
    }
    /***********************  进入“找应用”顶部广告需要的属性和方法  End ************************/
    
    
    /**
     * 判断是否当天首次启动
     */
    public static boolean isTodayFirstTimeStartLauncher() {

        // 获取系统当前日期
        Date currentDate = new Date();

        // A missing start time reads as 0. The current time is written back on every call, so only
        // the first call on a new day returns true, and that call also zeroes the launcher ad play
        // count.
        long sysStartedTime = SharedPreferencesUtil.getSharedPreferences(
                BaseApplication.getContext(), DAY_OPERATION_CONFIG,
                START_LAUNCHER_TIME_KEY_NAME, 0L);
        Date sysStartedTimeDate = new Date(sysStartedTime);

        boolean isNewLogin = DateUtil.isBDayInADay(currentDate,
                sysStartedTimeDate) == false;

        if (isNewLogin) {
            SharedPreferencesUtil.setSharedPreferences(
                    BaseApplication.getContext(), DAY_OPERATION_CONFIG,
                    START_LAUNCHER_PLAY_TIMES, 0);
        }

        SharedPreferencesUtil.setSharedPreferences(
                BaseApplication.getContext(), DAY_OPERATION_CONFIG,
                START_LAUNCHER_TIME_KEY_NAME, currentDate.getTime());

        Logger.d(TAG, "isTodayFirstTimeStartLauncher==" + isNewLogin);

        return isNewLogin;
    }

    private static final String START_LAUNCHER_TIME_KEY_NAME = "StartLauncherTime";

    private static final String START_LAUNCHER_PLAY_TIMES = "StartLauncherPlayTimes";

    public static int LAUNCHER_AD_MAX_PLAY_TIMES = 2;

    /**
     * 当日启动屏广告播放频次数是否在2次以内
     * 
     * @return true playTimes < LAUNCHER_AD_MAX_PLAY_TIMES;
     */
    public static boolean todayThirdLauncherAdPlayTimesWithinLimits() {
        // Calling this counts as a launch check, because it refreshes the stored start time and
        // may reset the play count. With the limit of 2, stored counts 0 and 1 return true and 2
        // returns false; the first check of a day always returns true.
        if (isTodayFirstTimeStartLauncher() == false) {
            int launcherAdPlayTimes = SharedPreferencesUtil
                    .getSharedPreferences(BaseApplication.getContext(),
                            DAY_OPERATION_CONFIG, START_LAUNCHER_PLAY_TIMES, 0);
            Logger.d(TAG, "launcherAdPlayTimes==" + launcherAdPlayTimes);
            return launcherAdPlayTimes < LAUNCHER_AD_MAX_PLAY_TIMES;
        }
        return true;
    }
    
    public static void addLauncherAdPlayTimes() {
        // Increments without any day check; the count goes back to 0 only when
        // isTodayFirstTimeStartLauncher sees a new day, so this relies on a limit check having run
        // earlier that day.
        int launcherAdPlayTimes = SharedPreferencesUtil
                .getSharedPreferences(BaseApplication.getContext(),
                        DAY_OPERATION_CONFIG, START_LAUNCHER_PLAY_TIMES, 0);
        launcherAdPlayTimes++;
        Logger.d(TAG, "addLauncherAdPlayTimes==" + launcherAdPlayTimes);
        SharedPreferencesUtil.setSharedPreferences(BaseApplication.getContext(),
                DAY_OPERATION_CONFIG, START_LAUNCHER_PLAY_TIMES,
                launcherAdPlayTimes);
    }

    
    
   
}
