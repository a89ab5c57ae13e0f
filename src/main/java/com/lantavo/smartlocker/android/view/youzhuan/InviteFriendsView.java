/*
 * Inflates a panel of five invite buttons and shows or hides each one by its ShareModel flag. Taps
 * go through onClick to a SnsShare call or to the contacts screen, and each tap is logged with the
 * module name given to setData. setData also starts a ContactsFetcher, whose callback writes the
 * number of invitable contacts into vAmountContacts. A tap is ignored when no Activity can be
 * found from the view's context, and a logged-out user is sent to LoginActivity instead.
 */
package com.lantavo.smartlocker.android.view.youzhuan;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.AddressEntity;
import com.lantavo.smartlocker.android.manager.LoginManager;
import com.lantavo.smartlocker.android.model.ShareModel;
import com.lantavo.smartlocker.android.presenter.activity.user.LoginActivity;
import com.lantavo.smartlocker.android.presenter.activity.youzhuan.ContactsActivity;
import com.lantavo.smartlocker.android.presenter.pager.SnsShare;
import com.lantavo.smartlocker.android.utils.ActivityUtil;
import com.lantavo.smartlocker.android.utils.ContactsFetcher;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.zchat.utils.ViewUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class InviteFriendsView extends FrameLayout implements View.OnClickListener {
    private View vQrcode;
    private View vQQ;
    private View vWechat;
    private View vContacts;
    private View vWeibo;
    private TextView vAmountContacts;
    /**
     * Replaced on every setData call, and each call starts a new fetch.
     */
    private ContactsFetcher contactsFetcher;
    private SnsShare snsShare;
    /**
     * Sent as the "from" value of every tap log; it is null for taps made before setData.
     */
    private String moduleName;

    public InviteFriendsView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public InviteFriendsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InviteFriendsView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_invite_friends, this, true);
        vQrcode = findViewById(R.id.qrcode);
        vQQ = findViewById(R.id.qq);
        vWechat = findViewById(R.id.wechat);
        vContacts = findViewById(R.id.contacts);
        vWeibo = findViewById(R.id.weibo);
        vAmountContacts = (TextView) findViewById(R.id.amount_contacts);

        // This view is passed to ViewUtil.setClicks along with all five buttons, so onClick
        // receives their taps.
        ViewUtil.setClicks(this, vQrcode, vQQ, vWechat, vContacts, vWeibo);
        ViewUtil.setVisibility(ShareModel.isQRCodeShareShow() ? VISIBLE : GONE, vQrcode);//二维码
        ViewUtil.setVisibility(ShareModel.isQQShareShow() ? VISIBLE : GONE, vQQ);//QQ分享
        ViewUtil.setVisibility(ShareModel.isWxFrindShareShow() ? VISIBLE : GONE, vWechat);//微信好友
        ViewUtil.setVisibility(ShareModel.isSendSmsShareShow() ? VISIBLE : GONE, vContacts);//短信分享
        ViewUtil.setVisibility(ShareModel.isWeiboShareShow() ? VISIBLE : GONE, vWeibo);//微博分享

        // One SnsShare instance, built with a fixed id string, serves every share button.
        snsShare = new SnsShare("DEFAULT_TRANSACTION_ID");
    }

    private void fetchContacts() {
        contactsFetcher = new ContactsFetcher();
        contactsFetcher.setOnContactsGotListener(new ContactsFetcher.OnContactsGotListener() {
            @Override
            public void onContactsGot(Map<String, AddressEntity> phoneToContacts) {
                // A null map counts as zero contacts, so the label then shows 0 before its suffix.
                int i = phoneToContacts == null ? 0 : phoneToContacts.size();
                vAmountContacts.setText(i + "位可邀请");
            }
        });
        contactsFetcher.fetch();
    }

    public void setData(String moduleName) {
        this.moduleName = moduleName;
        fetchContacts();
    }

    @Override
    public void onClick(View v) {
        // The share calls and startActivity use the Activity resolved from the view's context; if
        // none resolves, the tap is dropped without logging.
        Activity context = ActivityUtil.scanForActivity(v.getContext());
        if (context == null) return;

        // Login is checked before dispatch, so a logged-out tap only opens LoginActivity and is
        // not logged.
        if (!LoginManager.isLogin()) {
            context.startActivity(LoginActivity.newIntent(context));
            return;
        }

        // Buttons are matched by identity; any other view falls through every branch, and nothing
        // is logged.
        if (vQrcode == v) {
            snsShare.erweimaShare(context);
            log("qrcodeButtonClick");
        } else if (vQQ == v) {
            // Each share call passes null for all of its arguments after the first.
            snsShare.qqShare(context, null, null, null, null);
            log("qqButtonClick");
        } else if (vWechat == v) {
            snsShare.wechatShare(0, null, null, null, null, null);
            log("weChatButtonClick");
        } else if (vContacts == v) {
            // The contacts button opens ContactsActivity rather than sharing directly.
            context.startActivity(ContactsActivity.newIntent(context));
            log("telButtonClick");
        } else if (vWeibo == v) {
            snsShare.weiboShare(context, null, null, null, null, null);
            log("weiboButtonClick");
        }
    }

    private void log(String logId) {
        // Empty ids are not logged; the params map keeps insertion order and holds only the "from"
        // entry.
        if (TextUtils.isEmpty(logId)) return;

        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("from", moduleName);
        Misc.basicLogInfo(logId, params);
    }
}
