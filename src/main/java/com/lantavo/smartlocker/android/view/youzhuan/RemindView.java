/*
 * Renders one subordinate row with a name, an optional local contact name, a remind button and a
 * login date, and sends that person a reminder SMS on request. setData stores the Subordinate, and
 * render derives every widget from it. Tapping the button opens a confirm dialog whose confirm
 * path sends the SMS; onSMSSent then sets the matching flag on that same Subordinate and renders
 * again. The user-property value (1 or 2) selects the flag, SMS content, SMS type and log module
 * throughout. The host context must be a BaseActivity, since the dialog and the client send path
 * cast getContext().
 */
package com.lantavo.smartlocker.android.view.youzhuan;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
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
import com.lantavo.smartlocker.android.database.SendSMSDao;
import com.lantavo.smartlocker.android.entity.youzhuan.SendSMSDBData;
import com.lantavo.smartlocker.android.entity.youzhuan.Subordinate;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.presenter.fragment.dialog.CommonPromptDialogFragment;
import com.lantavo.smartlocker.android.presenter.pager.SnsShare;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.smartlocker.android.utils.PhoneAndPasswordCheckUtil;
import com.lantavo.smartlocker.android.utils.SendSMSHelper;
import com.lantavo.util.info.android.DateUtil;
import com.lantavo.util.info.android.Logger;
import com.lantavo.zchat.utils.StringUtil;
import com.lantavo.zchat.utils.ViewUtil;

import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Set;

public class RemindView extends FrameLayout implements View.OnClickListener, SendSMSHelper.SendSMSCallback {
    private static final String TAG = "RemindView";

    private TextView vName;
    private TextView vContact;
    private TextView vRemind;
    private TextView vLoginDate;

    private Subordinate data;
    /**
     * Read on each render, so setShowLoginDate must be called before setData for the value to
     * apply to the data being shown.
     */
    private boolean showLoginDate = true;

    public RemindView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public RemindView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RemindView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_remind, this, true);
        vName = (TextView) findViewById(R.id.name);
        vContact = (TextView) findViewById(R.id.contact);
        vRemind = (TextView) findViewById(R.id.remind);
        vLoginDate = (TextView) findViewById(R.id.login_date);
        ViewUtil.setClicks(this, vRemind);
    }

    /**
     * A null Subordinate is stored but nothing is redrawn, so the widgets keep what the previous
     * data showed, and onClick then ignores taps.
     */
    public void setData(Subordinate data) {
        this.data = data;
        if (data != null) {
            render();
        }
    }

    public void setShowLoginDate(boolean showLoginDate) {
        this.showLoginDate = showLoginDate;
    }

    private void render() {
        String name;
        // The username goes through StringUtil.getEllipsisStr with a limit of 6; if the result is
        // empty, the masked mobile number is shown instead.
        String username = StringUtil.getEllipsisStr(data.getUsername(), 6);
        if (TextUtils.isEmpty(username)) {
            name = PhoneAndPasswordCheckUtil.getMosaicPhone(data.getMobileNo());
        } else {
            name = username;
        }
        vName.setText(StringUtil.valueOf(name));
        vContact.setText(StringUtil.valueOf(data.get_localContactName()));
        ViewUtil.setVisibility(TextUtils.isEmpty(data.get_localContactName()) ? View.INVISIBLE : View.VISIBLE, vContact);

        // Property 1 uses the login reminder flag and property 2 the task reminder flag. A flag of
        // 1 means already reminded and disables the button, and any other flag value leaves it
        // enabled. Any other property disables the button and shows a placeholder.
        if (data.getUserproperty() == 1) {
            if (data.getLoginsms() == 1) {
                vRemind.setEnabled(false);
                vRemind.setText("已提醒");
            } else {
                vRemind.setEnabled(true);
                vRemind.setText("提醒TA");
            }
        } else if (data.getUserproperty() == 2) {
            if (data.getTasksms() == 1) {
                vRemind.setEnabled(false);
                vRemind.setText("已提醒");
            } else {
                vRemind.setEnabled(true);
                vRemind.setText("提醒TA");
            }
        } else {
            vRemind.setEnabled(false);
            vRemind.setText("--");
        }

        vLoginDate.setText(getDate());
        ViewUtil.setVisibility(showLoginDate ? VISIBLE : GONE, vLoginDate);

        Logger.d(TAG, "login-date" + data.getLogindate());
    }

    /**
     * Parses the stored login date. Dates in the current year use DateUtil.formatNoYear and older
     * ones DateUtil.incomeInfoDate; an unparsable date or a null format result gives an empty
     * string.
     */
    private String getDate() {
        String str = null;
        Date date = DateUtil.tFormatOnlyYearMonthDay(data.getLogindate());
        if (date != null) {
            if (DateUtil.isThisYear(date)) {
                str = DateUtil.formatNoYear(date);
            } else {
                str = DateUtil.incomeInfoDate(date);
            }
        }
        return str != null ? str : "";
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        if (v == vRemind) {
            if (data != null) {
                confimDialog();
            }
        }
    }

    /**
     * Skips empty ids; otherwise it logs with a single "from" parameter naming the module, which
     * is empty for properties other than 1 and 2.
     */
    private void log(String logId) {
        if (TextUtils.isEmpty(logId))
            return;
        LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("from", getModule());
        Misc.basicLogInfo(logId, params);
    }

    private String getModule() {
        return data.getUserproperty() == 1 ? "loginModule" :
                (data.getUserproperty() == 2 ? "taskModule" : "");
    }

    /**
     * Maps property 1 to type 1, 2 to 2 and anything else to 0; only the server send path uses it.
     */
    private int getSMSType() {
        return data.getUserproperty() == 1 ? 1 :
                (data.getUserproperty() == 2 ? 2 : 0);
    }

    private String getSMSTypeStr() {
        return data.getUserproperty() == 1 ? "登录" :
                (data.getUserproperty() == 2 ? "完成新手任务" : "");
    }

    private String getSMSContent() {
        return data.getUserproperty() == 1 ? SnsShare.getSmsShareContentForRemindLogin() :
                (data.getUserproperty() == 2 ? SnsShare.getSmsShareContentForRemindTask() : SnsShare.getSmsShareContent());

    }

    /**
     * Kept in a field so the anonymous cancel and confirm listeners can dismiss the dialog; each
     * confimDialog call replaces it.
     */
    private CommonPromptDialogFragment commonPromptDialogFragment;

    private void confimDialog() {
        commonPromptDialogFragment = CommonPromptDialogFragment.getInstance((BaseActivity) getContext())
                .setTitleText("确认给" + vName.getText() + "发送提醒短信吗？").setCancelText("取消").setConfirmText("确认").setOnClickCancelListener(new CommonPromptDialogFragment.OnClickCancelListener() {
                    @Override
                    public void cancel() {
                        commonPromptDialogFragment.dismiss();
                    }
                }).setOnClickConfirmListener(new CommonPromptDialogFragment.OnClickConfirmListener() {
                    @Override
                    public void confirm() {
                        commonPromptDialogFragment.dismiss();
                        sendSms();
                        log("remindButtonClick");
                    }
                });

        Bundle bundle = new Bundle();
        bundle.putInt("dialog_type", 1);
        commonPromptDialogFragment.setArguments(bundle);
        commonPromptDialogFragment.show(((BaseActivity) getContext()).getSupportFragmentManager(), "prompt_dialog");
    }

    /**
     * A subordinate with a local contact name gets the message sent through the client helper,
     * using the property's SMS content. Otherwise the server helper sends by SMS type to a
     * one-element phone list. Both helpers report back through onSMSSent on this view.
     */
    private void sendSms() {
        if (ifContactsContain()) {
            SendSMSHelper.sendSMSByClient((Activity) getContext(), getSMSContent(), data.getMobileNo(), this);
        } else {
            SendSMSHelper.sendSMSByServer(getContext(), getSMSType(), Arrays.asList(data.getMobileNo()), this);
        }
    }

    private boolean ifContactsContain() {
        return !TextUtils.isEmpty(data.get_localContactName());
    }

    @Override
    public void onSMSSent(Set<String> phones) {
        // Success means the returned phone set contains this subordinate's number; a null set, or
        // one without that number, shows the failure alert and changes nothing.
        if (phones != null && phones.contains(data.getMobileNo())) {
            Misc.alert(getContext(), "提醒短信已发送");
            if (data.getUserproperty() == 1) {
                data.setLoginsms(1);
            } else if (data.getUserproperty() == 2) {
                data.setTasksms(1);
            }
            // Only client-path sends, those with a local contact name, are written to SendSMSDao.
            // The record carries both current flags: the one just set and the other unchanged.
            if (ifContactsContain()) {
                SendSMSDBData sentSMSRecord = new SendSMSDBData();
                sentSMSRecord.setPhone(data.getMobileNo());
                sentSMSRecord.setRemindLogin(data.getLoginsms());
                sentSMSRecord.setRemindTask(data.getTasksms());

                boolean createOrUpdate = new SendSMSDao().createOrUpdate(sentSMSRecord);
                Logger.d(TAG, "sentSMSRecord=" + createOrUpdate);
            }

            // Re-rendering picks up the new flag and switches the button to its disabled
            // already-reminded state.
            render();
        } else {
            Misc.alert(getContext(), "发送失败");
        }
    }
}
