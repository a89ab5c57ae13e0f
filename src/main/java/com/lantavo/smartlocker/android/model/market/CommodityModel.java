/*
 * Fetches commodity lists from the market service, with an optional cache-first step. Each method
 * builds a cache file name from the endpoint URL plus type and status. When asked, it hands the
 * cached list to the listener at once, then posts a request with version and token headers and
 * four query params. A successful response is written to the same cache file before the listener
 * is told, so the next cached call sees it. Failures are split into token errors and other
 * failures. The two methods differ only in their endpoint URL, so each has its own cache files.
 */
package com.lantavo.smartlocker.android.model.market;

import android.content.Context;

import com.lantavo.network.bean.InputBean;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.exception.ClientException;
import com.lantavo.network.exception.ConnectionException;
import com.lantavo.network.exception.OtherException;
import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.exception.ServerException;
import com.lantavo.network.internet.InternetClient;
import com.lantavo.network.internet.InternetListener;
import com.lantavo.smartlocker.android.entity.market.CommodityListInfo;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.util.info.android.FileNameUtil;
import com.lantavo.util.info.android.FilesUtil;
import com.lantavo.util.json.JsonUtils;

/**
 * 商品信息的业务逻辑层
 */
public class CommodityModel {

    /**
     * With isNeedCache, onSuccess can fire twice: first from the cache, then from the network.
     * startTime and endTime are sent but are not part of the cache key, so different time ranges
     * share one cache file.
     */
    public static void getCommodityList(boolean isNeedCache, Context context, String commodityType, String commodityStatus,
                                        String startTime, String endTime, CommodityListListener listener) {

        // Type "A" and status "1" give the key URL + "CommodityType==A:commodityStatus==1", which
        // FileNameUtil then turns into a file name.
        final String commodityFileName = FileNameUtil.getFileName(
                ServiceUrlConstants.URL.getMARKET_COMMODITYLIST_WITHOUT_BANK() + "CommodityType==" + commodityType + ":commodityStatus==" + commodityStatus);

        if (isNeedCache) {
            try {
                // Any exception while reading or parsing the cache is printed and swallowed, so
                // the network request still goes out.
                String userCache = FilesUtil.getForeverCacheInfo(commodityFileName, context);

                CommodityListInfo info = JsonUtils.parse(userCache, CommodityListInfo.class);
                // A null parse result sends nothing to the listener from the cache.
                if (info != null) {
                    listener.onSuccess(info);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        final Context OutContext = context;

        // Final copies of the context and listener, captured by the anonymous InternetListener
        // below.
        final CommodityListListener cll = listener;

        InternetListener<CommodityListInfo> internetListener = new InternetListener<CommodityListInfo>() {

            @Override
            public void onSuccess(CommodityListInfo result) {
                // 将从服务端获取的商品列表保存到本地
                try {
                    // A failed cache write is only printed; the listener still receives the
                    // result.
                    FilesUtil.setForeverCacheInfo(commodityFileName, JsonUtils.generate(result), OutContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                cll.onSuccess(result);
            }

            @Override
            public void onConnectionException(ConnectionException e) {
                // Only these three codes, on a connection or client exception, go to
                // onTokenError; every other error goes to onFailure.
                if (e.getErrorCode() == 40001
                        || e.getErrorCode() == 40002
                        || e.getErrorCode() == 40005) {
                    // token异常的错误码
                    cll.onTokenError();
                } else {
                    cll.onFailure(e);

                }
            }

            @Override
            public void onClientException(ClientException e) {
                if (e.getErrorCode() == 40001 || e.getErrorCode() == 40002 || e.getErrorCode() == 40005) {
                    cll.onTokenError();
                } else {
                    cll.onFailure(e);
                }
            }

            @Override
            public void onServerException(ServerException e) {
                // Server and other exceptions always go to onFailure, whatever their error code.
                cll.onFailure(e);
            }

            @Override
            public void onOtherException(OtherException e) {
                cll.onFailure(e);
            }

        };

        InputBean inputBean = new InputBean();
        inputBean.addHeader("Accept-Version", ServiceUrlConstants.URL.getMARKET_VERSION());
        // readAccessToken() is dereferenced directly, so it must return a token object when this
        // runs.
        inputBean.addHeader("Token", UserSecretInfoUtil.readAccessToken().getToken());

        inputBean.putQueryParam("commodityType", commodityType);
        inputBean.putQueryParam("commodityStatus", commodityStatus);
        inputBean.putQueryParam("startTime", startTime);
        inputBean.putQueryParam("endTime", endTime);

        // Sent as a POST with the inputs as query params; the client parses the reply into
        // CommodityListInfo and reports through internetListener.
        InternetClient.post(ServiceUrlConstants.URL.getMARKET_COMMODITYLIST_WITHOUT_BANK(), inputBean, CommodityListInfo.class, internetListener);
    }

    /**
     * Same flow as getCommodityList but against getMarketCommodityList(), so its cache key and
     * file are separate.
     */
    public static void getNewerCommodityList(boolean isNeedCache, Context context, String commodityType, String commodityStatus,
                                        String startTime, String endTime, CommodityListListener listener) {

        final String commodityFileName = FileNameUtil.getFileName(
                ServiceUrlConstants.URL.getMarketCommodityList() + "CommodityType==" + commodityType + ":commodityStatus==" + commodityStatus);

        if (isNeedCache) {
            try {
                String userCache = FilesUtil.getForeverCacheInfo(commodityFileName, context);

                CommodityListInfo info = JsonUtils.parse(userCache, CommodityListInfo.class);
                if (info != null) {
                    listener.onSuccess(info);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        final Context OutContext = context;

        final CommodityListListener cll = listener;

        InternetListener<CommodityListInfo> internetListener = new InternetListener<CommodityListInfo>() {

            @Override
            public void onSuccess(CommodityListInfo result) {
                // 将从服务端获取的商品列表保存到本地
                try {
                    FilesUtil.setForeverCacheInfo(commodityFileName, JsonUtils.generate(result), OutContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                cll.onSuccess(result);
            }

            @Override
            public void onConnectionException(ConnectionException e) {
                if (e.getErrorCode() == 40001
                        || e.getErrorCode() == 40002
                        || e.getErrorCode() == 40005) {
                    // token异常的错误码
                    cll.onTokenError();
                } else {
                    cll.onFailure(e);

                }
            }

            @Override
            public void onClientException(ClientException e) {
                if (e.getErrorCode() == 40001 || e.getErrorCode() == 40002 || e.getErrorCode() == 40005) {
                    cll.onTokenError();
                } else {
                    cll.onFailure(e);
                }
            }

            @Override
            public void onServerException(ServerException e) {
                cll.onFailure(e);
            }

            @Override
            public void onOtherException(OtherException e) {
                cll.onFailure(e);
            }

        };

        InputBean inputBean = new InputBean();
        inputBean.addHeader("Accept-Version", ServiceUrlConstants.URL.getMARKET_VERSION());
        inputBean.addHeader("Token", UserSecretInfoUtil.readAccessToken().getToken());

        inputBean.putQueryParam("commodityType", commodityType);
        inputBean.putQueryParam("commodityStatus", commodityStatus);
        inputBean.putQueryParam("startTime", startTime);
        inputBean.putQueryParam("endTime", endTime);

        InternetClient.post(ServiceUrlConstants.URL.getMarketCommodityList(), inputBean, CommodityListInfo.class, internetListener);
    }

    /**
     * onSuccess may arrive twice, from the cache and then from the network; onTokenError is used
     * only for codes 40001, 40002 and 40005 on connection or client exceptions.
     */
    public interface CommodityListListener {

        void onSuccess(CommodityListInfo result);

        void onFailure(ResponseException e);

        void onTokenError();
    }
}
