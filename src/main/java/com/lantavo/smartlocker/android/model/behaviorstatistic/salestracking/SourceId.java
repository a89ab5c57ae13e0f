/*
 * Chooses the Source that identifies which product list a click came from, judged by the concrete
 * Activity behind the Context. Each method runs instanceof checks in order, and the first match
 * wins. The result is a new Source with a list type and a null or derived position, or
 * Source.EMPTY for some screens. Any context the method does not recognise throws
 * IllegalArgumentException, so callers may pass only the supported activities.
 */
package com.lantavo.smartlocker.android.model.behaviorstatistic.salestracking;

import android.content.Context;

import com.lantavo.smartlocker.android.entity.salestracking.Source;
import com.lantavo.smartlocker.android.presenter.activity.BrandActivity;
import com.lantavo.smartlocker.android.presenter.activity.MainActivity;
import com.lantavo.smartlocker.android.presenter.activity.MallActivity;
import com.lantavo.smartlocker.android.presenter.activity.mall.CommodityDetailActivity;
import com.lantavo.smartlocker.android.presenter.activity.mall.DiscountCommoditiesActivity;
import com.lantavo.smartlocker.android.presenter.activity.mall.FreePostageActivity;
import com.lantavo.smartlocker.android.presenter.activity.mall.MallCatagoryActivity;
import com.lantavo.smartlocker.android.presenter.activity.mall.OrderActivity2;
import com.lantavo.smartlocker.android.presenter.activity.mall.SearchResultActivity;
import com.lantavo.smartlocker.android.presenter.activity.mall.ShoppingCartActivity;
import com.lantavo.smartlocker.android.presenter.activity.spokesman.SpokesmanMineActivity;
import com.lantavo.smartlocker.android.presenter.activity.user.MyHistoryActivity;

/**
 * SouceId 的分类与生成.
 * 
 * 商品列表 Entrance
 * SourceId 支持的所有列表的集合.
 */
public final class SourceId {

    /**
     * 长列表的获取.
     * 根据不同的Activity上下文返回<code>Source</code>对应的数据.
     */
    public static Source getSourceForCommodityList(Context basicContext) {
        // Set by the branches below and wrapped with a null position id at the end.
        String type = null;
        // Branch order decides the type when an activity matches more than one check, so new
        // branches must go in the right place.
        if (basicContext instanceof MyHistoryActivity) {// 足迹列表
            type = "footprintRecommendList";
        } else if (basicContext instanceof OrderActivity2) {// 订单列表
            type = "myOrderRecommendList";
        } else if (basicContext instanceof ShoppingCartActivity) {
            type = "shoppingCartRecommendList";
        } else if (basicContext instanceof SearchResultActivity) {// 搜索结果页的猜你喜欢，自己代码中写死吧
            type = "searchPageRecommendList";
        } else if (basicContext instanceof CommodityDetailActivity) {// 商品详情页的猜你喜欢
            type = "productDetailPageRecommendList";
        } else if (basicContext instanceof MallActivity || basicContext instanceof BrandActivity) {
            // These screens return Source.EMPTY instead of a typed Source.
            return Source.EMPTY;
        } else if (basicContext instanceof SpokesmanMineActivity) {// 推广中收益
            type = "rebatePageList";
        } else if (basicContext instanceof MainActivity) {
            // MainActivity 本身是 Zone, 按当前页面位置区分列表
            if ("fastShareList".equals(((Zone) basicContext).getPagePositionId())) {
                // Compared against the same literal as PagePositionId.fastShareList; any other
                // page id falls back to "ordinaryList".
                type = "fastShareList";
            } else {
                type = "ordinaryList";
            }
        } else {
            // 其他列表 注意: 新增Enrance及此接口时, 请在这里说明列表的归属类型, 通过Type, 运营可以大约的找到对应的列表.
            type = "commodityList";
            // Every unlisted context ends here, so a new list screen needs its own branch above.
            throw new IllegalArgumentException("#路径识别#不识别的Context");
        }

        return new Source(type, null);
    }

    /**
     * 购物车列表Id.
     * 
     * @param basicContext
     */
    public static Source getSourceForShoppingCartCommodity(Context basicContext) {
        // Only the cart screen is accepted here; every other context throws.
        if (basicContext instanceof ShoppingCartActivity) {
            return new Source("shoppingCartList", null);
        } else {
            // 新增Enrance及此接口时, 请在这里说明列表的归属类型, 通过Type, 运营可以大约的找到对应的列表.
            throw new IllegalArgumentException("#路径识别#不识别的Context");
        }
    }
    
    
    /**
     * 获取搜索结果的商品列表ID
     *
     * @param context
     * @return
     */
    public static Source getSouceForSearchItem(Context context) {
        if (context instanceof SearchResultActivity) {
            // This nested check means DiscountCommoditiesActivity gets EMPTY only when it is also
            // a SearchResultActivity; otherwise it falls through to the branches below.
            if (context instanceof DiscountCommoditiesActivity) {// 满减满折，没接口id
                return Source.EMPTY;
            }
            return new Source("searchResultList", null);
        } else if (context instanceof FreePostageActivity) {
            return Source.EMPTY;// 免邮
        } else {
            // 其他列表 注意: 新增Enrance及此接口时, 请在这里说明列表的归属类型, 通过Type, 运营可以大约的找到对应的列表.
            throw new IllegalArgumentException("#路径识别#不识别的Context");
        }
    }

    /**
     * 分类相关
     *
     * @param context
     * @param second 二级分类ID
     * @param third 二级分类的位置
     * @return
     */
    public static Source getSouceForMallCatagory(Context context, String second, String third) {
        if (context instanceof MallCatagoryActivity) {
            // For example, second "12" and third "3" give Source("secondClass_12",
            // "secondClassPosition_3"); a null argument becomes the text "null".
            return new Source("secondClass_" + second, "secondClassPosition_" + third);
        } else {
            // 其他列表 注意: 新增Enrance及此接口时, 请在这里说明列表的归属类型, 通过Type, 运营可以大约的找到对应的列表.
            throw new IllegalArgumentException("#路径识别#不识别的Context");
        }
    }
}
