/*
 * Defers building a page's real content. getView wraps the layout from viewStubId, which must
 * contain a ViewStub with id view_stub, inside a lazy_pager root. inflateViewStub later inflates
 * that stub into view and runs initView so the subclass can look up its widgets. It then removes
 * the root's first child; childView was appended after whatever lazy_pager itself contains.
 */
package com.lantavo.smartlocker.android.presenter.pager;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;

/**
 * 延迟加载的Pager
 */
public abstract class LazyBasePage extends BasePage {

    /**
     * 加载延迟view的类
     */
    private ViewStub mVStub;

    /**
     * 根布局
     */
    private ViewGroup rootView;

    /**
     * 是否已经加载
     */
    protected boolean viewInflated;

    /**
     * 布局文件id
     *
     * @return 布局文件id
     */
    public abstract int viewStubId();


    public LazyBasePage(BaseActivity activity) {
        super(activity);
        // BasePage's constructor already called this override, so rootView was built during
        // super(). This second call just returns it.
        getView();
    }

    @Override
    public View getView() {
        if (rootView == null) {
            //  最外层的Layout
            View childView = View.inflate(activity, viewStubId(), null);
            //获取其中的ViewStub
            mVStub = (ViewStub) childView.findViewById(R.id.view_stub);
            rootView = (ViewGroup) View.inflate(activity, R.layout.lazy_pager, null);
            rootView.addView(childView);
        }
        return rootView;
    }

    /**
     * 加载实际要显示的view
     *
     * @return 是否为首次加载
     */
    public boolean inflateViewStub() {
        // Returns true only on the first call. The value initView returns is ignored here.
        boolean firstInflate = true;
        if (!viewInflated) {
            view = mVStub.inflate();
            initView();//重新初始化里面的view
            rootView.removeViewAt(0);//移除根布局中的第一个子view
            viewInflated = true;
        } else {
            firstInflate = false;
        }
        return firstInflate;
    }
}
