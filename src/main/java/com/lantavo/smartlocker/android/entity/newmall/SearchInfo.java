/*
 * Response for a commodity search: StatusInfo fields plus a nested Result holding the commodity
 * list, the filter condition and a page size.
 */
package com.lantavo.smartlocker.android.entity.newmall;

import com.lantavo.network.bean.StatusInfo;
import com.lantavo.smartlocker.android.entity.SearchFilter;

import java.util.List;

public class SearchInfo extends StatusInfo {

    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {

        private List<Commodity> commodityArray;
        private SearchFilter filterCondition;
        private int pageSize;

        /**
         * pageSize starts at 30 here, so a Result built through this constructor keeps 30 until
         * setPageSize assigns another value.
         */
        public Result() {
            pageSize = 30;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public List<Commodity> getCommodityArray() {
            return commodityArray;
        }

        public void setCommodityArray(List<Commodity> commodityArray) {
            this.commodityArray = commodityArray;
        }

        public SearchFilter getFilterCondition() {
            return filterCondition;
        }

        public void setFilterCondition(SearchFilter filterCondition) {
            this.filterCondition = filterCondition;
        }
    }
}
