/*
 * A non-cancelable share dialog with a left button, a right button and a close button. setListners
 * wraps each side button so it runs the caller's listener and then dismisses the dialog. The close
 * button only dismisses.
 */
package com.lantavo.smartlocker.android.presenter.fragment.dialog;

import android.content.Context;
import android.view.View;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.view.dialog.CommonAlertDialog2;

/**
 * 分享列表
 */
public class HomeSharelistDialog extends CommonAlertDialog2 {
	private View lB;
	private View rB;
	private View exitB;
    public HomeSharelistDialog(Context context) {
        this(context,false);
    }

    /**
     * Always passes false from the public constructor, so the dialog cannot be cancelled through
     * the base class.
     */
    protected HomeSharelistDialog(Context context, boolean cancelable) {
        super(context, cancelable);
        init(context);
    }

    private void init(Context context) {
        setContentView(R.layout.dialog_spokesman_sharelist);
        lB=getWindow().findViewById(R.id.leftB);
        rB=getWindow().findViewById(R.id.rightB);
        exitB=getWindow().findViewById(R.id.exitB);
        exitB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HomeSharelistDialog.this.dismiss();
			}
		});
        // Touching outside the dialog does not close it; only the three buttons do.
        setCanceledOnTouchOutside(false);
    }
    
    
    /**
     * Call this after construction, since init has found the buttons by then. Each caller listener
     * runs before the dismiss, and the method returns this so calls can be chained.
     */
    public HomeSharelistDialog setListners(final View.OnClickListener lOnclicklistener,final View.OnClickListener rOnclickListener){
    	lB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lOnclicklistener.onClick(v);
				HomeSharelistDialog.this.dismiss();
			}
		});
    	
    	rB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rOnclickListener.onClick(v);
				HomeSharelistDialog.this.dismiss();
			}
		});
    	return this;
    }
    
}
