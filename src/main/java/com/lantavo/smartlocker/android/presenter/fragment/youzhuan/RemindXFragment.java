/*
 * Shows a list of subordinates under a total-income header and lets the user send reminder SMS to
 * those who still need one. The parent passes data in through setData. render pushes that data to
 * SubordinateAdapter and shows the remind-all block only when filterNos finds targets. filterNos,
 * the SMS text and the SMS type all depend on the user_property argument (1 or 2). Tapping
 * remind-all opens a confirm dialog whose confirm button calls sendSms, which splits the numbers
 * between on-device and server sending; each callback marks the matching rows as reminded and
 * refreshes the list.
 */
package com.lantavo.smartlocker.android.presenter.fragment.youzhuan;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.youzhuan.SendSMSDBData;
import com.lantavo.smartlocker.android.entity.youzhuan.Subordinate;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.presenter.adapter.MBaseAdapter;
import com.lantavo.smartlocker.android.presenter.adapter.youzhuan.SubordinateAdapter;
import com.lantavo.smartlocker.android.presenter.fragment.BaseFragmentNoHeader;
import com.lantavo.smartlocker.android.presenter.fragment.dialog.CommonPromptDialogFragment;
import com.lantavo.smartlocker.android.presenter.pager.SnsShare;
import com.lantavo.smartlocker.android.utils.ArrayUtil;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.smartlocker.android.utils.SendSMSHelper;
import com.lantavo.smartlocker.android.utils.SendSMSStatusFetcher;
import com.lantavo.zchat.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class RemindXFragment extends BaseFragmentNoHeader {
    /**
     * Key under which newIntance stores the mode; getUserProperty reads it back on each use
     * instead of caching it in a field.
     */
    private static final String ARGUMENTS_USER_PROPERTY = "user_property";

    private SubordinateAdapter mAdapter;
    private View mVNone;
    private ListView mVList;
    private View mVRemindContainer;
    private View mVRemindAll;
    /**
     * Current list from setData, shared by render, filterNos and notifyAndReturn; the send
     * callbacks set sent flags on these same objects before notifying the adapter.
     */
    private List<Subordinate> datas;
    private TextView mVIncome;
    /**
     * Raw income value; render divides it by 1000000 for display.
     */
    private double income;
    /**
     * Kept in a field so the anonymous cancel and confirm listeners can dismiss the dialog they
     * belong to.
     */
    private CommonPromptDialogFragment commonPromptDialogFragment;

    public static RemindXFragment newIntance(int user_property) {
        RemindXFragment fragment = new RemindXFragment();
        Bundle args = new Bundle();
        args.putInt(ARGUMENTS_USER_PROPERTY, user_property);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View inflateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_remind_x, null);
    }

    @Override
    protected void initData() {
        mVNone = findViewById(R.id.none);
        mVList = (ListView) findViewById(R.id.list);
        // The income text, the remind-all button and its container live in this list header, so
        // they are found on the header view and scroll with the list.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.layout_remind_total, null);
        mVRemindContainer = header.findViewById(R.id.container);
        mVIncome = (TextView) header.findViewById(R.id.income);
        mVRemindAll = header.findViewById(R.id.remind_all);
        mVList.addHeaderView(header);

        mAdapter = new SubordinateAdapter(getActivity());
        mVList.setAdapter(mAdapter);

        ViewUtil.setClicks(this, mVRemindAll);
        // Shows the none view whenever the adapter reports zero or fewer items.
        mAdapter.setDataWatcher(new MBaseAdapter.DataWatcher() {
            @Override
            public void onDataChanged(int size) {
                ViewUtil.setVisibility(size <= 0 ? View.VISIBLE : View.GONE, mVNone);
            }
        });

        // Renders any data that setData stored before the views existed.
        render();
    }

    /**
     * Safe to call before or after initData; before it, render does nothing and the values wait
     * for initData's own render.
     */
    public void setData(double income, List<Subordinate> subordinates) {
        this.income = income;
        this.datas = subordinates;
        render();
    }

    private void render() {
        // mVIncome is set only in initData, so this guard skips rendering until the views exist.
        if (null != mVIncome) {
            // For example, an income of 2500000 becomes 2.5, passed with scale 2 to
            // Misc.scaleDoubleAsRequest.
            mVIncome.setText(Misc.scaleDoubleAsRequest(((double) income) / 1000000, 2));
            mAdapter.setDatas(datas);
            List<Subordinate> remindData = filterNos();
            // The remind-all block appears only when someone is left to remind in the current
            // mode; for modes other than 1 and 2, filterNos returns null and the block stays
            // hidden.
            ViewUtil.setVisibility(ArrayUtil.isNullOrEmpty(remindData) ? View.GONE : View.VISIBLE, mVRemindContainer);
        }
    }

    public int getUserProperty() {
        // Returns 0 if the key is absent; newIntance is what sets the arguments this reads.
        return getArguments().getInt(ARGUMENTS_USER_PROPERTY, 0);
    }

    public List<Subordinate> filterNos() {
        int user_property = getUserProperty();
        // Mode 1 picks subordinates through filterForNotLogin and mode 2 through filterForNotTask,
        // both with false; any other mode yields null, which callers treat as nobody to remind.
        return user_property == 1 ? Subordinate.filterForNotLogin(this.datas, false) :
                user_property == 2 ? Subordinate.filterForNotTask(this.datas, false) : null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mVRemindAll) {
            confimDialog();
        }
    }

    private void confimDialog() {
        List<Subordinate> sms2ServerDatas = filterNos();
        // With no targets left, only a short alert is shown instead of the dialog.
        if (ArrayUtil.isNullOrEmpty(sms2ServerDatas)) {
            Misc.alert(getContext(), "已全部提醒");
        } else {
            // The host must be a BaseActivity, because the context is cast both here and for the
            // fragment manager; the title embeds the target count, so 3 subordinates put 3 in the
            // text.
            this.commonPromptDialogFragment = CommonPromptDialogFragment.getInstance((BaseActivity) getContext())
                    .setTitleText("确认给" + sms2ServerDatas.size() + "位好友发送提醒短信吗？")
                    .setCancelText("取消")
                    .setConfirmText("一键通知")
                    .setOnClickCancelListener(new CommonPromptDialogFragment.OnClickCancelListener() {
                        @Override
                        public void cancel() {
                            commonPromptDialogFragment.dismiss();
                        }
                    }).setOnClickConfirmListener(new CommonPromptDialogFragment.OnClickConfirmListener() {
                        @Override
                        public void confirm() {
                            sendSms();
                            commonPromptDialogFragment.dismiss();
                        }
                    });
            // Arguments are set before show, since a fragment's arguments must be in place before
            // it is added.
            Bundle bundle = new Bundle();
            bundle.putInt("dialog_type", 1);
            commonPromptDialogFragment.setArguments(bundle);
            commonPromptDialogFragment.show(((BaseActivity) getContext()).getSupportFragmentManager(), "prompt_dialog");
        }
    }

    private String getSMSContent() {
        int user_property = getUserProperty();
        // The text for on-device sending follows the same mode mapping, with the generic share
        // text for any other mode.
        return user_property == 1 ? SnsShare.getSmsShareContentForRemindLogin() :
                user_property == 2 ? SnsShare.getSmsShareContentForRemindTask() : SnsShare.getSmsShareContent();
    }

    private int getSMSType() {
        int user_property = getUserProperty();
        // Server SMS type code: 1 and 2 pass through, and every other mode maps to 0.
        return user_property == 1 ? 1 : user_property == 2 ? 2 : 0;
    }

    private void sendSms() {
        // Targets are recomputed at confirm time rather than reusing the list counted for the
        // dialog title.
        List<Subordinate> sms2ServerDatas = filterNos();
        // filterForContacts splits the targets' numbers by its boolean flag: the true group is
        // sent from the device with getSMSContent text, and the false group by the server with
        // getSMSType; either, both or neither branch may run.
        List<String> sms2Local = Subordinate.filterForContacts(sms2ServerDatas, true);
        List<String> sms2Server = Subordinate.filterForContacts(sms2ServerDatas, false);

        if (!ArrayUtil.isNullOrEmpty(sms2Local)) {
            SendSMSHelper.sendSMSByClient((Activity) getContext(), getSMSContent(), sms2Local, new SendSMSHelper.SendSMSCallback() {
                @Override
                public void onSMSSent(Set<String> success) {
                    // Device-sent numbers are also passed to SendSMSStatusFetcher, while
                    // server-sent ones only update the rows in memory.
                    notifyAndUpdate(success);
                }
            });
        }
        if (!ArrayUtil.isNullOrEmpty(sms2Server)) {
            SendSMSHelper.sendSMSByServer(getContext(), getSMSType(), sms2Server, new SendSMSHelper.SendSMSCallback() {
                @Override
                public void onSMSSent(Set<String> success) {
                    notifyAndReturn(success);
                }
            });
        }
    }

    private void notifyAndUpdate(Set<String> success) {
        // Flags the rows first, then passes the records built for them to createOrUpdate.
        SendSMSStatusFetcher.createOrUpdate(notifyAndReturn(success));
    }

    /**
     * For each subordinate whose mobile number is in success, sets the current mode's sent flag to
     * 1 and records the phone with both flags, so a row already reminded to log in keeps its task
     * flag. If datas or success is empty, it returns an empty list without refreshing the adapter.
     */
    private List<SendSMSDBData> notifyAndReturn(Set<String> success) {
        List<SendSMSDBData> smsDBDatas = new ArrayList<SendSMSDBData>();
        if (!ArrayUtil.isNullOrEmpty(datas) && !ArrayUtil.isNullOrEmpty(success)) {
            int userProperty = getUserProperty();
            for (Subordinate data : datas) {
                if (success.contains(data.getMobileNo())) {//标记已发送
                    if (userProperty == 1) {
                        data.setLoginsms(1);
                    } else if (userProperty == 2) {
                        data.setTasksms(1);
                    }

                    SendSMSDBData sendSMSDBData = new SendSMSDBData();
                    sendSMSDBData.setPhone(data.getMobileNo());
                    sendSMSDBData.setRemindLogin(data.getLoginsms());
                    sendSMSDBData.setRemindTask(data.getTasksms());
                    smsDBDatas.add(sendSMSDBData);
                }
            }
            // One refresh after the loop redraws the rows with their new flags.
            mAdapter.notifyDataSetChanged();
        }
        return smsDBDatas;
    }


}
