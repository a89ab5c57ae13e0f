/*
 * Shows a two-column grid of shareable commodities, loaded page by page, with a header row and a
 * loading footer. initData builds the list and the pull-down layout, then loads the first page.
 * When scrolling stops at the bottom, the next page loads, and curPage advances only after a
 * successful page that is not the last. Scroll distance is summed into y to fade in a shadow view,
 * and y is reset after a fragment transition ends. Each resume resets the static hasRight flag
 * and, for logged-in users, fetches it again.
 */
package com.lantavo.smartlocker.android.presenter.fragment;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.chanven.commonpulltorefresh.PtrDefaultHandler;
import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.network.listener.BaseWithCacheCallBackListener;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.animation.PullableViewSwitchAnimationListener;
import com.lantavo.smartlocker.android.entity.spokesman.SpokesmanCommodity;
import com.lantavo.smartlocker.android.entity.spokesman.SpokesmanCommodityInfo;
import com.lantavo.smartlocker.android.entity.spokesman.SpokesmanRightInfo;
import com.lantavo.smartlocker.android.manager.LoginManager;
import com.lantavo.smartlocker.android.model.SpokesmanModel;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.smartlocker.android.presenter.activity.MainActivity;
import com.lantavo.smartlocker.android.presenter.adapter.BaseRecyclerViewAdapter2;
import com.lantavo.smartlocker.android.presenter.adapter.home.HomeShareGoodsListAdapter;
import com.lantavo.smartlocker.android.presenter.adapter.home.SpokesmanCommodityView;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.smartlocker.android.view.ToTopView;
import com.lantavo.smartlocker.android.view.refresh.HomeShareListLoadview;
import com.lantavo.smartlocker.android.view.refresh.PullDownLoadLayout;
import com.lantavo.smartlocker.android.view.refresh.Pullable;

import java.util.ArrayList;
import java.util.List;

public class HomeShareListFragment extends BaseFragmentNoHeader {
    private static final String PREF_KEY_HAS_SHOW_GUIDANCE = "pref_key_has_show_guidance";
    /**
     * Static, so it holds one value for all instances; set false on every resume and then set by
     * checkSpokesmanRight's callbacks.
     */
    public static boolean hasRight = false;
    private HomeShareGoodsListAdapter adapter;
    private RecyclerView mList;
    /**
     * Handed to the adapter in initListView; getData changes it in place (cleared on a first load,
     * then addAll per page) and then notifies the adapter.
     */
    private List<SpokesmanCommodity> shareGoodList = new ArrayList<>();
    /**
     * Page number sent with the next request; it starts at 1 and is incremented only after a
     * successful response that is not the last page, so a retry after a failure asks for the same
     * page again.
     */
    private int curPage = 1;
    private HomeShareListLoadview loadview;
    /**
     * True once a page came back shorter than pageSize; loadMore then stops requesting.
     */
    private boolean isOver;
    /**
     * True while a request is in flight, so loadMore does not start a second one.
     */
    private boolean isLoading;
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // The next page is requested only when scrolling has come to rest and the list cannot
            // scroll further down; loadMore also skips the call while loading or past the last
            // page.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                loadMore();

            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // dy is negative when scrolling back up, so y is the net vertical offset since the
            // last reset.
            y += dy;
            handleShadowsEffectBy(y);
        }
    };
    private PullDownLoadLayout refreshLayout;
    private View shadow;
    int y;
    private PullDownLoadLayout.OnpullDownReleaseListener onRefreshListener;

    public static HomeShareListFragment getInstance() {
        HomeShareListFragment homeShareListFragment = new HomeShareListFragment();
        return homeShareListFragment;
    }

    /**
     * Largest page length seen so far, starting at 1; a page shorter than this is treated as the
     * last one.
     */
    private int pageSize = 1;

    @Override
    protected View inflateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_home_sharelist, null);
    }

    public void setOnPullDownRefreshListener(PullDownLoadLayout.OnpullDownReleaseListener onRefreshListener) {
        if (refreshLayout != null) {
            refreshLayout.setOnpullDownReleaseListener(onRefreshListener);
        }
        //此处是为了当刷新控件还未初始化完成的时候缓存外面设置的listener，等到初始化后再设置上去
        this.onRefreshListener = onRefreshListener;
    }

    @Override
    protected void initData() {
        initListView();
        initPulldownView();
        // true makes the success handler clear shareGoodList before adding the page.
        getData(true);
    }

    private void initPulldownView() {
        refreshLayout = (PullDownLoadLayout) view.findViewById(R.id.home_sharelist_refreshlayout);
        refreshLayout.setDowner(new PullDownLoadLayout.IDownSlidable() {
            @Override
            public boolean canPullDown() {
                // getChildAt(0) is the first attached child view; pull-down is allowed only when
                // that child exists and sits flush at the top, so an empty list cannot be pulled.
                View firstVisibleItemView = mList.getChildAt(0);
                if (firstVisibleItemView != null && firstVisibleItemView.getTop() == 0) {
                    return true;
                }
                return false;
            }
        });
        // Applies a listener that setOnPullDownRefreshListener cached before this layout existed.
        if (onRefreshListener != null) {
            refreshLayout.setOnpullDownReleaseListener(onRefreshListener);

        }
    }

    private void initListView() {
        shadow = view.findViewById(R.id.shadow);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        mList = (RecyclerView) view.findViewById(R.id.home_share_list);
        mList.setLayoutManager(layoutManager);
        // Adds spacing around each cell; MyDecoration handles the header and footer separately.
        mList.addItemDecoration(new MyDecoration());
        adapter = new HomeShareGoodsListAdapter(mList, getContext(), shareGoodList);
        mList.setAdapter(adapter);
        mList.addOnScrollListener(mOnScrollListener);
        mList.setHasFixedSize(true);
        // The footer's loading, finished, static and error states are switched by getData.
        loadview = new HomeShareListLoadview(getContext());
        adapter.setFooterView(loadview);
        View header = View.inflate(getContext(), R.layout.layout_homesharelist_header, null);
        adapter.setHeaderView(header);
        // The cast requires the hosting activity to be MainActivity; the click calls its
        // setCurPage(1).
        loadview.setOnEndClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).setCurPage(1);
            }
        });
        ToTopView toTopView = (ToTopView) findViewById(R.id.to_top);
        toTopView.setScrollView(mList);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this fragment, not only on first creation.
        fetchSpokemanRightInfo();
    }

    private void fetchSpokemanRightInfo() {
        // Cleared first, so a logged-out user, or one whose check has not answered yet, reads
        // false.
        hasRight = false;
        boolean isLogin = LoginManager.isLogin();
        if (isLogin) {
            // The check runs 200 ms later on the application handler instead of inside onResume.
            BaseApplication.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkSpokesmanRight();
                }
            }, 200);
        }
    }

    public void checkSpokesmanRight() {
        SpokesmanModel.spokesmanRight(new BaseWithCacheCallBackListener<SpokesmanRightInfo>() {

            @Override
            public void onSuccess(SpokesmanRightInfo data, boolean isCacheData) {
                // Stored regardless of isCacheData, so cached data counts the same as fresh data.
                hasRight = data.isCorrect();
            }

            @Override
            public void onFailure(ResponseException re) {
                // Shows the server's error text and treats the failure as having no right.
                Misc.alert(getActivity(), re.getDesc());
                hasRight = false;
            }

            @Override
            public void tokenError() {
                hasRight = false;
            }
        });

    }

    /**
     * The shadow is invisible until y passes 41, then its alpha ramps up linearly and jumps to 1
     * at y = 210.
     */
    private void handleShadowsEffectBy(float y) {
        // At the top of the list the shadow is hidden whatever y has accumulated; only the local
        // copy is zeroed, not the field.
        if (mList != null && !PtrDefaultHandler.canChildScrollUp(mList)) {
            y = 0;
        }
        // Example: y = 100 gives (100 - 41) / 210 ≈ 0.28; y = 30 gives 0; y = 300 gives 1.
        float alphaPercent = y < 210 ? (y - 41 < 0 ? 0 : y - 41) / 210 : 1;
        // The null check covers calls made before initListView has found the view.
        if (shadow != null) {
            shadow.setAlpha(alphaPercent);
        }
    }

    private void loadMore() {
        if (!isOver && !isLoading) {
            getData(false);
        }
    }

    /**
     * Shows the loading footer, marks a request as in flight and asks for page curPage; the first
     * and retry calls bypass loadMore's guard.
     */
    private void getData(final boolean isFirst) {
        loadview.showLoading();
        isLoading = true;
        SpokesmanModel.spokesmanCommodityInEarnMoneyPage(curPage, new ZSimpleInternetCallback<SpokesmanCommodityInfo>(BaseApplication.getContext(), SpokesmanCommodityInfo.class, false, false) {
            @Override
            public void onSuccess(boolean isCacheData, SpokesmanCommodityInfo data) {
                super.onSuccess(isCacheData, data);
                isLoading = false;
                // isOver is recomputed from each response; if the result or its list is null it
                // stays false, so the page counter still advances below.
                isOver = false;
                if (data.getResult() != null && data.getResult().getCommodityList() != null) {
                    List<SpokesmanCommodity> dataCommodities = data.getResult().getCommodityList();
                    if (isFirst) {
                        shareGoodList.clear();
                    }
                    // An empty page adds nothing and skips the adapter notification.
                    if(dataCommodities.size()!=0) {
                        shareGoodList.addAll(dataCommodities);
                        adapter.notifyDataSetChanged();
                    }
                    // Example: page 1 returns 10 items, so pageSize becomes 10 and isOver is
                    // false, and curPage becomes 2. Page 2 returns 4 items, 4 < 10, so the footer
                    // shows finished. An empty first page gives 0 < 1, which is also finished.
                    pageSize = Math.max(pageSize, dataCommodities.size());
                    isOver = dataCommodities.size() < pageSize;
                }
                if (isOver) {
                    loadview.showLoadFinish();
                } else {
                    curPage++;
                    loadview.showStatic();
                }

            }


            @Override
            public void onFailure(ResponseException response) {
                super.onFailure(response);
                // Clears isLoading so scrolling can load again, and turns the footer into a retry
                // that requests the same curPage and appends rather than clears.
                isLoading = false;
                loadview.showLoadError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getData(false);
                    }
                });
                Misc.alert(getContext(), response.getDesc());
            }
        });
    }

    private SpokesmanCommodityView getFirst() {
        int childCount = mList.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (mList.getChildAt(i) instanceof SpokesmanCommodityView) {
                SpokesmanCommodityView view = (SpokesmanCommodityView) mList.getChildAt(i);
                return view;
            }
        }
        return null;
    }

    /**
     * The header row gets only bottom spacing, and the footer gets none. Every grid cell gets
     * item_horizontal_space on its left and right and item_bottom_space below.
     */
    private class MyDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            // The cast requires the list's adapter to be a BaseRecyclerViewAdapter2; any other
            // adapter throws ClassCastException.
            boolean containsHeader = ((BaseRecyclerViewAdapter2) parent.getAdapter()).getHeaderView() != null;
            boolean containsFooter = ((BaseRecyclerViewAdapter2) parent.getAdapter()).getFooterView() != null;
            int bottomHeight = getResources().getDimensionPixelOffset(R.dimen.item_bottom_space);
            int itempadding = getResources().getDimensionPixelOffset(R.dimen.item_horizontal_space);
            if (itemPosition == 0 && containsHeader) {
                outRect.set(0, 0, 0, bottomHeight);
            } else if (itemPosition == parent.getAdapter().getItemCount() - 1 && containsFooter) {
                outRect.set(0, 0, 0, 0);
            } else {
                int left = 0;
                int right = 0;
                if (containsHeader) {
                    // Shifts past the header so that the first cell counts as index 0.
                    itemPosition -= 1;
                }
                if (itemPosition % 2 == 0) {
                    left = itempadding;
                    right = itempadding;
                } else {
                    left = itempadding;
                    right = itempadding;
                }
                outRect.set(left, 0, right, bottomHeight);

            }
        }

    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Uses the transition animation given by nextAnim, with a listener built around
        // refreshLayout; when the animation ends, the scroll record is reset.
        Animation animation = AnimationUtils.loadAnimation(getContext(), nextAnim);
        animation.setAnimationListener(new PullableViewSwitchAnimationListener<Pullable>(refreshLayout) {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                resetScrollRecord();
            }
        });
        return animation;
    }

    private void resetScrollRecord() {
        // Zeroing the summed scroll gives alpha 0, so the shadow starts hidden after the
        // transition.
        y = 0;
        handleShadowsEffectBy(y);
    }

}
