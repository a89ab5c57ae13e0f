/*
 * Loads the phone's address book off the screen's flow through ContactsFetcher, turns each entry
 * into a Contact and shows them at once. Afterwards, if the user is logged in, it asks the server
 * which numbers are registered. It then marks the same Contact objects in place. mContacts is the
 * list both steps share: the adapter shows it and the server's answer is applied to it.
 */
package com.lantavo.smartlocker.android.presenter.activity.youzhuan;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.AddressEntity;
import com.lantavo.smartlocker.android.entity.youzhuan.Contact;
import com.lantavo.smartlocker.android.entity.youzhuan.ContactsRegisterInfo;
import com.lantavo.smartlocker.android.entity.youzhuan.ContactsRegisterParam;
import com.lantavo.smartlocker.android.manager.LoginManager;
import com.lantavo.smartlocker.android.model.youzhuan.YouZhuanModel;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.presenter.adapter.youzhuan.ContactsAdapter;
import com.lantavo.smartlocker.android.utils.ContactsFetcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 邀请通讯录好友: the phone's contacts; the server tells which of their numbers have registered,
 * and the others can be sent an invitation SMS (ContactsAdapter).
 */
public class ContactsActivity extends BaseActivity {
    private ListView mVList;
    private TextView mVNone;
    private ContactsAdapter mAdapter;
    private ContactsFetcher mContactsFetcher;
    /**
     * Replaced as a whole by each showContacts; the server reply marks whatever list is current
     * when it arrives.
     */
    private List<Contact> mContacts = new ArrayList<>();

    public static Intent newIntent(Context context) {
        return new Intent(context, ContactsActivity.class);
    }

    @Override
    protected int getContentView() {
        return R.layout.contacts_activity;
    }

    @Override
    protected void initView() {
        isShowBack(true);
        setCenterText(R.string.screens_contacts_title);
        mVList = (ListView) findViewById(R.id.contacts_list);
        mVNone = (TextView) findViewById(R.id.contacts_none);
        mAdapter = new ContactsAdapter(this);
        mVList.setAdapter(mAdapter);

        mContactsFetcher = new ContactsFetcher();
        mContactsFetcher.setOnContactsGotListener(new ContactsFetcher.OnContactsGotListener() {
            @Override
            public void onContactsGot(Map<String, AddressEntity> addresses) {
                // The address book may arrive after the screen has closed, and then it is dropped.
                if (isActivityRunning()) {
                    showContacts(addresses);
                }
            }
        });
        mContactsFetcher.fetch();
    }

    private void showContacts(Map<String, AddressEntity> addresses) {
        // A null map, like an empty one, leaves an empty list and shows the "none" text.
        mContacts = new ArrayList<>();
        if (addresses != null) {
            for (AddressEntity entity : addresses.values()) {
                mContacts.add(Contact.from(entity));
            }
        }
        mAdapter.setDatas(mContacts);
        mVNone.setText(R.string.screens_contacts_none);
        mVNone.setVisibility(mContacts.isEmpty() ? View.VISIBLE : View.GONE);
        // With no numbers to ask about, or no logged-in user, the list stays on screen unmarked.
        ContactsRegisterParam param = ContactsRegisterParam.map(mContacts);
        if (param.isEmpty() || !LoginManager.isLogin()) {
            return;
        }
        YouZhuanModel.queryMobileContactsRegisterInfo(param,
                new ZSimpleInternetCallback<ContactsRegisterInfo>(this, ContactsRegisterInfo.class, false, false) {
                    @Override
                    public void onSuccess(boolean fromCache, ContactsRegisterInfo info) {
                        // Numbers are matched exactly as the address book holds them, so a number
                        // stored in another format counts as unregistered.
                        Set<String> registered = info.getRegisterUsers();
                        if (registered == null || !isActivityRunning()) {
                            return;
                        }
                        for (Contact contact : mContacts) {
                            // Every contact is set, so one missing from the reply is marked
                            // unregistered even if it was marked before.
                            contact.setHasRegistered(registered.contains(contact.getAddressNumber()));
                        }
                        // Only fields of the shown objects changed, so a redraw is enough.
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }
}
