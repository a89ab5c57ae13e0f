/*
 * Displays the user's level page: a rank icon, the current rank name, and a prompt naming the next
 * rank, plus a LevelHolder section. initView starts the level request and then looks up the views.
 * onSuccess passes the response to the holder and the header, so it relies on the callback running
 * after initView has assigned them. The Observer update is a no-op, and the page reports itself as
 * "myLevelPage".
 */
package com.lantavo.smartlocker.android.presenter.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.home.UserLevel;
import com.lantavo.smartlocker.android.entity.home.UserLevelInfo;
import com.lantavo.smartlocker.android.model.home.HomeModel;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.presenter.holders.LevelHolder;
import com.lantavo.zchat.utils.ImageLoader;

import java.util.Observable;
import java.util.Observer;

public class GradeActivity extends BaseActivity implements Observer {
    private ImageView ivLevelIcon;
    private TextView tvCurLevel;
    private TextView tvNextLevel;
    private LevelHolder levelItemViewHolder;

    /**
     * Starts this screen from the given activity with no extras.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, GradeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        setHeaderShow(false);
        getLevelInfo();
        levelItemViewHolder = new LevelHolder("rank21ButtonClickFromLevel", findViewById(R.id.level_info));
        ivLevelIcon = (ImageView) findViewById(R.id.icon_level);
        tvCurLevel = (TextView) findViewById(R.id.tv_mygrade_level);
        tvNextLevel = (TextView) findViewById(R.id.tv_grade_nextlevel);
        findViewById(R.id.go_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.grade_fragment;
    }

    @Override
    public void update(Observable observable, Object o) {
    }

    /**
     * Requests level info; on success it fills the level section and the header from the same
     * response.
     */
    private void getLevelInfo() {
        HomeModel.getLevelInfo(new ZSimpleInternetCallback<UserLevelInfo>(getContext(), UserLevelInfo.class, false, false) {
            @Override
            public void onSuccess(boolean isCache, UserLevelInfo response) {
                super.onSuccess(isCache, response);
                levelItemViewHolder.fill(response);
                fillHeadInfo(response.getUserLevel());
            }
        });
    }

    /**
     * Reads icon URL, current rank and next rank from the rank info; the last label is a fixed
     * prompt with the next rank name appended.
     */
    private void fillHeadInfo(UserLevel userLevel) {
        ImageLoader.loadImage(this, userLevel.getRankInfo().getHonorUrl(), ivLevelIcon);
        tvCurLevel.setText(userLevel.getRankInfo().getRankName());
        tvNextLevel.setText("完成升级任务立升" + userLevel.getRankInfo().getNextRankName());
    }

    /**
     * Uses the page position id as the page view id, so both report the same value.
     */
    @Override
    protected String getPageViewId() {
        return this.getPagePositionId();
    }

    @Override
    public String getPagePositionId() {
        return "myLevelPage";
    }
}
