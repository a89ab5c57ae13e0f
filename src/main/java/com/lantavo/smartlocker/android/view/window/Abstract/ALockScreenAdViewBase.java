/*
 * A RelativeLayout base for full-screen lock-screen windows. Each constructor inflates the
 * subclass's child layout into it, then builds WindowManager.LayoutParams sized to the whole
 * screen. setupWindow is called before the type, flags and gravity getters are read, so a subclass
 * can compute those values inside setupWindow. The finished params become this view's own layout
 * params and are returned by getWmParams for adding the view to a window.
 */
package com.lantavo.smartlocker.android.view.window.Abstract;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cn.ab.xz.zc.ViewUtils;
import cn.ab.xz.zc.Logger2;

public abstract class ALockScreenAdViewBase extends RelativeLayout {

    public WindowManager.LayoutParams windowParams;

    public int windowSize[];

    public ALockScreenAdViewBase(Context context) {
        super(context);
        init(context);
    }

    public ALockScreenAdViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ALockScreenAdViewBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // A layout id of zero or less skips inflation, leaving the view with no children.
        if (getChildViewLayoutId() > 0) {
            addView(ViewUtils.inflate(context, getChildViewLayoutId()),
                    new LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT
                    ));
        }

        windowParams = new WindowManager.LayoutParams();

        windowSize = new int[2];
        int vw[] = ViewUtils.getScreenSize();
        // Index 0 holds the screen width and index 1 the height, as returned by
        // ViewUtils.getScreenSize.
        windowSize[0] = vw[0];
        windowSize[1] = vw[1];

        Logger2.debug("windowWidthAndHeight==", "width=="+windowSize[0]+
                "height=="+windowSize[1]);

        windowParams.width = windowSize[0];
        windowParams.height = windowSize[1];
        // This runs from the constructor before any subclass field initializer, so subclass fields
        // it sets must not have initializers of their own.
        setupWindow(context);
        windowParams.type |= getWindowManagerLayoutParamsType();
        windowParams.format = PixelFormat.RGBA_8888;
        windowParams.flags |= getWindowManagerLayoutParamsFlags();
        windowParams.gravity = getWindowManagerGravity();

        this.setLayoutParams(windowParams);
    }

    public abstract int getChildViewLayoutId();

    /**
     * For each lock screen window type we need to setup the layout parameters
     * accordingly.
     *
     * @param context
     */
    public abstract void setupWindow(Context context);

    public abstract int getWindowManagerGravity();

    public abstract int getWindowManagerLayoutParamsFlags();

    public abstract int getWindowManagerLayoutParamsType();

    public WindowManager.LayoutParams getWmParams() {
        return windowParams;
    }

}
