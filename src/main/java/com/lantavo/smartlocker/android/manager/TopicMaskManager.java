/*
 * Fetches a topic list and lays one topic image over the whole activity window, choosing at random
 * among topics not yet shown today. displayTopics starts the request, and a non-empty result goes
 * to showTopic. showTopic first clears the shown-id record if the stored day is not today, then
 * picks and records a topic, then builds the overlay. The overlay is attached only once its image
 * has loaded. Tapping the close button or the image removes it, and tapping the image also opens
 * the topic. Two SharedPreferences files hold the shown ids as one comma-joined string and the
 * last day as a yyyyMMdd string.
 */
package com.lantavo.smartlocker.android.manager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.market.Topic;
import com.lantavo.smartlocker.android.entity.market.TopicListInfo;
import com.lantavo.smartlocker.android.entity.salestracking.ViaSource;
import com.lantavo.smartlocker.android.entity.salestracking.ViaSourceChain;
import com.lantavo.smartlocker.android.model.market.TopicModel;
import com.lantavo.smartlocker.android.presenter.adapter.home.ColumnRender;
import com.lantavo.zchat.utils.ImageLoader;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class TopicMaskManager {

    private static final String TOPICS_PREF = "topics_pref";
    private static final String DAY_PREF = "day_pref";
    /**
     * Passed both to logShown and to navigateTo, so impressions and clicks from this overlay carry
     * the same referer label.
     */
    private static final String REFERER = "TopicMask";
    private Activity activity;
    private static final String TAG = TopicMaskManager.class.getSimpleName();

    public TopicMaskManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Builds a new instance on every call, so instances share state only through
     * SharedPreferences.
     */
    public static TopicMaskManager getInstance(Activity activity) {
        return new TopicMaskManager(activity);
    }

    public void displayTopics() {
        TopicModel.getTopics(new ZSimpleInternetCallback<TopicListInfo>(activity, TopicListInfo.class) {
            @Override
            public void onSuccess(boolean writeFromCache, TopicListInfo topicListInfo) {
                super.onSuccess(writeFromCache, topicListInfo);
                // An empty list returns here, before the day check, so the stored ids and day are
                // left as they are.
                if (topicListInfo.getTopicArray().size() > 0)
                    TopicMaskManager.this.showTopic(topicListInfo);
            }
        });
    }

    private void showTopic(TopicListInfo topicListInfo) {
        // Must run before the pick, so that ids recorded on an earlier day do not exclude topics
        // today.
        checkAndClearRecordIds();
        Topic availableTopic = getAviliableTopic(topicListInfo);
        if (availableTopic != null) {
            showTopic(availableTopic);
        }
    }

    // Shown ids are only remembered for the current day
    private void checkAndClearRecordIds() {
        // On the first call of a new day the strings differ, so the id list is emptied and today's
        // string is stored; later calls that day find them equal and keep the list.
        if (!TextUtils.equals(getCurrentDayString(), getSavedDay())) {
            clearIds();
            saveDay();
        }
    }

    private void showTopic(final Topic topic) {
        // The overlay goes into the window's decor view rather than the content view, so it also
        // covers anything drawn above the content.
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        final View frameView = View.inflate(activity, R.layout.layout_topic_mask, null);
        View closeBtn = frameView.findViewById(R.id.iv_close);
        final ImageView topicImg = (ImageView) frameView.findViewById(R.id.topic_img);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decorView.removeView(frameView);
                frameView.setVisibility(View.GONE);
            }
        });
        // Setting a listener, even a null one, makes the frame clickable, so taps on the backdrop
        // are consumed instead of reaching views underneath.
        frameView.setOnClickListener(null);
        topicImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decorView.removeView(frameView);
                frameView.setVisibility(View.GONE);
                navigateTo(topic);
            }
        });
        // The frame is added only in onLoad, so a failed load shows nothing, although the topic id
        // has already been saved as shown.
        ImageLoader.loadImage(activity, topic.getImgUrl(), new ImageLoader.OnLoadedListener() {
            @Override
            public void onLoad(Object model, Bitmap bitmap) {

                // MATCH_PARENT in both directions makes the mask fill the decor view.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                decorView.addView(frameView, layoutParams);
                topicImg.setImageBitmap(bitmap);
            }

            @Override
            public void onFail() {

            }
        });
        // Runs right after the load request is made, before the image callback, so it does not
        // wait for the image to arrive.
        logShown(topic);
    }

    private void logShown(Topic topic) {
        ColumnRender.logShown(Topic.mapToColumnItem(topic),REFERER);
    }

    private void navigateTo(Topic topic) {
        // The via-source id is "unitCover_" plus the topic id, so topic id "42" gives
        // "unitCover_42" in both string arguments.
        ColumnRender.navigateTo(activity, Topic.mapToColumnItem(topic), REFERER,
                ViaSourceChain.create(ViaSource.create("unitCover_" + topic.getId(), null, "unitCover_" + topic.getId())));
    }

    /**
     * Collections.shuffle reorders the caller's list in place. For example, with topics A, B and
     * C, where A and C were shown today, a shuffled order of C, B, A skips C, saves B and returns
     * it. The method returns null once every id has been shown.
     */
    private Topic getAviliableTopic(TopicListInfo topicListInfo) {
        List<Topic> topics = topicListInfo.getTopicArray();
        Collections.shuffle(topics);
        List<String> saveTopicIds = getAllHasShownIds();
        Iterator<Topic> iterator = topics.iterator();
        while (iterator.hasNext()) {
            Topic topic = iterator.next();
            if (!saveTopicIds.contains(topic.getId())) {
                saveId(topic.getId());
                return topic;
            }
        }
        return null;
    }

    /**
     * Reads the comma-joined string written by saveId and splits it into separate ids.
     */
    private List<String> getAllHasShownIds() {
        List<String> ids = new ArrayList<>();
        SharedPreferences sharedPreferences = activity.getSharedPreferences(TOPICS_PREF, Context.MODE_APPEND);
        String idStr = sharedPreferences.getString(TOPICS_PREF, "");
        if (!TextUtils.isEmpty(idStr)) {
            String[] idS = idStr.split(",");
            Collections.addAll(ids, idS);
        }
        return ids;
    }

    private void saveId(String unitId) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(TOPICS_PREF, Context.MODE_PRIVATE);
        // Appends a comma and the id to the stored string, so saving "5" and then "7" into an
        // empty record gives ",5,7".
        sharedPreferences.edit().putString(TOPICS_PREF, sharedPreferences.getString(TOPICS_PREF, "") + "," + unitId).apply();
    }

    private void clearIds() {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(TOPICS_PREF, Context.MODE_PRIVATE);
        // An empty string makes getAllHasShownIds return an empty list.
        sharedPreferences.edit().putString(TOPICS_PREF, "").apply();
    }

    private String getSavedDay() {
        return activity.getSharedPreferences(DAY_PREF, Context.MODE_PRIVATE).getString(DAY_PREF, "");
    }

    private void saveDay() {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(DAY_PREF, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(DAY_PREF, getCurrentDayString()).apply();
    }

    private String getCurrentDayString() {
        // The date pattern changes exactly once per calendar day, which is what lets
        // checkAndClearRecordIds detect a new day.
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        return dateFormat.format(new Date());

    }
}
