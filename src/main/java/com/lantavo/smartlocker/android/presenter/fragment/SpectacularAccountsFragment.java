/*
 * Loads the subscribed accounts from the server once, in initData, into an inline MBaseAdapter
 * whose rows are a single TextView showing the account's name. A DataWatcher shows the empty view
 * whenever the row count is 0. A tap logs the account through InfoCollectionModel and opens
 * SpectacularPublicAccountsActivity with the account id and the spectacular red dot's current
 * count.
 */
package com.lantavo.smartlocker.android.presenter.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.internet.InputBeanFactory;
import com.lantavo.network.internet.InternetClient;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.RedDotEntity;
import com.lantavo.smartlocker.android.model.RedDotModel2;
import com.lantavo.smartlocker.android.model.behaviorstatistic.InfoCollectionModel;
import com.lantavo.smartlocker.android.presenter.activity.spectacular.SpectacularPublicAccountsActivity;
import com.lantavo.smartlocker.android.presenter.activity.spectacular.SpectacularPublicAccountsActivity.Account;
import com.lantavo.smartlocker.android.presenter.activity.spectacular.SpectacularPublicAccountsActivity.AccountListInfo;
import com.lantavo.smartlocker.android.presenter.adapter.BaseViewHolder;
import com.lantavo.smartlocker.android.presenter.adapter.MBaseAdapter;
import com.lantavo.user.UserSecretInfoUtil;

import java.util.LinkedHashMap;

/**
 * 订阅号: the first tab of MessageActivity, the accounts the user is subscribed to. An account
 * opens the accounts' articles, its new articles (the tab's red dot) then seen.
 */
public class SpectacularAccountsFragment extends BaseFragmentNoHeader {
    private MBaseAdapter<Account, BaseViewHolder> mAdapter;
    /**
     * Shown by the watcher when there are no rows. Until the first answer it keeps the layout's
     * own visibility, because nothing has notified yet.
     */
    private View mVNone;

    @Override
    protected View inflateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_spectacular_accounts, null);
    }

    @Override
    protected void initData() {
        mVNone = findViewById(R.id.spectacular_account_none);
        ListView list = (ListView) findViewById(R.id.spectacular_account_list);
        // The adapter's rows are private to it and change only through setDatas.
        mAdapter = new MBaseAdapter<Account, BaseViewHolder>(getActivity()) {
            @Override
            public BaseViewHolder onCreateViewHolder(int position, ViewGroup parent) {
                return new BaseViewHolder(mInflater.inflate(R.layout.item_spectacular_account, null));
            }

            // The row's root view is the TextView itself, so the holder needs no lookups.
            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                ((TextView) holder.rootView).setText(getData(position).getPublicnumbername());
            }
        };
        mAdapter.setDataWatcher(new MBaseAdapter.DataWatcher() {
            @Override
            public void onDataChanged(int count) {
                // An answer with an empty or null result gives count 0 and shows the empty view; a
                // single account hides it.
                mVNone.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
            }
        });
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's account is read from the adapter by the list view's position.
                openAccount(mAdapter.getData(position));
            }
        });
        // The request carries the user's token in the default input bean, with this fragment
        // passed as its owner.
        InternetClient.get(this, ServiceUrlConstants.URL.getSpectacularAccountListUrl(),
                InputBeanFactory.createDefaultInputBean(UserSecretInfoUtil.getTokenStr()),
                new ZSimpleInternetCallback<AccountListInfo>(getContext(), AccountListInfo.class) {
                    @Override
                    public void onSuccess(boolean fromCache, AccountListInfo info) {
                        // Answers that come after the fragment stopped are dropped. Whether or not
                        // it came from cache, an answer replaces all rows.
                        if (isFragmentRunning()) {
                            mAdapter.setDatas(info.getResult());
                        }
                    }
                });
    }

    private void openAccount(Account account) {
        LinkedHashMap<String, Object> param = new LinkedHashMap<>();
        param.put("userId", UserSecretInfoUtil.getUserId());
        param.put("SpectacularAccountId", account.getPublicnumberid());
        // Logged before the activity opens, with the user id and the account id.
        InfoCollectionModel.log("", "SpectacularAccounts", param);

        // The count is read from the shared red dot cache at tap time, so it is whatever that
        // cache holds at that moment.
        RedDotEntity redDot = RedDotModel2.redDotCache.getMap().get(RedDotModel2.ZCHAT_SPECTACULAR_TYPE);
        Intent intent = new Intent(getActivity(), SpectacularPublicAccountsActivity.class);
        intent.putExtra(SpectacularPublicAccountsActivity.EXTRA_REDDOT_COUNT, redDot.getNumber());
        intent.putExtra(SpectacularPublicAccountsActivity.EXTRA_ACCOUNT_ID, account.getPublicnumberid());
        startActivity(intent);
    }
}
