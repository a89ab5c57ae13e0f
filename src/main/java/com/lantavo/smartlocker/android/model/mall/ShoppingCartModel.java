/*
 * Handles the shopping cart against the server. It loads recommended commodities and groups them
 * into display rows of two, adds one sku to the server cart, downloads the server cart, and
 * deletes items. The static cacheCommodityMap holds the local copy of the cart, keyed by sku
 * property id. Downloading the cart rebuilds it, a successful add inserts into it, and a
 * successful delete removes from it. The add path checks stock against this map, so its counts are
 * only accurate after getServiceShoppingCartGoods has filled it. Successful add and delete calls
 * update BaseApplication.shoppingCartDataNum and broadcast "SHOPPING_CART_COUNT_CHANGED".
 */
package com.lantavo.smartlocker.android.model.mall;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.lantavo.network.bean.InputBean;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.internet.InternetClient;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.network.listener.BaseCallBackListener;
import com.lantavo.smartlocker.android.entity.home.Recommendation;
import com.lantavo.smartlocker.android.entity.market.NewMarketCommodityListInfo;
import com.lantavo.smartlocker.android.entity.newmall.RecommendationCommoditiesParam;
import com.lantavo.smartlocker.android.entity.newmall.shopping.RecommendCommoditiesInfo;
import com.lantavo.smartlocker.android.entity.newmall.shopping.ShoppingCartCommodity;
import com.lantavo.smartlocker.android.entity.newmall.shopping.ShoppingCartCommodityListInfo;
import com.lantavo.smartlocker.android.entity.newmall.shopping.ShoppingCartDataItemToServer;
import com.lantavo.smartlocker.android.entity.newmall.shopping.ShoppingCartDataStatusInfo;
import com.lantavo.smartlocker.android.manager.LoginManager;
import com.lantavo.smartlocker.android.model.InternetListenerAdapter;
import com.lantavo.smartlocker.android.model.bean.CreateNewMarketInputBeanHelper;
import com.lantavo.smartlocker.android.model.behaviorstatistic.salestracking.FootprintsTracking;
import com.lantavo.smartlocker.android.model.behaviorstatistic.salestracking.SalesTracking;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.smartlocker.android.presenter.activity.user.LoginActivity;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.util.info.android.Logger;
import com.lantavo.zchat.presenter.BaseContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingCartModel {

    /**
     * Tag passed to Logger for every debug line written by this class.
     */
    public static String TAG = "ShoppingCartModelTag";

    /**
     * Static, so every instance shares one cache; keys are commodityInfoId values, which are the
     * commodityPropertyId passed when adding.
     */
    public static Map<String, ShoppingCartCommodity> cacheCommodityMap = new HashMap<String, ShoppingCartCommodity>();

    /**
     * 获取推荐商品
     */
    public void getRecommendCommodities(RecommendationCommoditiesParam param, final BaseCallBackListener<List<Recommendation>> baseCallBackListener) {

        // On success the response goes through convertData, which always calls the listener's
        // onSuccess, even with an empty list; on failure the exception is handed straight to the
        // listener.
        ZSimpleInternetCallback<RecommendCommoditiesInfo> mCallback = new ZSimpleInternetCallback<RecommendCommoditiesInfo>(BaseApplication.getContext(), RecommendCommoditiesInfo.class, false, false) {

            @Override
            public void onSuccess(boolean bIsFromCache, RecommendCommoditiesInfo model) {
                super.onSuccess(bIsFromCache, model);
                convertData(model, baseCallBackListener);
            }

            @Override
            public void onFailure(ResponseException e) {
                super.onFailure(e);
                baseCallBackListener.onFailure(e);
            }
        };

        // A null param is replaced by a default object so that toJSONStr has something to
        // serialize.
        if (param == null) {
            param = new RecommendationCommoditiesParam();
        }

        String paramJSON = param.toJSONStr();
        Logger.d(TAG, "getRecommendCommodities#paramJSON=" + paramJSON);

        // The request body is the param serialized as JSON, sent with a UTF-8 JSON content type.
        InputBean inputBean = new CreateNewMarketInputBeanHelper(BaseApplication.getContext()).create();
        inputBean.addHeader("Content-Type", "application/json;charset=utf-8");
        inputBean.setBodyContent(paramJSON);
        InternetClient.post(null, ServiceUrlConstants.URL.getRecommendCommodities(), inputBean, mCallback.get());
    }

    /**
     * 把接口返回的数据转换为界面要显示的数据，每两个商品为一组
     */
    private void convertData(RecommendCommoditiesInfo model, BaseCallBackListener<List<Recommendation>> baseCallBackListener) {

        // Example with five commodities: indices 0, 2 and 4 each start a new row, and 1 and 3 fill
        // bean2. The result is three rows, where the last has only bean1 set. A null model or
        // array gives an empty list.
        Recommendation recommend = null;
        List<Recommendation> recommendCommodityList = new ArrayList<Recommendation>();
        int index = 0;

        if (model != null && model.commodityArray != null) {

            for (NewMarketCommodityListInfo.CommodityItem commodity : model.commodityArray) {

                if (index % 2 == 0) {//索引为偶数，新建一组
                    recommend = new Recommendation();
                    recommend.setBean1(commodity);
                    recommendCommodityList.add(recommend);
                } else {
                    // Safe to use recommend here because an odd index always follows an even one,
                    // which has already created the row.
                    recommend.setBean2(commodity);
                }

                index++;
            }
        }

        baseCallBackListener.onSuccess(recommendCommodityList);
    }

    /**
     * 加入商品到购物车 调用服务端接口
     *
     * @param inventory           库存
     * @param commodityId         商品Id
     * @param commodityPropertyId 商品sku属性Id
     * @param count               加入购物车的数量
     */
    public void addCommodityToShoppingCartOnAndroid(final Context context, final int inventory, final String commodityId, final String commodityPropertyId, final int count, final BaseCallBackListener<ShoppingCartDataStatusInfo> baseCallBackListener) {

        Logger.d(TAG, "addCommodityToShoppingCartOnAndroid==commodityId=" + commodityId + ":commodityPropertyId==" + commodityPropertyId + ":count==" + count);

        // Both ids must be non-empty; otherwise only an alert is shown, no request is sent, and
        // the listener is never called.
        if (!TextUtils.isEmpty(commodityId) && !TextUtils.isEmpty(commodityPropertyId)) {//有效的sku Id

            // When the user is not logged in, the login screen opens and the method ends without
            // calling the listener.
            if (!LoginManager.isLogin()) {
                //未登陆
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);

            } else {
                // A cached entry keeps its own inventory and ignores the inventory argument; only
                // a new entry takes the inventory passed in.
                ShoppingCartCommodity cartCommodity = cacheCommodityMap.get(commodityPropertyId);
                if (cartCommodity == null) {
                    cartCommodity = new ShoppingCartCommodity();
                    cartCommodity.count = 0;
                    cartCommodity.commodityId = commodityId;
                    cartCommodity.commodityInfoId = commodityPropertyId;
                    cartCommodity.inventory = inventory;
                }

                // Example: cached count 3 and inventory 5. Adding 2 gives 5, which is allowed.
                // Adding 3 gives 6, which exceeds 5, so the method alerts and returns with nothing
                // changed.
                int choseCount = cartCommodity.count + count;

                if (choseCount > cartCommodity.inventory) {
                    Misc.alert("库存不足，请修改加入购物车的数量");
                    return;
                }
                // The new total is written before the request. A cached entry therefore changes in
                // the map at once, and the added amount is taken back if the request fails, the
                // token is refused or the server reports status false. A new entry reaches the map
                // only on success.
                cartCommodity.count = choseCount;
                // Final alias so that the anonymous callback below can adjust the same object's
                // count.
                final ShoppingCartCommodity shoppingCartCommodityToCache = cartCommodity;

                final ShoppingCartDataItemToServer itemToServer = new ShoppingCartDataItemToServer();
                itemToServer.commodityId = commodityId;
                itemToServer.commodityInfoId = commodityPropertyId;
                // The server receives only the amount being added, not the new total, because
                // isUpdate is sent as 0 below.
                itemToServer.count = count;
                itemToServer.trackPath = FootprintsTracking.getStrackPath(context);

                final List<ShoppingCartDataItemToServer> shoppingCartCommodities = new ArrayList<ShoppingCartDataItemToServer>();
                shoppingCartCommodities.add(itemToServer);

                // The caller's listener is notified only when the server returns a result with
                // status true.
                addServiceShoppingCartGoods(0, shoppingCartCommodities, new BaseCallBackListener<ShoppingCartDataStatusInfo>() {

                    @Override
                    public void onSuccess(ShoppingCartDataStatusInfo shoppingCartStatusInfo) {

                        // A response with a null result updates nothing and shows no message.
                        if (shoppingCartStatusInfo.result != null) {

                            // A negative allCount leaves the app-wide cart number unchanged.
                            if (shoppingCartStatusInfo.result.allCount >= 0) {
                                BaseApplication.shoppingCartDataNum = shoppingCartStatusInfo.result.allCount;
                            }

                            if (shoppingCartStatusInfo.result.status) {
                                //商品加入购物车成功

                                SalesTracking.trackingShoppingCart(shoppingCartCommodities);

                                if (baseCallBackListener != null) {
                                    baseCallBackListener.onSuccess(shoppingCartStatusInfo);
                                }
                                Misc.alert("成功添加商品到购物车");

                                Intent mIntent = new Intent();
                                mIntent.setAction("SHOPPING_CART_COUNT_CHANGED");
                                context.sendBroadcast(mIntent);

                                // An entry that already exists is kept as it is (its count was
                                // already raised); only a new entry is added here.
                                if (cacheCommodityMap.get(commodityPropertyId) == null) {
                                    cacheCommodityMap.put(commodityPropertyId, shoppingCartCommodityToCache);
                                }

                            } else {
                                //商品加入购物车失败
                                shoppingCartCommodityToCache.count -= count;
                                // A failure without a message is rolled back silently.
                                if (shoppingCartStatusInfo.result.msg != null) {
                                    Misc.alert(shoppingCartStatusInfo.result.msg);
                                }
                            }

                        }

                    }

                    @Override
                    public void onFailure(ResponseException responseException) {

                        shoppingCartCommodityToCache.count -= count;
                        // The caller's listener is not notified of a network failure; the user
                        // only sees the alert.
                        Misc.alert(responseException.getDesc());
                    }

                    @Override
                    public void tokenError() {
                        shoppingCartCommodityToCache.count -= count;
                    }
                });
            }


        } else {
            Misc.alert("加入购物车失败");
        }
    }

    /**
     * 获取服务端的购物车数据
     */
    public void getServiceShoppingCartGoods(final BaseCallBackListener<ShoppingCartCommodityListInfo> baseCallBackListener) {

        // The Token header comes from the stored access token, so this call expects a logged-in
        // user.
        CreateNewMarketInputBeanHelper createMarketInputBeanHelper = new CreateNewMarketInputBeanHelper(BaseApplication.getContext());

        InternetListenerAdapter<ShoppingCartCommodityListInfo> infoInternetListenerAdapter = new InternetListenerAdapter<ShoppingCartCommodityListInfo>(baseCallBackListener) {

            @Override
            public void onSuccess(ShoppingCartCommodityListInfo shoppingCartList) {
                super.onSuccess(shoppingCartList);

                // super.onSuccess runs first, and only then is the cache rebuilt from the returned
                // list.
                setCacheShoppingCartList(shoppingCartList);
            }
        };

        InputBean inputBean = createMarketInputBeanHelper.create();
        inputBean.addHeader("Token", UserSecretInfoUtil.readAccessToken().getToken());
        inputBean.addHeader("Content-Type", "application/json;charset=utf-8");

        InternetClient.get(ServiceUrlConstants.URL.getServiceShoppingCartData(), inputBean, ShoppingCartCommodityListInfo.class, infoInternetListenerAdapter);

    }

    /**
     * 缓存购物车数据
     */
    private void setCacheShoppingCartList(ShoppingCartCommodityListInfo shoppingCartList) {

        // The whole map is replaced by the server list. If two items share a commodityInfoId, the
        // later one wins.
        if (!cacheCommodityMap.isEmpty()) {
            cacheCommodityMap.clear();
        }

        for (ShoppingCartCommodity shoppingCartCommodity : shoppingCartList.result) {
            cacheCommodityMap.put(shoppingCartCommodity.commodityInfoId, shoppingCartCommodity);
        }
    }

    /**
     * 添加商品到服务端购物车
     */
    public void addServiceShoppingCartGoods(int isReplaceCount, List<ShoppingCartDataItemToServer> shoppingCartDataItemToServerList, final BaseCallBackListener<ShoppingCartDataStatusInfo> baseCallBackListener) {

        CreateNewMarketInputBeanHelper createMarketInputBeanHelper = new CreateNewMarketInputBeanHelper(BaseApplication.getContext());

        InternetListenerAdapter<ShoppingCartDataStatusInfo> infoInternetListenerAdapter = new InternetListenerAdapter<ShoppingCartDataStatusInfo>(baseCallBackListener) {

            // Adds nothing beyond the adapter's default handling; the caller's listener decides
            // what a response means.
            @Override
            public void onSuccess(ShoppingCartDataStatusInfo statusInfo) {
                super.onSuccess(statusInfo);

            }
        };

        InputBean inputBean = createMarketInputBeanHelper.create();
        inputBean.addHeader("Token", UserSecretInfoUtil.readAccessToken().getToken());
        inputBean.addHeader("Content-Type", "application/json;charset=utf-8");
        try {
            JSONObject json = new JSONObject();
            // isUpdate is sent as the string form of the int, for example 0 becomes "0".
            json.put("isUpdate",isReplaceCount+"");
            json.put("shoppingCartArray",shoppingCartDataItemToServerList);
            inputBean.setBodyContent(json.toJSONString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        InternetClient.post(ServiceUrlConstants.URL.addServiceShoppingCartData(), inputBean, ShoppingCartDataStatusInfo.class, infoInternetListenerAdapter);
    }

    /**
     * 删除商品从服务端购物车
     */
    public void deleteServiceShoppingCartGoods(final List<ShoppingCartDataItemToServer> shoppingCartDataItemToServerList, final BaseCallBackListener<ShoppingCartDataStatusInfo> baseCallBackListener) {

        CreateNewMarketInputBeanHelper createMarketInputBeanHelper = new CreateNewMarketInputBeanHelper(BaseApplication.getContext());

        InternetListenerAdapter<ShoppingCartDataStatusInfo> infoInternetListenerAdapter = new InternetListenerAdapter<ShoppingCartDataStatusInfo>(baseCallBackListener) {

            @Override
            public void onSuccess(ShoppingCartDataStatusInfo statusInfo) {
                super.onSuccess(statusInfo);

                // Local state changes only when status is true. The cart number is updated, the
                // broadcast is sent through BaseContext.context, and every deleted sku is removed
                // from the cache.
                if (statusInfo.result.status) {

                    if (statusInfo.result.allCount >= 0) {
                        BaseApplication.shoppingCartDataNum = statusInfo.result.allCount;
                    }
                    Intent mIntent = new Intent();
                    mIntent.setAction("SHOPPING_CART_COUNT_CHANGED");
                    BaseContext.context.sendBroadcast(mIntent);

                    for (ShoppingCartDataItemToServer shoppingCartDataItemToServer : shoppingCartDataItemToServerList) {
                        try {
                            // Removing a key that is not in the map has no effect.
                            cacheCommodityMap.remove(shoppingCartDataItemToServer.commodityInfoId);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        };

        InputBean inputBean = createMarketInputBeanHelper.create();
        inputBean.addHeader("Token", UserSecretInfoUtil.readAccessToken().getToken());
        inputBean.addHeader("Content-Type", "application/json;charset=utf-8");

        JSONObject json = new JSONObject();
        // Unlike the add call, the delete body carries only shoppingCartArray and no isUpdate
        // field.
        json.put("shoppingCartArray", shoppingCartDataItemToServerList);
        inputBean.setBodyContent(json.toJSONString());


        InternetClient.post(ServiceUrlConstants.URL.deleteServiceShoppingCartData(), inputBean, ShoppingCartDataStatusInfo.class, infoInternetListenerAdapter);
    }
}
