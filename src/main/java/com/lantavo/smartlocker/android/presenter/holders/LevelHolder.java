/*
 * Binds one user's level data into an already inflated view: the current and next rank names, a
 * rank icon, a grid of tasks, a grid of rewards and one action button. fill reads everything from
 * the UserLevel it is given and builds a fresh adapter for each grid. It also sorts the current
 * and next rank into one of three bands. setBtnText and onClick read those bands in the same
 * order, so the button label and its click action always match. Until fill has run, every band
 * flag is false, so a click does nothing. TaskAdapter picks each task's layout from its task type.
 */
package com.lantavo.smartlocker.android.presenter.holders;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.home.RankInfoBean;
import com.lantavo.smartlocker.android.entity.home.RewardListBean;
import com.lantavo.smartlocker.android.entity.home.TaskListBean;
import com.lantavo.smartlocker.android.entity.home.UserLevel;
import com.lantavo.smartlocker.android.entity.home.UserLevelInfo;
import com.lantavo.smartlocker.android.presenter.activity.RechargeConvertActivity;
import com.lantavo.smartlocker.android.presenter.activity.main.FreshManTaskActivity;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.smartlocker.android.view.dialog.InviteFriendsDialog;
import com.lantavo.smartlocker.android.view.widget.CircleProgressView;
import com.lantavo.smartlocker.android.view.widget.UnRecyclerView;
import com.lantavo.zchat.utils.ImageLoader;

import java.util.LinkedHashMap;
import java.util.List;

public class LevelHolder implements View.OnClickListener {
    /**
     * Task type codes matched in TaskAdapter.getTaskView. Codes 1 and 3 share the normal layout, 4
     * uses the personal layout, and 5 and 6 use the circle progress layout. Any other code, such
     * as 2, falls back to the personal layout.
     */
    public static final int TYPE_SIGN = 0x1;
    public static final int TYPE_CAD = 0x3;
    public static final int TYPE_SELF_DIAMOND = 0x4;
    public static final int TYPE_GROUP_DIAMOND = 0x5;
    public static final int TYPE_GROUP_PEOPLE = 0x6;
    private TextView curLevel; //当前级别
    private TextView nextLevel;//下一等级
    private TextView btnDoTask;//做任务
    private UnRecyclerView taskList, rewardList;
    private UserLevel userLevel;
    private ImageView ivLevel;//等级图标
    private String moduleName;
    /**
     * Rank bands set together by fill. Both setBtnText and onClick read them in the same
     * precedence: band 1, then band 2, then band 3.
     */
    private boolean isLevelClass1, isLevelClass2;//用于任务分类
    private boolean isLevelClass3;
    /**
     * Created on the first band 3 click and then kept, so moduleName is handed to it once and
     * later clicks just show it again.
     */
    private InviteFriendsDialog mInviteFriendsDialog;
    private Context context;

    /**
     * contentView must already contain every id looked up here. The holder registers itself as the
     * button's click listener. The context it keeps is used for image loading, for launching
     * screens and for the dialog.
     */
    public LevelHolder(String moduleName, View contentView) {
        this.moduleName = moduleName;
        this.context = contentView.getContext();
        curLevel = (TextView) contentView
                .findViewById(R.id.tv_main_curlevel);
        nextLevel = (TextView) contentView
                .findViewById(R.id.tv_main_nextlevel);
        btnDoTask = (TextView) contentView
                .findViewById(R.id.btn_main_gototasklist);
        ivLevel = (ImageView) contentView.findViewById(R.id.iv_level_icon);
        btnDoTask.setOnClickListener(this);
        taskList = (UnRecyclerView) contentView.findViewById(R.id.task_list);
        rewardList = (UnRecyclerView) contentView.findViewById(R.id.reward_list);
        // Both grids get the same two-column and line height settings before any adapter is
        // attached.
        taskList.setColumsN(2);
        rewardList.setColumsN(2);
        taskList.setLineHeight(-2);
        rewardList.setLineHeight(-2);
    }

    public void fill(UserLevelInfo userLevelInfo) {
        userLevel = userLevelInfo.getUserLevel();
        // New adapters are built on every call, so calling fill again replaces both grids'
        // contents rather than adding to them.
        taskList.setAdapter(new TaskAdapter(userLevel.getTaskList(), context));
        rewardList.setAdapter(new RewardAdapter(userLevel.getRewardList(), context));
        fillLevelInfo(userLevelInfo.getUserLevel().getRankInfo());
        // The bands compare only the leading decimal digit of each rank. Rank 11 with next 12 is
        // band 1; rank 19 with next 21, or rank 1 with next 2, is band 2; rank 25 is band 3
        // because it is above 20. A pair such as 2 and 3 matches no band, so the button keeps its
        // earlier text and a click does nothing.
        final int level = userLevel.getRankInfo().getRank();
        int nextLevel = userLevel.getRankInfo().getNextRank();

        //current and next level both start with 1
        isLevelClass1 = String.valueOf(level).startsWith("1") && String.valueOf(nextLevel).startsWith("1");
        //current level starts with 1, next level starts with 2
        isLevelClass2 = String.valueOf(level).startsWith("1") && String.valueOf(nextLevel).startsWith("2");

        //level >20
        isLevelClass3 = level > 20;
        // Must run after the flags are assigned, since the label is chosen from them.
        setBtnText();
    }

    /**
     * When no band matches, the text is left untouched and whatever the button showed before
     * stays.
     */
    private void setBtnText() {
        if (isLevelClass1) {
            btnDoTask.setText("立即做任务");
        } else if (isLevelClass2) {
            btnDoTask.setText("立即升级至" + userLevel.getRankInfo().getNextRankName());
        } else if (isLevelClass3) {
            btnDoTask.setText("邀请好友，快速升级");

        }
    }

    /**
     * 填入等级信息
     *
     * @param rankInfo 等级信息
     */
    private void fillLevelInfo(RankInfoBean rankInfo) {
        // If either label view was not found, the whole method is skipped, including the icon
        // load.
        if (curLevel != null && nextLevel != null) {
            curLevel.setText(rankInfo.getRankName());
            nextLevel.setText("下一等级 " + rankInfo.getNextRankName());
            ImageLoader.loadImage(context, rankInfo.getLevelUrl(), ivLevel);
        }
    }

    /**
     * Each band opens a different screen and then records a click event named for that band. Band
     * 1 opens the task screen with the user level and its sign URL, band 2 opens the recharge
     * screen, and band 3 shows the invite dialog.
     */
    @Override
    public void onClick(View v) {
        if (isLevelClass1) {
            FreshManTaskActivity.launch(context, userLevel, userLevel.getSignUrl());
            log("rank11ButtonClick");
        } else if (isLevelClass2) {
            context.startActivity(RechargeConvertActivity.newIntent(context));
            log("rank12ButtonClick");
        } else if (isLevelClass3) {
            if (mInviteFriendsDialog == null) {
                mInviteFriendsDialog = new InviteFriendsDialog(context);
                mInviteFriendsDialog.setData(moduleName);
            }
            mInviteFriendsDialog.show();
            log("rank21ButtonClick");
        }
    }

    /**
     * Sends the event id with an empty parameter map. A null or empty id is dropped before the map
     * is built.
     */
    private void log(String logId) {
        if (TextUtils.isEmpty(logId)) {
            return;
        }
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        Misc.basicLogInfo(logId, params);
    }

    /**
     * Serves task items to the task grid straight from the list it was given. size and getItem
     * read that list directly, so a null list fails on first use. Each getView call inflates a new
     * view, with no reuse.
     */
    class TaskAdapter extends UnRecyclerView.Adapter<TaskListBean> {
        List<TaskListBean> data;
        Context context;

        public TaskAdapter(List<TaskListBean> taskList, Context context) {
            this.data = taskList;
            this.context = context;
        }

        @Override
        public int size() {
            return data.size();
        }

        @Override
        public View getView(int position) {
            return getTaskView(getItem(position));
        }

        @Override
        public TaskListBean getItem(int position) {
            return data.get(position);
        }

        private View getTaskView(TaskListBean t) {
            View v = null;
            switch (t.getTaskType()) {
                case TYPE_SIGN:
                case TYPE_CAD:
                    v = getNormalTaskItem(t);
                    break;
                case TYPE_SELF_DIAMOND:
                    v = getPersonalTaskItem(t);
                    break;
                case TYPE_GROUP_DIAMOND:
                    v = getCircleProgressTaskItem(t);
                    break;
                case TYPE_GROUP_PEOPLE:
                    v = getCircleProgressTaskItemInt(t);
                    break;
                // Unknown types, including 2, are drawn like personal tasks rather than dropped.
                default:
                    v = getPersonalTaskItem(t);
                    break;
            }
            return v;
        }

        /**
         * 个人任务
         *
         * @param t 任务
         * @return 任务view
         */
        private View getPersonalTaskItem(TaskListBean t) {
            View taskView = View.inflate(context, R.layout.task_item_self, null);
            ImageView iv = (ImageView) taskView.findViewById(R.id.task_img);
            TextView tv = (TextView) taskView.findViewById(R.id.task_desc);
            ImageLoader.loadImage(context, t.getTaskImg(), iv);
            tv.setText(t.getTaskDesc());
            return taskView;
        }

        /**
         * circle progress task item.for type:5, values scaled down by 1000000
         *
         * @param t 元素
         * @return 生成的view
         */
        private View getCircleProgressTaskItem(TaskListBean t) {

            // Type 5 values arrive scaled up by one million. Each is divided as a double and then
            // truncated to int. For example, achieved 2,500,000, requirement 10,000,000 and need
            // 7,500,000 show 2/10, set the ring to 2 of 10 and label it 还差7.
            View taskView = View.inflate(context, R.layout.task_item_circleprogress, null);
            CircleProgressView circleProgressView = (CircleProgressView) taskView.findViewById(R.id.view_progress_people);
            TextView tvDesc = (TextView) taskView.findViewById(R.id.task_desc);
            TextView tvPro = (TextView) taskView.findViewById(R.id.tv_progress);
            double progress = t.getTaskAchieved(), max = t.getTaskRequirement(), need = t.getTaskAchieveNeed();
            progress = progress / (1000000);
            max = max / (1000000);
            need = need / (1000000);
            circleProgressView.setMax((int) max);
            circleProgressView.setProgress((int) progress);
            circleProgressView.setText("还差" + (int) need);
            tvDesc.setText(t.getTaskDesc());
            tvPro.setText((int) progress + "/" + (int) max);
            return taskView;
        }

        /**
         * circle progress task item.for type:6
         *
         * @param t 元素
         * @return 生成的view
         */
        private View getCircleProgressTaskItemInt(TaskListBean t) {

            View taskView = View.inflate(context, R.layout.task_item_circleprogress, null);
            CircleProgressView circleProgressView = (CircleProgressView) taskView.findViewById(R.id.view_progress_people);
            TextView tvDesc = (TextView) taskView.findViewById(R.id.task_desc);
            TextView tvPro = (TextView) taskView.findViewById(R.id.tv_progress);
            // Type 6 values are used unscaled and only truncated to int. For example, achieved 3,
            // requirement 5 and need 2 show 3/5 with 还差2.
            int progress = (int) t.getTaskAchieved(), max = (int) t.getTaskRequirement(), need = (int) t.getTaskAchieveNeed();
            circleProgressView.setMax(max);
            circleProgressView.setProgress(progress);
            circleProgressView.setText("还差" + need);
            tvDesc.setText(t.getTaskDesc());
            tvPro.setText(progress + "/" + max);
            return taskView;
        }

        /**
         * 普通类型任务
         *
         * @param t 任务
         * @return 返回view
         */
        private View getNormalTaskItem(TaskListBean t) {
            View v = View.inflate(context, R.layout.task_item_normal, null);
            ImageView iv = (ImageView) v.findViewById(R.id.task_img);
            TextView tvDesc = (TextView) v.findViewById(R.id.task_name);
            TextView tvPro = (TextView) v.findViewById(R.id.tv_main_itemsignprogress);
            ImageLoader.loadImage(context, t.getTaskImg(), iv);
            tvDesc.setText(t.getTaskDesc());
            // Progress text is achieved over requirement, both truncated to int, for example 3/7.
            tvPro.setText((int) t.getTaskAchieved() + "/" + (int) t.getTaskRequirement());
            return v;
        }
    }

    /**
     * Follows the same pattern as TaskAdapter, but for rewards. Every position gets a freshly
     * inflated view from one layout, showing the reward image and description.
     */
    class RewardAdapter extends UnRecyclerView.Adapter<RewardListBean> {
        List<RewardListBean> data;
        Context context;

        public RewardAdapter(List<RewardListBean> rewardList, Context context) {
            this.data = rewardList;
            this.context = context;
        }

        @Override
        public int size() {
            return data.size();
        }

        @Override
        public RewardListBean getItem(int position) {
            return data.get(position);
        }

        @Override
        public View getView(int position) {
            View rewardView = View.inflate(context, R.layout.reward_item, null);
            ImageView rewardIv = (ImageView) rewardView.findViewById(R.id.reward_img);
            TextView tv = (TextView) rewardView.findViewById(R.id.reward_text);
            ImageLoader.loadImage(context, getItem(position).getRewardImg(), rewardIv);
            tv.setText(getItem(position).getRewardDesc());
            return rewardView;
        }
    }
}
