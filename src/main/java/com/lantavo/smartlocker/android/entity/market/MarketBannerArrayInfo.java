/*
 * Exposes the banners as a public field with no accessors, so callers read and replace bannerArray
 * directly.
 */
package com.lantavo.smartlocker.android.entity.market;

import com.lantavo.network.bean.StatusInfo;

import java.util.List;

/**
 * Status response holding the mall's banners; bannerArray is null until set.
 */
public class MarketBannerArrayInfo extends StatusInfo {

    public List<MarketBannerItem> bannerArray;
}
