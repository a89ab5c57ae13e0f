/*
 * Draws a horizontal rounded bar with a gradient fill for progress/max. Below it sits a tag block
 * with a triangular pointer whose tip lines up with the end of the fill, and the text is centered
 * in the block. onSizeChanged stores the width and builds the gradient. onDraw paints the full
 * bar, then the fill, then the tag. drawProgress computes prog, the fill's right end in pixels,
 * and drawText reads it, so that order must hold. init converts every size from dp to pixels once.
 */
package com.lantavo.smartlocker.android.view.youzhuan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class CAdProgressBar extends View {
	private Paint maxPaint;
	private Paint progressPaint;
	private Paint textPaint;

	/**
	 * Shown inside the tag; setMiddleText replaces it and redraws.
	 */
	private CharSequence text = "0/5"; // 文本
	int w, r;

	private int barHeight = 14;  // 条的高度

	private final int BLOCK_H = 20;
	private final int BLOCK_W = 32;

	private float gap = 2.5f;   // 条和块的gap
	private float notchInset = 8;
	private float tipWidth = 10;
	private float spareSize = 16;
	private float blockHeight = 16;  // 块高
	private float blockWidth = BLOCK_W;  // 块宽
	/**
	 * BLOCK_H is the full tag height in dp from pointer tip to block bottom, so blockTop = 20 - 16
	 * = 4 dp is the height of the pointer above the block.
	 */
	private float blockTop = BLOCK_H - blockHeight;  // 块的顶部 相对与 原点的位置 （y轴）
	private float tipOffset = 10;  // 块左边缘 到 三角顶点 的水平距离

	private LinearGradient lg;
	private int progressStartColor = Color.parseColor("#FF18C9FF");
	private int progressEndColor = Color.parseColor("#FF0093FF");

	private float prog = 0;
	int progress = 0, max = 5;

	public CAdProgressBar(Context context) {
		super(context);
		init(context);
	}

	public CAdProgressBar(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CAdProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * Rounds to the nearest pixel: at density 3.0, 14 dp gives 42.5 truncated to 42, and 2.5 dp
	 * gives 8.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	private void init(Context context) {
		maxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		maxPaint.setColor(Color.parseColor("#FFEFEFEF"));
		maxPaint.setStyle(Paint.Style.FILL_AND_STROKE);

		progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		progressPaint.setColor(Color.parseColor("#FFFFCF04"));
		progressPaint.setStyle(Paint.Style.FILL_AND_STROKE);

		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(Color.parseColor("#FFFFFFFF"));
		textPaint.setStyle(Paint.Style.FILL_AND_STROKE);

		barHeight = dip2px(context, barHeight);
		gap = dip2px(context, gap);
		notchInset = dip2px(context, notchInset);
		tipWidth = dip2px(context, tipWidth);
		spareSize = dip2px(context, spareSize);
		blockHeight = dip2px(context, blockHeight);
		blockWidth = dip2px(context, blockWidth);
		blockTop = dip2px(context, blockTop);
		tipOffset = dip2px(context, tipOffset);

		// Half the bar height in pixels, the radius of its round ends; a 42 px bar gives 21.
		r = barHeight / 2;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawMax(canvas);
		drawProgress(canvas);
		drawText(canvas, textPaint);
	}

	private void drawText(Canvas canvas, Paint paint) {
		// 进度为 0 时，块向右偏移 blockWidth
		int startX;
		// At zero progress the tip moves right by blockWidth so the block, which reaches tipOffset
		// left of the tip, stays inside the view: in dp its left edge is about 32 - 7 - 10 = 15.
		if (prog == 0) {
			startX = (int) (prog - r + blockWidth);
		} else {
			// Otherwise the tip sits r left of the fill's right end, at the center of its rounded
			// cap.
			startX = (int) (prog - r);
		}
		// The tag starts gap pixels below the bar.
		int startY = (int) (barHeight + gap);
		Point point = new Point(startX, startY);
		Path p = new Path();
		p.moveTo(point.x, point.y);
		// Traced in dp with the tip at x, the outline goes to (x+8, +4), along the block top to
		// x+22, down to +20, left to x-10, up to +4, right to x-2 and back to the tip. That gives
		// a 32-wide block from x-10 to x+22 with a pointer base from x-2 to x+8.
		p.lineTo(point.x + tipWidth - (tipOffset - notchInset), point.y + blockTop);
		p.lineTo(point.x + blockWidth - tipOffset, point.y + blockTop);
		p.lineTo(point.x + blockWidth - tipOffset, point.y + blockTop + blockHeight);
		p.lineTo(point.x - tipOffset, point.y + blockTop + blockHeight);
		p.lineTo(point.x - tipOffset, point.y + blockTop);
		p.lineTo(point.x - (tipOffset - notchInset), point.y + blockTop);
		p.lineTo(point.x, point.y);

		// progressPaint still holds the gradient set in drawProgress, so the tag takes the bar's
		// gradient color at its position.
		canvas.drawPath(p, progressPaint);

		Rect targetRect = new Rect((int) (point.x - tipOffset), (int) (point.y + blockTop), (int) (point.x + blockWidth - tipOffset), (int) (point.y + blockTop + blockHeight));

		// Uses integer math: a 42 px bar gives a text size of 37.
		paint.setTextSize(barHeight * 8 / 9);   // text size

		Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
		int baseline = (targetRect.bottom + targetRect.top - fontMetrics.bottom - fontMetrics.top) / 2;
		// 下面这行是实现水平居中，drawText对应改为传入targetRect.centerX()
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(String.valueOf(text), targetRect.centerX(), baseline, paint);
	}

	/**
	 * 画进度条上的颜色
	 */
	private void drawProgress(Canvas canvas) {
		// Right end of the fill in pixels: w 300, progress 2 and max 5 give 120.
		prog = w * progress * 1f / max;   //  按照比例直接取进度
		progressPaint.setShader(lg);

		// Zero progress draws no fill; a fill no longer than r is drawn as one circle at the left
		// end instead of a bar shorter than its round ends.
		if (prog != 0) {
			if (prog <= r) {
				canvas.drawCircle(r, r, r, progressPaint);
			} else {
				drawLINE(canvas, prog, progressPaint);
			}
		}
	}


	private void drawMax(Canvas canvas) {
		drawLINE(canvas, w, maxPaint);
	}

	/**
	 * 画  条
	 *
	 * @param width  条的右端位置
	 */
	private void drawLINE(Canvas canvas, float width, Paint paint) {
		// Outlines a bar of height barHeight from x = 0 to x = width with semicircular ends of
		// radius r, using straight top and bottom edges and two 180-degree arcs. drawMax passes
		// the full width and drawProgress passes prog.
		Path path = new Path();
		path.moveTo(r, 0);
		path.lineTo(width - r, 0);
		RectF rectF = new RectF(width - barHeight, 0, width, barHeight);
		path.arcTo(rectF, 90, -180, false);
		path.lineTo(width - r, barHeight);
		path.lineTo(r, barHeight);
		RectF rectF1 = new RectF(0, 0, barHeight, barHeight);
		path.arcTo(rectF1, -90, -180, false);
		canvas.drawPath(path, paint);
	}


	public void setMiddleText(CharSequence s) {
		this.text = s;
		postInvalidate();
	}

	public void setProgress(int progress) {
		this.progress = progress;
		postInvalidate();
	}

	public void setMax(int max) {
		this.max = max;
		postInvalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.w = w;
		// The gradient spans the whole view width, so a short fill shows only the start-color end
		// of it; it is rebuilt on every size change.
		lg = new LinearGradient(0, 0, w, 0, progressStartColor, progressEndColor, Shader.TileMode.CLAMP);

	}

}
