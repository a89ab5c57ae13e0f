/*
 * Response wrapper whose nested Result holds two MallCatagory lists, read from the categoryArray
 * and firstChildArray fields.
 */
package com.lantavo.smartlocker.android.entity;

import com.lantavo.network.bean.StatusInfo;

import java.util.List;

public class MallCatagoryInfo extends StatusInfo {

    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * The two lists are independent; nothing here links a firstChildArray entry to its parent in
     * categoryArray or numbers the entries with MallCatagory.resetIndex.
     */
    public static class Result {
        private List<MallCatagory> categoryArray;
        private List<MallCatagory> firstChildArray;

        public List<MallCatagory> getCategoryArray() {
            return categoryArray;
        }

        public void setCategoryArray(List<MallCatagory> categoryArray) {
            this.categoryArray = categoryArray;
        }

        public List<MallCatagory> getFirstChildArray() {
            return firstChildArray;
        }

        public void setFirstChildArray(List<MallCatagory> firstChildArray) {
            this.firstChildArray = firstChildArray;
        }
    }
}
