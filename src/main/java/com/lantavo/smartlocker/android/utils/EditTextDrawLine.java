/*
 * Draws an input field's underline on the given canvas. It is a 3-pixel anti-aliased stroke along
 * the bottom edge, plus short vertical ticks at both sides rising over the bottom third of the
 * view. The first overload uses cyan and the second a color supplied by the caller.
 */
package com.lantavo.smartlocker.android.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * @describe 绘制编辑框背景的类
 */
public class EditTextDrawLine {

    public static void draw(Canvas canvas, View view) {
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);// 设置空心
        mPaint.setColor(Color.CYAN); // 设置青色
        mPaint.setStrokeWidth(3);// 设置画笔宽度
        canvas.drawLine(0, view.getMeasuredHeight() - 1,
                view.getMeasuredWidth(), view.getMeasuredHeight() - 1, mPaint);

        // 控制左右两条线的高度，2/3
        canvas.drawLine(0, view.getHeight() / 3 * 2 - 1, 0,
                view.getHeight() - 1, mPaint);
        canvas.drawLine(view.getWidth(), view.getHeight() / 3 * 2 - 1,
                view.getWidth(), view.getHeight() - 1, mPaint);
    }

    /**
     * colorResurce goes straight to setColor, so it must be an ARGB color value, not a color
     * resource id.
     */
    public static void draw(Canvas canvas, View view, int colorResurce) {
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);// 设置空心
        mPaint.setColor(colorResurce); // 设置传入的颜色
        mPaint.setStrokeWidth(3);// 设置画笔宽度
        canvas.drawLine(0, view.getMeasuredHeight() - 1, view.getMeasuredWidth(), view.getMeasuredHeight() - 1, mPaint);

        // 控制左右两条线的高度，2/3
        canvas.drawLine(0, view.getHeight() / 3 * 2 - 1, 0, view.getHeight() - 1, mPaint);
        canvas.drawLine(view.getWidth(), view.getHeight() / 3 * 2 - 1, view.getWidth(), view.getHeight() - 1, mPaint);
    }
}
