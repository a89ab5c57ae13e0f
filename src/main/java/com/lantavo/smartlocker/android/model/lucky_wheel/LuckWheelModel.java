/*
 * Sends the lucky wheel's four requests to the server: getting the wheel configuration, creating
 * an order, getting where the wheel stops, and listing past winners. Each static method builds an
 * InputBean with an Accept-Version header and a Token header read from the stored access token,
 * then sends a GET or POST through InternetClient. An anonymous InternetListener receives the
 * library's five outcome callbacks and narrows them to the caller's three: success, failure, or
 * token error. Two private helpers build local sample objects without any network call.
 */
package com.lantavo.smartlocker.android.model.lucky_wheel;

import com.lantavo.network.bean.InputBean;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.exception.ClientException;
import com.lantavo.network.exception.ConnectionException;
import com.lantavo.network.exception.OtherException;
import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.exception.ServerException;
import com.lantavo.network.internet.InternetClient;
import com.lantavo.network.internet.InternetListener;
import com.lantavo.smartlocker.android.entity.lucky_wheel.LuckyWheelAddOrderInfo;
import com.lantavo.smartlocker.android.entity.lucky_wheel.LuckyWheelConfig;
import com.lantavo.smartlocker.android.entity.lucky_wheel.LuckyWheelConfigInfo;
import com.lantavo.smartlocker.android.entity.lucky_wheel.LuckyWheelGetStopPosition;
import com.lantavo.smartlocker.android.entity.lucky_wheel.LuckyWheelGetStopPositionInfo;
import com.lantavo.smartlocker.android.entity.lucky_wheel.LuckyWheelLuckyListInfo;
import com.lantavo.smartlocker.android.entity.lucky_wheel.LuckyWheelScrollConfig;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.user.util.ModelErrorCodeHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Describe:幸运大转盘Model
 */
public class LuckWheelModel {
    /**
     * Query parameter names the server reads. Renaming one changes what the server receives.
     */
    private static final String QUERY_PARAM_ADD_ORDER_TYPE = "type";
    private static final String QUERY_PARAM_ADD_ORDER_ONCE_MORE_ORDER = "oncemoreorder";
    /**
     * These three names carry the values sent when asking where the wheel stops.
     */
    private static final String QUERY_PARAM_WHEEL_SEQ_ID = "seqid";
    private static final String QUERY_PARAM_WHEEL_ORDER_ID = "luckywheelorderid";
    private static final String QUERY_PARAM_WHEEL_NUMBER = "wheelno";

    /**
     * 获取大转盘停留位置
     */
    public static void getLuckyWheelStopPosition(int seqId, String orderId, int wheelNumber, final LuckyWheelGetPositionListener luckyWheelGetPositionListener) {
        // Adapts the library's five callbacks to the caller's listener. Connection, server and
        // other exceptions, and any client exception that is not a token error, all go to
        // onFailure.
        InternetListener<LuckyWheelGetStopPositionInfo> listener = new InternetListener<LuckyWheelGetStopPositionInfo>() {
            @Override
            public void onSuccess(LuckyWheelGetStopPositionInfo resultJSON) {
                luckyWheelGetPositionListener.onSuccess(resultJSON);
            }

            @Override
            public void onConnectionException(ConnectionException e) {
                luckyWheelGetPositionListener.onFailure(e);
            }

            @Override
            public void onClientException(ClientException e) {
                // Only client errors that ModelErrorCodeHandler recognises as token errors reach
                // onTokenError, so the caller can handle an expired or bad token apart from
                // ordinary failures.
                if (ModelErrorCodeHandler.isTokenErrorCode(e)) {
                    luckyWheelGetPositionListener.onTokenError();
                } else {
                    luckyWheelGetPositionListener.onFailure(e);
                }

            }

            @Override
            public void onServerException(ServerException e) {
                luckyWheelGetPositionListener.onFailure(e);
            }

            @Override
            public void onOtherException(OtherException e) {
                luckyWheelGetPositionListener.onFailure(e);
            }
        };

        InputBean inputBean = new InputBean();
        // The token is read when the request is built, so each call sends whatever token is stored
        // at that moment. The returned object is dereferenced without a null check.
        String token = UserSecretInfoUtil.readAccessToken().getToken();
        // Every request in this class adds these same two headers.
        inputBean.addHeader("Accept-Version", ServiceUrlConstants.URL.getVERSION());
        inputBean.addHeader("Token", token);
        // The three values go out as query parameters even though the request is a POST.
        inputBean.putQueryParam(QUERY_PARAM_WHEEL_NUMBER, wheelNumber);
        inputBean.putQueryParam(QUERY_PARAM_WHEEL_ORDER_ID, orderId);
        inputBean.putQueryParam(QUERY_PARAM_WHEEL_SEQ_ID, seqId);
        // The response is parsed into LuckyWheelGetStopPositionInfo before it reaches the listener
        // above.
        InternetClient.post(ServiceUrlConstants.URL.getLuckyWheelStopPositionUrl(), inputBean,
                LuckyWheelGetStopPositionInfo.class, listener);

    }

    /**
     * 获取大转盘配置
     */
    public static void getLuckyWheelConfig(final LuckyWheelConfigListener luckyWheelConfigListener) {
        // Same outcome mapping as in getLuckyWheelStopPosition.
        InternetListener<LuckyWheelConfigInfo> listener = new InternetListener<LuckyWheelConfigInfo>() {
            @Override
            public void onSuccess(LuckyWheelConfigInfo resultJSON) {
                luckyWheelConfigListener.onSuccess(resultJSON);
            }

            @Override
            public void onConnectionException(ConnectionException e) {
                luckyWheelConfigListener.onFailure(e);
            }

            @Override
            public void onClientException(ClientException e) {
                if (ModelErrorCodeHandler.isTokenErrorCode(e)) {
                    luckyWheelConfigListener.onTokenError();
                } else {
                    luckyWheelConfigListener.onFailure(e);
                }
            }

            @Override
            public void onServerException(ServerException e) {
                luckyWheelConfigListener.onFailure(e);
            }

            @Override
            public void onOtherException(OtherException e) {
                luckyWheelConfigListener.onFailure(e);
            }
        };


        InputBean inputBean = new InputBean();
        String token = UserSecretInfoUtil.readAccessToken().getToken();
        inputBean.addHeader("Accept-Version", ServiceUrlConstants.URL.getVERSION());
        inputBean.addHeader("Token", token);
        // A GET with no query parameters. Only the headers identify the user.
        InternetClient.get(ServiceUrlConstants.URL.getLuckyWheelConfigUrl(), inputBean,
                LuckyWheelConfigInfo.class, listener);
    }


    /**
     * 添加转盘订单
     */
    public static void addLuckyWheelOrder(int type, String onceMoreOrder, final LuckyWheelAddOrderListener luckyWheelAddOrderListener) {
        // Same outcome mapping as in getLuckyWheelStopPosition.
        InternetListener<LuckyWheelAddOrderInfo> listener = new InternetListener<LuckyWheelAddOrderInfo>() {
            @Override
            public void onSuccess(LuckyWheelAddOrderInfo resultJSON) {
                luckyWheelAddOrderListener.onSuccess(resultJSON);
            }

            @Override
            public void onConnectionException(ConnectionException e) {
                luckyWheelAddOrderListener.onFailure(e);
            }

            @Override
            public void onClientException(ClientException e) {
                if (ModelErrorCodeHandler.isTokenErrorCode(e)) {
                    luckyWheelAddOrderListener.onTokenError();
                } else {
                    luckyWheelAddOrderListener.onFailure(e);
                }
            }

            @Override
            public void onServerException(ServerException e) {
                luckyWheelAddOrderListener.onFailure(e);
            }

            @Override
            public void onOtherException(OtherException e) {
                luckyWheelAddOrderListener.onFailure(e);
            }
        };

        InputBean inputBean = new InputBean();
        String token = UserSecretInfoUtil.readAccessToken().getToken();
        inputBean.addHeader("Accept-Version", ServiceUrlConstants.URL.getVERSION());
        inputBean.addHeader("Token", token);
        // The type is always sent.
        inputBean.putQueryParam(QUERY_PARAM_ADD_ORDER_TYPE, type);
        // A null onceMoreOrder leaves the parameter out entirely rather than sending an empty
        // value.
        if (onceMoreOrder != null) {
            inputBean.putQueryParam(QUERY_PARAM_ADD_ORDER_ONCE_MORE_ORDER, onceMoreOrder);
        }

        InternetClient.post(ServiceUrlConstants.URL.getLuckyWheelAddOrderUrl(), inputBean,
                LuckyWheelAddOrderInfo.class, listener);
    }

    /**
     * 获取转盘,中奖记录列表,滚动用
     */
    public static void getLuckyWheelLuckyList(final LuckyWheelLuckyListListener luckyWheelLuckyListListener) {

        // Same outcome mapping as the other requests. Token errors are separated from other client
        // errors.
        InternetListener<LuckyWheelLuckyListInfo> listener = new InternetListener<LuckyWheelLuckyListInfo>() {
            @Override
            public void onSuccess(LuckyWheelLuckyListInfo resultJSON) {
                luckyWheelLuckyListListener.onSuccess(resultJSON);
            }

            @Override
            public void onConnectionException(ConnectionException e) {
                luckyWheelLuckyListListener.onFailure(e);
            }

            @Override
            public void onClientException(ClientException e) {
                if (ModelErrorCodeHandler.isTokenErrorCode(e)) {
                    luckyWheelLuckyListListener.onTokenError();
                } else {
                    luckyWheelLuckyListListener.onFailure(e);
                }
            }

            @Override
            public void onServerException(ServerException e) {
                luckyWheelLuckyListListener.onFailure(e);
            }

            @Override
            public void onOtherException(OtherException e) {
                luckyWheelLuckyListListener.onFailure(e);
            }
        };
        InputBean inputBean = new InputBean();
        String token = UserSecretInfoUtil.readAccessToken().getToken();
        inputBean.addHeader("Accept-Version", ServiceUrlConstants.URL.getVERSION());
        inputBean.addHeader("Token", token);
        // A GET with headers only, parsed into LuckyWheelLuckyListInfo.
        InternetClient.get(ServiceUrlConstants.URL.getLuckyWheelLuckyListUrl(), inputBean,
                LuckyWheelLuckyListInfo.class, listener);
    }

    /**
     * Each adapter callback in addLuckyWheelOrder forwards to one of these three methods.
     */
    public interface LuckyWheelAddOrderListener {
        void onSuccess(LuckyWheelAddOrderInfo luckyWheelAddOrderInfo);

        /**
         * All exceptions forwarded here are subtypes of ResponseException, so one method receives
         * every kind of failure.
         */
        void onFailure(ResponseException responseException);

        void onTokenError();
    }

    public interface LuckyWheelLuckyListListener {
        void onSuccess(LuckyWheelLuckyListInfo luckyWheelLuckyListInfo);

        void onFailure(ResponseException responseException);

        void onTokenError();
    }

    public interface LuckyWheelConfigListener {
        void onSuccess(LuckyWheelConfigInfo luckyWheelConfigInfo);

        void onFailure(ResponseException responseException);

        void onTokenError();
    }

    public interface LuckyWheelGetPositionListener {
        void onSuccess(LuckyWheelGetStopPositionInfo luckyWheelGetPositionInfo);

        void onFailure(ResponseException responseException);

        void onTokenError();
    }


    //模拟假数据,用作测试
    private static LuckyWheelConfigInfo falseConfigInfo() {
        LuckyWheelConfigInfo luckyWheelConfigInfo = new LuckyWheelConfigInfo();
        List<LuckyWheelScrollConfig> list = new ArrayList<LuckyWheelScrollConfig>();
        // Makes four entries with wheel numbers 1 through 4, each with acceleration 1 and speed 5.
        for (int i = 1; i <= 4; i++) {
            LuckyWheelScrollConfig luckyWheelScrollConfig = new LuckyWheelScrollConfig();
            luckyWheelScrollConfig.setAcceleration(1);
            luckyWheelScrollConfig.setSpeed(5);
            luckyWheelScrollConfig.setWheelNo(i);
            list.add(luckyWheelScrollConfig);
        }
        LuckyWheelConfig luckyWheelConfig = new LuckyWheelConfig();
        luckyWheelConfig.setWheelconfigArray(list);
        return luckyWheelConfigInfo;
    }

    private static LuckyWheelGetStopPositionInfo falseStopPosition() {
        LuckyWheelGetStopPositionInfo luckyWheelGetStopPositionInfo = new LuckyWheelGetStopPositionInfo();

        LuckyWheelGetStopPosition luckyWheelGetStopPosition = new LuckyWheelGetStopPosition();
        // nextInt(10) yields a stop value from 0 to 9 inclusive, so repeated calls can give
        // different positions.
        luckyWheelGetStopPosition.setAlonewheelvalue(new Random().nextInt(10));
        // The reward id is fixed at 5 regardless of the random stop value.
        luckyWheelGetStopPosition.setRewardid(5);
        luckyWheelGetStopPositionInfo.setStopluckywheelResp(luckyWheelGetStopPosition);
        return luckyWheelGetStopPositionInfo;
    }

}
