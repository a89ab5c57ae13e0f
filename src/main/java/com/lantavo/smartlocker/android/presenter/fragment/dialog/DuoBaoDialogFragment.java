package com.lantavo.smartlocker.android.presenter.fragment.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.presenter.adapter.duobao.DuoBaoNumAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's lottery numbers for one record, in a grid.
 */
public class DuoBaoDialogFragment extends DialogFragment {

    private List<String> mNums = new ArrayList<>();
    private DuoBaoNumAdapter mAdapter;
    private TextView mVTitle;

    public static DuoBaoDialogFragment getInstance(FragmentActivity activity) {
        return new DuoBaoDialogFragment();
    }

    /**
     * Shows nums; the same dialog may be shown again with another record's numbers.
     */
    public void show(FragmentManager manager, String tag, List<String> nums) {
        mNums = nums == null ? new ArrayList<String>() : nums;
        render();
        if (!isAdded()) {
            show(manager, tag);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_duobao_num, container, false);
        mVTitle = (TextView) view.findViewById(R.id.duobao_num_title);
        GridView grid = (GridView) view.findViewById(R.id.duobao_num_grid);
        mAdapter = new DuoBaoNumAdapter(getActivity());
        grid.setAdapter(mAdapter);
        view.findViewById(R.id.duobao_num_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        render();
        return view;
    }

    /**
     * Fills the shown view; a dialog not shown now gets the numbers when its view is made again.
     */
    private void render() {
        if (mAdapter != null && isAdded()) {
            mVTitle.setText(getString(R.string.duobao_num_title, mNums.size()));
            mAdapter.setDatas(mNums);
        }
    }
}
