/*
 * Builds and immediately shows a bottom-anchored share sheet for a commodity: a three-column grid
 * of share channels plus a header line with an invitation award amount. The constructor asks a set
 * of overridable checks which channels to offer and records each as a pair of drawable and string
 * ids. It then inflates the layout, sizes the dialog to the display width and binds the grid to an
 * adapter that reads those pairs. Tapping a cell dismisses the sheet, reports the channel label to
 * the share listener and passes the url and per-channel texts to SnsShare. The dialog observes
 * InvitationAwardAmountManager through a weak reference: it registers in the constructor and in
 * show(), unregisters in dismiss(), and rereads the stored amount on every update.
 */
package com.lantavo.smartlocker.android.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.constant.SharedConstants;
import com.lantavo.smartlocker.android.entity.newmall.CommodityDetailInfo;
import com.lantavo.smartlocker.android.entity.newmall.CommodityShareInfo;
import com.lantavo.smartlocker.android.manager.InvitationAwardAmountManager;
import com.lantavo.smartlocker.android.manager.ScoreManager;
import com.lantavo.smartlocker.android.model.ShareModel;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.presenter.pager.SnsShare;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.util.save.android.SharedPreferencesUtil;
import com.lantavo.zchat.utils.ViewUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * the share dialog for new commodity
 */
public class ShareCommodityDialog implements Observer {
    private BaseActivity baseActivity;
    private Window window;
    private WindowManager.LayoutParams lp;
    private AlertDialog alertDialog;
    private View layout;
    private GridView gridView;
    private SnsShare snsShare;
    private int width;
    /**
     * Set to true only by the picture constructor. The click handler reads it at tap time to
     * choose the bitmap-based share calls, and in that mode description and thumbUrl are null.
     */
    private boolean sharePic = false;
    private Bitmap thumbBitmap, picBitmap;
    private String url;
    /**
     * Per-channel texts keyed by names such as "qqTitle", "weChatDescription" or "qZoneThumbnail";
     * a key that is absent yields null for that argument.
     */
    private Map<String, String> title, description, thumbUrl;
    private TextView mVShareTitle;
    private TextView invitationAwardText;
    /**
     * The same wrapper instance is passed to addObserver and deleteObserver, so registration and
     * removal refer to one object and the manager is never handed the dialog itself.
     */
    private WeakReference<Observer> observerWeakReference;
    /**
     * Delay in milliseconds (3000) between starting the image share for the circle channel and
     * depositing its score.
     */
    private int DEPSOIT_INTERVAL_TIME = 3000;
    /**
     * Parallel lists: index i of resourceIds is the icon and index i of nameIds is the label of
     * the same grid cell. The click handler switches on the nameIds entry, so the string id also
     * serves as the channel key.
     */
    private List<Integer> resourceIds = new ArrayList<>();
    private List<Integer> nameIds = new ArrayList<>();
    private SnsShare.OnShareListener shareListener;

    /**
     * Appends channels in a fixed order, which becomes the grid order. For example, if only SMS
     * and copy-link pass their checks, SMS sits at position 0 and copy-link at position 1. It runs
     * once from the constructor before the adapter is set, and each further call would append
     * duplicates.
     */
    private void initShareShowInfo() {
        if (isSendSmsShareShow()) {
            resourceIds.add(R.drawable.share_sms);
            nameIds.add(R.string.send_sms);
        }
        if (isWxFrindShareShow()) {
            resourceIds.add(R.drawable.we_chat);
            nameIds.add(R.string.share_weixin);
        }
        if (isWxCircleShareShow()) {
            resourceIds.add(R.drawable.we_quan);
            nameIds.add(R.string.share_weixin_freind);
        }
        if (isQQShareShow()) {
            resourceIds.add(R.drawable.share_qq);
            nameIds.add(R.string.share_qq);
        }
        if (isQQZoneShareShow()) {
            resourceIds.add(R.drawable.share_qq_zone);
            nameIds.add(R.string.share_qq_zone);
        }
        if (isWeiboShareShow()) {
            resourceIds.add(R.drawable.weibo);
            nameIds.add(R.string.share_sina_weibo);
        }
        if (isQRCodeShareShow()) {
            resourceIds.add(R.drawable.erweima);
            nameIds.add(R.string.share_erweima);
        }

        if (isCopyLinkShareShow()) {
            resourceIds.add(R.drawable.copy_url);
            nameIds.add(R.string.copy_url);
        }

        if (isCopyInvitationCodeShareShow()) {
            resourceIds.add(R.drawable.share_copy);
            nameIds.add(R.string.copy_invitation);
        }

    }

    /**
     * Every other constructor delegates here. initShareShowInfo must run before the adapter is
     * attached, because getCount reads the lists. The dialog is shown before its gravity, width
     * and content view are set, so creating an instance puts it on screen without a call to
     * show().
     */
    public ShareCommodityDialog(BaseActivity baseActivity, String commodityId, String url, Map<String, String> title, Map<String, String> description, Map<String, String> thumbUrl, Bitmap thumbBitmap, Bitmap picBitmap) {
        this.baseActivity = baseActivity;
        this.url = url;
        this.title = title;
        this.description = description;
        this.thumbUrl = thumbUrl;
        this.thumbBitmap = thumbBitmap;
        this.picBitmap = picBitmap;
        initShareShowInfo();
        snsShare = new SnsShare(commodityId);
        lp = baseActivity.getWindow().getAttributes();
        layout = View.inflate(baseActivity, R.layout.share, null);
        mVShareTitle = (TextView) layout.findViewById(R.id.share_title);
        ViewUtil.setVisibility(View.VISIBLE, mVShareTitle);
        gridView = (GridView) layout.findViewById(R.id.share_gridView);
        // Three columns, so the nine possible channels fill at most three rows.
        gridView.setNumColumns(3);
        invitationAwardText = (TextView) layout.findViewById(R.id.share_invitation_award);
        AlertDialog.Builder builder = new AlertDialog.Builder(baseActivity);
        alertDialog = builder.create();
        window = alertDialog.getWindow();
        alertDialog.show();
        window.setGravity(Gravity.BOTTOM);
        lp = window.getAttributes();
        window.setAttributes(lp);
        // Reads the default display's pixel width so the dialog spans the full width while its
        // height wraps its content.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) baseActivity.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        window.setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        alertDialog.setContentView(layout);
        alertDialog.setCanceledOnTouchOutside(true);
        gridView.setAdapter(new ShareAdapter());
        // Registers for award updates, asks the manager for the amount, then fills the header from
        // the stored value so the text is set before any update arrives.
        observerWeakReference = new WeakReference<Observer>(this);
        InvitationAwardAmountManager.addObserver(observerWeakReference);
        InvitationAwardAmountManager.getInvitationAwardAmount();
        fillInvitationAwardAmount();
    }

    /**
     * Picture mode: only the title map and picBitmap are passed on, and description, thumbUrl and
     * thumbBitmap are null. sharePic is set after the delegated constructor has built the grid,
     * which works because the flag is read only when a cell is tapped.
     */
    public ShareCommodityDialog(BaseActivity baseActivity, String commodityId, String url, Bitmap picBitmap, Map<String, String> title) {
        this(baseActivity, commodityId, url, title, null, null, null, picBitmap);
        CommodityDetailInfo commodityDetailInfo = new CommodityDetailInfo();
        sharePic = true;
    }

    /**
     * The share info's transactionId becomes the commodity id given to SnsShare; no bitmaps are
     * supplied, so every channel uses its link-share form.
     */
    public ShareCommodityDialog(BaseActivity baseActivity, CommodityShareInfo shareInfo) {
        this(baseActivity, shareInfo.transactionId, shareInfo.shareCommodityUrl, shareInfo.shareTitle, shareInfo.shareDescription
                , shareInfo.shareCommodityThumbnail, null, null);
    }
    /**
     * A null or empty title hides the header line; otherwise it replaces the layout's text and
     * shows it.
     */
    public void setShareTitle(String title){
        if(!TextUtils.isEmpty(title)){
            mVShareTitle.setText(title);
            ViewUtil.setVisibility(View.VISIBLE,mVShareTitle);
        }else{
            ViewUtil.setVisibility(View.GONE,mVShareTitle);
        }
    }
    /**
     * show the dialog
     */
    public void show() {
        // Shows the dialog only when it is hidden, and always re-adds the observer, since dismiss
        // removes it.
        try {
            if (alertDialog != null && !alertDialog.isShowing())
                alertDialog.show();
        } catch (Exception e) {
            //ignore,just avoid the WindowManager$BadTokenException may occur
        }
        InvitationAwardAmountManager.addObserver(observerWeakReference);
    }

    /**
     * set the on dismiss listener
     *
     * @param onDismissListener
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        // Does nothing when the dialog was never created.
        if (alertDialog != null) alertDialog.setOnDismissListener(onDismissListener);
    }

    /**
     * dismiss the dialog
     */
    public void dismiss() {
        // The observer is removed outside the try block, so it is unregistered even if the dismiss
        // call throws.
        try {
            if (alertDialog != null && alertDialog.isShowing())
                alertDialog.dismiss();
        } catch (Exception e) {
            //ignore,just avoid the WindowManager$BadTokenException may occur
        }
        InvitationAwardAmountManager.deleteObserver(observerWeakReference);
    }

    /**
     * Toggles visibility: shows the dialog when hidden and dismisses it when showing. Unlike
     * show() and dismiss(), it does not add or remove the award observer.
     */
    public void showPopup(boolean isLottery) {
        if (alertDialog != null && !alertDialog.isShowing()) {
            alertDialog.show();
        } else if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * Called by the observed manager; any notification simply re-renders the header from
     * preferences.
     */
    @Override
    public void update(Observable observable, Object data) {
        fillInvitationAwardAmount();
    }

    /**
     * Reads the amount stored under "INVITATION_AWARD_AMOUNT", falling back to "3" when nothing is
     * stored, and formats it into the share_dialog_title string. For example, a stored "5" is
     * substituted into that format in place of its placeholder.
     */
    private void fillInvitationAwardAmount() {
        String invitationRewardAmount = SharedPreferencesUtil.getSharedPreferences(BaseApplication.getContext(), "INVITATION_AWARD_AMOUNT_CONFIG",
                "INVITATION_AWARD_AMOUNT", "3");
        if (invitationAwardText != null) {
            invitationAwardText.setText(String.format(BaseApplication.getContext().getResources().getString(R.string.share_dialog_title), invitationRewardAmount));
        }
    }

    /**
     * Backs the grid with the parallel id lists. getItem and getItemId both return the drawable id
     * at the position.
     */
    private class ShareAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return resourceIds.size();
        }

        @Override
        public Object getItem(int position) {
            return resourceIds.get(position);
        }

        @Override
        public long getItemId(int position) {
            return resourceIds.get(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a cell only when no recycled view is given; a recycled cell gets its size,
            // text, icon and click listener set again below.
            if (convertView == null) {
                UserSecretInfoUtil.readAccessToken().getToken();
                convertView = View.inflate(baseActivity, R.layout.share_grid_view_item, null);
            }
            // The icon side is a quarter of the first value from Misc.getScreenDisplay() minus
            // four sharePadding dimensions. For example, 1080 and a 20px padding give 1000, so the
            // icon is 250 by 250.
            int height = (int) (Misc.getScreenDisplay()[0] - BaseApplication.getContext().getResources().getDimension(R.dimen.sharePadding) * 4);
            TextView text = (TextView) convertView.findViewById(R.id.item_share_pager_text);
            ImageView icon = (ImageView) convertView.findViewById(R.id.item_share_pager_icon);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) icon.getLayoutParams();
            // Falls back to new params when the icon has none; the cast expects the icon's params
            // to be LinearLayout params.
            if (layoutParams == null) {
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            layoutParams.height = height / 4;
            layoutParams.width = height / 4;
            icon.setLayoutParams(layoutParams);
            text.setText(nameIds.get(position));
            icon.setBackgroundResource(resourceIds.get(position));
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first closes the sheet and unregisters the award observer before
                    // any share screen is opened.
                    dismiss();
                    // The final position captured by this listener selects the label id, which
                    // drives both the listener callback and the switch below.
                    int id = nameIds.get(position);
                    // The listener receives the localized channel label, not the string id.
                    onShareStart(baseActivity.getString(id));
                    switch (id) {
                        case R.string.send_sms:
                            // Opens the contacts picker; the result goes to the activity's
                            // onActivityResult with request code 123, not to this dialog.
                            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                            baseActivity.startActivityForResult(intent, 123);
                            Misc.basicLogInfo("SMSShare", "SMSShare");
                            break;
                        case R.string.copy_url:
                            snsShare.copyUrl(url);
                            break;
                        case R.string.copy_invitation:
                            snsShare.copyInvitation(baseActivity);
                            break;
                        case R.string.share_erweima:
                            snsShare.erweimaShare(baseActivity);
                            break;
                        case R.string.share_qq:
                            if (sharePic) {
                                // Each channel reads its own keys from the title, description and
                                // thumbUrl maps. A missing key yields null. In picture mode only the
                                // title map is set, so description and thumbnail are passed as null.
                                snsShare.qqShare(baseActivity, title.get("qqTitle"), null,
                                        url, null);
                            } else {
                                snsShare.qqShare(baseActivity, title.get("qqTitle"), description.get("qqDescription"),
                                        url, thumbUrl.get("qqThumbnail"));
                            }
                            break;
                        case R.string.share_weixin:
                            // The first argument is 0 here and 1 for the share_weixin_freind
                            // entry, distinguishing the two entries inside SnsShare.
                            if (sharePic) {
                                snsShare.wxShareWithBitmap(0, picBitmap, title.get("weChatTitle"));
                            } else {
                                snsShare.wechatShare(0, url, title.get("weChatTitle"), description.get("weChatDescription"),
                                        thumbUrl.get("weChatThumbnail"), thumbBitmap);
                            }
                            break;
                        case R.string.share_qq_zone:
                            // In picture mode this channel makes no share call; only the dismiss
                            // and the start callback have happened.
                            if (!sharePic) {
                                ArrayList<String> picPathsForApi = null;
                                // The image list is built only when thumbUrl has entries. The
                                // added path can still be null if the "qZoneThumbnail" key is
                                // absent.
                                if (thumbUrl != null && !thumbUrl.isEmpty()) {
                                    picPathsForApi = new ArrayList<String>();
                                    picPathsForApi.add(thumbUrl.get("qZoneThumbnail"));
                                }
                                snsShare.qqZoneShare(baseActivity, title.get("qZoneTitle"), description.get("qZoneDescription"),
                                        url, picPathsForApi);
                            }
                            break;
                        case R.string.share_weixin_freind:
                            if (sharePic) {
                                snsShare.wxShareWithBitmap(1, picBitmap, title.get("circleTitle"));
                            } else {
                                // ShareModel decides per channel, keyed by the channel constant as
                                // a string, whether to share a custom image instead of a link.
                                if (ShareModel.isShareImage(SharedConstants.SHARE_TYPE_WX_FRIEND_CIRCLE + "")) {
                                    snsShare.customWXCircleShareImage(baseActivity);
                                    // The Handler is bound to the looper of the thread running the
                                    // click, and the deposit runs after the delay whatever the
                                    // share's outcome.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            ScoreManager.deposit(SharedConstants.SHARE_TYPE_WX_FRIEND_CIRCLE, baseActivity.getString(R.string.SystemWxQuanImageShareSuccess));
                                        }
                                    }, DEPSOIT_INTERVAL_TIME);

                                } else {
                                    // The link form uses 1 as the first argument, matching the
                                    // bitmap call for this entry.
                                    snsShare.wechatShare(1, url, title.get("circleTitle"),
                                            description.get("circleDescription"), thumbUrl.get("circleThumbnail"), thumbBitmap);
                                }
                            }
                            break;
                        case R.string.share_sina_weibo:
                            if (sharePic) {
                                // Picture mode sends picBitmap with the "weiBoTitle" text; the
                                // link form also passes the thumbnail url and thumbBitmap.
                                snsShare.weiboShareWithBitmap(baseActivity, picBitmap, title.get("weiBoTitle"));
                            } else {
                                snsShare.weiboShare(baseActivity, url, title.get("weiBoTitle"), description.get("weiBoDescription"),
                                        thumbUrl.get("weiBoThumbnail"), thumbBitmap);
                            }
                            break;
                    }
                }
            });
            return convertView;
        }
    }


    /**
     * The listener is kept for the onStart call made here and also handed to SnsShare for its own
     * callbacks. It must be set before a cell is tapped for onStart to fire.
     */
    public void setOnShareListener(SnsShare.OnShareListener listener) {
        shareListener = listener;
        snsShare.setOnShareListener(shareListener);
    }

    /**
     * A null listener makes this a no-op.
     */
    private void onShareStart(String channelName) {
        if (shareListener != null) {
            shareListener.onStart(channelName);
        }
    }

    /**
     * These checks are protected so a subclass can change which channels appear. They run from the
     * constructor through initShareShowInfo, before a subclass's own field initializers have run.
     */
    protected boolean isSendSmsShareShow() {
        return ShareModel.isSmsShareMarketShow();
    }

    protected boolean isWxFrindShareShow() {
        return ShareModel.isWxFriendsShareMarketShow();
    }

    protected boolean isWxCircleShareShow() {
        return ShareModel.isWxFriendsCircleShareMarketShow();
    }

    protected boolean isQQShareShow() {
        return ShareModel.isQqFriendsShareMarketShow();
    }

    protected boolean isQQZoneShareShow() {
        return ShareModel.isQqZoneShareMarketShow();
    }

    protected boolean isWeiboShareShow() {
        return ShareModel.isWeiboShareMarketShow();
    }

    protected boolean isQRCodeShareShow() {
        return ShareModel.isQrCodeShareMarketShow();
    }

    protected boolean isCopyLinkShareShow() {
        return ShareModel.isLinkShareMarketShow();
    }

    protected boolean isCopyInvitationCodeShareShow() {
        return ShareModel.isInvitationCodeShareMarketShow();
    }

}
