/*
 * Shows invite statistics and a ranking list, with a button that opens a share dialog. initView
 * binds the views and list, shows placeholders through show(null), and then requests the data from
 * SpokesmanModel. show formats the counts into string templates and switches between the ranking
 * block and a notice view, depending on whether the ranking list has entries. Taps reach onClick
 * because the activity registers itself as the click handler.
 */
package com.lantavo.smartlocker.android.presenter.activity.spokesman;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.spokesman.SpokesmanInvitedInfo;
import com.lantavo.smartlocker.android.model.SpokesmanModel;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.presenter.adapter.InvitedUsersAdapter;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.smartlocker.android.view.dialog.ShareDialog;
import com.lantavo.zchat.utils.ViewUtil;

import java.util.List;

public class InvitedActivity extends BaseActivity {

    public static Intent newIntent(Context contenxt){
        Intent intent = new Intent(contenxt,InvitedActivity.class);
        return intent;
    }
    @Override
    protected void initView() {
        isShowBack(true);
        setCenterText(R.string.invited);
        mVFriendsInvitedTotal = (TextView) findViewById(R.id.friends_invited_total);
        mVInvitedFriend = findViewById(R.id.invite_friend);
        mVFriendSignedInToday = (TextView) findViewById(R.id.friend_signed_in_today);
        mVTips = (TextView) findViewById(R.id.return_tips);
        mVRankingModule = findViewById(R.id.ranking_module);
        mVNoticeCopy = findViewById(R.id.notice);
        mVList = (ListView) findViewById(R.id.list);
        addHeaderAndFooter(mVList);
        mAdapter = new InvitedUsersAdapter(this);
        mVList.setAdapter(mAdapter);
        // Makes this activity the click listener for the invite view, so taps on it are routed
        // through onClick.
        ViewUtil.setClicks(this, mVInvitedFriend);
        show(null);
        invited();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_invited;
    }

    @Override
    public void onClick(View view) {
        if (view == mVInvitedFriend) {
            if (shareDialog == null) {
                // Only a fixed id string is passed; every other dialog argument is null.
                shareDialog = new ShareDialog(this, "DEFAULT_TRANSACTION_ID", null, null, null, null, null);
            }
            shareDialog.show();
        } else {
            super.onClick(view);
        }
    }

    private void addHeaderAndFooter(ListView listView) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View noticeBox = inflater.inflate(R.layout.notice_frame_layout, null);
        // Runs before setAdapter is called in initView, which older platform versions require for
        // footer views.
        listView.addFooterView(noticeBox);
    }

    private TextView mVFriendsInvitedTotal;
    private View mVInvitedFriend;
    private TextView mVFriendSignedInToday;
    private TextView mVTips;
    private View mVRankingModule;
    private View mVNoticeCopy;
    private ListView mVList;

    private InvitedUsersAdapter mAdapter;

    private void invited(){
        showProgressBar(true);
        SpokesmanModel.spokesmanInvited(new ZSimpleInternetCallback<SpokesmanInvitedInfo>(this,SpokesmanInvitedInfo.class,true,true){
            @Override
            public void onSuccess(boolean isCacheData, SpokesmanInvitedInfo result) {
                super.onSuccess(isCacheData, result);
                showProgressBar(false);
                show(result);
            }

            @Override
            public void onFailure(ResponseException e) {
                super.onFailure(e);
                showProgressBar(false);
                Misc.alert(InvitedActivity.this,e.getDesc());
            }
        });
    }

    /**
     * Each display value starts as "--" and is replaced only when the inner result exists. The
     * counts are turned into text by concatenation, so 3 becomes "3". The cash-back text keeps
     * "--" when it is empty. Each value is placed into its string template with String.format.
     */
    private void show(SpokesmanInvitedInfo result){
        SpokesmanInvitedInfo.Result r = null;
        String totalInvited = "--";
        String dailyRegisteredInvited = "--";
        String monthlyCashBackPerInvitee = "--";
        List<SpokesmanInvitedInfo.SpokesmanInvited> rankList = null;
        if (result != null) {
            if (result.getResult() != null) {
                r = result.getResult();
                totalInvited = "" + r.getTotalInvited();
                dailyRegisteredInvited = "" + r.getDailyRegisteredInvited();
                if (!TextUtils.isEmpty(r.getMonthlyCashBackPerInvitee())) {
                    monthlyCashBackPerInvitee = r.getMonthlyCashBackPerInvitee();
                }
                rankList = r.getRankList();
            }

        }
        mVFriendsInvitedTotal.setText(String.format(getString(R.string.friends_invited_total), totalInvited));
        mVFriendSignedInToday.setText(String.format(getString(R.string.friends_signed_in_today), dailyRegisteredInvited));
        mVTips.setText(String.format(getString(R.string.return_excepted_per_friend), monthlyCashBackPerInvitee));
        mAdapter.setDatas(rankList);
        // Exactly one of the two views is visible. An empty or null rank list hides the ranking
        // module and shows the notice; a list with one or more entries does the reverse.
        boolean showRanking = rankList != null && !rankList.isEmpty();
        ViewUtil.setVisibility(showRanking ? View.VISIBLE : View.GONE, mVRankingModule);
        ViewUtil.setVisibility(!showRanking ? View.VISIBLE : View.GONE, mVNoticeCopy);
    }

    /**
     * Stays null until the invite view is first tapped.
     */
    private ShareDialog shareDialog;
}
