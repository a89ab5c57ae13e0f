/*
 * Robolectric tests for two list adapters, each run inside a bare Activity. The first test feeds
 * DuoBaoNumAdapter pages through setDatas and records every count its DataWatcher hears. The
 * second test sets up HomeHelpRecyclerAdapter in a two-column grid with a header and a footer. It
 * then checks the item count, the span of each position and the index a tap reports.
 */
package com.lantavo.smartlocker.android.presenter.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.presenter.adapter.duobao.DuoBaoNumAdapter;
import com.lantavo.smartlocker.android.presenter.adapter.home.HomeHelpRecyclerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListAdaptersTest {

    /**
     * A following page is added after the rows, a first page (or none) replaces them, and the
     * screen hears each new count (its empty page).
     */
    @Test
    public void pagesAddUpUntilTheNextFirstPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DuoBaoNumAdapter adapter = new DuoBaoNumAdapter(activity);
        final List<Integer> counts = new ArrayList<>();
        // The watcher stores every count it is given, in order, so the final assertion checks the
        // whole sequence of notifications.
        adapter.setDataWatcher(new MBaseAdapter.DataWatcher() {
            @Override
            public void onDataChanged(int count) {
                counts.add(count);
            }
        });
        // Traced: the first page of two rows reports 2, the following page appends "103" and
        // reports 3, the new first page replaces everything with one row and reports 1, and null
        // empties the list and reports 0.
        adapter.setDatas(Arrays.asList("101", "102"), true);
        adapter.setDatas(Arrays.asList("103"), false);
        // Position 2 is the third row, so reading "103" there shows the following page was
        // appended after the first page, not put in front of it.
        View row = adapter.getView(2, null, new FrameLayout(activity));
        assertEquals("103", ((TextView) row.findViewById(R.id.num)).getText().toString());
        adapter.setDatas(Arrays.asList("201"), true);
        adapter.setDatas(null);
        assertEquals(Arrays.asList(2, 3, 1, 0), counts);
    }

    /**
     * In a grid the header and the footer take whole rows, and a tap on an item gives its index in
     * the list, the header left out.
     */
    @Test
    public void headerAndFooterFrameTheItems() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        // With two spans per row, a span size of 2 means the view fills a whole row.
        GridLayoutManager grid = new GridLayoutManager(activity, 2);
        recyclerView.setLayoutManager(grid);
        HomeHelpRecyclerAdapter adapter = new HomeHelpRecyclerAdapter(recyclerView, activity, Arrays.asList("a", "b", "c"));
        recyclerView.setAdapter(adapter);
        // With three items, the header takes position 0 and the footer position 4, so getItemCount
        // gives 5.
        adapter.setHeaderView(new TextView(activity));
        adapter.setFooterView(new TextView(activity));
        final List<Integer> tapped = new ArrayList<>();
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ViewGroup parent, int position) {
                tapped.add(position);
            }
        });
        activity.setContentView(recyclerView);
        // Idling the main looper lets the layout pass run, so view holders exist before
        // findViewHolderForAdapterPosition is called.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(5, adapter.getItemCount());
        assertEquals(2, grid.getSpanSizeLookup().getSpanSize(0));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(2));
        assertEquals(2, grid.getSpanSizeLookup().getSpanSize(4));
        // Adapter position 2 holds the second item, "b"; the listener gets 1 because the header's
        // position is taken off.
        recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(Arrays.asList(1), tapped);
    }

}
