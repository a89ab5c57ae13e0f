/*
 * Horizontal layout pairing a text label with a RedDotView whose state comes from a shared red-dot
 * cache. Each constructor runs init, which inflates the layout and finds both children;
 * setTextAndType then sets the label and binds the cache entry for the given type to the dot.
 */
package com.lantavo.smartlocker.android.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.RedDotEntity;
import com.lantavo.smartlocker.android.model.RedDotModel2;
import com.lantavo.smartlocker.android.view.user.RedDotView;
import com.lantavo.util.info.android.Logger;

public class RedDotTextView extends LinearLayout {

	private static final String TAG = "RedDotTextViewTag";
	private RedDotView mVRedDot;
	public TextView mVText;

	public RedDotTextView(Context context) {
		super(context);
		init(context);
	}

	public RedDotTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RedDotTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// Passing this as the root attaches the inflated layout to this view, so findViewById
		// searches its children.
		View view = View.inflate(context, R.layout.reddot_text, this);
		mVText = (TextView) view.findViewById(R.id.reddot_text);
		mVRedDot = (RedDotView) view.findViewById(R.id.red_dot);
		setOrientation(HORIZONTAL);
	}

	public void setTextColor(int color) {
		mVText.setTextColor(color);
	}

	public void setTextAndType(String name, String type) {
		try {
			mVText.setText(name);
			mVText.setGravity(Gravity.CENTER);
			mVText.setSingleLine();

			RedDotEntity redDotEntity = (RedDotEntity) RedDotModel2.redDotCache.getMap().get(type);
			if (redDotEntity == null) {
				Logger.d(TAG, "setTextAndType error reddotEntity==null");
			} else {//需要修改显示的type
				// ZCHAT_SPECTACULAR_TYPE gets show type 2 and any other type 1, assigned before
				// the entity binds to the dot.
				if (type.equals(RedDotModel2.ZCHAT_SPECTACULAR_TYPE)){
					mVRedDot.mShowType = 2;
				}else{
					mVRedDot.mShowType = 1;
				}
				redDotEntity.setRedDotIcon(mVRedDot);
				RedDotModel2.saveCache();
			}
		} catch (Exception e) {
			// Any exception here is logged and swallowed, so the text may already be set while the
			// dot stays unbound.
			e.printStackTrace();
		}
	}
}
