/*
 * Row with a button that clears invalid cart entries: the constructor makes the holder its
 * button's click listener, and onClick forwards a tap on that button to
 * ShoppingClearInvalidListener.clear.
 */
package com.lantavo.smartlocker.android.presenter.adapter.mall;

import android.view.View;
import android.widget.Button;

import com.lantavo.smartlocker.android.R;

/**
 * <p><b>清除失效包裹</b></p>
 * <br>
 *
 */
public class ShoppingCartClearViewholder extends SimpleBaseViewHolder{
    private Button mVClear;
    private ShoppingCartClearViewholder.ShoppingClearInvalidListener shoppingClearInvalidListener;

    public ShoppingCartClearViewholder(View convertView, ShoppingClearInvalidListener shoppingClearInvalidListener) {
        super(convertView);

        this.shoppingClearInvalidListener = shoppingClearInvalidListener;
        this.mVClear = (Button) convertView.findViewById(R.id.clear);
        mVClear.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.clear:
                // A null listener makes the tap a no-op.
                if(shoppingClearInvalidListener != null) {
                    shoppingClearInvalidListener.clear();
                }
                break;
        }
    }

    /**
     * Supplied through the ShoppingAdapter constructor, which passes the same listener to each
     * clear row it creates.
     */
    public interface ShoppingClearInvalidListener{
        void clear();
    }
}
