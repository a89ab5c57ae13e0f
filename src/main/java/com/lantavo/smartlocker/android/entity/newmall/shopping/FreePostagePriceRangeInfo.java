/*
 * StatusInfo response carrying the free-postage price range in result.
 */
package com.lantavo.smartlocker.android.entity.newmall.shopping;

import com.lantavo.network.bean.StatusInfo;

public class FreePostagePriceRangeInfo extends StatusInfo {
    public FreePostagePriceRangeBean result;
}
