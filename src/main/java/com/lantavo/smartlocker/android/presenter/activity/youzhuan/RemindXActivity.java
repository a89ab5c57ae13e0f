/*
 * Shows the subordinates of one kind and the income they would bring. The kind is an int passed in
 * the Intent. It fetches all subordinates from the server and keeps those of that kind. It hands
 * them to RemindXFragment and then starts two lookups on the phone. One sets each friend's name
 * from the address book; the other sets the login and task reminder marks from the texts already
 * sent. Both lookups change the same Subordinate objects and send the whole list to the fragment
 * again when they finish. So the order in which they answer does not matter: the second answer
 * carries the marks of both.
 */
package com.lantavo.smartlocker.android.presenter.activity.youzhuan;

import android.content.Context;
import android.content.Intent;

import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.AddressEntity;
import com.lantavo.smartlocker.android.entity.youzhuan.SendSMSDBData;
import com.lantavo.smartlocker.android.entity.youzhuan.Subordinate;
import com.lantavo.smartlocker.android.entity.youzhuan.SubordinateInfo;
import com.lantavo.smartlocker.android.model.youzhuan.YouZhuanModel;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.presenter.fragment.youzhuan.RemindXFragment;
import com.lantavo.smartlocker.android.utils.ContactsFetcher;
import com.lantavo.smartlocker.android.utils.SendSMSStatusFetcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The whole list of the friends to remind, of one kind: those who have not logged in
 * (Subordinate.USER_PROPERTY_NOT_LOGIN) or not done their task (USER_PROPERTY_NOT_TASK), with the
 * income they would bring (RemindXFragment). Friends show under their name in the phone's
 * contacts, and those already texted a reminder from this phone are marked.
 */
public class RemindXActivity extends BaseActivity {
    private static final String EXTRA_USER_PROPERTY = "user_property";

    /**
     * Falls back to USER_PROPERTY_NOT_LOGIN when the Intent has no extra. Any value other than
     * USER_PROPERTY_NOT_TASK gets the login title.
     */
    private int mUserProperty;
    private RemindXFragment mFragment;
    private double mIncome;
    private List<Subordinate> mDatas = new ArrayList<>();
    private ContactsFetcher mContactsFetcher;
    private SendSMSStatusFetcher mSendSMSStatusFetcher;

    public static Intent newIntent(Context context, int userProperty) {
        Intent intent = new Intent(context, RemindXActivity.class);
        intent.putExtra(EXTRA_USER_PROPERTY, userProperty);
        return intent;
    }

    @Override
    protected int getContentView() {
        return R.layout.screens_fragment_activity;
    }

    @Override
    protected void initView() {
        isShowBack(true);
        mUserProperty = getIntent().getIntExtra(EXTRA_USER_PROPERTY, Subordinate.USER_PROPERTY_NOT_LOGIN);
        setCenterText(mUserProperty == Subordinate.USER_PROPERTY_NOT_TASK
                ? R.string.screens_remind_task_title : R.string.screens_remind_login_title);
        // The fragment is shown empty first and filled once getSubordinates answers.
        mFragment = RemindXFragment.newIntance(mUserProperty);
        getSupportFragmentManager().beginTransaction().replace(R.id.screens_fragment_container, mFragment).commit();
        getSubordinates();
    }

    private void getSubordinates() {
        YouZhuanModel.getSubordinates(new ZSimpleInternetCallback<SubordinateInfo>(this, SubordinateInfo.class) {
            @Override
            public void onSuccess(boolean fromCache, SubordinateInfo data) {
                super.onSuccess(fromCache, data);
                if (!isActivityRunning()) {
                    return;
                }
                // A missing result is treated as an empty one, so the list is empty and the income
                // is whatever a new Result holds.
                SubordinateInfo.Result result = data.getResult() == null ? new SubordinateInfo.Result() : data.getResult();
                // The income comes from a different total for each kind: the task total for
                // USER_PROPERTY_NOT_TASK, the login total otherwise.
                mIncome = mUserProperty == Subordinate.USER_PROPERTY_NOT_TASK ? result.getTaskexpectAmount() : result.getExpectamount();
                mDatas = new ArrayList<>();
                if (result.getUserlist() != null) {
                    for (Subordinate subordinate : result.getUserlist()) {
                        // The server sends both kinds in one list. On the task screen, for
                        // example, only entries whose user property equals USER_PROPERTY_NOT_TASK
                        // are kept.
                        if (subordinate.getUserproperty() == mUserProperty) {
                            mDatas.add(subordinate);
                        }
                    }
                }
                mFragment.setData(mIncome, mDatas);
                // The server's list is on screen before the phone lookups start, so names and
                // marks appear later, as each lookup ends.
                markFromPhone(mDatas);
            }
        });
    }

    /**
     * Names from the phone's contacts and the reminders sent from this phone, each shown once known.
     */
    private void markFromPhone(final List<Subordinate> datas) {
        mContactsFetcher = new ContactsFetcher();
        mContactsFetcher.setOnContactsGotListener(new ContactsFetcher.OnContactsGotListener() {
            @Override
            public void onContactsGot(Map<String, AddressEntity> phoneToContacts) {
                if (phoneToContacts == null || !isActivityRunning()) {
                    return;
                }
                for (Subordinate data : datas) {
                    // Looked up by the mobile number exactly as the server sends it; a friend
                    // whose number is stored differently keeps no local name.
                    AddressEntity entity = phoneToContacts.get(data.getMobileNo());
                    if (entity != null) {
                        data.set_localContactName(entity.getAddressName());
                    }
                }
                mFragment.setData(mIncome, datas);
            }
        });
        mContactsFetcher.fetch();

        mSendSMSStatusFetcher = new SendSMSStatusFetcher();
        mSendSMSStatusFetcher.setSendSMSStatusCallback(new SendSMSStatusFetcher.SendSMSStatusCallback() {
            @Override
            public void sendSMSStatus(Map<String, SendSMSDBData> smsMap) {
                if (smsMap == null || !isActivityRunning()) {
                    return;
                }
                for (Subordinate data : datas) {
                    SendSMSDBData sent = smsMap.get(data.getMobileNo());
                    if (sent != null) {
                        // Marks are only ever set to 1 here, never cleared, so a mark the server
                        // already gave stays.
                        if (sent.getRemindLogin() == 1) {
                            data.setLoginsms(1);
                        }
                        if (sent.getRemindTask() == 1) {
                            data.setTasksms(1);
                        }
                    }
                }
                // Sends the same list again, now with these marks and any names already set.
                mFragment.setData(mIncome, datas);
            }
        });
        mSendSMSStatusFetcher.fetch();
    }
}
