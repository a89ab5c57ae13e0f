/*
 * Gives each page its fragment from the array. Once the fragment manager returns a page's
 * fragment, that fragment replaces the array entry.
 */
package com.lantavo.smartlocker.android.presenter.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

/**
 * Pager over a fixed set of fragments, one page each, which stay in memory. getFragment gives
 * the fragment a page shows: after the activity was recreated that is the one the fragment
 * manager kept, not the new one handed in.
 */
public class CacheFragmentPagerAdapter extends FragmentPagerAdapter {
    private final Fragment[] mFragments;

    public CacheFragmentPagerAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment manager calls this only for a page that has no fragment yet.
        return mFragments[position];
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // The array entry becomes whatever the manager returned, which may be a fragment it kept
        // instead of the one handed in.
        mFragments[position] = fragment;
        return fragment;
    }

    public Fragment getFragment(int position) {
        return mFragments[position];
    }
}
