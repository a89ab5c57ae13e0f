/*
 * A mutable bean for a brand's id, name, description, share settings and images. Its only logic
 * splits the comma-joined image string into a new list on every call.
 */
package com.lantavo.smartlocker.android.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A brand (a commodity tag) with its header images and share data. tagImageList holds the image
 * URLs separated by commas.
 */
public class Brand {

    private String tagId;
    private String tagName;
    private String tagDescription;
    /**
     * All image URLs sit in one string; read them one by one through getArrayStyleOfTagImageList.
     */
    private String tagImageList;
    private boolean needShare;
    private String shareUrl;
    private String shareImgUrl;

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

    public String getTagDescription() {
        return tagDescription;
    }

    public void setTagDescription(String tagDescription) {
        this.tagDescription = tagDescription;
    }

    public String getTagImageList() {
        return tagImageList;
    }

    public void setTagImageList(String tagImageList) {
        this.tagImageList = tagImageList;
    }

    /**
     * tagImageList split at its commas, blank parts left out; empty when there is none.
     */
    public List<String> getArrayStyleOfTagImageList() {
        // A new list is built on each call, so changes to it never reach tagImageList, and
        // repeated calls redo the split.
        List<String> images = new ArrayList<String>();
        if (tagImageList != null) {
            // For example, "a.jpg, ,b.jpg," gives ["a.jpg", "b.jpg"]: each part is trimmed, the
            // blank part is skipped, and split already drops the trailing empty string. A null
            // tagImageList gives an empty list.
            for (String image : tagImageList.split(",")) {
                if (!image.trim().isEmpty()) {
                    images.add(image.trim());
                }
            }
        }
        return images;
    }

    public boolean isNeedShare() {
        return needShare;
    }

    public void setNeedShare(boolean needShare) {
        this.needShare = needShare;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }
}
