/*
 * Shows a two-level mall category browser: a left list of top categories and a right list
 * combining recommended columns with the children of the selected top category. initView loads the
 * top categories once; that response also carries the first category's children, which are cached,
 * and starts the column request for that category. Selecting a top category calls getCatagory and
 * getHomePageContent, each of which serves from its cache or fetches and caches. showSecondLevel
 * redraws the right list from both caches for whichever category the top adapter reports as
 * selected, so a response that arrives after the user moves on redraws the current selection, not
 * the one it was fetched for.
 */
package com.lantavo.smartlocker.android.presenter.activity.mall;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ListView;

import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.network.listener.BaseWithCacheCallBackListener;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.MallCatagory;
import com.lantavo.smartlocker.android.entity.MallCatagoryInfo;
import com.lantavo.smartlocker.android.entity.MallCatagoryTwoItem;
import com.lantavo.smartlocker.android.entity.home.Column;
import com.lantavo.smartlocker.android.entity.home.ColumnItem;
import com.lantavo.smartlocker.android.entity.home.HomePageContentInfo;
import com.lantavo.smartlocker.android.model.behaviorstatistic.salestracking.PagePositionId;
import com.lantavo.smartlocker.android.model.home.HomeModel;
import com.lantavo.smartlocker.android.model.market.MarketModel;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.presenter.adapter.mall.CatagoryTwoAdapter;
import com.lantavo.smartlocker.android.presenter.adapter.mall.CatagotyOneAdapter;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.util.info.android.Logger;
import com.lantavo.zchat.utils.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品分类界面
 */
public class MallCatagoryActivity extends BaseActivity implements CatagotyOneAdapter.OnCatagorySelectedListener {

    public static final String LOG_ID = "MallCatagory";
    private static final String TAG = "MallCatagoryActivity";

    private View mVSearch;

    /** 顶级分类列表视图 */
    private ListView mVList;

    @SuppressWarnings("FieldCanBeLocal")
    private ListView mVListTwo;

    /** 顶级分类列表适配器 */
    private CatagotyOneAdapter mCatagoryOneAdapter;

    @SuppressWarnings("FieldCanBeLocal")
    private CatagoryTwoAdapter mCatagoryTwoAdapter;

    /** { 顶级分类ID=>次级分类的列表 } */
    private SparseArray<List<MallCatagoryTwoItem>> mCatagoryTwoMap;

    /** 分类下推荐标签信息 */
    private Map<String, List<Column>> mColumnMap;


    public static Intent newIntent(Context context) {
        Intent i = new Intent(context, MallCatagoryActivity.class);
        return i;
    }

    @Override
    protected void initView() {
        isShowBack(true);

        mVSearch = findViewById(R.id.search);
        mVList = (ListView) findViewById(R.id.list);
        mCatagoryOneAdapter = new CatagotyOneAdapter(this);
        mCatagoryOneAdapter.setOnCatagorySelectedListener(this);
        mVList.setAdapter(mCatagoryOneAdapter);

        mVListTwo = (ListView) findViewById(R.id.list_two);
        mCatagoryTwoAdapter = new CatagoryTwoAdapter(this);
        mVListTwo.setAdapter(mCatagoryTwoAdapter);

        ViewUtil.setClicks(this, mVSearch);

        // A null root asks for the top-level categories.
        getCatagory(null);
    }

    /**
     * 将次级分类信息添加到次级分类缓存中
     * 
     * @param rootCatagory 当前分类的父分类，顶级分类的父分类为null
     * @param catagoryTwo 当前分类的子分类列表
     */
    private void addToCatagoryTwo(MallCatagory rootCatagory, List<MallCatagory> catagoryTwo) {
        if (rootCatagory != null) {
            if (mCatagoryTwoMap == null) {
                mCatagoryTwoMap = new SparseArray<List<MallCatagoryTwoItem>>();
            }
            // The children are passed through MallCatagory.resetIndex, then mapped to second-level
            // items and stored under the parent's category id, replacing any earlier entry for
            // that id.
            MallCatagory.resetIndex(catagoryTwo);
            mCatagoryTwoMap.put(rootCatagory.getCatId(), MallCatagoryTwoItem.map(catagoryTwo));

        }
    }

    /**
     * 获取某分类下的次级分类信息
     * 
     * @param rootCatagory 当前分类的父分类，顶级分类的父分类为null
     */
    private List<MallCatagoryTwoItem> getCatagoryTwos(MallCatagory rootCatagory) {
        return rootCatagory == null || mCatagoryTwoMap == null ? null : mCatagoryTwoMap.get(rootCatagory.getCatId());
    }

    /**
     * 获取分类信息
     * @param rootCatagory 父分类
     */
    private void getCatagory(final MallCatagory rootCatagory) {
        // Cached children are shown without a request; a null root, the top level, is fetched
        // every time it is asked for.
        if (rootCatagory != null) {
            List<MallCatagoryTwoItem> catagoryTwos = getCatagoryTwos(rootCatagory);
            if (catagoryTwos != null) {
                showSecondLevel();
                return;
            }
        }

        showProgressBar(true, true);

        MarketModel.getMallCatagory(rootCatagory == null ? null : String.valueOf(rootCatagory.getCatId()), new ZSimpleInternetCallback<MallCatagoryInfo>(
                MallCatagoryActivity.this, MallCatagoryInfo.class, true, true) {

            @Override
            public void onSuccess(boolean cache, MallCatagoryInfo data) {
                super.onSuccess(cache, data);
                showProgressBar(false, true);

                // With a null result nothing is cached or redrawn; only the progress bar is
                // hidden.
                MallCatagoryInfo.Result result = data.getResult();
                if (result != null) {
                    if (rootCatagory == null) {
                        List<MallCatagory> topCatagorys = result.getCategoryArray();
                        mCatagoryOneAdapter.setDatas(topCatagorys);
                        // The top-level response also carries the first category's children, which
                        // are cached here so selecting that category needs no second request; its
                        // columns are also fetched and the category is logged.
                        if (topCatagorys != null && !topCatagorys.isEmpty()) {
                            addToCatagoryTwo(topCatagorys.get(0), result.getFirstChildArray());
                            getHomePageContent(topCatagorys.get(0));
                            logTopCatagory(topCatagorys.get(0));
                        }

                    } else {
                        addToCatagoryTwo(rootCatagory, result.getCategoryArray());
                    }

                    showSecondLevel();
                }
            }

            @Override
            public void onFailure(ResponseException error) {
                super.onFailure(error);

                // On failure nothing is cached, so a later selection of the same category requests
                // it again.
                showProgressBar(false);
            }

        });
    }

    /**
     * 将分类下的推荐栏目添加到缓存中
     * 
     * @param rootCatagory 所属分类
     * @param columns 该分类下的推荐栏目列表
     */
    private void addToColumn(MallCatagory rootCatagory, List<Column> columns) {
        if (rootCatagory != null) {
            if (mColumnMap == null) {
                mColumnMap = new HashMap<String, List<Column>>();
            }
            ColumnItem.resetIndex(columns);
            mColumnMap.put(rootCatagory.getTabId(), columns);
        }
    }

    /**
     * 获取某分类下的推荐栏目
     * 
     * @param rootCatagory 所属分类
     */
    private List<Column> getColumns(MallCatagory rootCatagory) {
        return rootCatagory == null || mColumnMap == null ? null : mColumnMap.get(rootCatagory.getTabId());
    }

    /**
     * 获取分类对应的推荐信息
     *
     * @param data 父分类
     */
    private void getHomePageContent(final MallCatagory data) {
        // Categories without a tab id have no columns to fetch; the right list then shows only
        // their children.
        if (data == null || TextUtils.isEmpty(data.getTabId())) {
            return;
        }

        List<Column> columns = getColumns(data);
        if (columns != null) {
            showSecondLevel();
        } else {
            HomeModel.getHomePageContent(true, data.getTabId(), new BaseWithCacheCallBackListener<HomePageContentInfo>() {
                @Override
                public void onSuccess(HomePageContentInfo info, boolean isCacheData) {
                    // The mall content is passed through Column.filter with 16; a null outcome is
                    // stored as an empty list so getColumns finds an entry and the request is not
                    // repeated.
                    List<Column> columns = Column.filter(info.getMallcontent(), 16);
                    if (columns == null) {
                        columns = new ArrayList<>();
                    }
                    addToColumn(data, columns);
                    showSecondLevel();
                }

                // Failures and token errors are ignored; with no cache entry, the next selection
                // of this category retries.
                @Override
                public void onFailure(ResponseException error) {
                }

                @Override
                public void tokenError() {
                }
            });
        }
    }

    /** 显示当前选择的顶级分类的次级分类 */
    private void showSecondLevel() {
        // Uses the adapter's current selection, not the category a response was for; nothing is
        // drawn while no category is selected.
        MallCatagory rootCatagory = mCatagoryOneAdapter.getSelected();
        if (rootCatagory != null) {
            mCatagoryTwoAdapter.setDatas(getColumns(rootCatagory), getCatagoryTwos(rootCatagory));
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_mall_catagory;
    }

    @Override
    public void onClick(View v) {
        if (v == mVSearch) {
            startActivity(new Intent(this, SearchActivity.class));
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onCatagorySelected(MallCatagory catagory) {
        // Both loads run side by side, and each one that completes redraws the right list, so
        // children may appear before columns or the reverse.
        getCatagory(catagory);
        getHomePageContent(catagory);

        logTopCatagory(catagory);
    }

    private void logTopCatagory(MallCatagory catagory) {
        if (catagory != null) {
            Logger.d(TAG, "#logTopCatagory");
            LinkedHashMap<String, Object> logInfo = new LinkedHashMap<>();
            logInfo.put("name", catagory.getName());
            Misc.basicLogInfo("MallTopCatagoryClicked", logInfo);
        }
    }

    @Override
    public String getPagePositionId() {
        MallCatagory catagory = mCatagoryOneAdapter.getSelected();
        // With nothing selected, an empty tab id is passed.
        return PagePositionId.getClassificationPageId(catagory == null ? "" : catagory.getTabId());
    }
}
