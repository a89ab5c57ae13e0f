/*
 * Base view holder for home-page rows. render keeps the bound object in mData so click handlers
 * can read it later, and subclasses override relation, onClick, refresh and refreshable, which do
 * nothing here.
 */
package com.lantavo.smartlocker.android.presenter.adapter.home;

import android.view.View;

import com.lantavo.smartlocker.android.entity.Configurable;
import com.lantavo.smartlocker.android.entity.RenderConfig;
import com.lantavo.smartlocker.android.presenter.adapter.BaseViewHolder;

public class BaseRender extends BaseViewHolder implements View.OnClickListener {
    protected String logId = "";
    protected Object mData;
    protected Configurable mConfiguration;

    public BaseRender(View convertView) {
        super(convertView);
    }

    public void render(Object data) {
        mData = data;
    }

    /**
     * No-op hook; subclasses use the two flags to toggle spacing against the previous row.
     */
    public void relation(boolean isFirstOne, boolean isSameKindToPre) {
    }

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public void setConfiguration(Configurable config) {
        mConfiguration = config;
    }

    /**
     * Images are shown by default; only a RenderConfig configuration can turn them off.
     */
    protected boolean isShowBmp() {
        if (null == mConfiguration || !(mConfiguration instanceof RenderConfig)) return true;
        RenderConfig config = (RenderConfig) mConfiguration;
        return config.isShowBmp();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Calls setVisibility only when the value actually changes.
     */
    public void show(View view, int visibility) {
        if (view.getVisibility() != visibility) view.setVisibility(visibility);
    }

    public boolean refreshable() {
        return false;
    }

    public void refresh() {

    }
}
