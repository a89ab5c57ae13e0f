/*
 * Shows a full-screen overlay that moves to the next guide image on each tap of the picture. It
 * removes itself from its parent after the last image, or when skip is tapped. A "shown" flag in
 * private shared preferences records whether the guide was seen. Callers read it through hasShown
 * and write it through setShown, because the view never sets the flag itself.
 */
package com.lantavo.smartlocker.android.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.zchat.utils.ViewUtil;

public class GuideView extends FrameLayout implements View.OnClickListener {
	
	private static final String PREFERENCE_GUIDE ="prefrence_guide";
	private static final String PREFERENCE_KEY_SHOWN ="prefrence_key_shown";
	
	public static boolean hasShown(Context context) {
		SharedPreferences p = context.getSharedPreferences(PREFERENCE_GUIDE, Context.MODE_PRIVATE);
		// Until a flag is stored, the default is true only when the channel value equals this
		// fixed string, so that channel starts out as already shown.
		boolean defaultShowState = Misc.getChannelValue().equals("Kivend2WeiMaJQ") ? true : false;
		return p.getBoolean(PREFERENCE_KEY_SHOWN, defaultShowState);
	}
	
	public static void setShown(Context context, boolean isShown) {
		SharedPreferences p = context.getSharedPreferences(PREFERENCE_GUIDE, Context.MODE_PRIVATE);
		SharedPreferences.Editor e = p.edit();
		e.putBoolean(PREFERENCE_KEY_SHOWN, isShown);
		// commit writes to storage synchronously before returning.
		e.commit();
	}

	public GuideView(Context context) {
		super(context);
		init();
	}
	
	public GuideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public GuideView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private View skip;
	private ImageView pic;
	
	private int index = 0;
	/**
	 * Holds drawable ids stepped through by index. The first image shown comes from the layout,
	 * and each picture tap moves to the next entry.
	 */
	private int[] pic_guides = {};
	
	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_guide, this, true);
		pic = (ImageView) findViewById(R.id.img);
		skip = findViewById(R.id.skip);
		ViewUtil.setClicks(this, pic, skip);
	}
	
	@Override
	public void onClick(View v) {
		// Both branches cast the parent to ViewGroup, so the view must be attached to a ViewGroup
		// when it is clicked.
		if (v == skip) {
			((ViewGroup) getParent()).removeView(this);
		} else if (v == pic) {
			// Skip can be tapped only until the first picture tap hides it.
			if (skip.getVisibility() != View.GONE) {
				skip.setVisibility(View.GONE);
			}
			index++;
			// When index reaches the array length, say index 1 with a length of 1, the view
			// removes itself instead of showing another image.
			if (index < pic_guides.length) {
				pic.setImageResource(pic_guides[index]);
			} else {
				((ViewGroup) getParent()).removeView(GuideView.this);
			}
		}
	}

}
