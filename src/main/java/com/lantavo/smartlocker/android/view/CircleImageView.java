/*
 * Custom ImageView that draws its bitmap clipped to a circle, then strokes two concentric rings
 * over it: an inner spacing ring and an outer border. Ring colours and widths come from styled
 * attributes read in the two-argument constructor. On each pass, onDraw fetches the drawable's
 * bitmap, masks it with createCircleImage and draws the rings on top. Only BitmapDrawable content
 * is drawn; other drawables leave the view blank.
 */
package com.lantavo.smartlocker.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lantavo.smartlocker.android.R;

public class CircleImageView extends ImageView {
	private int mColor; // 边框颜色
	private int mBorderThickness; // 边框厚度
	private Bitmap mSrc;
	private Context context;
	private int mResourceId;
	private int circle_spaceColor;
	private int circle_spaceWidth;

	public CircleImageView(Context context){
		super(context); 
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Attributes are read by index into the CircleImageView styleable array; colours default
		// to 0, which is fully transparent, so an unset ring does not show.
		TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
		mColor = tArray.getColor(4, 0);
		mBorderThickness = tArray.getInteger(1, 0);
		mResourceId = tArray.getResourceId(0, R.drawable.ic_launcher);
        circle_spaceColor = tArray.getColor(3, 0);
        circle_spaceWidth = tArray.getInteger(2, 0);
		// 获取自定义的个性化属性值
	}
	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		// This constructor and the one-argument one skip the attribute read, so both ring widths
		// and the mask inset stay at 0.
		super(context, attrs, defStyle);

	}

	private Bitmap getBitmapFromDrawable(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		Bitmap bitmap = null;
		if (drawable instanceof BitmapDrawable) {
			BitmapDrawable bd = (BitmapDrawable) drawable;
			bitmap = bd.getBitmap();
		}
		return bitmap;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// Only the height sets the square drawing area and the width is ignored, so in a wider
		// view the circle sits at the left edge.
		int height = this.getHeight();
		mSrc = getBitmapFromDrawable(this.getDrawable());

		if (mSrc != null) {
			canvas.drawBitmap(this.createCircleImage(mSrc, height), 0f, 0f, null);
            // 绘制圆形图片

            Paint spacePaint = new Paint();
            spacePaint.setColor(circle_spaceColor);
            spacePaint.setAntiAlias(true);
            spacePaint.setStyle(Paint.Style.STROKE);
            spacePaint.setStrokeWidth(circle_spaceWidth);
            
            // Strokes are centred on the radius: with height 100, spacing width 4 and border 2,
            // this ring sits at radius 46 and covers 44 to 48, meeting the image mask from
            // createCircleImage, which ends at radius 44.
            canvas.drawCircle(height / 2, height / 2 , Math.min(height / 2 - circle_spaceWidth, height / 2 - circle_spaceWidth),  spacePaint);
            
			Paint paint = new Paint();
			paint.setColor(mColor);
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(mBorderThickness);
			// Drawn last so the border sits on top; in the same example it is centred at radius 48
			// and covers 47 to 49, over the outer edge of the spacing ring.
			canvas.drawCircle(height / 2, height / 2 , Math.min(height / 2 - mBorderThickness, height / 2 - mBorderThickness),  paint);
			
			
		}
	}

	/**
	 * 将图片裁剪为圆形
	 * 
	 * @param source 原图
	 * @param min 目标图片的边长
	 * @return 经过处理后的图
	 */
	private Bitmap createCircleImage(Bitmap source, int min) {
		final Paint paint = new Paint();
		
		// White only serves as an opaque mask; SRC_IN later keeps source pixels where it was
		// painted, so the colour itself never shows.
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		// The result is a min by min ARGB_8888 square, so pixels outside the circle stay
		// transparent.
		Bitmap target = Bitmap.createBitmap(min, min, Bitmap.Config.ARGB_8888);
		/**
		 * 产生一个同样大小的画布
		 */
		Canvas canvas = new Canvas(target);
		/**
		 * 首先绘制圆形
		 */
		canvas.drawCircle(min / 2, min / 2, min / 2 - circle_spaceWidth - mBorderThickness , paint);
		/**
		 * 使用SRC_IN
		 */
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		/**
		 * 绘制图片
		 */
		canvas.drawBitmap(source, null, new Rect(0, 0, min, min), paint);
		// The source was stretched into the full min by min rect before masking, so a non-square
		// image comes out distorted.
		return target;
	}
}
