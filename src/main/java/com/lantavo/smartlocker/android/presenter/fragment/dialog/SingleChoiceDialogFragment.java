/*
 * A dialog fragment listing strings in a ListView. The setters store items, header and listener,
 * and onCreateView hands the items and a ChoicePosition to SingleChoiceDialogListViewAdapter.
 * onItemClick updates that ChoicePosition before forwarding the tap. The fragment never dismisses
 * itself, so closing is the listener's job.
 */
package com.lantavo.smartlocker.android.presenter.fragment.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.presenter.adapter.SingleChoiceDialogListViewAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A header over a list of choices; a tap marks the choice (when marks are shown) and goes to the
 * caller's listener, which decides whether the dialog closes.
 */
public class SingleChoiceDialogFragment extends DialogFragment implements AdapterView.OnItemClickListener {

    public interface SingleChoiceOnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    /**
     * The marked choice; -1 marks none.
     */
    public static class ChoicePosition {
        /**
         * Stays -1 until a tap while marks are shown. Taps never store anything when mShowIcon is
         * false.
         */
        private int position = -1;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    /**
     * Handed to the adapter by reference in onCreateView, so items must be set before the dialog
     * shows. A later setSingleChoiceItems swaps in a new list that the adapter does not hold.
     */
    private List<String> mItems = new ArrayList<>();
    private boolean mShowIcon = true;
    private int mHeaderTextId;
    /**
     * One instance for the fragment's life, shared with the adapter, so the mark survives the view
     * being rebuilt.
     */
    private ChoicePosition mChoicePosition = new ChoicePosition();
    private SingleChoiceOnItemClickListener mListener;
    private SingleChoiceDialogListViewAdapter mAdapter;

    public static SingleChoiceDialogFragment getInstance(FragmentActivity activity) {
        return new SingleChoiceDialogFragment();
    }

    public SingleChoiceDialogFragment setSingleChoiceItems(String[] items) {
        // Copies the array, so changing the caller's array afterwards does not change the list.
        mItems = new ArrayList<>(Arrays.asList(items));
        return this;
    }

    public SingleChoiceDialogFragment setShowIcon(boolean showIcon) {
        mShowIcon = showIcon;
        return this;
    }

    public SingleChoiceDialogFragment setHeaderText(int resId) {
        mHeaderTextId = resId;
        return this;
    }

    public SingleChoiceDialogFragment setSingleChoiceOnItemClickListener(SingleChoiceOnItemClickListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_single_choice, container, false);
        TextView header = (TextView) view.findViewById(R.id.single_choice_header);
        if (mHeaderTextId != 0) {
            header.setText(mHeaderTextId);
        }
        // A header id of 0 hides the header.
        header.setVisibility(mHeaderTextId == 0 ? View.GONE : View.VISIBLE);
        ListView list = (ListView) view.findViewById(R.id.single_choice_list);
        mAdapter = new SingleChoiceDialogListViewAdapter(getActivity(), mItems, mChoicePosition);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mShowIcon) {
            // Only stores the mark and redraws; with marks off, the tap goes straight to the
            // listener. Example: taps on rows 2 then 0 leave position 0.
            mChoicePosition.setPosition(position);
            mAdapter.notifyDataSetChanged();
        }
        if (mListener != null) {
            mListener.onItemClick(parent, view, position, id);
        }
    }
}
