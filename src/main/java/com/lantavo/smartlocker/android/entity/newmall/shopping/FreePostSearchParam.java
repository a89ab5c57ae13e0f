/*
 * Builds the request body for a free-postage commodity search: the constructor sets the page
 * index, and optional order, type, price and tag filters are added through setters that return
 * this, so calls can be chained. toJSONStr reads whatever fields are set at call time and writes a
 * JSON string. A filter is left out when it is null or when its SearchFilter isDeprecated check
 * rejects it.
 */
package com.lantavo.smartlocker.android.entity.newmall.shopping;

import com.lantavo.smartlocker.android.entity.SearchFilter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Desc:有货包邮
 */
public class FreePostSearchParam {
    /**
     * 请求页码数
     */
    private int pageIndex;

    /**
     * 查询低价包邮统一使用滤网
     */
    private SearchFilter.OrderCondition orderCondition;
    /**
     * Each element contributes one commodity type to commodityTypeArray, in list order.
     */
    private List<SearchFilter.CommodityTypeCondition> typeCondition;
    /**
     * Its minimum and maximum are written under different rules in toJSONStr.
     */
    private SearchFilter.PriceCondition priceCondition;
    private List<SearchFilter.TagCondition> tagCondition;

    /**
     * 构造函数
     */
    public FreePostSearchParam(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public FreePostSearchParam setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }

    public SearchFilter.OrderCondition getOrderCondition() {
        return orderCondition;
    }

    public FreePostSearchParam setOrderCondition(SearchFilter.OrderCondition orderCondition) {
        this.orderCondition = orderCondition;
        return this;
    }

    public List<SearchFilter.CommodityTypeCondition> getTypeCondition() {
        return typeCondition;
    }

    public FreePostSearchParam setTypeCondition(List<SearchFilter.CommodityTypeCondition> typeCondition) {
        this.typeCondition = typeCondition;
        return this;
    }

    public SearchFilter.PriceCondition getPriceCondition() {
        return priceCondition;
    }

    public FreePostSearchParam setPriceCondition(SearchFilter.PriceCondition priceCondition) {
        this.priceCondition = priceCondition;
        return this;
    }

    public List<SearchFilter.TagCondition> getTagCondition() {
        return tagCondition;
    }

    public FreePostSearchParam setTagCondition(List<SearchFilter.TagCondition> tagCondition) {
        this.tagCondition = tagCondition;
        return this;
    }

    /**
     * 转为json字符串用于服务端请求
     */
    public String toJSONStr(){
        // Starts empty, so an exception before toString returns an empty string rather than
        // partial JSON.
        String paramJSON = "";

        try {
            JSONObject param = new JSONObject();
            // 页码
            param.put("pageIndex",pageIndex);

            // 排序条件
            if (orderCondition != null){
                // orderField and orderType are always sent together, or not at all when no order
                // condition is set.
                param.put("orderField", orderCondition.getOrderField());
                param.put("orderType", orderCondition.getOrderType());
            }

            // 商品类型条件
            if (!SearchFilter.CommodityTypeCondition.isDeprecated(typeCondition)){
                JSONArray array = new JSONArray();
                for (SearchFilter.CommodityTypeCondition typeCondition1 : typeCondition) {
                    array.put(typeCondition1.getCommodityType());
                }
                param.put("commodityTypeArray",array);
            }

            // 价格条件
            if (!SearchFilter.PriceCondition.isDeprecated(priceCondition)){
                // A minimum of 0 is still sent, while a negative one such as -1 is omitted.
                if (priceCondition.getMinPrice() >= 0) {
                    param.put("minPrice", priceCondition.getMinPrice());
                }
                // Only a positive maximum is sent; a maximum of 0 leaves maxPrice out.
                if (priceCondition.getMaxPrice() > 0) {
                    param.put("maxPrice",priceCondition.getMaxPrice());
                }
            }

            // 标签条件
            if (!SearchFilter.TagCondition.isDeprecated(tagCondition)){
                // Tag ids go under tagIdArray in the same order as tagCondition.
                JSONArray array = new JSONArray();
                for (SearchFilter.TagCondition tagCondition1 : tagCondition) {
                    array.put(tagCondition1.getTagId());
                }
                param.put("tagIdArray", array);
            }

            paramJSON = param.toString();
        } catch (Exception e){
            // The exception is only printed, and the caller still gets paramJSON, which is empty
            // here.
            e.printStackTrace();
        }

        return paramJSON;
    }
}
