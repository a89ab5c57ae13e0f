/*
 * Opens the how-to-play page in the refreshable web view.
 */
package com.lantavo.smartlocker.android.presenter.activity.youzhuan;

import android.content.Context;
import android.content.Intent;

import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.presenter.activity.RefreshWebViewActivity;

/**
 * 玩法说明: the page that tells how friends earn together.
 */
public class PlayingWayActivity extends RefreshWebViewActivity {

    public static Intent newIntent(Context context) {
        // The page's URL and title are fixed here, and the screen class is passed so this subclass
        // is the one started.
        return newIntent(context, ServiceUrlConstants.URL.getYouzhuanPlayingWayUrl(),
                context.getString(R.string.screens_playing_way_title), PlayingWayActivity.class);
    }
}
