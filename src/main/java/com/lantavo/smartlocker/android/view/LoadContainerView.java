/*
 * A FrameLayout that takes one screen's content view through addContent and stretches it to fill
 * the whole container.
 */
package com.lantavo.smartlocker.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The outer layer a screen's content is put into when the screen asks for a loading area: the
 * content fills it, and the screen's header stays outside it.
 */
public class LoadContainerView extends FrameLayout {

    public LoadContainerView(Context context) {
        super(context);
    }

    public LoadContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Content always fills both dimensions, whatever layout params it carried; a second call
     * stacks the new view over the first.
     */
    public void addContent(View content) {
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
