/*
 * Tests whether text contains a match for a case-insensitive pattern that is read from a raw
 * resource and cached in the instance.
 */
package com.lantavo.smartlocker.android.utils;

import android.content.res.Resources;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.util.info.android.StringUtils;

import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * VideoLiveRegex.
 */
public class VideoLiveRegex {
    private String regex;

    public boolean find(String content) {
        if (content == null || content.isEmpty()) {
            return false;
        }
        try {
            // The pattern text is loaded on the first successful call only. If the resource is
            // missing, the catch returns false and the next call tries again. An empty pattern
            // makes every call return false.
            if (regex == null) {
                InputStream ins = BaseApplication.getContext().getResources().openRawResource(R.raw.videolive_regex);
                regex = StringUtils.getStringFromIns(ins);
            }
            if (regex == null || regex.isEmpty()) {
                return false;
            }
            Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(content);
            return matcher.find();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }
}
