/*
 * Built with a keyword and page, then given optional conditions through chained setters. toJSONStr
 * turns it into the request body, using each condition's isDeprecated to drop conditions that
 * filter nothing. isNoFilter tells whether any filter is left. equals covers every field, while
 * hashCode covers only the keyword and page, which still keeps equal params hashing alike.
 */
package com.lantavo.smartlocker.android.entity;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One search request: the keyword, the page and the sort and filter conditions, sent as JSON with
 * the same keys as FreePostSearchParam. Two params are equal when all of these are.
 */
public class SearchParam {

    /**
     * The keyword and page have no setters and stay fixed after construction, so another page or
     * keyword needs a new SearchParam.
     */
    private String searchContent;
    private int pageIndex;
    /**
     * Each condition is null until its setter runs, and null leaves that part out of the JSON.
     */
    private SearchFilter.OrderCondition orderCondition;
    private SearchFilter.CommodityTypeCondition typeCondition;
    private SearchFilter.PriceCondition priceCondition;
    private SearchFilter.TagCondition tagCondition;

    public SearchParam(String searchContent, int pageIndex) {
        this.searchContent = searchContent;
        this.pageIndex = pageIndex;
    }

    public String getSearchContent() {
        return searchContent;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public SearchFilter.OrderCondition getOrderCondition() {
        return orderCondition;
    }

    /**
     * Setters return this so a request can be built in one chained expression.
     */
    public SearchParam setOrderCondition(SearchFilter.OrderCondition orderCondition) {
        this.orderCondition = orderCondition;
        return this;
    }

    public SearchFilter.CommodityTypeCondition getTypeCondition() {
        return typeCondition;
    }

    public SearchParam setTypeCondition(SearchFilter.CommodityTypeCondition typeCondition) {
        this.typeCondition = typeCondition;
        return this;
    }

    public SearchFilter.PriceCondition getPriceCondition() {
        return priceCondition;
    }

    public SearchParam setPriceCondition(SearchFilter.PriceCondition priceCondition) {
        this.priceCondition = priceCondition;
        return this;
    }

    public SearchFilter.TagCondition getTagCondition() {
        return tagCondition;
    }

    public SearchParam setTagCondition(SearchFilter.TagCondition tagCondition) {
        this.tagCondition = tagCondition;
        return this;
    }

    /**
     * True when no type, price or tag filter is set; the sort order is no filter.
     */
    public boolean isNoFilter() {
        // Each check uses the single-condition isDeprecated overload. A CommodityTypeCondition
        // with type 0 or a PriceCondition with minPrice 0 therefore counts as a filter.
        return SearchFilter.CommodityTypeCondition.isDeprecated(typeCondition)
                && SearchFilter.PriceCondition.isDeprecated(priceCondition)
                && SearchFilter.TagCondition.isDeprecated(tagCondition);
    }

    /**
     * 转为json字符串用于服务端请求; "" if building it fails.
     */
    public String toJSONStr() {
        // Keeps its initial value if any put throws, because the assignment after the last put is
        // then skipped.
        String paramJSON = "";
        try {
            JSONObject param = new JSONObject();
            // Android's JSONObject.put removes the key for a null value, so a null searchContent
            // leaves the key out rather than sending null.
            param.put("searchContent", searchContent);
            param.put("pageIndex", pageIndex);
            // The order keys depend only on an OrderCondition being present, with no isDeprecated
            // check. A null orderField drops that key but still sends orderType.
            if (orderCondition != null) {
                param.put("orderField", orderCondition.getOrderField());
                param.put("orderType", orderCondition.getOrderType());
            }
            if (!SearchFilter.CommodityTypeCondition.isDeprecated(typeCondition)) {
                // The request takes an array, but only the one selected type goes into it, e.g.
                // commodityTypeArray [3].
                param.put("commodityTypeArray", new JSONArray().put(typeCondition.getCommodityType()));
            }
            if (!SearchFilter.PriceCondition.isDeprecated(priceCondition)) {
                // The bounds are tested apart because a condition may bound one end only. A
                // minPrice of 0 is sent while a maxPrice of 0 is not, matching
                // PriceCondition.isDeprecated.
                if (priceCondition.getMinPrice() >= 0) {
                    param.put("minPrice", priceCondition.getMinPrice());
                }
                if (priceCondition.getMaxPrice() > 0) {
                    param.put("maxPrice", priceCondition.getMaxPrice());
                }
            }
            if (!SearchFilter.TagCondition.isDeprecated(tagCondition)) {
                // tagId is non-empty here, since isDeprecated already rejected null and empty ids.
                param.put("tagIdArray", new JSONArray().put(tagCondition.getTagId()));
            }
            paramJSON = param.toString();
        } catch (Exception e) {
            // Any exception, including a JSONException from put, is printed and swallowed, so the
            // method returns the initial paramJSON.
            e.printStackTrace();
        }
        return paramJSON;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SearchParam)) {
            return false;
        }
        SearchParam other = (SearchParam) o;
        // Every condition goes through same, so a null condition equals only another null.
        // Non-null conditions use their own equals, e.g. price ranges compare by bounds only.
        return pageIndex == other.pageIndex && TextUtils.equals(searchContent, other.searchContent)
                && same(orderCondition, other.orderCondition) && same(typeCondition, other.typeCondition)
                && same(priceCondition, other.priceCondition) && same(tagCondition, other.tagCondition);
    }

    @Override
    public int hashCode() {
        // Leaves the conditions out: params that differ only in filters share a hash but stay
        // unequal, which hashed collections allow.
        return 31 * (searchContent == null ? 0 : searchContent.hashCode()) + pageIndex;
    }

    /**
     * Two nulls match, a null and a non-null do not, and otherwise the first argument's equals
     * decides.
     */
    private static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
