/*
 * Lays out every adapter item at once as a vertical stack of horizontal rows of columsN cells,
 * each cell equal in width by weight. render clears and rebuilds all rows from the adapter and is
 * run by setAdapter and setLineHeight. setColumsN only stores the count for the next render. Each
 * item view gets a click listener that reports its index to onItemClickListener; the listener is
 * read at click time, so it may be set after rendering.
 */
package com.lantavo.smartlocker.android.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

public class UnRecyclerView extends LinearLayout {
	/**
	 * lineHeight stays 0 until setLineHeight is called, and every row is added with it as its
	 * height.
	 */
	private int columsN = 4, lineHeight;
	private Adapter mAdapter;
	OnItemClickListener onItemClickListener;

	public UnRecyclerView(Context context) {
		super(context);
		init(context);
	}

	public UnRecyclerView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public UnRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
	}

	public void setAdapter(Adapter adapter) {
		this.mAdapter = adapter;
		render();
	}

	private void render() {
		if (mAdapter != null) {
			removeAllViews();
			// An adapter of size 0 leaves the layout empty after removeAllViews.
			int count = mAdapter.size();
			// One params object is shared by every cell: width 0 with weight 1 splits each row
			// evenly among its columsN cells.
			LayoutParams params = new LayoutParams(0,LayoutParams.MATCH_PARENT,1);
			LinearLayout colum = null;
			for (int i = 0; i < count; i++) {

				// A new row starts at each multiple of columsN; a row is attached to this layout
				// only when it is full or at the last item.
				if (i % columsN == 0) {
					colum = new LinearLayout(getContext());
					colum.setOrientation(HORIZONTAL);
					colum.setGravity(Gravity.CENTER_VERTICAL);
				}
				if (colum != null) {
					final View itemView = mAdapter.getView(i);
					final int position = i;
					itemView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (onItemClickListener != null) {
								onItemClickListener.onItemClick(v, position);
							}
						}
					});
					colum.addView(itemView,params);
				}

				// 最后一行不满时用空白补齐
				if (i == count - 1 && count % columsN != 0) {
					// Pads a short last row with Space views so its items keep the width of full
					// rows: 6 items in 4 columns attach one row at i = 3, then at i = 5 add two
					// spaces and attach the second row.
					for (int j = 0; j < columsN - count % columsN; j++) {
						colum.addView(newEmpty(),params);
					}
					addView(colum, LayoutParams.MATCH_PARENT, lineHeight);
				} else {
					if ((i + 1) % columsN == 0) {
						addView(colum, LayoutParams.MATCH_PARENT, lineHeight);
					}
				}

			}

		}
	}

	public void setLineHeight(int lineHeight) {
		this.lineHeight = lineHeight;
		render();
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	private View newEmpty() {
		return new Space(getContext());
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	public static abstract class Adapter<T> {
		public abstract int size();

		public abstract T getItem(int position );

		public abstract View getView(int position);
	}

	private void notifydatasetChanged(){
		render();
	}

	public void setColumsN(int columsN) {
		this.columsN = columsN;
	}
}
