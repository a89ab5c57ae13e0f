/*
 * Looks up current commodity info for history-footprint entries. getCommodityInfo turns the
 * entries into a JSON array of id pairs and posts it as the raw request body to the shopping-cart
 * commodity-list endpoint. The caller's callback receives the result.
 */
package com.lantavo.smartlocker.android.model.market;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lantavo.network.bean.InputBean;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.internet.InternetClient;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.smartlocker.android.entity.personal.HistoryCommodity;
import com.lantavo.smartlocker.android.entity.personal.HistoryCommodityListInfo;
import com.lantavo.smartlocker.android.model.bean.CreateInputBeanHelper;
import com.lantavo.smartlocker.android.model.bean.CreateNewMarketInputBeanHelper;
import com.lantavo.smartlocker.android.presenter.BaseApplication;

import java.util.List;

/**
 * 历史足迹的业务逻辑层
 */
public class HistoryModel {
    public HistoryModel() {
    }

    public void save() {
    }

    public void delete() {
    }

    public void clearHistory() {
    }

    public static void getHistoryListByPage(int pageCount) {
    }

    /**
     * 根据历史足迹list，去获取商品信息list
     */
    public static void getCommodityInfo(ZSimpleInternetCallback<HistoryCommodityListInfo> callback,List<HistoryCommodity> hist) {
        // Uses the application context, so this can be called without an Activity.
        CreateInputBeanHelper createMarketInputBeanHelper = new CreateNewMarketInputBeanHelper(BaseApplication.getContext());
        InputBean inputBean = createMarketInputBeanHelper.create();
        JSONArray array = new JSONArray();
        // Each entry becomes one object holding commodityId and commodityInfoId, kept in list
        // order; two entries give a two-element array. An empty list sends "[]", while a null list
        // throws before any request is made.
        for (HistoryCommodity commodity : hist) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("commodityId", commodity.getCommodityId());
            jsonObject.put("commodityInfoId", commodity.getCommodityInfoId());
            array.add(jsonObject);
        }
        inputBean.setBodyContent(array.toJSONString());
        // The body is raw JSON text, so this header marks it as JSON in UTF-8.
        inputBean.addHeader("Content-Type", "application/json;charset=utf-8");
        InternetClient.post(ServiceUrlConstants.URL.getShoppingCartCommodityList(), inputBean, callback.get());
    }
}
