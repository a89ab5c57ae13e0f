/*
 * Shared search bar for mall screens. initView hides the default header, inflates the search
 * header into the content container, and binds the edit box and its buttons. The back button
 * finishes the activity and the clear button empties the field, while subclasses supply the rest.
 */
package com.lantavo.smartlocker.android.presenter.activity.mall;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;

public abstract class SearchBaseActivity extends BaseActivity {
    protected EditText mVEdit;
    protected View     mVSearch;
    protected View     mVCleanUp;
    protected View     mVLeft;

    private View       mVSearchHeader;

    @Override
    protected void initView() {
        setHeaderShow(false);
        mVSearchHeader = View.inflate(this,R.layout.search_header, null);
        addSearchHeader(mVSearchHeader);
        mVSearchHeader.setBackgroundColor(getResources().getColor(R.color.cm_blue_bg2));

        mVEdit = (EditText) findViewById(R.id.search_edit);
        mVSearch = findViewById(R.id.search);
        mVLeft = findViewById(R.id.left);
        mVCleanUp = findViewById(R.id.clean_up);

        mVCleanUp.setOnClickListener(this);
        mVSearch.setOnClickListener(this);
        mVLeft.setOnClickListener(this);
    }

    /**
     * Inserts the header at index 1 of mVContent, which must be a ViewGroup.
     */
    protected void addSearchHeader(View searchHeader) {
        ((ViewGroup)mVContent).addView(mVSearchHeader,1);
    }

    /**
     * Hiding uses GONE, so the button also gives up its space.
     */
    public void setRightSearchShow(boolean isShow){
        if (isShow){
            mVSearch.setVisibility(View.VISIBLE);
        }else {
            mVSearch.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The search button is registered for clicks here but is left for subclasses to handle.
        super.onClick(v);
        if (v == mVLeft) {
            finish();
        } else if (v == mVCleanUp) {
            mVEdit.setText("");
        }
    }

}
