/*
 * Serves the given list's fragments as pager pages. The list is kept by reference and its size is
 * read on each getCount, so changes show once the pager is notified.
 */
package com.garnorio.ccpay.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * A pager whose pages are the list's fragments.
 */
public class FragmentListPagerAdapter extends FragmentPagerAdapter {
    private final List fragments;

    public FragmentListPagerAdapter(FragmentManager fm, List fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
