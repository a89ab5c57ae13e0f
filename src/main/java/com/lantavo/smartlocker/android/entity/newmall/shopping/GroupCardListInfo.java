/*
 * StatusInfo response listing group order cards. ordersInfo starts as an empty list rather than
 * null.
 */
package com.lantavo.smartlocker.android.entity.newmall.shopping;

import com.lantavo.network.bean.StatusInfo;

import java.util.ArrayList;
import java.util.List;

public class GroupCardListInfo extends StatusInfo{
    public List<GroupCardItem> ordersInfo = new ArrayList<>();
}
