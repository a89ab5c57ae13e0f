/*
 * Draws its text with a line through it when built with attributes, as when inflated from a
 * layout. Those two constructors replace all paint flags with strike-through plus anti-aliasing,
 * and the plain constructor leaves the paint unchanged.
 */
package com.lantavo.smartlocker.android.view.mall;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class StrikeThruTextView extends TextView {

	public StrikeThruTextView(Context context) {
		super(context);
	}

	public StrikeThruTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getPaint().setAntiAlias(true);// 抗锯齿
		getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);// 设置中划线并加清晰
	}

	public StrikeThruTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		getPaint().setAntiAlias(true);// 抗锯齿
		getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);// 设置中划线并加清晰
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
	}

}
