/*
 * Sends the free-postage area's two POST requests: one fetches all price tiers, the other fetches
 * goods for a chosen tier. Both start from an InputBean created by CreateNewMarketInputBeanHelper
 * with the application context and add a JSON content-type header. Each hands the request to
 * InternetClient together with the listener that the caller's ZSimpleInternetCallback returns from
 * get().
 */
package com.lantavo.smartlocker.android.model.mall;

import com.lantavo.network.bean.InputBean;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.internet.InternetClient;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.smartlocker.android.entity.newmall.SearchInfo;
import com.lantavo.smartlocker.android.entity.newmall.shopping.FreePostSearchParam;
import com.lantavo.smartlocker.android.entity.newmall.shopping.FreePostagePriceRangeInfo;
import com.lantavo.smartlocker.android.model.bean.CreateNewMarketInputBeanHelper;
import com.lantavo.smartlocker.android.presenter.BaseApplication;

public class FreePostageModel {
    /**
     * 包邮专区：获取全部价格档次
     */
    public static void getPriceRangeData(ZSimpleInternetCallback<FreePostagePriceRangeInfo> callback) {
        CreateNewMarketInputBeanHelper bean = new CreateNewMarketInputBeanHelper(BaseApplication.getContext());
        InputBean inputBean = bean.create();
        inputBean.addHeader("Content-Type", "application/json;charset=utf-8");

        String url = ServiceUrlConstants.URL.getFreePostagePriceRange();
        InternetClient.post(url, inputBean, callback.get());
    }

    /**
     * 包邮专区：通过价格档次获取商品数据
     */
    public static void getCommodityByPriceTag(FreePostSearchParam param,
                                              ZSimpleInternetCallback<SearchInfo> callback) {
        // The search parameters become a JSON string sent as the request body. The price-range
        // request above sends no body at all.
        String paramJSON = param.toJSONStr();

        CreateNewMarketInputBeanHelper bean = new CreateNewMarketInputBeanHelper(BaseApplication.getContext());
        InputBean inputBean = bean.create();
        inputBean.addHeader("Content-Type", "application/json;charset=utf-8");

        inputBean.setBodyContent(paramJSON);
        String url = ServiceUrlConstants.URL.getCommodityByPriceRangeTag();
        InternetClient.post(url, inputBean, callback.get());
    }

}
