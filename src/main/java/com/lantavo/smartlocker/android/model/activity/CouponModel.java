/*
 * Fetches the user's coupons with a token-authenticated POST to the user coupons URL and hands the
 * parsed CouponEntityInfo to a CouponModelListener. getCouponsInfo reads the stored access token,
 * shows the activity's progress bar, then posts. Each of the five InternetListener branches hides
 * the progress bar before forwarding to the caller, so the bar is shown once per request and
 * hidden once per outcome. falseData builds an in-memory CouponEntityInfo of ten sample coupons
 * without any network call.
 */
package com.lantavo.smartlocker.android.model.activity;

import com.lantavo.network.bean.InputBean;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.exception.ClientException;
import com.lantavo.network.exception.ConnectionException;
import com.lantavo.network.exception.OtherException;
import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.exception.ServerException;
import com.lantavo.network.internet.InternetClient;
import com.lantavo.network.internet.InternetListener;
import com.lantavo.smartlocker.android.entity.coupon.CouponEntity;
import com.lantavo.smartlocker.android.entity.coupon.CouponEntityInfo;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.user.bean.Token;
import com.lantavo.user.model.error.ErrorTokenListener;

import java.util.ArrayList;
import java.util.List;

public class CouponModel {

  /**
   * Caller-side callback for the coupon request; noTokenError, inherited from ErrorTokenListener,
   * receives the token-related client errors instead of onFailure.
   */
  public interface CouponModelListener extends ErrorTokenListener {
    void onSuccess(CouponEntityInfo info);
    void onFailure(ResponseException e);
  }

  public static void getCouponsInfo(final BaseActivity activity, final CouponModelListener listener) {
    Token token = UserSecretInfoUtil.readAccessToken();
    // When the token is not available the method returns without sending a request, showing
    // progress or calling the listener, so the caller gets no callback at all in that case.
    if (!UserSecretInfoUtil.tokenIsAvailable()) {
      return;
    }

    InternetListener<CouponEntityInfo> internetListener = new InternetListener<CouponEntityInfo>() {

      @Override
      public void onSuccess(CouponEntityInfo info) {
        activity.showProgressBar(false);
        listener.onSuccess(info);
      }

      @Override
      public void onConnectionException(ConnectionException e) {
        activity.showProgressBar(false);
        listener.onFailure(e);
      }

      @Override
      public void onClientException(ClientException e) {
        activity.showProgressBar(false);
        // Client error codes 40001, 40002 and 40005 go to noTokenError; any other client error
        // code is reported through onFailure.
        if (e.getErrorCode() == 40001 || e.getErrorCode() == 40002
            || e.getErrorCode() == 40005) {
          listener.noTokenError();
        } else {
          listener.onFailure(e);
        }
      }

      @Override
      public void onServerException(ServerException e) {
        activity.showProgressBar(false);
        listener.onFailure(e);
      }

      @Override
      public void onOtherException(OtherException e) {
        activity.showProgressBar(false);
        listener.onFailure(e);
      }
    };

    InputBean inputBean = new InputBean();
    // Both headers must be added before the post; the token is only dereferenced here, after the
    // availability check has passed.
    inputBean.addHeader("Accept-Version", ServiceUrlConstants.URL.getVERSION());
    inputBean.addHeader("Token", token.getToken());
    // Progress is shown just before the request is sent so that every listener branch above can
    // hide it again.
    activity.showProgressBar(true);
    InternetClient.post(ServiceUrlConstants.URL.getUserCoupons(), inputBean, CouponEntityInfo.class, internetListener);
  }


  private static CouponEntityInfo falseData() {
    List<CouponEntity> couponEntities = new ArrayList<CouponEntity>();

    // Ten entries with alternating userdraw values: i % 2 gives 0 for even i and 1 for odd i, so i
    // = 3 gives 1.
    for (int i = 0; i < 10; i++) {
      CouponEntity couponEntity = new CouponEntity();
      couponEntity.setGiftId("1223333");
      couponEntity.setEndTime("2015-03-18T11:31:20.219+0800");
      couponEntity.setGiftBgImageUrl("http://img3.imgtn.bdimg.com/it/u=3632053337,685693136&fm=21&gp=0.jpg");
      couponEntity.setGiftName("鸡腿优惠券");
      couponEntity.setGiftDescription("这是优惠券说明这是优惠券说明这是优惠券说明这是优惠券说明这是优惠券说明这是优惠券说明这是优惠券说明");
      couponEntity.setGiftUrl("http://test.example:8009/active/");
      couponEntity.setStartTime("2015-03-18T11:31:20.219+0800");
      couponEntity.setUserdraw(i % 2);
      couponEntities.add(couponEntity);
    }

    CouponEntityInfo info = new CouponEntityInfo();
    info.setResultArray(couponEntities);
    return info;
  }
}
