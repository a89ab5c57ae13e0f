/*
 * Base for view holders: initView runs in this constructor, before subclass fields are
 * initialized, and each setData stores the new data and then calls render to redraw.
 */
package com.lantavo.smartlocker.android.presenter.pager.mall;

import android.content.Context;
import android.view.View;

public abstract class BasePager<T> implements View.OnClickListener{

	protected Context mContext;
	protected T mDada;
	protected View mView;
	
	public BasePager(Context context) {
		this.mContext = context;
		this.mView = initView();
	}
	
	protected abstract View initView();
	protected abstract void render();

	@Override
	public void onClick(View v) {
		
	}
	
	public void setData(T data){
		this.mDada = data;
		render();
	}
	
	public View getView() {
		return mView;
	}
	
}
