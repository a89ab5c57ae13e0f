/*
 * Shows an ad as a full-screen window over the lock screen. setupWindow runs from the base
 * constructor and picks the window type and flags from LockScreenConfig.windowType, also setting
 * the shared LockScreenConfig.scrollMode. setPlayAdMode later re-enables the keyguard if needed
 * and chooses a translucent or opaque look and the AdManager play mode. For window type 4, a click
 * reports a statistic and fades the content out. hideWithKeyguard tells the playback listener that
 * playback stopped, may disable the keyguard, hides the view and blanks the image. The static
 * accessors expose private state and the scroll and dismiss methods to outside code.
 */
package com.lantavo.smartlocker.android.view.window;

import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.Scroller;

import cn.ab.xz.zc.LockScreenConfig;
import cn.ab.xz.zc.StatisticsReporter;
import cn.ab.xz.zc.AdManager;
import cn.ab.xz.zc.ViewUtils;
import cn.ab.xz.zc.UserInfo;
import cn.ab.xz.zc.ClickAnimationListener;
import cn.ab.xz.zc.PlayingHandler;
import cn.ab.xz.zc.GestureListener;
import cn.ab.xz.zc.PlaybackStoppedListener;
import cn.ab.xz.zc.Logger2;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.view.window.Abstract.ALockScreenAdViewBase;

import java.util.HashMap;

public class LockScreenAdPlayingView extends ALockScreenAdViewBase implements View.OnClickListener {

    /**
     * Compared against 11 to decide on hardware acceleration and the system-error window type.
     */
    private static final int sdkVersion = android.os.Build.VERSION.SDK_INT;

    private boolean dismissing;
    /**
     * Sent in animateScroll as the message code (what) to handler, not as a delay; the delay there
     * is a fixed 50 ms.
     */
    private int delayMillis = 1000;
    /**
     * Set by setupWindow during the base constructor; it has no initializer, since one would reset
     * the value once that constructor returns.
     */
    private int flags;
    private int type;
    private Bitmap bitmap;
    private KeyguardManager.KeyguardLock keyguardLock;
    private AdManager adManager;
    private Scroller scroller;
    private GestureDetector gestureDetector;
    private FrameLayout contentLayout;
    private FrameLayout overlayLayout;
    public AdImageView adImage;
    private PlaybackStoppedListener playbackStoppedListener;

    /**
     * Created only after the base constructor returns, so it is still null while setupWindow runs.
     */
    private Handler handler = new PlayingHandler(this);
    /**
     * Null means no overlay state has been applied yet, so the first setTranslucent call always
     * applies one.
     */
    private Boolean translucent = null;
    /**
     * Blocks repeated clicks until updateView shows a new bitmap.
     */
    public boolean clicking = false;
    private boolean scrolledDown = false;
    /**
     * Assigned after the base constructor, so it is null inside setupWindow, which uses its own
     * parameter instead.
     */
    private Context context;

    public LockScreenAdPlayingView(Context context) {
        super(context);
        this.context = context;
    }

    public LockScreenAdPlayingView(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
    }

    public LockScreenAdPlayingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * These static helpers let outside code reach private members and methods without making them
     * public.
     */
    public static void callHideWithKeyguard(LockScreenAdPlayingView view) {
        view.hideWithKeyguard();
    }

    public static void callAnimateScroll(LockScreenAdPlayingView view, boolean backTo) {
        view.animateScroll(backTo);
    }

    public static Scroller getScroller(LockScreenAdPlayingView view) {
        return view.scroller;
    }

    /**
     * Returns the value it stored.
     */
    public static boolean setDismissing(LockScreenAdPlayingView view, boolean dismissing) {
        view.dismissing = dismissing;
        return dismissing;
    }

    public static FrameLayout getContentLayout(LockScreenAdPlayingView view) {
        return view.contentLayout;
    }

    public static int getDelayMillis(LockScreenAdPlayingView view) {
        return view.delayMillis;
    }

    public static Handler getPlayingHandler(LockScreenAdPlayingView view) {
        return view.handler;
    }

    public static boolean isScrolledDown(LockScreenAdPlayingView view) {
        return view.scrolledDown;
    }

    /**
     * We use this to instruct the lock screen to disable itself and the alert
     * view can now be dismissed.
     */
    private void hideWithKeyguard() {
        // setPlaybackStoppedListener must have been called before this runs.
        playbackStoppedListener.onPlaybackStopped();
        // Type 1 disables the keyguard through a lazily created lock and hides the view unless
        // keepVisible is set. Type 2 only hides the view. Any other type just notifies the
        // listener and blanks the image.
        switch (LockScreenConfig.dismissType) {
            case 1:
                if (null == keyguardLock) {
                    KeyguardManager keyguardManager = (KeyguardManager) this.context.getSystemService(Context.KEYGUARD_SERVICE);
                    keyguardLock = keyguardManager.newKeyguardLock("sampleco");
                }
                keyguardLock.disableKeyguard();
                if(!LockScreenConfig.keepVisible){
                    setVisibility(View.GONE);
                }

                break;
            case 2:
                if(!LockScreenConfig.keepVisible){
                    setVisibility(View.GONE);
                }
                break;
        }
        // Runs for every dismiss type.
        adImage.setBlankPic(true);
    }

    /**
     * Shows the given bitmap; a null bitmap leaves the view unchanged.
     */
    public void updateView(Bitmap bitmap, int nStartX, int nStartY, int nWidth, int nHeight) {
        Logger2.debug("LockScreenAdPlayingView", "updateView");
        if (null != bitmap) {
            // Clearing the flag lets the next click on the new ad be handled.
            clicking = false;
            adImage.setImageBitmap(bitmap);
            this.bitmap = bitmap;
            adImage.onBitmapUpdated();
        }
    }

    @Override
    public int getChildViewLayoutId() {
        return R.layout.playing_head;
    }

    /**
     * Runs before this.context is assigned, which is why it takes a context parameter.
     */
    @Override
    public void setupWindow(Context context) {
        scroller = new Scroller(context);
        if (null == gestureDetector) {
            gestureDetector = new GestureDetector(new GestureListener(this, null));
        }
        if (null == adImage) {
            // Finds the view because the base init inflated the child layout before calling
            // setupWindow.
            adImage = (AdImageView) findViewById(R.id.ad_image);
        }
        // Types 1 and 2 are identical: a keyguard dialog that takes no focus, with scroll mode
        // off. Types 3 and 4 use the system-error type on SDK 11 and up, look up the content
        // layout and turn scroll mode on; type 4 also listens for clicks. Any other value leaves
        // type and flags at 0.
        switch (LockScreenConfig.windowType) {
            case 1:

                setWindowManagerLayoutParamsType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
                setWindowManagerLayoutParamsFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_SECURE
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                if(sdkVersion>=11){
                    // addWindowFlags must come after the setter, since the setter overwrites the
                    // whole flag set.
                    addWindowFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
                }
                LockScreenConfig.scrollMode = false;
                break;
            case 2:
                setWindowManagerLayoutParamsType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
                setWindowManagerLayoutParamsFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_SECURE
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                if(sdkVersion>=11){
                    addWindowFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
                }
                LockScreenConfig.scrollMode = false;
                break;
            case 3:
                setWindowManagerLayoutParamsFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_SECURE
                );
                if(sdkVersion>=11){
                    addWindowFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
                    setWindowManagerLayoutParamsType(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR);
                }else{
                    setWindowManagerLayoutParamsType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
                }

                if (null == contentLayout) {
                    contentLayout = (FrameLayout) findViewById(R.id.content);
                }
                LockScreenConfig.scrollMode = true;
                break;
            case 4:
                setWindowManagerLayoutParamsFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_SECURE
                );
                if(sdkVersion>=11){
                    addWindowFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
                    setWindowManagerLayoutParamsType(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR);
                }else{
                    setWindowManagerLayoutParamsType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
                }
                if (null == contentLayout) {
                    contentLayout = (FrameLayout) findViewById(R.id.content);
                }
                LockScreenConfig.scrollMode = true;
                setOnClickListener(this);
                break;
        }
    }

    /**
     * ORs into the current flags, unlike setWindowManagerLayoutParamsFlags, which replaces them.
     */
    public void addWindowFlags(int flag) {
        this.flags |= flag;
    }

    @Override
    public int getWindowManagerGravity() {
        return Gravity.TOP | Gravity.LEFT;
    }

    @Override
    public int getWindowManagerLayoutParamsFlags() {
        return flags;
    }

    @Override
    public int getWindowManagerLayoutParamsType() {
        return type;
    }
    @Override
    public void onClick(View view) {
        Logger2.debug("JDOE_CLICKINGSTATUS_onClick","isClicking"+clicking);
        // Only the first click per shown bitmap starts the fade; later ones are ignored until
        // updateView resets clicking.
        if (!clicking) {
            clicking = true;
            // Cleared so that a later hideWithKeyguard will hide the view.
            LockScreenConfig.keepVisible = false;
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("userId", UserInfo.getUserId() + "");
            map.put("token", "" + UserInfo.getCurrentUser().getToken());
            StatisticsReporter.report("AdClick", map);
            // Fades content from fully opaque to invisible over 1000 ms, speeding up toward the
            // end; the listener receives the animation's lifecycle callbacks.
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
            alphaAnimation.setAnimationListener(new ClickAnimationListener(this));
            alphaAnimation.setDuration(1000);
            alphaAnimation.setInterpolator(new AccelerateInterpolator());
            // Window types other than 3 and 4 never looked up the content layout in setupWindow.
            if(null==contentLayout){
                contentLayout = (FrameLayout) findViewById(R.id.content);
            }
            contentLayout.startAnimation(alphaAnimation);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setPlaybackStoppedListener(PlaybackStoppedListener playbackStoppedListener) {
        this.playbackStoppedListener = playbackStoppedListener;
    }

    public void setPlayAdMode(int mode) {
        // Dismiss type 1 disables the keyguard in hideWithKeyguard, so an existing lock is
        // re-enabled here, as it always is for window type 1.
        if (LockScreenConfig.windowType == 1 || null != keyguardLock) {
            if (null == keyguardLock) {
                KeyguardManager keyguardManager = (KeyguardManager) this.context.getSystemService(Context.KEYGUARD_SERVICE);
                keyguardLock = keyguardManager.newKeyguardLock("sampleco");
            }
            keyguardLock.reenableKeyguard();
        }
        // Does nothing beyond the keyguard step when the ad image was not found in the layout.
        if (null != adImage) {
            if (null == adManager) {
                adManager = AdManager.getInstance(this.context);
            }
            // Modes 1 and 2 call setPlayMode(1) only while scroll mode is on, storing its result
            // as the new scrollMode; they differ only in translucency. Any other mode calls
            // setPlayMode(2) when scroll mode is off and scrolls the content back to the top.
            switch (mode) {
                case 1:
                    if(LockScreenConfig.scrollMode){
                        LockScreenConfig.scrollMode = adManager.setPlayMode(1);
                    }
                    setTranslucent(true);
                    break;
                case 2:
                    if(LockScreenConfig.scrollMode){
                        LockScreenConfig.scrollMode =adManager.setPlayMode(1);
                    }
                    setTranslucent(false);
                    break;
                default:
                    if (!LockScreenConfig.scrollMode) {
                        LockScreenConfig.scrollMode = adManager.setPlayMode(2);
                    }
                    if(null==contentLayout){
                        contentLayout = (FrameLayout) findViewById(R.id.content);
                    }
                    contentLayout.scrollTo(0, 0);
                    if (sdkVersion >= 11) {
                        setTranslucent(false);//有硬件加速
                    } else {
                        setTranslucent(true);//没硬件加速
                    }
                    break;
            }
        }
    }

    public void setTranslucent(final boolean translucent) {
        // Unboxes the stored value for comparison, so the overlay is touched only when the
        // requested state differs from the applied one.
        if (null == this.translucent || this.translucent != translucent) {
            if (null == adImage) {
                // Returns without recording the state, so a later call retries once the image
                // exists.
                return;
            }
            if (null == overlayLayout) {
                overlayLayout = (FrameLayout) findViewById(R.id.overlay);
            }
            // Translucent hides the overlay and draws the image at alpha 200 of 255. Opaque draws
            // it at full alpha and shows the overlay.
            if (translucent) {
                overlayLayout.clearAnimation();
                overlayLayout.setVisibility(View.GONE);
                adImage.setAlpha(200);
            } else {
                adImage.setAlpha(255);
                overlayLayout.setVisibility(View.VISIBLE);
            }
            this.translucent = translucent;
        }
    }

    private void animateScroll(boolean backTo) {
        Thread.currentThread().getId();
        int deltaY;
        // Scrolling back runs one millisecond per pixel: from scrollY 300, deltaY is -300 over 300
        // ms. Scrolling down goes to screen height at twice that speed: from 0 on a 1920-pixel
        // screen, 1920 pixels over 960 ms.
        if (backTo) {
            scrolledDown = false;
            deltaY = 0 - contentLayout.getScrollY();
            scroller.startScroll(0, contentLayout.getScrollY(), 0, deltaY, Math.abs(deltaY));
        } else {
            scrolledDown = true;
            deltaY = ViewUtils.getScreenSize()[1] - contentLayout.getScrollY();
            scroller.startScroll(0, contentLayout.getScrollY(), 0, deltaY, Math.abs(deltaY) / 2);
        }
        // The scroller only computes positions; the handler message, due in 50 ms, is what applies
        // them.
        handler.sendEmptyMessageDelayed(delayMillis, 50L);
    }

    public void setWindowManagerLayoutParamsFlags(int windowManagerLayoutParamsFlag) {
        flags = windowManagerLayoutParamsFlag;
    }

    public void setWindowManagerLayoutParamsType(int windowManagerLayoutParamsType) {
        type = windowManagerLayoutParamsType;
    }

    /**
     * Does nothing unless both an image view and a stored bitmap exist.
     */
    public void clearBitmap() {
        if (null != adImage && null != bitmap) {
            adImage.setImageBitmap(null);
            bitmap = null;
        }
    }

}
