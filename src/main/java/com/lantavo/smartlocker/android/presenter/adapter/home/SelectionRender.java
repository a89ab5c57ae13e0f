/*
 * Renders a home-page selection block of up to four image slots, the first with a countdown, and
 * opens a slot's target when it is tapped. render fills each slot that has an item and hides the
 * others. refresh updates only the first slot's timer, and refreshable is always true, so the
 * owner may call it at any time. A click picks the tapped slot's item and passes it, with the log
 * id, to ColumnRender.navigateTo.
 */
package com.lantavo.smartlocker.android.presenter.adapter.home;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.home.Selection;
import com.lantavo.smartlocker.android.entity.home.SelectionItem;
import com.lantavo.smartlocker.android.view.timeview.TimeView;
import com.lantavo.zchat.utils.ImageLoader;
import com.lantavo.zchat.utils.ViewUtil;

public class SelectionRender extends BaseRender {
    /**
     * These initializers run after the BaseRender constructor returns, so they rely on rootView
     * already being set there.
     */
    protected View mVSpace = rootView.findViewById(R.id.space);
    public final ImageView mVImg1 = (ImageView) rootView.findViewById(R.id.img1);
    public final TimeView mVTimeView = (TimeView) rootView.findViewById(R.id.time_view);
    public final ImageView mVImg2 = (ImageView) rootView.findViewById(R.id.img2);

    public final ImageView mVImg3 = (ImageView) rootView.findViewById(R.id.img3);

    public final ImageView mVImg4 =(ImageView) rootView.findViewById(R.id.img4);

    public SelectionRender(View convertView) {
        super(convertView);
        ViewUtil.setClicks(this, mVImg1, mVImg2,mVImg3,mVImg4);
    }

    @Override
    public void relation(boolean isFirstOne, boolean isSameKindToPre) {
        // The spacer above the block is hidden only for the first item of the list.
        show(mVSpace, isFirstOne ? View.GONE : View.VISIBLE);
    }

    @Override
    public void render(Object data) {
        super.render(data);
        Selection obj = (Selection) data;
        // 图片一 时间的显示
        if (obj.getHomeItem1() != null) {
            // Only slot one has a timer; its start and end times are shown through
            // showWithMillisecond.
            displayImage(mVImg1, obj.getHomeItem1().getImgurl());
            mVTimeView.showWithMillisecond(obj.getHomeItem1().getStarttime(),obj.getHomeItem1().getEndtime());
            show(mVImg1, View.VISIBLE);
        } else {
            show(mVImg1, View.GONE);
        }
        if (obj.getHomeItem2() != null) {
            displayImage(mVImg2, obj.getHomeItem2().getImgurl());
            show(mVImg2, View.VISIBLE);
        } else {
            show(mVImg2, View.GONE);
        }
        if (obj.getHomeItem3() != null) {
            displayImage(mVImg3, obj.getHomeItem3().getImgurl());
            show(mVImg3, View.VISIBLE);
        } else {
            show(mVImg3, View.GONE);
        }
        if (obj.getHomeItem4() != null) {
            displayImage(mVImg4, obj.getHomeItem4().getImgurl());
            show(mVImg4, View.VISIBLE);
        } else {
            show(mVImg4, View.GONE);
        }
    }

    private void displayImage(ImageView imgView, String imgUrl) {
        // Shows the error drawable as a placeholder until the load finishes; with images off the
        // slot is left blank.
        if (isShowBmp()) {
            imgView.setImageResource(R.drawable.ic_load_error_1);
            ImageLoader.loadImage(imgUrl, imgView);
        } else {
            imgView.setImageBitmap(null);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Context context = rootView.getContext();
        if (context instanceof Activity) {

            // The tapped image picks its slot's item; tapping a slot that has no item does
            // nothing.
            Selection obj = (Selection) mData;
            SelectionItem homeItem=null;
            if (v == mVImg1) {
                homeItem=obj.getHomeItem1();
            } else if (v == mVImg2) {
                homeItem=obj.getHomeItem2();
            } else if (v==mVImg3){
                homeItem=obj.getHomeItem3();
            } else if (v==mVImg4){
                homeItem=obj.getHomeItem4();
            }
            if (homeItem != null) {
                navigateTo(homeItem);
            }
        }
    }

    private void navigateTo(SelectionItem homeItem) {
        Context context=rootView.getContext();
        // Navigation is shared with ColumnRender and uses the log id held by BaseRender.
        ColumnRender.navigateTo(context,homeItem,logId);
    }

    @Override
    public boolean refreshable() {
        return true;
    }

    @Override
    public void refresh() {
        // Only slot one's timer and visibility are updated; no image is reloaded.
        Selection obj = (Selection) mData;
        if (obj.getHomeItem1() != null) {
            mVTimeView.showWithMillisecond(obj.getHomeItem1().getStarttime(),obj.getHomeItem1().getEndtime());

            show(mVImg1, View.VISIBLE);
        } else {
            show(mVImg1, View.GONE);
        }
    }
}
