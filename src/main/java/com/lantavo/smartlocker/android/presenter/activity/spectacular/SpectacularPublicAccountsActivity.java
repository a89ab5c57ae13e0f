/*
 * Fetches the user's subscribed accounts, shows them as a row of tab views, and lists the articles
 * of the chosen account. initView reads the starting account id, clears the red dot when
 * REDDOT_COUNT is positive, then requests the accounts. showAccounts rebuilds the tabs and calls
 * chooseAccount, which recolours the tabs and requests that account's articles; showArticles then
 * shows them. mAccountId is the state these share: first the requested start id, then the chosen
 * tab, and it is also the test that drops article answers for an account no longer chosen.
 */
package com.lantavo.smartlocker.android.presenter.activity.spectacular;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavo.network.bean.InputBean;
import com.lantavo.network.bean.StatusInfo;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.internet.InputBeanFactory;
import com.lantavo.network.internet.InternetClient;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.RedDotEntity;
import com.lantavo.smartlocker.android.entity.spectacular.SpectacularInfoEntity;
import com.lantavo.smartlocker.android.model.RedDotModel2;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.presenter.adapter.spectacular.SpectacularListViewAdapter;
import com.lantavo.user.UserSecretInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 订阅号: the subscribed accounts as a row of tabs, and the articles of the chosen one (the extra
 * ACCOUNT_ID at the start, else the first); an article opens as a web page that can be shared.
 * Opening the screen marks the accounts' new articles (the extra REDDOT_COUNT, the red dot) as seen.
 */
public class SpectacularPublicAccountsActivity extends BaseActivity {
    /**
     * Intent extra keys read in initView and markSeen: a count of unseen articles and the id of
     * the account to open first.
     */
    public static final String EXTRA_REDDOT_COUNT = "REDDOT_COUNT";
    public static final String EXTRA_ACCOUNT_ID = "ACCOUNT_ID";

    private LinearLayout mVAccounts;
    private ListView mVArticles;
    private TextView mVNone;
    /**
     * One list reused for every account: cleared and refilled by showArticles, then handed to each
     * new adapter.
     */
    private final List<SpectacularInfoEntity> mArticles = new ArrayList<>();
    /**
     * Null until set from the extra or by a tab; chooseAccount overwrites it before each article
     * request.
     */
    private String mAccountId;

    /** One subscribed account. */
    public static class Account {
        private String publicnumberid;
        private String publicnumbername;

        public String getPublicnumberid() {
            return publicnumberid;
        }

        public void setPublicnumberid(String publicnumberid) {
            this.publicnumberid = publicnumberid;
        }

        public String getPublicnumbername() {
            return publicnumbername;
        }

        public void setPublicnumbername(String publicnumbername) {
            this.publicnumbername = publicnumbername;
        }
    }

    /**
     * Answer type of the account list request; ZSimpleInternetCallback is given this class so it
     * can build the answer as this type.
     */
    public static class AccountListInfo extends StatusInfo {
        private List<Account> result;

        public List<Account> getResult() {
            return result;
        }

        public void setResult(List<Account> result) {
            this.result = result;
        }
    }

    /**
     * Answer type of the article list request for one account, parsed the same way as
     * AccountListInfo.
     */
    public static class ArticleListInfo extends StatusInfo {
        private List<SpectacularInfoEntity> result;

        public List<SpectacularInfoEntity> getResult() {
            return result;
        }

        public void setResult(List<SpectacularInfoEntity> result) {
            this.result = result;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.spectacular_public_accounts_activity;
    }

    @Override
    protected void initView() {
        isShowBack(true);
        setCenterText(R.string.screens_spectacular_title);
        mVAccounts = (LinearLayout) findViewById(R.id.spectacular_accounts);
        mVArticles = (ListView) findViewById(R.id.spectacular_articles);
        mVNone = (TextView) findViewById(R.id.spectacular_none);
        mAccountId = getIntent().getStringExtra(EXTRA_ACCOUNT_ID);
        // Runs before any request, so the red dot is cleared even if the account list never
        // arrives.
        markSeen();
        InputBean inputBean = InputBeanFactory.createDefaultInputBean(UserSecretInfoUtil.getTokenStr());
        InternetClient.get(this, ServiceUrlConstants.URL.getSpectacularAccountListUrl(), inputBean,
                new ZSimpleInternetCallback<AccountListInfo>(this, AccountListInfo.class) {
                    @Override
                    public void onSuccess(boolean fromCache, AccountListInfo info) {
                        // The answer can come after the screen has closed, in which case the tabs
                        // are not built.
                        if (isActivityRunning()) {
                            showAccounts(info.getResult());
                        }
                    }
                });
    }

    private void markSeen() {
        // A missing extra defaults to 0, so nothing is changed and the cache is not saved.
        if (getIntent().getIntExtra(EXTRA_REDDOT_COUNT, 0) <= 0) {
            return;
        }
        // The page's and the chat's red-dot entries for these accounts are both zeroed and hidden,
        // then the cache is saved once after the loop.
        for (String type : new String[]{RedDotModel2.PAGE_SPECTACULAR_TYPE, RedDotModel2.ZCHAT_SPECTACULAR_TYPE}) {
            RedDotEntity entity = RedDotModel2.redDotCache.getMap().get(type);
            entity.setNumber(0);
            entity.setShow(false);
        }
        RedDotModel2.saveCache();
    }

    private void showAccounts(List<Account> accounts) {
        // Clears the old tabs first, so a second answer for the account list replaces the tabs
        // instead of adding to them.
        mVAccounts.removeAllViews();
        // With no accounts no article request is made; the empty list and the "none" text are
        // shown instead.
        if (accounts == null || accounts.isEmpty()) {
            showArticles(null, null);
            return;
        }
        // The chosen account stays chosen when the list comes again (the kept one, then the server's).
        Account chosen = accounts.get(0);
        for (final Account account : accounts) {
            TextView tab = (TextView) View.inflate(this, R.layout.spectacular_account_tab, null);
            tab.setText(account.getPublicnumbername());
            // The tag carries the account id, which chooseAccount compares against mAccountId to
            // colour the tabs.
            tab.setTag(account.getPublicnumberid());
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseAccount(account);
                }
            });
            mVAccounts.addView(tab);
            // Example: accounts A, B, C with mAccountId "B" gives B; an id that matches none
            // leaves A. If two accounts share the id the later one wins, and a null id never
            // matches.
            if (account.getPublicnumberid() != null && account.getPublicnumberid().equals(mAccountId)) {
                chosen = account;
            }
        }
        chooseAccount(chosen);
    }

    private void chooseAccount(final Account account) {
        // Set before the request, so an answer still pending for an earlier tab fails the check in
        // onSuccess and is dropped.
        mAccountId = account.getPublicnumberid();
        int selected = getResources().getColor(R.color.screens_tab_selected);
        int normal = getResources().getColor(R.color.screens_tab_normal);
        for (int i = 0; i < mVAccounts.getChildCount(); i++) {
            TextView tab = (TextView) mVAccounts.getChildAt(i);
            // Only the tab whose tag equals the chosen id gets the selected colour; all the others
            // are reset to normal.
            tab.setTextColor(mAccountId != null && mAccountId.equals(tab.getTag()) ? selected : normal);
        }
        InputBean inputBean = InputBeanFactory.createDefaultInputBean(UserSecretInfoUtil.getTokenStr());
        // The request is for the chosen account only; every tab click sends a new one, with no
        // cancelling of the earlier ones.
        inputBean.putQueryParam("publicNumberId", mAccountId);
        InternetClient.get(this, ServiceUrlConstants.URL.getSpectacularListUrl(), inputBean,
                new ZSimpleInternetCallback<ArticleListInfo>(this, ArticleListInfo.class) {
                    @Override
                    public void onSuccess(boolean fromCache, ArticleListInfo info) {
                        // An answer for an account no longer chosen is dropped.
                        if (isActivityRunning() && account.getPublicnumberid() != null
                                && account.getPublicnumberid().equals(mAccountId)) {
                            showArticles(account.getPublicnumbername(), info.getResult());
                        }
                    }
                });
    }

    /**
     * Accepts a null name and a null list (used when there are no accounts); either way the "none"
     * text shows exactly when the list ends up empty.
     */
    private void showArticles(String accountName, List<SpectacularInfoEntity> articles) {
        mArticles.clear();
        if (articles != null) {
            mArticles.addAll(articles);
        }
        // A new adapter is set on each call rather than notifying the old one, so the account name
        // it shows always matches the list.
        mVArticles.setAdapter(new SpectacularListViewAdapter(this, mArticles, accountName));
        mVNone.setVisibility(mArticles.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
