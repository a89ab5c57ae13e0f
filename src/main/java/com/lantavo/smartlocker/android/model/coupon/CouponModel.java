/*
 * Wraps the market service's coupon endpoints as static POST calls. Each method builds its request
 * through a CreateNewMarketInputBeanHelper bound to the application context, adds any key-value
 * fields, and marks the body as UTF-8 JSON. It then posts, handing the caller's typed callback to
 * the client through get(). No state is kept between calls.
 */
package com.lantavo.smartlocker.android.model.coupon;

import com.lantavo.network.bean.InputBean;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.internet.InternetClient;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.smartlocker.android.entity.SimpleResultInfo;
import com.lantavo.smartlocker.android.entity.coupon.CouponListInfo;
import com.lantavo.smartlocker.android.entity.coupon.CouponRuleInfo;
import com.lantavo.smartlocker.android.entity.coupon.CouponWithStateInfo;
import com.lantavo.smartlocker.android.model.bean.CreateInputBeanHelper;
import com.lantavo.smartlocker.android.model.bean.CreateNewMarketInputBeanHelper;
import com.lantavo.smartlocker.android.presenter.BaseApplication;

public class CouponModel {
    /**
     * Requests a paged coupon list by type, sending pageIndex, coupon_type and page. Both
     * overloads post to the same URL.
     */
    public static void getCouponsByType(int curPage,int type,int page,ZSimpleInternetCallback<CouponListInfo> callback){
        CreateInputBeanHelper createMarketInputBeanHelper = new CreateNewMarketInputBeanHelper(BaseApplication.getContext());
        createMarketInputBeanHelper.putKeyValue("pageIndex", curPage);
        createMarketInputBeanHelper.putKeyValue("coupon_type",type);
        createMarketInputBeanHelper.putKeyValue("page", page);
        InputBean inputBean = createMarketInputBeanHelper.create();
        inputBean.addHeader("Content-Type","application/json;charset=utf-8");
        InternetClient.post(ServiceUrlConstants.URL.getCouponListByType(),inputBean,callback.get());
    }
    /**
     * Sends the same request as the overload above, minus the page field.
     */
    public static void getCouponsByType(int curPage,int type,ZSimpleInternetCallback<CouponListInfo> callback){
        CreateInputBeanHelper createMarketInputBeanHelper = new CreateNewMarketInputBeanHelper(BaseApplication.getContext());
        createMarketInputBeanHelper.putKeyValue("pageIndex", curPage);
        createMarketInputBeanHelper.putKeyValue("coupon_type",type);
        InputBean inputBean = createMarketInputBeanHelper.create();
        inputBean.addHeader("Content-Type","application/json;charset=utf-8");
        InternetClient.post(ServiceUrlConstants.URL.getCouponListByType(),inputBean,callback.get());
    }

    /**
     * Takes a ready-made request body from the caller and sets it on the bean directly, with no
     * key-values added. bodyValue is expected to be JSON, to match the content-type header.
     */
    public static void getCouponAndShowState(String bodyValue,ZSimpleInternetCallback<CouponWithStateInfo> callback){
        CreateInputBeanHelper createInputBeanHelper = new CreateNewMarketInputBeanHelper(BaseApplication.getContext());
        InputBean inputBean = createInputBeanHelper.create();
        inputBean.addHeader("Content-Type","application/json;charset=utf-8");
        inputBean.setBodyContent(bodyValue);
        InternetClient.post(ServiceUrlConstants.URL.getShoppingCartCouponList(),inputBean,callback.get());
    }

    public static void fetchCoupon(String couponId, ZSimpleInternetCallback<SimpleResultInfo> callback){
        CreateInputBeanHelper createMarketInputBeanHelper = new CreateNewMarketInputBeanHelper(BaseApplication.getContext());
        // The field name is sent exactly as conpon_id; changing its spelling changes what the
        // server receives.
        createMarketInputBeanHelper.putKeyValue("conpon_id", couponId);
        InputBean inputBean = createMarketInputBeanHelper.create();
        inputBean.addHeader("Content-Type", "application/json;charset=utf-8");
        InternetClient.post(ServiceUrlConstants.URL.fetchCoupon(), inputBean, callback.get());
    }
    /**
     * Posts with no key-values added, so the body holds only whatever the helper itself puts in.
     */
    public static void getCouponRules(ZSimpleInternetCallback<CouponRuleInfo> callback){
        CreateInputBeanHelper createMarketInputBeanHelper = new CreateNewMarketInputBeanHelper(BaseApplication.getContext());
        InputBean inputBean = createMarketInputBeanHelper.create();
        inputBean.addHeader("Content-Type", "application/json;charset=utf-8");
        InternetClient.post(ServiceUrlConstants.URL.getCouponRules(),inputBean,callback.get());
    }
}
