/*
 * Mall list page for a single brand tag, with a brand image pager added above the inherited goods
 * list. Brand info is fetched by tag id on init and on every refresh, and only the network result
 * is rendered. The first brand returned becomes mBrand, which fills the pager and decides whether
 * the host shows its header share button. A share tap on the host reaches onShare through the
 * listener registered in initData. The share dialog is built on first use and then reused, and
 * both clicks and successes are logged with the tag id, channel and event id.
 */
package com.lantavo.smartlocker.android.presenter.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.Brand;
import com.lantavo.smartlocker.android.entity.BrandInfo;
import com.lantavo.smartlocker.android.model.market.BrandModel;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.presenter.pager.SnsShare;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.smartlocker.android.utils.TransactionIdGenerator;
import com.lantavo.smartlocker.android.view.SimplePager;
import com.lantavo.smartlocker.android.view.dialog.ShareCommodityDialog;
import com.lantavo.smartlocker.android.view.dialog.ShareDialog;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.util.info.android.Logger;
import com.lantavo.util.internet.UrlUtils;
import com.lantavo.zchat.utils.ViewUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BrandFragment extends MallFragment implements BaseActivity.OnHeaderOperationListener {
    private static final String TAG = "BrandFragment";

    private SimplePager mVBrandImg;

    private Brand mBrand;

    public static void setArguments(BrandFragment fragment, Brand brand, String referer) {
        // The brand's tag id fills the tagId slot and referer fills the eventId slot; title,
        // commodityType and tabId stay null.
        MallFragment.setArguments(fragment, null, null, brand.getTagId(), null, referer);
    }

    @Override
    protected void initData() {
        super.initData();
        // Registering this fragment as the host's header listener is what routes share taps into
        // onShare.
        listenerToHeaderOp();
        getBrandImage();
    }

    private void listenerToHeaderOp() {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            baseActivity.setOnHeaderOperationListener(this);
        }
    }

    @Override
    protected void addHeaderAndFooter(ListView listView) {
        //multiple header and footer
        super.addHeaderAndFooter(listView);
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_brand_image, null);
        mVBrandImg = (SimplePager) headerView.findViewById(R.id.simple_pager);
        // The pager stays hidden until a non-empty image list arrives, so a brand with no images
        // leaves no blank header.
        ViewUtil.setVisibility(View.GONE, mVBrandImg);
        listView.addHeaderView(headerView);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A refresh reloads the inherited list and also fetches the brand info again.
        getBrandImage();
    }

    private void getBrandImage() {
        BrandModel.getBrandImage(getTagId(), new ZSimpleInternetCallback<BrandInfo>(getActivity(), BrandInfo.class, false, false) {
            @Override
            public void onSuccess(boolean isFromCache, BrandInfo result) {
                super.onSuccess(isFromCache, result);
                // Cached responses are ignored, so the header and share state only change when the
                // network answers.
                if (!isFromCache) {
                    renderBrand(result.getTagArray());
                }
            }
        });
    }

    @Override
    protected boolean isCommoditiesRandom() {
        return false;
    }

    private void renderBrand(List<Brand> brandList) {
        // Only the first brand in the list is used; a null or empty list keeps the previous mBrand
        // and the current views.
        if (brandList != null && !brandList.isEmpty()) {
            mBrand = brandList.get(0);
            renderImage();
            renderShare();
        }
    }

    private void renderImage() {
        if (mBrand != null) {
            List<String> imgs = mBrand.getArrayStyleOfTagImageList();
            if (imgs != null && !imgs.isEmpty()) {
                mVBrandImg.setData(imgs);
                // Indicator dots appear only when there are several images: 3 images show them, 1
                // image hides them.
                mVBrandImg.showIndicator(imgs.size() > 1);
                ViewUtil.setVisibility(View.VISIBLE, mVBrandImg);
            }
        }
    }

    private void renderShare() {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            // The share button is shown only once a brand is loaded and that brand is marked as
            // shareable.
            baseActivity.showHeaderShare(mBrand != null && mBrand.isNeedShare());
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the image pager's automatic sliding, which is created in addHeaderAndFooter.
        mVBrandImg.autoSlideStop();
    }

    //share relative
    private ShareCommodityDialog mShareDialog;

    @Override
    public boolean onShare() {
        // Returns true only when a brand is loaded and the host is a BaseActivity; otherwise false
        // leaves the tap to the host.
        boolean handled = false;
        if (mBrand != null) {
            Activity activity = getActivity();
            if (activity instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) activity;
                // The dialog is built once from the brand loaded at the first tap; later refreshes
                // do not rebuild it.
                if (mShareDialog == null) {
                    Map<String, String> forMore = new HashMap<>();
                    // fromUserId is joined onto the brand's share URL as a query parameter.
                    forMore.put("fromUserId", UserSecretInfoUtil.getUserIdForWebView());
                    mShareDialog = new ShareCommodityDialog(baseActivity,
                            new TransactionIdGenerator().generateId("share_brand"),
                            UrlUtils.joint(mBrand.getShareUrl(), forMore),
                            ShareDialog.getTitles(mBrand.getTagName()),
                            ShareDialog.getDescriptions(!TextUtils.isEmpty(mBrand.getTagDescription()) ? mBrand.getTagDescription() : "~"),
                            ShareDialog.getThumbnails(mBrand.getShareImgUrl()),
                            null,
                            null
                    );
                    mShareDialog.setOnShareListener(new SnsShare.SimpleOnShareListener() {
                        @Override
                        public boolean onStart(String channelName) {
                            logShare(channelName);
                            return true;
                        }

                        @Override
                        public boolean onSuccess(String channelName) {
                            logShareSuccess(channelName);
                            return true;
                        }
                    });
                }

                mShareDialog.show();
                // Every time the dialog opens, a BrandShareClicked event is logged with the
                // channel "shareEntry".
                logShareForShareEntry();
                handled = true;
            }
        }
        return handled;
    }

    public void logShareForShareEntry() {
        logShare("shareEntry");
    }

    public void logShare(String channelName) {
        logShareRelated("BrandShareClicked", channelName);
    }

    public void logShareSuccess(String channelName) {
        logShareRelated("BrandShareSuccess", channelName);
    }

    private void logShareRelated(String log, String channelName) {
        // Nothing is logged before a brand has loaded; the LinkedHashMap keeps the parameter order
        // tagId, shareChannel, from.
        if (mBrand != null) {
            Logger.d(TAG, "#logShareRelated=" + log + " " + channelName);
            LinkedHashMap<String, Object> params = new LinkedHashMap<>();
            params.put("tagId", mBrand.getTagId());
            params.put("shareChannel", channelName);
            params.put("from", getEventId());
            Misc.basicLogInfo(log, params);
        }
    }

}
