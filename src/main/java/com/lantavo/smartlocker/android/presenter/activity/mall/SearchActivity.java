/*
 * Search entry screen for the mall. It loads saved search history and groups of hot words through
 * SearchModel callbacks, and shows each as tappable tags in a FlowLayout. It then starts
 * SearchResultActivity with the trimmed keyword from the inherited edit box. The keyboard search
 * action, the search button and a tag tap all submit through handlerSearchOperation. A switch
 * button steps to the next hot-word group. History lives in mSearchHistory: it gains each
 * submitted keyword, can be cleared, and is written back through SearchModel when the activity is
 * destroyed.
 */
package com.lantavo.smartlocker.android.presenter.activity.mall;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.lantavo.network.listener.SimpleBaseCallBackListener;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.newmall.HotSearchInfo;
import com.lantavo.smartlocker.android.entity.newmall.HotWord;
import com.lantavo.smartlocker.android.entity.newmall.SearchHistoryInfo;
import com.lantavo.smartlocker.android.model.mall.SearchModel;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.smartlocker.android.utils.ArrayUtil;
import com.lantavo.smartlocker.android.utils.DensityUtil;
import com.lantavo.smartlocker.android.utils.EditUtils;
import com.lantavo.smartlocker.android.utils.LimitList;
import com.lantavo.smartlocker.android.utils.LoopList;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.smartlocker.android.view.FlowLayout;
import com.lantavo.zchat.ui.view.SimpleTextWatcher;
import com.lantavo.zchat.utils.StringUtil;
import com.lantavo.zchat.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends SearchBaseActivity {
    /**
     * Hot-word groups, where each next() call yields one list of words to show. The field stays
     * null until the hot search reply arrives.
     */
    private LoopList<List<HotWord>> mDatas;
    private View                    mVAnother;
    private FlowLayout              mVAutoLineFeed;
    private View                    mVLatestContainer;
    private FlowLayout              mVLatestWords;
    private View                    mVDelHistory;
    /**
     * Recent keywords kept as HotWord entries. The loaded history replaces it, each search appends
     * to it, and onDestroy saves it.
     */
    private LimitList<HotWord>      mSearchHistory = new LimitList<>(10);

    /**
     * Builds the launch intent, carrying the keyword as the extra named intent_keyword.
     */
    public static Intent newIntent(Context context, String keyword) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("intent_keyword", keyword);
        return intent;
    }

    @Override
    protected int getContentView() {
        return R.layout.search_activity;
    }

    @Override
    protected void initView() {
        super.initView();
        mVAnother = findViewById(R.id.another);
        mVAutoLineFeed = (FlowLayout) findViewById(R.id.auto_linefeed);
        mVLatestContainer = findViewById(R.id.latest_container);
        mVDelHistory = findViewById(R.id.del_history);
        mVLatestWords = (FlowLayout) findViewById(R.id.latest_words);

        // Only these two buttons are wired here; the search, clear and back buttons are bound by
        // the base class.
        ViewUtil.setClicks(this, mVAnother, mVDelHistory);

        // Both loads are asynchronous, so their views are filled only when each reply reaches
        // onSuccess.
        getSearchHistory();
        getHotSearch();
    }

    @Override
    protected void handlerIntent(Intent intent) {
        super.handlerIntent(intent);
        editTextRequestFocus();
    }

    /**
     * The keyboard's search action submits the same way as the search button. Each text change
     * shows the search and clear buttons only while the field is non-empty.
     */
    private void editTextRequestFocus() {
        mVEdit.setFocusable(true);
        mVEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    handlerSearchOperation();
                    result = true;
                }
                return result;
            }
        });
        mVEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    mVSearch.setVisibility(View.INVISIBLE);
                    mVCleanUp.setVisibility(View.INVISIBLE);
                } else {
                    mVSearch.setVisibility(View.VISIBLE);
                    mVCleanUp.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Opens the soft keyboard 500 ms later rather than at once, through the application
        // context.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EditUtils.openSoftKeyboard(BaseApplication.getContext());
            }
        }, 500);
    }

    private void getHotSearch() {
        SearchModel.getHotSearch(new SimpleBaseCallBackListener<HotSearchInfo>() {
            @Override
            public void onSuccess(HotSearchInfo info) {
                renderHotwords(info.getHotWords());
            }
        });
    }

    private void renderHotwords(List<List<HotWord>> words) {
        // The switch button appears only when there are at least two groups to cycle through; a
        // null list or a single group hides it.
        ViewUtil.setVisibility((words != null && words.size() > 1) ? View.VISIBLE : View.GONE, mVAnother);
        mDatas = new LoopList<>(words);
        mDatas.randomIndex();
        nextHotwords();
    }

    private void nextHotwords() {
        // Before the hot search reply mDatas is null, so tapping the switch button does nothing.
        // An empty group is also skipped and the previous tags stay on screen.
        List<HotWord> hotSearchList = mDatas == null ? null : mDatas.next();
        if (hotSearchList == null || hotSearchList.isEmpty()) {
            return;
        }
        render(mVAutoLineFeed, hotSearchList);
    }

    /**
     * Fills a FlowLayout with one TextView tag per word. It reuses existing children, so repeated
     * calls on the same layout do not pile up views.
     */
    private void render(FlowLayout viewGroup, final List<HotWord> hotWords) {
        //增加TextView
        final int wordsSize = ArrayUtil.getCount(hotWords);
        int childCount = viewGroup.getChildCount();
        // Adds only the shortfall. With 3 children and 5 words it inflates 2 more, each with 9dp
        // right and bottom margins; with more children than words it adds none.
        for (int i = 1; i <= wordsSize - childCount; i++) {
            TextView view = (TextView) View.inflate(this, R.layout.auto_linefeed_textview, null);
            int space = DensityUtil.dip2px(getContext(), 9);
            FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                         ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = space;
            params.bottomMargin = space;
            viewGroup.addView(view, params);
        }

        //渲染数据
        childCount = viewGroup.getChildCount();
        // Children past the word count are hidden, not removed. With 5 children and 3 words, the
        // last 2 become GONE.
        for (int i = 0; i < childCount; i++) {
            TextView view = (TextView) viewGroup.getChildAt(i);
            if (i < wordsSize) {
                HotWord word = hotWords.get(i);
                // wordName is final per iteration, so each tag's listener searches its own word.
                final String wordName = StringUtil.valueOf(word.getWord());
                // Each color comes from the word's own field, with a fixed grey value passed as
                // the second argument to ViewUtil.getColor.
                int selectedColor = ViewUtil.getColor(word.getBackgroundColor(), 0xFFF3F3F3);
                int pressedColor = ViewUtil.getColor(word.getBackgroundColorPressed(), 0xFFF1F1F1);
                Drawable selectorBg = ViewUtil.getSelectorDrawable(this, selectedColor, pressedColor, 2);
                int textColor = ViewUtil.getColor(word.getTextColor(), 0xFF666666);
                view.setBackgroundDrawable(selectorBg);
                view.setText(wordName);
                view.setTextColor(textColor);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setKeywordAndSearch(wordName);
                    }
                });
                ViewUtil.setVisibility(View.VISIBLE, view);
            } else {
                ViewUtil.setVisibility(View.GONE, view);
            }
        }
    }

    /**
     * The base class first handles the back and clear buttons. This override adds search,
     * switching to the next hot-word group, and clearing history.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mVSearch) {
            handlerSearchOperation();
        } else if (v == mVAnother) {
            nextHotwords();
        } else if (v == mVDelHistory) {
            delSearchHistory();
        }
    }

    private void setKeywordAndSearch(String keyword) {
        if (keyword == null) {
            return;
        }
        // The text is set first so that handlerSearchOperation can read it back through
        // getKeyword.
        mVEdit.setText(keyword);
        handlerSearchOperation();
    }

    private String getKeyword() {
        return mVEdit.getText().toString().trim();
    }

    /**
     * A blank or whitespace-only keyword only shows an alert. Otherwise it hides the keyboard,
     * opens the result screen, records the keyword and closes this screen.
     */
    private void handlerSearchOperation() {
        String keyword = getKeyword();
        if (TextUtils.isEmpty(keyword)) {
            Misc.alert("请输入关键词");
            return;
        }
        EditUtils.closeSoftKeyboard(BaseApplication.getContext(), mVEdit);
        startActivityWithNoAnimation(SearchResultActivity.newIntent(this, keyword));
        // The keyword is added in memory before finishing, so the save in onDestroy includes it.
        addSearchHistory(keyword);
        finishWithNoAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // History is persisted with a null callback, so the outcome of the save is not observed.
        saveSearchHistory();
    }

    private void addSearchHistory(String keyword) {
        HotWord hotWord = new HotWord();
        hotWord.setWord(keyword);
        mSearchHistory.addData(hotWord);
    }

    private void delSearchHistory() {
        // Replacing the list with an empty one makes renderSearchHistory hide the whole
        // recent-words container.
        mSearchHistory.setDatas(new ArrayList<HotWord>());
        renderSearchHistory();
    }

    private void saveSearchHistory() {
        SearchModel.saveSearchHistory(mSearchHistory.getDatas(), null);
    }

    private void getSearchHistory() {
        SearchModel.getSearchHistory(new SimpleBaseCallBackListener<SearchHistoryInfo>() {
            @Override
            public void onSuccess(SearchHistoryInfo info) {
                mSearchHistory.setDatas(info.getWords());
                renderSearchHistory();
            }
        });
    }

    private void renderSearchHistory() {
        List<HotWord> words = mSearchHistory.getDatas();
        int count = ArrayUtil.getCount(words);
        // With no entries the whole container is hidden and the old tag views are left untouched.
        if (count <= 0) {
            ViewUtil.setVisibility(View.GONE, mVLatestContainer);
            return;
        }

        render(mVLatestWords, words);
        ViewUtil.setVisibility(View.VISIBLE, mVLatestContainer);
    }

    @Override
    public String getPagePositionId() {
        // Constant id for this screen, independent of any state.
        return "searchPage";
    }
}
