/*
 * Draws a ring progress indicator in a square of side w: a grey full circle, then a gradient arc
 * whose sweep is progress/max of 360 degrees, then one centered line of text on top. onSizeChanged
 * sets w, r and the arc bounds that onDraw reads. init passes the stroke widths and text size once
 * through the Misc helpers. setProgress does not redraw by itself; it starts a pooled task that
 * steps progress from zero up to the new value and invalidates after each step.
 */
package com.lantavo.smartlocker.android.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.util.thread.FixedThreadPool;

import java.util.concurrent.TimeUnit;

public class CircleProgressView extends View {
	private final int maxColor = Color.parseColor("#FFDBDBDB");
	private final int progressColorStart = Color.parseColor("#FFEDC76D");
	private final int progressColorEnd = Color.parseColor("#FFCAA35C");
	private final int textColor = Color.parseColor("#FF333333");

	/**
	 * w, h and r are set in onSizeChanged, with r half the width; the drawing code uses w for both
	 * axes.
	 */
	int w, h, r;
	RectF proRect;

	LinearGradient proShador;

	/**
	 * Stroke widths for the arc and the grey ring, listed in dp; init replaces them with what
	 * Misc.dip2px returns, so init must run only once per instance.
	 */
	int tProgress = 6, tMax = 3;
	String text = "还差300人";
	int textsize = 12;

	double max = 100;
	double progress = 30;

	private Paint proPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint maxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleProgressView(Context context) {
		super(context);
		init(context);
	}

	public CircleProgressView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CircleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		textsize = Misc.sp2px(context,textsize);
		tProgress = Misc.dip2px(context, tProgress);
		tMax = Misc.dip2px(context, tMax);

		proPaint.setStrokeWidth(tProgress);
		proPaint.setStyle(Paint.Style.STROKE);
		proPaint.setStrokeCap(Paint.Cap.ROUND);


		maxPaint.setStrokeWidth(tMax);
		maxPaint.setStyle(Paint.Style.STROKE);
		maxPaint.setColor(maxColor);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawMax(canvas);
		drawProgress(canvas);
		drawText(canvas);
	}

	private void drawText(Canvas canvas) {
		Rect targetRect = new Rect(0, 0, w, w);

		textPaint.setTextSize(textsize);

		Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
		// Moves the baseline so the font box is vertically centered in targetRect: a 0..100 rect
		// with metrics top -30 and bottom 8 gives (100 - 8 + 30) / 2 = 61.
		int baseline = (targetRect.bottom + targetRect.top - fontMetrics.bottom - fontMetrics.top) / 2;
		// 下面这行是实现水平居中，drawText对应改为传入targetRect.centerX()
		textPaint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(String.valueOf(text), targetRect.centerX(), baseline, textPaint);
	}

	private void drawProgress(Canvas canvas) {

		// Values below max/360 are raised to max/360, so at least a one-degree arc shows; with max
		// 100 that is about 0.278. The field itself is overwritten here.
		if (progress < max / 360d) {
			progress = max / 360d;
		}
		float swipAngle = (float) (progress * 360 / max);
		// Canvas angles run clockwise from 3 o'clock, so 90 starts the arc at the bottom of the
		// ring.
		float startAngle = 90;

		proShador = new LinearGradient(0, 0, w, 0, progressColorStart, progressColorEnd, Shader.TileMode.CLAMP);
		proPaint.setShader(proShador);

		canvas.drawArc(proRect, startAngle, swipAngle, false, proPaint);
	}

	private void drawMax(Canvas canvas) {
		// A radius of r - tProgress/2 puts the grey ring on the same centerline as the arc, whose
		// rect is inset by half the arc stroke.
		canvas.drawCircle(w / 2, w / 2, r - tProgress / 2, maxPaint);
	}

	public void setText(String text) {
		this.text = text;
		postInvalidate();
	}

	public void setMax(double max) {
		this.max = max;
		postInvalidate();
	}

	public void setProgress(double progress) {
		this.progress = progress;
		anim();
	}

	private void anim() {
		FixedThreadPool.getInstance().execute(new FixedThreadPool.ThreadPoolRunnable() {
			@Override
			public void run() {
				// A target under one percent of max skips the animation and is drawn once as it
				// is.
				if (progress * 1d / max < 0.01f) {
					postInvalidate();
					return;
				}
				// Runs 101 steps of 10 ms, about one second: a target of 50 gives perD 0.5 and the
				// values 0, 0.5, ..., 50, ending exactly at the target.
				double perD = progress / 100;
				for (int i = 0; i <= 100; i++) {
					progress = i * perD;
					postInvalidate();
					try {
						TimeUnit.MILLISECONDS.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		});

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.w = w;
		this.h = h;
		r = w / 2;

		// Insets the rect by half the arc stroke on each side, so the round-capped stroke is not
		// clipped at the view edges.
		proRect = new RectF(tProgress / 2, tProgress / 2, w - tProgress / 2, w - tProgress / 2);
	}

}
