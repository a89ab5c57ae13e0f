/*
 * Feeds a list of option strings to a single-choice dialog list. Each row shows its text and uses
 * a corner background on the last row. A check icon appears only on the row whose position equals
 * the ChoicePosition given at construction.
 */
package com.lantavo.smartlocker.android.presenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.presenter.fragment.dialog.SingleChoiceDialogFragment;

import java.util.List;

public class SingleChoiceDialogListViewAdapter extends MyBaseAdapter<String, SingleChoiceDialogListViewAdapter.SingleChoiceDialogListViewAdapterHolder> {

    /**
     * The preselected choice, compared with each row's position on every bind. It is assigned only
     * by the public constructor.
     */
    private SingleChoiceDialogFragment.ChoicePosition defaultPosition;
    protected SingleChoiceDialogListViewAdapter(Context context, List<String> list) {
        super(context, list);

    }

    public SingleChoiceDialogListViewAdapter(Context context, List<String> list,SingleChoiceDialogFragment.ChoicePosition defaultPosition ){
        super(context,list);
        this.defaultPosition= defaultPosition;

    }

    /**
     * Inflates one option row from dialog_single_chioce_item for the base adapter to wrap in a
     * holder.
     */
    @Override
    public View getViewItem() {
        return View.inflate(context, R.layout.dialog_single_chioce_item, null);
    }

    @Override
    public SingleChoiceDialogListViewAdapterHolder getViewHolder(View converView, int position) {
        return new SingleChoiceDialogListViewAdapterHolder(converView);
    }

    @Override
    public void initView(SingleChoiceDialogListViewAdapterHolder viewHolder, View convertView, int position, ViewGroup parent) {
        String content;
        content = list.get(position);
        viewHolder.itemText.setText(content);
        // Only the final row gets the cornered background. With 3 options, position 2 uses
        // item_slelect_corner and positions 0 and 1 use item_slelect.
        if (position == list.size() - 1) {
            viewHolder.view.setBackgroundResource(R.drawable.item_slelect_corner);

        } else {
            viewHolder.view.setBackgroundResource(R.drawable.item_slelect);
        }

        // Unchecked rows use INVISIBLE rather than GONE, so the icon keeps its space and the text
        // stays aligned across rows.
        if(defaultPosition.getPosition() == position){
            viewHolder.icon.setVisibility(View.VISIBLE);
        }else{
            viewHolder.icon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Holds the option text and check icon views of one row.
     */
    public static class SingleChoiceDialogListViewAdapterHolder extends MyBaseAdapter.ViewHolder{
        private TextView itemText;
        private ImageView icon;
        public SingleChoiceDialogListViewAdapterHolder(View view) {
            super(view);
            itemText = (TextView) view.findViewById(R.id.single_choice_dialog_text);
            icon = (ImageView)view.findViewById(R.id.single_choice_dialog_icon);
        }
    }
}
