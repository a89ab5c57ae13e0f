/*
 * Shows a title-less dialog while an app upgrade downloads. The constructor titles it with the
 * release's version name, and the downloader calls update repeatedly to move the bar and rewrite
 * the progress line.
 */
package com.lantavo.smartlocker.android.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.ReleaseVersionInfo;

/**
 * The course of an upgrade's download: the release it fetches, a bar in percent and the size done.
 */
public class UpgradeDialog extends Dialog {

    private ProgressBar mVProgress;
    private TextView mVProgressText;

    public UpgradeDialog(Context context, ReleaseVersionInfo info) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_upgrade_progress);
        TextView title = (TextView) findViewById(R.id.upgrade_progress_title);
        title.setText(context.getString(R.string.upgrade_downloading, info.getVersionName()));
        mVProgress = (ProgressBar) findViewById(R.id.upgrade_progress_bar);
        mVProgressText = (TextView) findViewById(R.id.upgrade_progress_text);
        // Outside taps don't close it, so the dialog stays until the caller dismisses it or back
        // is pressed.
        setCanceledOnTouchOutside(false);
    }

    /**
     * progress in percent; progressSize as "downloaded/total".
     */
    public void update(int progress, String progressSize) {
        // Progress goes to the bar unscaled, and to the text together with the size string, e.g.
        // 45 and "4.5M/10M".
        mVProgress.setProgress(progress);
        mVProgressText.setText(getContext().getString(R.string.upgrade_progress_text, progress, progressSize));
    }
}
