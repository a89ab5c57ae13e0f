/*
 * Keeps the state of a shopping cart screen and the logic that fills and renders it.
 * commodityItems is one mixed list in display order, holding cart commodities, marker rows (title,
 * clear and divider items) and recommendations. The bucket lists are created by setTempValue,
 * filled by callers and setShoppingCartCommoditySetValue, then sorted and prepended into
 * commodityItems by addSortedShoppingCartCommoditys, which also records originalCommodityItems.
 * Money totals are reset by initalMoneyNum, accumulated per commodity by calculateMoneyData, and
 * rendered by setRuleTextByReduceAndCouponMoney through setRuleText and setFreePostageChargeText.
 * Coupon counting uses up counts in shoppingCartCommoditySet, which resetCouponNum restores from
 * shoppingCartCommoditySetTmp; calculatePayData and calculateShoppingCartDataItemToServerList turn
 * the current rows into outgoing data.
 */
package com.lantavo.smartlocker.android.entity.newmall.shopping;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.SearchFilter;
import com.lantavo.smartlocker.android.entity.coupon.SkuBean;
import com.lantavo.smartlocker.android.entity.home.Recommendation;
import com.lantavo.smartlocker.android.entity.market.NewMarketCommodityListInfo;
import com.lantavo.smartlocker.android.model.behaviorstatistic.salestracking.SalesTracking;
import com.lantavo.smartlocker.android.presenter.activity.MarketWebViewActivity;
import com.lantavo.smartlocker.android.utils.ArrayUtil;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.smartlocker.android.utils.ObjectConvertUtils;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.util.internet.UrlUtils;
import com.lantavo.util.json.JsonUtils;
import com.lantavo.zchat.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * All state is public mutable fields that callers read and write directly, and every method
 * changes commodityItems in place rather than building a new list, so anything holding a reference
 * to that list sees the changes.
 */
public class ShoppingCartVariables
{
    /**
     * 存放所有数据的集合
     */
    public List<Object>              commodityItems                     = new ArrayList<Object>();
    /**
     * Filled with clones of info.result by addSortedShoppingCartCommoditys;
     * calculateShoppingCartDataItemToServerList compares current counts against these copies to
     * find edited rows, and clearShoppingCartCommoditySetValue empties it.
     */
    public List<Object>              originalCommodityItems             = new ArrayList<Object>();                                                                  //最原始的数据
    /**
     * These entries are appended after the cart rows by addRecommendCommodityList and taken out
     * again by removeRecommendCommodityList, which relies on the list still holding the same
     * entries that were added.
     */
    public List<Recommendation>      recommendCommodityList             = new ArrayList<Recommendation>();
    
    /**
     *     提交订单的时候检查商品数量是否有变化的集合，优惠券使用规则检测
     */
    public List<Object>              shoppingCartCommoditySet           = new ArrayList<Object>();                                                                  //存放去购物车的购物车商品信息
    /**
     * checkValidCouponCount lowers couponAvailableCount on the entries of
     * shoppingCartCommoditySet, while this list is not changed by any method here, so
     * resetCouponNum can rebuild shoppingCartCommoditySet from it by cloning each entry again.
     */
    public List<Object>              shoppingCartCommoditySetTmp        = new ArrayList<Object>();                                                                  //存放不可变数据
    
    /** 
     * 无效商品，类别标签
     */
    public List<ShoppingCartCommodity>                          invalidList;                                                                                            // 失效餐位的list集合
    /**
     * The three bucket lists stay null until setTempValue runs; addSortedShoppingCartCommoditys
     * and setShoppingCartCommoditySetValue dereference them, so setTempValue must run before
     * either one.
     */
    public List<ShoppingCartCommodity>                          validListJoinFullReduce;                                                                                // 可以参与折扣的list集合
    /**
     * The only bucket this class fills itself, through setShoppingCartCommoditySetValue; the other
     * two are filled by callers through the public fields.
     */
    public List<ShoppingCartCommodity>                          validListNotJoinFullReduce;                                                                             // 不参与折扣的list集合
    /**
     * Being a HashSet, a tag that several commodities share is stored once, according to
     * TagCondition's equals and hashCode; setConditionTag fills it and initalMoneyNum empties it.
     */
    public Set<SearchFilter.TagCondition>   tagConditionList            = new HashSet<SearchFilter.TagCondition>();                                                         //筛选条件标签
    
    /**
     * Query-string keys that calculatePayData adds to the pay page URL.
     */
    public static final String       COMMODITY_STATUS_PRENAME           = "s_status";
    public static final String       COMMODITY_SOURCE_PRENAME           = "s_source";
    /**
     * Created once and then reused, so that remove(recommendTitle) in addRecommendCommodityList
     * and removeRecommendCommodityList always looks for the same instance that was added.
     */
    private CommodityRecommendTitleItem recommendTitle;
    /**
     * Set by calculateMoneyData when any commodity has commodityType 4; while it is true,
     * setFreePostageChargeText shows the free-postage rule as met whatever the amount is.
     */
    public boolean isHaveNineNineCommodity;                        //判断结算页面是否有9块9商品，便于调整邮费
    /**
     * Chooses between the string resources with and without postage for the summary line in
     * setRuleTextByReduceAndCouponMoney.
     */
    public boolean isShowCouponEntry;                              //是否显示优惠券入口
    
    /**
     * Free-postage threshold; setFreePostageChargeText subtracts the amount payable from it to
     * find the remaining gap.
     */
    public double mFreePostagePrice;
    
    /**
     * Running sums from calculateMoneyData: totalMoney counts every commodity passed in,
     * discountCommodityTotalMoney counts only those with a nonzero quotaDeduction, and
     * couponCommodityTotalMoney adds couponValue times the eligible coupon count for the rest;
     * initalMoneyNum sets all three back to zero.
     */
    public double                    totalMoney, discountCommodityTotalMoney, couponCommodityTotalMoney;                       //优惠券不影响折扣，总价格
    /**
     * No method here adds to this count or to checkedCount; initalMoneyNum only sets them to zero.
     */
    public int                       totalCommodityCount;                      //购物车中总商品数
    public int                       checkedCount;
    
    /**
     * Written by setRuleText: the reduction of the matched tier, or 0.0 when the amount is below
     * the first tier. It is left unchanged when there are no rules, and initalMoneyNum does not
     * reset it.
     */
    public double                    reduceNum;                                //满减规则中减价
    
    /**
     * Returns a new list in input order that keeps duplicates, or an empty list for null or empty
     * input.
     */
    public static List<String> getShoppingCartCommodityIds(
            List<ShoppingCartCommodity> validCommodityList)
    {
        List<String> objectIdsList = new ArrayList<>();
        if (!ArrayUtil.isNullOrEmpty(validCommodityList))
        {
            for (ShoppingCartCommodity shoppingCartCommodity : validCommodityList)
            {
                objectIdsList.add(shoppingCartCommodity.commodityId);
            }
        }
        return objectIdsList;
    }

    
    /**
      *    赋值给本地变量
      */
    public void setShoppingCartCommoditySetValue( ShoppingCartCommodity shoppingCart ){
        // Clones go into the two coupon sets so that the coupon count decrements done later do not
        // touch the displayed object; the object itself goes into the not-joining bucket.
        shoppingCartCommoditySet.add(shoppingCart.clone());
        shoppingCartCommoditySetTmp.add(shoppingCart.clone());
        validListNotJoinFullReduce.add(shoppingCart);
    }
    
    
    /**
     * 清空集合数据,保留推荐商品
     */
    public void clearShoppingCartDataExceptRecommendGoods(){
        // Removes commodities and the three marker types, but keeps recommendation entries and the
        // recommendation title, so the recommendations stay on screen while cart rows are
        // reloaded.
        if(commodityItems != null && !commodityItems.isEmpty()){
            Iterator<Object> iterator = commodityItems.iterator();
            while(iterator.hasNext()){
                Object o = iterator.next();
                if(o instanceof ShoppingCartCommodity){
                    iterator.remove();
                }
                if(o instanceof CommodityClearItem){
                    iterator.remove();
                }
                if(o instanceof CommodityTitleItem){
                    iterator.remove();
                }
                if(o instanceof NotReduceItemTitle){
                    iterator.remove();
                }
            }
        }
    }
    
    
    /**
     *     清除赋值给参照在内存中的值
     */
    public void clearShoppingCartCommoditySetValue(){
        // Empties only the snapshot lists; commodityItems and the bucket lists keep their
        // contents.
        if(originalCommodityItems != null){
            originalCommodityItems.clear();
        }
        if(shoppingCartCommoditySet != null){
            shoppingCartCommoditySet.clear();
        }
        if(shoppingCartCommoditySetTmp != null){
            shoppingCartCommoditySetTmp.clear();
        }
    }
    
    
    /**
     *    初始化列表所有值
     */
    public void setTempValue(){
        // Makes new lists instead of clearing the old ones, so any reference taken from these
        // fields earlier keeps the old contents.
        invalidList = new ArrayList<ShoppingCartCommodity>();
        validListJoinFullReduce = new ArrayList<ShoppingCartCommodity>();
        validListNotJoinFullReduce = new ArrayList<ShoppingCartCommodity>();
    }
    
    /**
     * 移除上一个列表的值，添加新数据，防止列表出现重复的值
     */
    public void removeOldAddNew(List<Recommendation> info){
        // Removal has to happen before clear, because removeRecommendCommodityList finds the rows
        // to drop in commodityItems by looking at the current contents of recommendCommodityList.
        removeRecommendCommodityList();
        recommendCommodityList.clear();
        recommendCommodityList.addAll(info);
    }
    
    /**
     * 添加推荐列表集合，便于直接使用adapter 快速更新数据
     */
    public void addRecommendCommodityList(){
        // Removing the title first keeps a single title row; the recommendation entries are
        // appended as they are, so they appear once only if removeRecommendCommodityList (for
        // example through removeOldAddNew) ran before.
        if(recommendTitle != null){
            commodityItems.remove(recommendTitle);
        }
        if(recommendTitle == null){
            recommendTitle = new CommodityRecommendTitleItem();
        }
        commodityItems.add(recommendTitle);
        commodityItems.addAll(recommendCommodityList);
    }
    
    /**
     *   插入已经排好序的商品到 集合中
     * @param info
     */
    public void addSortedShoppingCartCommoditys(ShoppingCartCommodityListInfo info , boolean isHasFullReduceActivity){
        
        // Sorting uses ShoppingCartCommodity's own Comparable ordering, inside each bucket
        // separately.
        Collections.sort(invalidList); //所有的购物列表排序
        Collections.sort(validListJoinFullReduce); //所有的购物列表排序
        Collections.sort(validListNotJoinFullReduce); //所有的购物列表排序
        //加入失效餐位
        if(invalidList != null & !invalidList.isEmpty()){
            CommodityTitleItem shoppingCartTitleItem = new CommodityTitleItem();
            shoppingCartTitleItem.content = "\u4ee5\u4e0b\u5546\u54c1\u5df2\u5931\u6548";
            CommodityClearItem shoppingCartClearItem = new CommodityClearItem();
            // Each insert goes to index 0, so adding the clear item, then the invalid items, then
            // the title leaves the title on top, followed by the invalid items and the clear item.
            commodityItems.add(0, shoppingCartClearItem);
            commodityItems.addAll(0, invalidList);
            commodityItems.add(0, shoppingCartTitleItem);
        }
        //加入未参与折扣
        if(validListNotJoinFullReduce != null && !validListNotJoinFullReduce.isEmpty()){
            // Prepended after the invalid block was placed, so these rows come before it; the
            // divider inserted next then sits above them.
            commodityItems.addAll(0, validListNotJoinFullReduce);
            if(isHasFullReduceActivity){
                //加入分割标题
                NotReduceItemTitle notReduceItemTitle = new NotReduceItemTitle();
                // The divider is added with an empty title string.
                notReduceItemTitle.title = "";
                commodityItems.add(0, notReduceItemTitle);
            }
        }
        //加入可以参与满减的餐位
        if(validListJoinFullReduce != null && !validListJoinFullReduce.isEmpty()){
            // Prepended last, so the final top-down order is: joining items, the divider (if there
            // is an activity), non-joining items, invalid title, invalid items, clear item, and
            // after them whatever commodityItems already held, such as recommendations.
            commodityItems.addAll(0, validListJoinFullReduce);
        }
        //上面的集合操作完成以后，保存到内存中，用于计算需要更新的数据
        for(ShoppingCartCommodity commodity:info.result){
            originalCommodityItems.add(commodity.clone());
        }
    }
    
    /**
     * 清除提交订单前的清除掉的优惠券数
     */
    public void resetCouponNum(){
        // Rebuilds the coupon working set from fresh clones of the Tmp copies, bringing back every
        // couponAvailableCount that checkValidCouponCount used up; run it before the totals are
        // computed again.
        if(shoppingCartCommoditySet != null){
            shoppingCartCommoditySet.clear();
        }
        for(Object sc:shoppingCartCommoditySetTmp){
            ShoppingCartCommodity commodity = (ShoppingCartCommodity) sc;
            shoppingCartCommoditySet.add(commodity.clone());
        }
    }
    
    /**
     *  设置距离提示文字和金额到邮费页面
     */
    public void setFreePostageChargeText(FragmentActivity context , double money , TextView mVFreePostageRule , RelativeLayout mVGoToFreePostagePageLayout){
        // Example: a threshold of 99 and money of 80 give a gap of 19, so the rule text shows 19
        // and the layout linking to the free-postage page is shown; with money of 120 the gap is
        // -21 and the layout is hidden.
        double deltaPrice = mFreePostagePrice - money;
        if(isHaveNineNineCommodity || deltaPrice <= 0 ){
            mVFreePostageRule.setText(context.getString(R.string.has_satisfied_free_postage_rule));
            mVGoToFreePostagePageLayout.setVisibility(View.GONE);
        }else{
            mVFreePostageRule.setText(String.format(context.getString(R.string.shopping_cart_free_postage_setting) , Misc.scale(deltaPrice ,2)));
            mVGoToFreePostagePageLayout.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * 设置满减文字（规则）
     * @param discountNum 参与满减的商品金额
     */
    public void setRuleText(double discountNum, ReduceRuleBean reduceRuleBean , TextView mVReduceRuleShow , TextView mVHeaderGoToHomeMarketLayout){
        // Tier search treats reduceNumList as sorted ascending by leastNum. With tiers (100→10,
        // 200→30): 50 gives reduceNum 0 and shows the first tier as the target, 150 matches the
        // loop at i=0 and gives 10, and 250 reaches the top-tier check and gives 30.
        if(reduceRuleBean != null && reduceRuleBean.reduceNumList != null && !reduceRuleBean.reduceNumList.isEmpty()){
            List<ReduceRuleBean.ReduceNumGroup> reduceNumGroupList = reduceRuleBean.reduceNumList;
            // A zero amount always shows the first tier as the goal and resets reduceNum, which is
            // how callers clear the header by passing 0.
            if(discountNum == 0 || discountNum < reduceNumGroupList.get(0).leastNum){
                mVReduceRuleShow.setText("\u6ee1" + reduceNumGroupList.get(0).leastNum + "\u5143\uff0c\u5373\u51cf" + reduceNumGroupList.get(0).reduceNum + "\u5143");
                mVHeaderGoToHomeMarketLayout.setText("\u53bb\u51d1\u5355 >");
                reduceNum = 0.0;
                return;
            }else{
                mVHeaderGoToHomeMarketLayout.setText("\u518d\u53bb\u901b\u901b >");
            }
            
            //计算需要减掉的
            int ruleNum = reduceNumGroupList.size();
            
            // The highest tier is checked first because it has no upper bound; after that the loop
            // only needs to test the half-open range between neighbouring tiers.
            if (discountNum >= reduceNumGroupList.get(ruleNum - 1).leastNum) {
                reduceNum = reduceNumGroupList.get(ruleNum - 1).reduceNum;
                mVReduceRuleShow.setText("\u5df2\u6ee1" + reduceNumGroupList.get(ruleNum - 1).leastNum + "\u5143\uff0c\u5df2\u51cf" + reduceNumGroupList.get(ruleNum - 1).reduceNum + "\u5143");
                return;
            }
            
            for (int i = 0; i < ruleNum - 1; i++) {
                if (discountNum >= reduceNumGroupList.get(i).leastNum && discountNum < reduceNumGroupList.get(i + 1).leastNum) {
                    mVReduceRuleShow.setText("\u5df2\u6ee1" + reduceNumGroupList.get(i).leastNum + "\u5143\uff0c\u5df2\u51cf" + reduceNumGroupList.get(i).reduceNum + "\u5143");
                    reduceNum = reduceNumGroupList.get(i).reduceNum;
                    return;
                }
            }
        }
    }
    
    
    /**
     * 首个默认头部满减规则是否显示
     */
    public void defaultRulerHeaderIsShow(ReduceRuleBean reduceRuleBean , boolean isHasFullReduceActivity , View mVDefaultHeader , TextView mVReduceRuleShow , TextView mVHeaderGoToHomeMarketLayout){
        // When there is an activity, calling setRuleText with 0 also sets reduceNum to 0.0, as
        // long as the rule list is not empty.
        if(isHasFullReduceActivity){
            ViewUtil.setVisibility(View.VISIBLE, mVDefaultHeader.findViewById(R.id.full_reduce_show_layout));
            setRuleText(0, reduceRuleBean , mVReduceRuleShow , mVHeaderGoToHomeMarketLayout);
        }else{
            ViewUtil.setVisibility(View.GONE, mVDefaultHeader.findViewById(R.id.full_reduce_show_layout));
        }
    }
    
    /**
     * 参与满减是否存在
     */
    private void judgeReduceGoodIsExist( ReduceRuleBean reduceRuleBean , List<Object> commodityItems , View mVDefaultHeader , TextView mVReduceRuleShow , TextView mVHeaderGoToHomeMarketLayout){
        // The parameter hides the field of the same name; the only caller here passes the field.
        // One commodity with a nonzero quotaDeduction is enough to show the reduction header.
        boolean isHasFullReduceActivity = false;
        for(Object o : commodityItems){
            if(o instanceof ShoppingCartCommodity){
                ShoppingCartCommodity sc = (ShoppingCartCommodity)o;
                if(sc.quotaDeduction != 0){
                    isHasFullReduceActivity = true;
                    break;
                }
            }
        }
        defaultRulerHeaderIsShow(reduceRuleBean, isHasFullReduceActivity,mVDefaultHeader, mVReduceRuleShow , mVHeaderGoToHomeMarketLayout);
    }
    
     /**
     * 删除需要删除的商品，并更新满减头部及相关标志
     */
    public void removeNeedDeleteCommodity( ReduceRuleBean reduceRuleBean , List<ShoppingCartCommodity> shoppingCartCommodityList , ShoppingCartCommodity shoppingCartCommodity, boolean isHasFullReduceActivity, View mVDefaultHeader , TextView mVReduceRuleShow , TextView mVHeaderGoToHomeMarketLayout)
    {
        // Removal uses equals, and remove drops only the first matching row, while removeAll drops
        // every row equal to any element of the list.
        if(shoppingCartCommodity != null)
            commodityItems.remove(shoppingCartCommodity);
        if(shoppingCartCommodityList != null && !shoppingCartCommodityList.isEmpty())//失效的商品集合存在的话，要删除
            commodityItems.removeAll(shoppingCartCommodityList);
        
        //参与满减的商品不存在
        judgeReduceGoodIsExist(reduceRuleBean , commodityItems , mVDefaultHeader , mVReduceRuleShow , mVHeaderGoToHomeMarketLayout);
        
        // The flag comes from the caller, not from the scan above; without an activity, only the
        // first divider found is removed, and addSortedShoppingCartCommoditys adds at most one.
        if(!isHasFullReduceActivity){
            Iterator<Object> iterator = commodityItems.iterator();
            while(iterator.hasNext()){
                Object o = iterator.next();
                if(o instanceof NotReduceItemTitle){
                    iterator.remove();
                    break;
                }
            }
        }
        //判断无效的商品是否存在
        removeClearItemsIfNotExistInvalidCommodities();
    }
    /**
     * 判断无效的商品是否存在
     */
    private void removeClearItemsIfNotExistInvalidCommodities()
    {
        // An invalid commodity is one that is not valid or has inventory of 0 or less; when none
        // remain, every clear row and invalid-title row left in commodityItems is removed.
        boolean existInvalidCommodities = !ArrayUtil.isNullOrEmpty(getInvalidCommodity());
        if(!existInvalidCommodities && !ArrayUtil.isNullOrEmpty(commodityItems)){
            Iterator<Object> iterator = commodityItems.iterator();
            while(iterator.hasNext()){
                Object o = iterator.next();
                if(o instanceof CommodityClearItem){ //这里得删除标志也同删除
                    iterator.remove();
                    continue;
                }
                if(o instanceof CommodityTitleItem){
                    iterator.remove();
                }
            }
        }
    }
    
    /**
     * 添加购物车数据实体
     */
    public List<ShoppingCartDataItemToServer> addServiceShoppingCartData( List<ShoppingCartCommodity> shoppingCartCommodityList , ShoppingCartCommodity shoppingCartCommodity){
        // The list argument wins when both are given; if both are null, an empty list is returned.
        List<ShoppingCartDataItemToServer> shoppingCartDataItemToServers = new ArrayList<ShoppingCartDataItemToServer>();
        if(shoppingCartCommodityList != null){
            shoppingCartDataItemToServers = ObjectConvertUtils.convertToAddDataServer(shoppingCartCommodityList);
        }else if(shoppingCartCommodity != null){
            ShoppingCartDataItemToServer shopCartServiceItem = ObjectConvertUtils.convertToAddDataServer(shoppingCartCommodity);
            shoppingCartDataItemToServers.add(shopCartServiceItem);
        }
        return shoppingCartDataItemToServers;
    }
    
    
    /**
     *    获取无效的商品
     */
    public List<ShoppingCartCommodity> getInvalidCommodity(){
        // Returns null rather than an empty list when commodityItems is null or empty; the caller
        // in this class checks with ArrayUtil.isNullOrEmpty, so it handles both cases.
        List<ShoppingCartCommodity> shoppingCartList = null;
        if(!ArrayUtil.isNullOrEmpty(commodityItems)){
            shoppingCartList = new ArrayList<ShoppingCartCommodity>();
            Iterator<Object> iterator = commodityItems.iterator();
            while(iterator.hasNext()){
                Object o = iterator.next();
                if(o instanceof ShoppingCartCommodity){
                    if(!((ShoppingCartCommodity)o).valid || ((ShoppingCartCommodity)o).inventory <= 0){
                        shoppingCartList.add((ShoppingCartCommodity)o);
                    }
                    continue;
                }
            }
        }
        return shoppingCartList;
    }
    
    /**
     * 移除失效标志，返回无效的商品
     */
    public List<ShoppingCartCommodity> clearInvalidCommodity(){
        // Uses the same invalid test as getInvalidCommodity, but also removes the clear and title
        // markers; the invalid commodities themselves stay in commodityItems for the caller to
        // handle.
        List<ShoppingCartCommodity> shoppingCartList = null;
        if(commodityItems != null && !commodityItems.isEmpty()){
            shoppingCartList = new ArrayList<ShoppingCartCommodity>();
            Iterator<Object> iterator = commodityItems.iterator();
            while(iterator.hasNext()){
                Object o = iterator.next();
                if(o instanceof ShoppingCartCommodity){
                    if(!((ShoppingCartCommodity)o).valid || ((ShoppingCartCommodity)o).inventory <= 0){
                        shoppingCartList.add((ShoppingCartCommodity)o);
                    }
                    continue;
                }
                if(o instanceof CommodityClearItem){ //这里得删除标志也同删除
                    iterator.remove();
                    continue;
                }
                if(o instanceof CommodityTitleItem){
                    iterator.remove();
                }
            }
        }
        return shoppingCartList;
    }
    
    /**
     *  移除推荐集合
     */
    public void removeRecommendCommodityList(){
        // removeAll matches by equals, so a cart row equal to a recommendation would be removed as
        // well.
        if(recommendCommodityList != null)
            commodityItems.removeAll(recommendCommodityList);
        if(recommendTitle != null){
            commodityItems.remove(recommendTitle);
        }
    }
    
    /**
     *  移除集合删除标志
     */
    public void removeClearAndTitleItem(boolean isHaveMoreInvalid , Object shoppingCartClearItem , Object shoppingCartTitleItem){
        // A null marker argument is skipped; nothing is removed while invalid rows still exist.
        if(!isHaveMoreInvalid){ //如果都是合法数据（即无效数据=0），移除标签
            if(shoppingCartClearItem != null)
                commodityItems.remove(shoppingCartClearItem);
            if(shoppingCartTitleItem != null)
                commodityItems.remove(shoppingCartTitleItem);
        }
    }
    
    /**
     *  清空购物车中商品集合
     */
    public void removeShoppingCartCommodity(){
        // Only commodity rows are removed; markers, dividers and recommendations stay.
        if(commodityItems != null){
            Iterator<Object> it = commodityItems.iterator();
            while(it.hasNext()){
                Object o = it.next();
                if(o instanceof ShoppingCartCommodity){
                    it.remove();
                }
            }
        }
    }
    
     /**
     * 设置筛选标签
     */
    public void setConditionTag(){
        // Adds to the tags already collected; initalMoneyNum must run first to build the set from
        // scratch.
        for (Object shoppingCartShop : commodityItems) {
            if (shoppingCartShop instanceof ShoppingCartCommodity) {
                ShoppingCartCommodity shoppingCartCommodity = (ShoppingCartCommodity) shoppingCartShop;
                List<SearchFilter.TagCondition> condition = shoppingCartCommodity.categoryTagArray;
                int size = condition.size();
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        SearchFilter.TagCondition tagCondition = condition.get(i);
                        tagConditionList.add(tagCondition);
                    }
                }
            }
        }
    }
    
    
    /**
     * 金额统计, 暂时包括满减和优惠券
     */
    public void calculateMoneyData(ShoppingCartCommodity shoppingCartCommodity){
        // Example: price 5 and count 3 add 15 to totalMoney; with a nonzero quotaDeduction the
        // same 15 goes to the discount total and no coupon is counted, otherwise 2 eligible
        // coupons with couponValue 4 add 8 to the coupon total.
        if(!isHaveNineNineCommodity && shoppingCartCommodity.commodityType == 4){
            isHaveNineNineCommodity = true;
        }
        totalMoney += shoppingCartCommodity.price * shoppingCartCommodity.count;
        if(shoppingCartCommodity.quotaDeduction != 0){
            discountCommodityTotalMoney += shoppingCartCommodity.price * shoppingCartCommodity.count;
        }else if(shoppingCartCommodity.couponAvailableCount != 0){
                //优惠券金额统计
            int availableCount = checkValidCouponCount(shoppingCartCommodity);
            couponCommodityTotalMoney += availableCount * shoppingCartCommodity.couponValue;
        }
    }
    
    /**
     * 通过提交订单以前保存的餐位信息统计优惠券
     */
    public int  checkValidCouponCount(ShoppingCartCommodity shoppingCartCommodity){
        // Scans every snapshot entry with the same commodityId and lowers its
        // couponAvailableCount, so coupons are shared between SKUs of one commodity, but the
        // returned count comes only from the entry whose commodityInfoId also matches. Example:
        // available 3, count 5 gives 3 and sets it to 0; a later call for the same commodity then
        // gets 0.
        int realCouponCount = 0;
        for(Object o : shoppingCartCommoditySet){
            if(o instanceof ShoppingCartCommodity){
                ShoppingCartCommodity shoppingCartCommodityTmp = (ShoppingCartCommodity)o;
                
                if(shoppingCartCommodityTmp.commodityId.equals(shoppingCartCommodity.commodityId)){
                    //支持跨餐位计算优惠券
                    if(shoppingCartCommodity.count <= shoppingCartCommodityTmp.couponAvailableCount){
                        if(shoppingCartCommodityTmp.commodityInfoId.equals(shoppingCartCommodity.commodityInfoId)){
                            realCouponCount = shoppingCartCommodity.count;
                        }
                        shoppingCartCommodityTmp.couponAvailableCount -= shoppingCartCommodity.count;
                        continue;
                    }
                    if(shoppingCartCommodity.count > shoppingCartCommodityTmp.couponAvailableCount){
                        if(shoppingCartCommodityTmp.commodityInfoId.equals(shoppingCartCommodity.commodityInfoId)){
                            realCouponCount = shoppingCartCommodityTmp.couponAvailableCount;
                        } 
                        shoppingCartCommodityTmp.couponAvailableCount = 0;
                    }
                }
            }
        }
        return realCouponCount;
    }
    
    /**
     * 检测购物车单个SKU合理性
     *
     * @param commodity
     * @return
     */
    private boolean verifySKU(ShoppingCartCommodity commodity)
    {
        // Clamps count down to inventory and reports whether it did so; a null commodity or a
        // count within stock returns false and is left untouched.
        final boolean countOverStock;

        if ((commodity != null) && (commodity.count > commodity.inventory))
        {
            commodity.count = commodity.inventory;
            countOverStock = true;
        }
        else
        {
            countOverStock = false;
        }

        return countOverStock;
    }
    /**
     * 获取选中可用商品列表
     */
    public String verifyChoseCommodity(){
        // Builds {"skuToBuyList":[...]} where each element holds the count and, as skuid, the
        // commodityInfoId of a checked, valid, in-stock commodity; if none qualify, the array is
        // empty.
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        for (Object o : commodityItems){
            if(o instanceof ShoppingCartCommodity){
                ShoppingCartCommodity commodity = (ShoppingCartCommodity) o;
                if(commodity.checked && commodity.inventory>0 && commodity.valid){
                    SkuBean skuBean = new SkuBean();
                    skuBean.setCount(commodity.count);
                    skuBean.setSkuid(commodity.commodityInfoId);
                    jsonArray.add(skuBean);
                }
            }
        }
        jsonObject.put("skuToBuyList",jsonArray);
        return jsonObject.toString();
    }
    
    
    /**
     *     到支付页面的数据处理
     */
    public void calculatePayData(FragmentActivity context){
        // The local totalMoney hides the field and sums price times count after verifySKU may have
        // clamped the count, so the payload and the total use the clamped count; checked rows that
        // are invalid or out of stock are unchecked instead.
        if(commodityItems != null && !commodityItems.isEmpty()){
            List<ShoppingCartItemToWeb> payCommodityList = new ArrayList<ShoppingCartItemToWeb>();
            double totalMoney = 0;
            boolean isNeedToAdjustShoppingCart = false, isHaveNineCommodity = false;
            Iterator<Object> iterator = commodityItems.iterator();
            while(iterator.hasNext()){
                Object o = iterator.next();
                if(o instanceof ShoppingCartCommodity){
                    ShoppingCartCommodity commodity = (ShoppingCartCommodity)o;
                    if(commodity.checked){
                        if(commodity.valid && commodity.inventory > 0){
                            if(verifySKU(commodity)){ //库存不足，已置为最大库存
                                isNeedToAdjustShoppingCart = true;
                            }
                            payCommodityList.add(ObjectConvertUtils.convertToWeb(commodity));
                            totalMoney += commodity.price * commodity.count;
                            if(commodity.commodityType == NewMarketCommodityListInfo.NINE_NINE_COMMODITY_TYPE)
                                isHaveNineCommodity = true;
                            continue;
                        }
                        commodity.checked = false;
                    }
                }
            }
            // Clamping changes the rows in commodityItems, so the alert tells the user that counts
            // were lowered before the page opens.
            if(payCommodityList.size() > 0){
                if(isNeedToAdjustShoppingCart){
                    Misc.alert(context,"\u5e93\u5b58\u4e0d\u8db3\uff0c\u5df2\u7f6e\u4e3a\u6700\u5927\u5e93\u5b58");
                }
                //记录选中商品的销售追踪链
                notifyShoppingCartSelttmentChain();
                //跳转到js网页数据
                String url = ServiceUrlConstants.URL.getPayPagerUrl();
                LinkedHashMap<String, String> parametersMap = new LinkedHashMap<String,String>();
                // A LinkedHashMap keeps the query parameters in insertion order when
                // UrlUtils.joint builds the URL.
                if(isHaveNineCommodity)
                    parametersMap.put(COMMODITY_STATUS_PRENAME, NewMarketCommodityListInfo.NINE_NINE_COMMODITY_TYPE + "");
                parametersMap.put("userId", UserSecretInfoUtil.getUserId());
                parametersMap.put(COMMODITY_SOURCE_PRENAME, "1");
                parametersMap.put("fromUserId", UserSecretInfoUtil.getUserId());
                url = UrlUtils.joint(url, parametersMap);
                ShoppingCartInfoToWeb shoppingCartInfoToWeb = new ShoppingCartInfoToWeb();
                shoppingCartInfoToWeb.commodityList = payCommodityList;
                shoppingCartInfoToWeb.totalAmount = totalMoney;
                shoppingCartInfoToWeb.fullReductionPrice = reduceNum;
                Map<String , String> map = new HashMap<String , String>();
                try{
                    // If serializing or starting the activity throws, the stack trace is printed,
                    // no page opens and the settlement log call is skipped.
                    String content = JsonUtils.generate(shoppingCartInfoToWeb);
                    map.put("WEB_VIEW_BUNDLE_SHOPPING_CART_DATA", content);
                    MarketWebViewActivity.startWebViewActivityInsertOtherBundleData(context, url, "\u63d0\u4ea4\u8ba2\u5355", null,map);
                    Misc.basicLogInfo("ShoppingCartSettlement");
                }catch(Exception e){
                    e.printStackTrace();
                }
            }else{
                Misc.alert("\u8bf7\u5148\u9009\u62e9\u8981\u7ed3\u7b97\u7684\u5546\u54c1");
            }
        }
    }
    
    /**
     * 记录选中可用商品的销售追踪链
     */
    private void notifyShoppingCartSelttmentChain(){
        // Uses the same checked, valid and in-stock test as the payload, and runs after
        // calculatePayData has clamped and unchecked rows, so the paths match the rows that were
        // sent.
        List<String> trackPaths = new ArrayList<String>();
        Iterator<Object> iterator = commodityItems.iterator();
        while(iterator.hasNext()){
            Object o = iterator.next();
                  if(o instanceof ShoppingCartCommodity){
                      ShoppingCartCommodity commodity = (ShoppingCartCommodity)o;
                      if(commodity.checked && commodity.valid && commodity.inventory>0){
                          trackPaths.add(commodity.trackPath);
                      }
                      
                  }
        }
        
        SalesTracking.setShoppingCartSelttmentChain(trackPaths);
    }
    
     /**
         * 比较金额与0的大小关系
         * @param discountNum
         * @return
         */
    protected int compareDoubleNum(double discountNum){
        // Double.compareTo is used, so -0.0 counts as less than 0 and NaN counts as greater than
        // any number, unlike the == and > operators.
        final Double d1 = Double.valueOf(discountNum) , d2 = Double.valueOf(0);
        return d1.compareTo(d2);
    }
    
    /**
         * 按用户的宝贝总价格满减
         */
    public void setRuleTextByReduceAndCouponMoney(ReduceRuleBean reduceRuleBean , TextView mVSettlementAmount, TextView mVReducePriceAndPostageRule , FragmentActivity context, TextView mVReduceRuleShow , TextView mVHeaderGoToHomeMarketLayout, TextView mVFreePostageRule , RelativeLayout mVGoToFreePostagePageLayout){
                    
        // With nothing counted, the defaults are shown and setRuleText(0) resets reduceNum, when
        // rules exist, so no reduction is carried forward.
        if(totalMoney == 0.0){
            setFreePostageChargeText(context, 0, mVFreePostageRule, mVGoToFreePostagePageLayout);
            mVSettlementAmount.setText(context.getString(R.string.shopping_cart_settlement_default));
            if(isShowCouponEntry)
                mVReducePriceAndPostageRule.setText(context.getString(R.string.shopping_cart_default_have_no_deduction_and_postage));
            else
                mVReducePriceAndPostageRule.setText(context.getString(R.string.shopping_cart_default_have_no_deduction));
            setRuleText(0, reduceRuleBean , mVReduceRuleShow , mVHeaderGoToHomeMarketLayout);
        }else{
            //按用户的餐位总价格满减 未包括优惠券的
            setRuleText(discountCommodityTotalMoney,reduceRuleBean ,mVReduceRuleShow , mVHeaderGoToHomeMarketLayout);
            // Example: totalMoney 200, discount-eligible 150 under tier (100→10) and coupon total
            // 8 give reduceNum 10 and discountTotalMoney 18, so 182 is shown and used for the
            // free-postage gap.
            double discountTotalMoney = reduceNum + couponCommodityTotalMoney;
            mVSettlementAmount.setText(String.format(context.getString(R.string.shopping_cart_settlement)
                                , Misc.scale(totalMoney - discountTotalMoney , 2)));
            setFreePostageChargeText(context, totalMoney - discountTotalMoney, mVFreePostageRule, mVGoToFreePostagePageLayout);
            
            //是否满减及优惠券的内容,
            if(compareDoubleNum(discountTotalMoney) > 0){
                if(isShowCouponEntry)
                    mVReducePriceAndPostageRule.setText(String.format(context.getString(R.string.shopping_cart_quota_deduction_and_postage_num) , Misc.scale(discountTotalMoney , 2)));
                else
                    mVReducePriceAndPostageRule.setText(String.format(context.getString(R.string.shopping_cart_quota_deduction_num) , Misc.scale(discountTotalMoney , 2)));
            }else{
                if(isShowCouponEntry)
                    mVReducePriceAndPostageRule.setText(context.getString(R.string.shopping_cart_default_have_no_deduction_and_postage));
                else
                    mVReducePriceAndPostageRule.setText(context.getString(R.string.shopping_cart_default_have_no_deduction));
            }
        }
    }
    
     /**
     * 通过跟h5交互得到购物车的数据
     * @param shoppingCartInfoToWeb 用来接受JS保存的数据
     */
    public void calculateToWebData(ShoppingCartInfoToWeb shoppingCartInfoToWeb){
        // For each item returned by the web page, every commodity row matching both
        // commodityInfoId and commodityId is removed; nothing happens when either list is empty.
        if(commodityItems != null && !commodityItems.isEmpty() 
                  && shoppingCartInfoToWeb.commodityList != null && !shoppingCartInfoToWeb.commodityList.isEmpty()){ // 不存在购物车数据的话，不做处理
            for(ShoppingCartItemToWeb item : shoppingCartInfoToWeb.commodityList){
                Iterator<Object> it = commodityItems.iterator();
                while(it.hasNext()){
                    Object o = it.next();
                    if(o instanceof ShoppingCartCommodity){
                        ShoppingCartCommodity shoppingCartCommodity = (ShoppingCartCommodity)o;
                        if(shoppingCartCommodity.commodityInfoId.equals(item.commodityInfoId)
                                  && shoppingCartCommodity.commodityId.equals(item.commodityId)){
                            it.remove();
                        }
                    }
                }
            }
        }
    }
    
    /**
     * 计算出需要提交到服务器的购物车数据列表。
     */
    public List<ShoppingCartDataItemToServer> calculateShoppingCartDataItemToServerList()
    {
        // Each current commodity is matched to the first snapshot entry with the same commodityId
        // and commodityInfoId; only changed counts are reported, and commodities missing from the
        // snapshot are skipped.
        List<ShoppingCartDataItemToServer> shoppingCartDataItemToServerList = new ArrayList<ShoppingCartDataItemToServer>();
        for (Object shoppingCartCommodityItem : commodityItems) 
        {
            if(shoppingCartCommodityItem instanceof ShoppingCartCommodity)
            {
                ShoppingCartCommodity shoppingCartCommodity = (ShoppingCartCommodity)shoppingCartCommodityItem;
                for (Object originalShoppingCartCommodityItem : originalCommodityItems) 
                {
                    if(originalShoppingCartCommodityItem instanceof ShoppingCartCommodity)
                    {
                        ShoppingCartCommodity originalShoppingCartCommodity = (ShoppingCartCommodity)originalShoppingCartCommodityItem; 
                        if(shoppingCartCommodity.commodityId.equals(originalShoppingCartCommodity.commodityId) 
                                && shoppingCartCommodity.commodityInfoId.equals(originalShoppingCartCommodity.commodityInfoId))
                        {
                            if(shoppingCartCommodity.count != originalShoppingCartCommodity.count)
                            {
                                ShoppingCartDataItemToServer shoppingCartDataItemToServer = new ShoppingCartDataItemToServer();
                                shoppingCartDataItemToServer.commodityId = shoppingCartCommodity.commodityId;
                                shoppingCartDataItemToServer.commodityInfoId = shoppingCartCommodity.commodityInfoId;
                                shoppingCartDataItemToServer.count = shoppingCartCommodity.count;
                                shoppingCartDataItemToServer.trackPath = shoppingCartCommodity.trackPath;
                                shoppingCartDataItemToServerList.add(shoppingCartDataItemToServer);
                            }
                            break;
                        }
                    }
                }
            }
        }
        return shoppingCartDataItemToServerList;
    }
    
    /**
     * Does not reset reduceNum or the coupon counts in shoppingCartCommoditySet; setRuleText and
     * resetCouponNum handle those separately.
     */
    public void initalMoneyNum(){
        totalMoney = 0.0;
        discountCommodityTotalMoney = 0.0;
        couponCommodityTotalMoney = 0.0;
        isHaveNineNineCommodity = false;
        checkedCount = 0;
        totalCommodityCount = 0;
        tagConditionList.clear();
    }
    
    /**
     * 渲染删除按钮
     */
    public void renderDelteButton(FragmentActivity context, TextView mVBottomButton, int selectedNum)
    {
        // The count is turned into a string and formatted into the delete label; zero or a
        // negative number falls back to the default label.
        if(selectedNum > 0)
        {
            mVBottomButton.setText(String.format(context.getString(R.string.shopping_cart_delete), "" + selectedNum));
        }else{
            mVBottomButton.setText(context.getString(R.string.shopping_cart_delete_default));
        }
    }

    /**
     * 渲染支付按钮
     */
    public void renderPayButton(FragmentActivity context, TextView mVBottomButton, int selectedNum)
    {
        // Same rule as the delete button, using the pay label resources.
        if(selectedNum > 0)
        {
            mVBottomButton.setText(String.format(context.getString(R.string.shopping_cart_pay), "" + selectedNum));
        }else{
            mVBottomButton.setText(context.getString(R.string.shopping_cart_pay_default));
        }
    }
}
