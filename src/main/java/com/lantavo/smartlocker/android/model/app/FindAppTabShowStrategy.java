/*
 * Picks which tab the discovery page opens on by drawing a weighted random number. Each tab's
 * weight is read by category id from a SharedPreferences file, which setTabShowProportion writes.
 * A stored value of zero counts as unset and falls back to the fixed defaults.
 */
package com.lantavo.smartlocker.android.model.app;

import com.lantavo.smartlocker.android.entity.App.AppStoreCategory;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.util.info.android.Logger;
import com.lantavo.util.save.android.SharedPreferencesUtil;

import java.util.List;
import java.util.Random;

/**
 * 决定发现页的tab选择展示
 */
public class FindAppTabShowStrategy {

    private final String TAG = "FindAppTabShowStrategyTag";
    //SharedPreferences保存的文件
    private final String TAB_SHOW_STRATEGY_CONFIG = "TAB_SHOW_STRATEGY_CONFIG";
    //以下三类tab显示概率,如果没有请求到，默认
    private final double recommendTabProportion = 0.5;
    private final double gameTabProportion = 0.4;
    private final double otherTabProportion = 0.1;

    //推荐标签的ID
    private final int recommendCategoryId = 3;
    //游戏标签的ID
    private final int gameCategoryId = 1;
    //其他标签的ID统一为1023
    private final int otherCategoryId = 1023;


    /**
     * 按配置的概率随机产生要展示的标签ViewPager位置
     */
    public int getTabShowRandom(List<AppStoreCategory> tabList,int otherSize){
        // Position 0 is returned for a null or empty list. It is also returned when the summed
        // weights never reach the random draw.
        int showPagerPosition = 0;
        if (tabList==null || tabList.isEmpty()){
            return showPagerPosition;
        }
        //产生0-1之间的随机数字
        double random = new Random().nextDouble();
        double proportion = 0;
        // Real tabs are walked first, then otherSize extra positions, adding up the weights; the
        // first position whose running total reaches the draw wins. Example with unset weights:
        // recommend 0.5, game 0.4 and one other tab 0.1, with a draw of 0.7. After position 0 the
        // total is 0.5, after position 1 it is 0.9, so position 1 is shown.
        for (int i=0;i<tabList.size()+otherSize;i++){
            if (i>=tabList.size()){
                // Every extra position reads the same shared key, 1023.
                double mProportion = getTabShowProportion(otherCategoryId+"");
                if (mProportion== 0){
                    mProportion = otherTabProportion;
                }
                proportion += mProportion;
            } else {
                AppStoreCategory category = tabList.get(i);
                double mProportion = getTabShowProportion(category.getCategoryid()+"");
                //默认，没有配置的情况下，游戏，推荐都是一个固定的值。
                if (mProportion == 0){
                    if (category.getCategoryid() == recommendCategoryId){
                        mProportion = recommendTabProportion;
                    } else if (category.getCategoryid() == gameCategoryId){
                        mProportion = gameTabProportion;
                    }
                }
                proportion += mProportion;
            }
            if (proportion>=random){
                showPagerPosition = i;
                break;
            }
        }
        Logger.d(TAG,"position=="+showPagerPosition+"::proportion=="+proportion+"::tabRandom=="+random);
        return showPagerPosition;
    }

    public double getTabShowProportion(String name){
        // The default of 0 means a weight explicitly stored as 0 cannot be told apart from an
        // unset one.
        return SharedPreferencesUtil.getSharedPreferences(BaseApplication.getContext(), TAB_SHOW_STRATEGY_CONFIG,name,(double)0);
    }

    public void setTabShowProportion(String name,double proportion){
        SharedPreferencesUtil.setSharedPreferences(BaseApplication.getContext(), TAB_SHOW_STRATEGY_CONFIG,name,proportion);
    }
}
