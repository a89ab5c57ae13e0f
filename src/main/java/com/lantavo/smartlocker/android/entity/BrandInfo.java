/*
 * Wraps the tagArray list of Brand items together with what StatusInfo carries, with plain get and
 * set.
 */
package com.lantavo.smartlocker.android.entity;

import com.lantavo.network.bean.StatusInfo;

import java.util.List;

public class BrandInfo extends StatusInfo {
    private List<Brand> tagArray;

    public List<Brand> getTagArray() {
        return tagArray;
    }

    public void setTagArray(List<Brand> tagArray) {
        this.tagArray = tagArray;
    }
}
