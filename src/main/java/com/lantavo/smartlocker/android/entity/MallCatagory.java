/*
 * Category record with an id, name, image URL, tag id and tab id, plus a _localIndex that
 * resetIndex fills in from each entry's position in a list.
 */
package com.lantavo.smartlocker.android.entity;

import com.lantavo.smartlocker.android.utils.ArrayUtil;

import java.util.List;

/**
 * 商城分类
 */
public class MallCatagory {
    private int catId;
    private String name;
    private String imgUrl;
    private String tagId;
    private String tabId;
    /**
     * Holds the value resetIndex assigns; it stays at 0 for any entry that has not gone through
     * resetIndex.
     */
    private int _localIndex;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTabId() {
        return tabId;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int get_localIndex() {
        return _localIndex;
    }

    public void set_localIndex(int _localIndex) {
        this._localIndex = _localIndex;
    }

    /**
     * Numbers non-null entries 0, 1, 2 in list order, and a null slot does not use up a number:
     * for [a, null, b], a gets 0 and b gets 1. Does nothing when ArrayUtil.isNullOrEmpty reports
     * the list null or empty.
     */
    public static void resetIndex(List<MallCatagory> datas) {
        if (ArrayUtil.isNullOrEmpty(datas)) {
            return ;
        }
        int index = 0;
        for (MallCatagory data : datas) {
            if (data != null) {
                data.set_localIndex(index++);
            }
        }
    }
}
