/*
 * Holds the three option lists as plain nullable properties, while the nested condition types
 * carry the logic. Each filter condition has static isDeprecated checks that SearchParam uses to
 * decide whether the condition goes into the request JSON. Their equals and hashCode rest on the
 * field that identifies the option, not on its display name. OrderCondition has no isDeprecated;
 * it is immutable and taken as set.
 */
package com.lantavo.smartlocker.android.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * The filter options the server offers with the first page of a search: commodity types, price
 * ranges and tags. The nested conditions are also what a search request filters and sorts by;
 * a condition that is "deprecated" filters nothing and is left out of the request.
 */
public class SearchFilter {

    /**
     * Each list stays null until set. CommodityTypeCondition and TagCondition offer list overloads
     * of isDeprecated that treat null and empty alike; price lists have no such overload.
     */
    private List<CommodityTypeCondition> typeConditions;
    private List<PriceCondition> priceConditions;
    private List<TagCondition> tagConditions;

    public List<CommodityTypeCondition> getTypeConditions() {
        return typeConditions;
    }

    public void setTypeConditions(List<CommodityTypeCondition> typeConditions) {
        this.typeConditions = typeConditions;
    }

    public List<PriceCondition> getPriceConditions() {
        return priceConditions;
    }

    public void setPriceConditions(List<PriceCondition> priceConditions) {
        this.priceConditions = priceConditions;
    }

    public List<TagCondition> getTagConditions() {
        return tagConditions;
    }

    public void setTagConditions(List<TagCondition> tagConditions) {
        this.tagConditions = tagConditions;
    }

    /**
     * Sort order: the field to sort by ("price", "salesVolume") and 0 ascending, 1 descending.
     */
    public static class OrderCondition {
        private String orderField;
        private int orderType;

        public OrderCondition(String orderField, int orderType) {
            this.orderField = orderField;
            this.orderType = orderType;
        }

        public String getOrderField() {
            return orderField;
        }

        public int getOrderType() {
            return orderType;
        }

        /**
         * A non-OrderCondition, including null, fails the instanceof test and gives false.
         * TextUtils.equals lets two null orderFields match.
         */
        @Override
        public boolean equals(Object o) {
            if (!(o instanceof OrderCondition)) {
                return false;
            }
            OrderCondition other = (OrderCondition) o;
            return orderType == other.orderType && TextUtils.equals(orderField, other.orderField);
        }

        /**
         * Combines the same two fields equals compares, so equal conditions hash alike. ("price",
         * 1) gives 31 * "price".hashCode() + 1, and a null orderField counts as 0.
         */
        @Override
        public int hashCode() {
            return 31 * (orderField == null ? 0 : orderField.hashCode()) + orderType;
        }
    }

    /**
     * A commodity type option whose identity is its commodityType number alone.
     */
    public static class CommodityTypeCondition {
        private int commodityType;
        private String typeName;

        public int getCommodityType() {
            return commodityType;
        }

        public void setCommodityType(int commodityType) {
            this.commodityType = commodityType;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        /**
         * Only null counts as no filter, so a condition whose commodityType is 0 is still sent as
         * a filter.
         */
        public static boolean isDeprecated(CommodityTypeCondition condition) {
            return condition == null;
        }

        /**
         * List form: null and empty both mean no type options. A list holding only null entries is
         * not empty, so it is not deprecated.
         */
        public static boolean isDeprecated(List<CommodityTypeCondition> conditions) {
            return conditions == null || conditions.isEmpty();
        }

        /**
         * Compares commodityType only: two conditions with different typeName but the same number
         * are equal, matching hashCode, which returns that number.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof CommodityTypeCondition && ((CommodityTypeCondition) o).commodityType == commodityType;
        }

        @Override
        public int hashCode() {
            return commodityType;
        }
    }

    /**
     * A price range in yuan; a negative bound (the default) is no bound.
     */
    public static class PriceCondition {
        /**
         * Both bounds start at -1, so a PriceCondition given no bounds is deprecated and adds
         * nothing to a request.
         */
        private int minPrice = -1;
        private int maxPrice = -1;
        private String priceName;

        public int getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(int minPrice) {
            this.minPrice = minPrice;
        }

        public int getMaxPrice() {
            return maxPrice;
        }

        public void setMaxPrice(int maxPrice) {
            this.maxPrice = maxPrice;
        }

        public String getPriceName() {
            return priceName;
        }

        public void setPriceName(String priceName) {
            this.priceName = priceName;
        }

        /**
         * True when there is no condition or it bounds neither end (a minimum of 0 is a bound).
         */
        public static boolean isDeprecated(PriceCondition condition) {
            // Example: min -1 and max 0 is deprecated. Min 0 and max 0 is not, and SearchParam
            // then sends minPrice 0 with no maxPrice. Min -1 and max 100 sends only maxPrice 100.
            return condition == null || (condition.minPrice < 0 && condition.maxPrice <= 0);
        }

        /**
         * Compares only the two bounds and leaves priceName out, so ranges with different labels
         * but equal bounds are equal.
         */
        @Override
        public boolean equals(Object o) {
            if (!(o instanceof PriceCondition)) {
                return false;
            }
            PriceCondition other = (PriceCondition) o;
            return minPrice == other.minPrice && maxPrice == other.maxPrice;
        }

        /**
         * Uses only the bounds that equals compares. The defaults -1 and -1 give 31 * -1 + -1 =
         * -32.
         */
        @Override
        public int hashCode() {
            return 31 * minPrice + maxPrice;
        }
    }

    /**
     * A commodity tag; two conditions with the same tagId are the same tag. Handed between screens
     * in an Intent, so it is Serializable.
     */
    public static class TagCondition implements Serializable {
        private String tagId;
        private String tagName;

        public String getTagId() {
            return tagId;
        }

        public void setTagId(String tagId) {
            this.tagId = tagId;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        /**
         * A condition with a null or empty tagId is no filter, so such a tag never reaches
         * tagIdArray.
         */
        public static boolean isDeprecated(TagCondition condition) {
            return condition == null || TextUtils.isEmpty(condition.tagId);
        }

        public static boolean isDeprecated(List<TagCondition> conditions) {
            return conditions == null || conditions.isEmpty();
        }

        /**
         * Matches on tagId through TextUtils.equals, so two conditions with null tagId are equal.
         * tagName is ignored, and hashCode uses the same tagId.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof TagCondition && TextUtils.equals(tagId, ((TagCondition) o).tagId);
        }

        @Override
        public int hashCode() {
            return tagId == null ? 0 : tagId.hashCode();
        }
    }
}
