/*
 * Static entry points for market order requests: the order list, placing an order, marking an
 * order as shared, the user's order history and alert orders. Each method builds an InputBean with
 * an Accept-Version header and usually a Token header, sends it through InternetClient, and turns
 * the network listener's outcomes into calls on a caller-supplied listener. The order-list,
 * history and alert reads can first hand back a cached copy and then the network result, so a
 * caller may get onSuccess twice. On a successful network reply, those reads write the new result
 * back to the same cache. In addorder and getUserOrder, error codes 40001, 40002 and 40005 go to a
 * separate token-error callback instead of onFailure.
 */
package com.lantavo.smartlocker.android.model.market;

import android.content.Context;

import com.lantavo.network.bean.InputBean;
import com.lantavo.network.bean.StatusInfo;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.exception.ClientException;
import com.lantavo.network.exception.ConnectionException;
import com.lantavo.network.exception.OtherException;
import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.exception.ServerException;
import com.lantavo.network.internet.InternetClient;
import com.lantavo.network.internet.InternetListener;
import com.lantavo.network.listener.BaseCallBackListener;
import com.lantavo.smartlocker.android.entity.OrdersHistoryInfo;
import com.lantavo.smartlocker.android.entity.market.AddOrderInfo;
import com.lantavo.smartlocker.android.entity.market.AlertOrderInfo;
import com.lantavo.smartlocker.android.entity.market.OrderInfo;
import com.lantavo.smartlocker.android.model.InternetListenerAdapter;
import com.lantavo.smartlocker.android.model.bean.CreateNewMarketInputBeanHelper;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.smartlocker.android.utils.CacheUtils;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.util.info.android.FileNameUtil;
import com.lantavo.util.info.android.FilesUtil;
import com.lantavo.util.json.JsonUtils;

import java.io.IOException;

public class OrderModel {

    /**
     * Query parameter name under which updateShareSuccessOrderIdStatus sends the order id.
     */
    private final static String oderIdQuryParameter = "orderId";

    /**
     * 新版商品订单
     * @param context
     * @param token
     * @param listener
     */
    public static void getOrderListV2(boolean needCache,final Context context, final String token, final BaseCallBackListener<OrderInfo> listener) {
        // A null or empty token stops here: tokenError is called, and there is no cache read and
        // no request.
        if (token == null || token.isEmpty()) {
            listener.tokenError();
            return;
        }
        // The cache file name comes from the list URL, so the read below and the write in
        // onSuccess use the same file.
        final String VrBillsInfoFileName = FileNameUtil.getFileName(ServiceUrlConstants.URL.getCommodityOrderListUrl());
        if (needCache) {
            try {
                // Any exception from reading or parsing the cache is printed and swallowed. The
                // network request below is still sent.
                OrderInfo vrOrderInfo = JsonUtils.parse(FilesUtil.getForeverCacheInfo(VrBillsInfoFileName, context), OrderInfo.class);
                if (vrOrderInfo != null) {
                    // The cached list goes to the caller before the request is made, so the caller
                    // can receive onSuccess twice: first stale, then fresh.
                    listener.onSuccess(vrOrderInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        InternetListenerAdapter<OrderInfo> internetListenerAdapter = new InternetListenerAdapter<OrderInfo>(listener){
            @Override
            public void onSuccess(OrderInfo T) {
                // The result reaches the caller before it is cached, so a failure to write the
                // cache does not affect what the caller received.
                super.onSuccess(T);
                try {
                    FilesUtil.setForeverCacheInfo(VrBillsInfoFileName, JsonUtils.generate(T), context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        InputBean inputBean = new InputBean();
        // This Accept-Version value is a fixed string, while addorder,
        // updateShareSuccessOrderIdStatus and getUserOrder use
        // ServiceUrlConstants.URL.getMARKET_VERSION().
        inputBean.addHeader("Accept-Version", "com.lantavo.mall+json;1.0");
        inputBean.addHeader("Token", token);
        InternetClient.post(ServiceUrlConstants.URL.getCommodityOrderListUrl(), inputBean, OrderInfo.class, internetListenerAdapter);
    }


    /**
     * Parses the JSON text embedded below into an OrderInfo and passes it to listener.onSuccess.
     * If parsing throws IOException, the exception is printed and the listener gets no call.
     */
    private static void faseData(BaseCallBackListener<OrderInfo> listener) {

        String jsonConent = "{\n" + "    \"responseTime\": 0.071,\n" + "    \"message\": \"\",\n" + "    \"status\": {\n" + "        \"dateTime\": \"2016-08-18T18:42:26.830+0800\",\n" + "        \"code\": 20000\n" + "    },\n" + "    \"ordersInfo\": [\n" + "        {\n" + "            \"payOrderId\": \"ZMLPAY16081816574410000000000804194\",\n" + "            \"orderCommodityArray\": [\n" + "                {\n" + "                    \"unitPrice\": 34,\n" + "                    \"thumbnail\": \"http://www.baidu.com\",\n" + "                    \"groupNeedPeople\": 172800000,\n" + "                    \"count\": 1,\n" + "                    \"description\": \"白色  一斤\",\n" + "                    \"commodityName\": \"测试天价订单山楂球\"\n" + "                },\n" + "                {\n" + "                    \"unitPrice\": 34,\n" + "                    \"thumbnail\": \"http://www.baidu.com\",\n" + "                    \"groupNeedPeople\": 172800000,\n" + "                    \"count\": 1,\n" + "                    \"description\": \"白色  一斤\",\n" + "                    \"commodityName\": \"测试天价订单山楂球\"\n" + "                }\n" + "            ],\n" + "            \"orderId\": \"ZML16081816574410000000000804186\",\n" + "            \"payTime\": \"2016-08-18 16:57:44.0\",\n" +
                "            \"realWorth\": 34,\n" +
                "            \"transId\": \"8c806be774ad42cca4c2660cd321c403\",\n" +
                "            \"postPrice\": 0,\n" +
                "            \"orderStatusDesc\": \"拼团成功，待发货\",\n" +
                "            \"orderStatus\": 2,\n" +
                "            \"updateTime\": \"2016-08-18 16:57:37.0\",\n" +
                "            \"userId\": \"10000000000804\",\n" +
                "            \"createTime\": \"2016-08-18 16:57:37.0\",\n" +
                "            \"costType\": 0,\n" +
                "            \"commoditysWorth\": 34,\n" +
                "            \"isfreePost\": 0,\n" +
                "            \"isGroup\": true\n" +
                "        },\n" + "        {\n" +
                "            \"payOrderId\": \"ZMLPAY16081818233110000000000804509\",\n" +
                "            \"orderCommodityArray\": [\n" +
                "                {\n" +
                "                    \"unitPrice\": 120,\n" +
                "                    \"thumbnail\": \"\",\n" +
                "                    \"groupNeedPeople\": 0,\n" +
                "                    \"count\": 1,\n" +
                "                    \"description\": \"\",\n" + "                    \"commodityName\": \"kz_test\"\n" + "                }\n" +
                "            ],\n" + "            \"orderId\": \"ZML16081818233110000000000804145\",\n" + "            \"payTime\": \"2016-08-18 18:23:31.0\",\n" + "            \"realWorth\": 120,\n" + "            \"transId\": \"e87b9a76b3ea4694befd6360a4fb9aaa\",\n" + "            \"postPrice\": 0,\n" + "            \"orderStatusDesc\": \"待发货\",\n" + "            \"orderStatus\": 2,\n" + "            \"updateTime\": \"2016-08-18 18:23:24.0\",\n" + "            \"userId\": \"10000000000804\",\n" + "            \"createTime\": \"2016-08-18 18:23:24.0\",\n" + "            \"costType\": 0,\n" + "            \"commoditysWorth\": 120,\n" + "            \"isfreePost\": 0,\n" + "            \"isGroup\": false\n" + "        }\n" + "    ]\n" + "}";

        OrderInfo orderInfo = null;
        try {
            orderInfo = JsonUtils.parse(jsonConent, OrderInfo.class);
            // onSuccess is called only when the parse returns without throwing. A null parse
            // result would still be passed on.
            listener.onSuccess(orderInfo);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 商品的下单接口
     *
     * @param context
     * @param token
     * @param commodityId
     * @param mobile
     * @param prodcontent
     * @param commodityprice 当前价格
     * @param listener
     */

    public static void addorder(Context context, final String token, String commodityId, String mobile, String prodcontent, String commodityprice, final AddOrderListener listener) {

        // Success is forwarded unchanged. Server and other exceptions always go to onFailure.
        // Connection and client exceptions are first checked for token error codes.
        InternetListener<AddOrderInfo> internetListener = new InternetListener<AddOrderInfo>() {
            @Override
            public void onSuccess(AddOrderInfo T) {
                listener.onSuccess(T);
            }

            @Override
            public void onConnectionException(ConnectionException e) {
                // Codes 40001, 40002 and 40005 count as token errors. Here they are checked on
                // connection exceptions and on client exceptions, as getUserOrder does for client
                // exceptions.
                if (e.getErrorCode() == 40001 || e.getErrorCode() == 40002 || e.getErrorCode() == 40005) {
                    listener.onTokenError();
                } else {
                    listener.onFailure(e);
                }

            }

            @Override
            public void onClientException(ClientException e) {
                // Same token-code check as the connection case. The two branches are exclusive, so
                // the listener gets either onTokenError or onFailure, never both.
                if (e.getErrorCode() == 40001 || e.getErrorCode() == 40002 || e.getErrorCode() == 40005) {
                    listener.onTokenError();
                } else {
                    listener.onFailure(e);
                }
            }

            @Override
            public void onServerException(ServerException e) {
                listener.onFailure(e);
            }

            @Override
            public void onOtherException(OtherException e) {
                listener.onFailure(e);
            }
        };

        // commodityId, mobile, prodcontent and commodityprice go out as query parameters exactly
        // as given. The token goes in a header. Unlike getOrderListV2, a null or empty token is
        // not rejected here.
        InputBean inputBean = new InputBean();
        inputBean.addHeader("Accept-Version", ServiceUrlConstants.URL.getMARKET_VERSION());
        inputBean.putQueryParam("commodityId", commodityId);
        inputBean.putQueryParam("mobile", mobile);
        inputBean.putQueryParam("prodcontent", prodcontent);
        inputBean.putQueryParam("commodityprice", commodityprice);
        inputBean.addHeader("Token", token);
        InternetClient.post(ServiceUrlConstants.URL.getMARKET_ADDORDER(), inputBean, AddOrderInfo.class, internetListener);

    }


    /**
     * 分享成功后调用该接口，更改订单状态
     *
     * @param orderId
     * @param updateOrderStatusListener
     */
    public static void updateShareSuccessOrderIdStatus(String orderId, final UpdateOrderStatusListener updateOrderStatusListener) {
        final String url = ServiceUrlConstants.URL.getShareSuccessUpdateOrderIdStatusUrl();
        // The adapter drops the StatusInfo body and every exception, so the caller learns only
        // success or failure.
        InternetListener<StatusInfo> listener = new InternetListener<StatusInfo>() {

            @Override
            public void onSuccess(StatusInfo t) {
                updateOrderStatusListener.onSuccess();
            }

            @Override
            public void onConnectionException(ConnectionException e) {
                updateOrderStatusListener.onFailure();
            }

            @Override
            public void onClientException(ClientException e) {
                updateOrderStatusListener.onFailure();
            }

            @Override
            public void onServerException(ServerException e) {
                updateOrderStatusListener.onFailure();
            }

            @Override
            public void onOtherException(OtherException e) {
                updateOrderStatusListener.onFailure();
            }
        };
        InputBean inputBean = new InputBean();
        inputBean.addHeader("Accept-Version", ServiceUrlConstants.URL.getMARKET_VERSION());
        // The token comes from the stored access token rather than from a parameter, and
        // readAccessToken's result is dereferenced directly.
        inputBean.addHeader("Token", UserSecretInfoUtil.readAccessToken().getToken());
        inputBean.putQueryParam(oderIdQuryParameter, orderId);
        InternetClient.post(url, inputBean, StatusInfo.class, listener);
    }


    /**
     * Always tries the cached history first, with no flag to skip it, then requests fresh history
     * for the given startTime and endTime.
     */
    public static void getUserOrder(final Context context, String token, String startTime, String endTime, final GetUserOrderListener listener) {
        final String userOrderFileName = FileNameUtil.getFileName(ServiceUrlConstants.URL.getMARKET_GETUSERORDER());
        try {
            // A read or parse exception is printed and swallowed. The network request below still
            // runs.
            OrdersHistoryInfo ordersHistoryInfo = JsonUtils.parse(FilesUtil.getForeverCacheInfo(userOrderFileName, context), OrdersHistoryInfo.class);
            if (ordersHistoryInfo != null) {
                listener.onSuccess(ordersHistoryInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        InternetListener<OrdersHistoryInfo> internetListener = new InternetListener<OrdersHistoryInfo>() {

            @Override
            public void onSuccess(OrdersHistoryInfo T) {
                try {
                    // Here the cache is written before the result is forwarded, the reverse of
                    // getOrderListV2's order. A cache exception is printed, and onSuccess is still
                    // called.
                    FilesUtil.setForeverCacheInfo(userOrderFileName, JsonUtils.generate(T), context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                listener.onSuccess(T);
            }

            @Override
            public void onConnectionException(ConnectionException e) {
                // Connection exceptions are never mapped to a token error here, unlike in
                // addorder.
                listener.onFailure(e);
            }

            @Override
            public void onClientException(ClientException e) {
                // The return ensures that a token error does not also trigger onFailure.
                if (e.getErrorCode() == 40001 || e.getErrorCode() == 40002 || e.getErrorCode() == 40005) {
                    listener.onTokenError();
                    return;
                }
                listener.onFailure(e);
            }

            @Override
            public void onServerException(ServerException e) {
                listener.onFailure(e);
            }

            @Override
            public void onOtherException(OtherException e) {
                listener.onFailure(e);
            }
        };
        InputBean inputBean = new InputBean();
        inputBean.addHeader("Accept-Version", ServiceUrlConstants.URL.getMARKET_VERSION());
        inputBean.addHeader("Token", token);
        inputBean.putQueryParam("startTime", startTime);
        inputBean.putQueryParam("endTime", endTime);
        InternetClient.post(ServiceUrlConstants.URL.getMARKET_GETUSERORDER(), inputBean, OrdersHistoryInfo.class, internetListener);
    }

    /**
     * onTokenError is used instead of onFailure when a connection or client exception carries
     * 40001, 40002 or 40005.
     */
    public interface AddOrderListener {

        void onSuccess(AddOrderInfo info);

        void onFailure(ResponseException e);

        void onTokenError();
    }

    /**
     * The callback carries no data. Every failure kind, including token problems, ends in
     * onFailure().
     */
    public interface UpdateOrderStatusListener {
        void onSuccess();

        void onFailure();
    }

    /**
     * onSuccess may fire twice per getUserOrder call: once with cached history and once with the
     * network result. onTokenError is used only for client exceptions with code 40001, 40002 or
     * 40005.
     */
    public interface GetUserOrderListener {
        void onSuccess(OrdersHistoryInfo info);

        void onFailure(ResponseException e);

        void onTokenError();
    }

    /**
     * The cache here is handled by CacheUtils and keyed by the request URL, not by a file name.
     * When needCache is true, a cached value is sent before the request.
     */
    public static void getAlertOrder(boolean needCache, final BaseCallBackListener<AlertOrderInfo> baseWithCacheCallBackListener) {
        final String url = ServiceUrlConstants.URL.getAlertOrderUrl();

        if (needCache) {
            AlertOrderInfo alertOrderInfo = CacheUtils.getCache(url, AlertOrderInfo.class);
            if (alertOrderInfo != null) {
                baseWithCacheCallBackListener.onSuccess(alertOrderInfo);
            }
        }

        InternetListenerAdapter<AlertOrderInfo> interListenerAdapter = new InternetListenerAdapter<AlertOrderInfo>(baseWithCacheCallBackListener) {
           @Override
            public void onSuccess(AlertOrderInfo t) {
                // super.onSuccess forwards even a null result. Only a non-null result is saved, so
                // a null reply never overwrites the cache.
                super.onSuccess(t);
               if(t != null) {
                   CacheUtils.saveCache(t,url);
               }
           }
        };

        // Headers come from the helper, built with the application context. No Token header is
        // added here.
        CreateNewMarketInputBeanHelper inputBeanHelper = new CreateNewMarketInputBeanHelper(BaseApplication.getContext());

        // This request uses GET, while the other order calls here use POST.
        InternetClient.get(url,inputBeanHelper.create(),AlertOrderInfo.class, interListenerAdapter);
    }
}
