/*
 * Holds the id and portrait of one user in a buying group; Serializable, so lists of members can
 * be passed between pages in an Intent.
 */
package com.lantavo.smartlocker.android.entity.newmall;

import java.io.Serializable;

/**
 * A user who joined a buying group.
 */
public class CommodityDetailGroupJoinListItem implements Serializable {

    private String userId;
    /**
     * Used as given; a null or empty value is not replaced here.
     */
    private String portraitUrl;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }
}
