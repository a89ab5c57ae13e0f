/*
 * Lets the user drag its content down from the top to reveal a header above it, and reports a
 * release made past the header's height. The header TextView is added in code as child 0, and the
 * content must be the single XML child, child 1. While pullable, dispatchTouchEvent tracks the
 * drag, moves header and content together by finger travel divided by FACTOR and keeps those
 * events from the content; on release requestLayout puts both back. An IDownSlidable decides
 * whether a pull may start, and the watcher and release listener receive the outcome.
 */
package com.lantavo.smartlocker.android.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chanven.commonpulltorefresh.PtrDefaultHandler;
import com.lantavo.smartlocker.android.R;

/**
 * 上拉下拉容器
 */
public class PullDownLoadLayout extends RelativeLayout implements Pullable{
    private TextView headView;
    private int headH;
    private View child;
    private boolean pullable;
    /*在ACTION_DOWN时记录的Y坐标*/
    public float downY;
    /*可以滑动*/
    private boolean canDown;
    /*下拉过程的Y距离*/
    private float dY;
    /*应该打断*/
    private boolean shouldInterupt;
    private PullDownWatcher watcher;

    private float ratio=RefreshConstants.FACTOR;

    /*已经记录按下的Y坐标*/
    private boolean hasRecordDownY;
    /*上次上拉的Y坐标*/
    private float lastY;
    /*已经记录上次的Y坐标*/
    private boolean hasRecordLastY;
    private static final CharSequence PRE_LOAD="\u677e\u624b\uff0c\u8fd4\u56de\u8d5a\u94b1\u9996\u9875";
    private static final CharSequence PRE_LOAD_TOPULL="\u4e0b\u62c9\uff0c\u8fd4\u56de\u8d5a\u94b1\u9996\u9875";
    private int state;//0初始，1准备载入，2可以下拉

    public PullDownLoadLayout(Context context) {
        super(context);
        init();
    }

    public PullDownLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PullDownLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init(){
        // Added from the constructor, before any XML children are attached, which is why it ends
        // up at index 0.
        headView =(TextView) inflate(getContext(), R.layout.textview_homesharelist_header, null);
        addView(headView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Places the header above the top edge, from -120 to 0 when headH is 120 and t is 0, until
        // drag offsets bring it into view.
        headView.layout(l, -headH - t, r, 0-t);
        //将子View布局至0,b-t位置
        child.layout(l, t-t, r, b-t);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        //第0个孩子是头部，内容为第1个孩子
        child=getChildAt(1);
    }

    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChild(child, widthMeasureSpec, resolveSize(getMeasuredHeight(), heightMeasureSpec));
        headH =headView.getMeasuredHeight();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result=true;
        if (!pullable){
            result=super.dispatchTouchEvent(ev);
        }else {
            int action=ev.getAction();
            float eY=ev.getY();
            //下滑，且子View无法向上滑，证明在顶部
            canDown = downer!=null && downer.canPullDown() && !PtrDefaultHandler.canChildScrollUp(child);
            switch (action){
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Kept before the reset so the release can still be consumed below.
                    boolean s=shouldInterupt;
                    canDown=false;
                    hasRecordDownY=false;
                    hasRecordLastY=false;
                    // state 1 means the pull passed the header height; the listener is called and
                    // the snap back waits 200 ms, with shouldInterupt left as it is until then.
                    if(onpullDownReleaseListener!=null&&state==1){
                        onpullDownReleaseListener.onPullDownRelease();
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                shouldInterupt= false;
                                dY=0;
                                requestLayout();
                            }
                        }, 200);
                    }else{
                        shouldInterupt= false;
                        dY=0;
                        // requestLayout makes onLayout place header and content at their normal
                        // positions again, undoing the drag offsets.
                        requestLayout();
                    }
                    state=0;
                    // A release that ended a pull is not passed to the content, and the watcher is
                    // not called for it.
                    if(s){
                        return result;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // downY is taken at the first move where a pull may start, not at ACTION_DOWN;
                    // once it is taken, later moves keep tracking even if canDown turns false.
                    if(canDown&&!hasRecordDownY){
                        downY=eY;
                        hasRecordDownY=true;
                    }
                    dY=eY-downY;
                    if(!canDown&&!hasRecordDownY){
                        break;
                    }
                    if(dY>0){
                        /*向下滑动*/
                        if(!hasRecordLastY){
                            hasRecordLastY=true;
                        }else{
                            shouldInterupt=true;
                            setHeadViewText();
                            // Incremental: a 50 px finger move gives (int)(50 / 1.826) = 27 px,
                            // and a move back up while dY is still positive gives a negative d.
                            int d= (int) ((eY-lastY)/ratio);
                            headView.offsetTopAndBottom(d);
                            child.offsetTopAndBottom(d);
                        }
                        lastY =eY;
                    }else{
                        shouldInterupt=false;
                    }
                    break;
                default:
            }
            if(watcher!=null){
                watcher.onPullingDown(shouldInterupt);
            }
            // While a pull is in progress the event is consumed here and the content never sees
            // it.
            if (!shouldInterupt){
                result=super.dispatchTouchEvent(ev);
            }
        }
        return result;
    }

    /**
     * 根据下拉距离来设置头部文案
     */
    private void setHeadViewText() {
        float absh=Math.abs(dY);
        absh/=ratio;
        // The scaled pull is compared with the header height; with headH 120, reaching state 1
        // needs about 120 × 1.826 ≈ 219 px of finger travel.
        if(absh< headH){
            headView.setText(PRE_LOAD_TOPULL);
            state= 2;
        }else{
            headView.setText(PRE_LOAD);
            state=1;
        }
    }

    /**
     * 下拉监听类/接口
     */
    public interface PullDownWatcher {
        void onPullingDown(boolean interupt);
    }

    public void setPullDownWatcher(PullDownWatcher watcher){
        this.watcher=watcher;
    }

    @Override
    public void setPullable(boolean pullable) {
        this.pullable = pullable;
    }

    /**
     * 释放下拉监听类/接口
     */
    public interface OnpullDownReleaseListener {
        void onPullDownRelease();
    }

    /**
     * 可以下拉
     */
    public interface IDownSlidable {
        boolean canPullDown();
    }

    private IDownSlidable downer;
    private OnpullDownReleaseListener onpullDownReleaseListener;

    public void setOnpullDownReleaseListener(OnpullDownReleaseListener onpullDownReleaseListener) {
        this.onpullDownReleaseListener = onpullDownReleaseListener;
    }

    /**
     * 设置是否可以下拉
     * @param downer
     */
    public void setDowner(IDownSlidable downer) {
        this.downer = downer;
    }

    public float getDownY() {
        return downY;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returns true whenever a pull owns the gesture or a delayed release reset is still
        // pending.
        if(shouldInterupt)
            return true;
        return super.onInterceptTouchEvent(ev);
    }
}
