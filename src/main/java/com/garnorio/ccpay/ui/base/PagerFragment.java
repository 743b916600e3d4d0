/*
 * Fragment whose content is a ViewPager showing the child fragments a subclass adds in
 * addFragments. The pages are collected into a list that the FragmentListPagerAdapter receives,
 * and the pager keeps as many off-screen pages as there are children. Page selections go through
 * setCurrentFragment, which uses setSelection to report deselection of the old index and selection
 * of the new one. On release the subclass cleans up first, then the pager, adapter and list are
 * cleared.
 */
package com.garnorio.ccpay.ui.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.adapter.FragmentListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *  页面为ViewPager的fragment
 */
public abstract class PagerFragment extends LoadingFragment implements
        ViewPager.OnPageChangeListener {
    /**
     * Last selected index; -1 until the first page selection.
     */
    private int mIdx = -1;

    private List fragments;
    private FragmentListPagerAdapter pagerAdapter;
    private ViewPager viewPager;

    @Override
    protected void initViews(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.lion_layout_viewpager);
        // Without the pager view nothing is created, addFragment is ignored and getChildCount
        // returns -1.
        if (viewPager != null) {
            fragments = new ArrayList();
            // The adapter receives this list, so addFragments fills it first.
            addFragments();
            pagerAdapter = new FragmentListPagerAdapter(getPagerFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOnPageChangeListener(this);

            viewPager.setOffscreenPageLimit(fragments.size());
        }
    }

    protected final void addFragment(Fragment fragment) {
        if (fragments != null) {
            fragments.add(fragment);
        }
    }

    protected final int getChildCount() {
        return fragments != null ? fragments.size() : -1;
    }

    protected final void setCurrentItem(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }

    protected final int getCurrentItem() {
        return viewPager != null ? viewPager.getCurrentItem() : -1;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int index) {
        setCurrentFragment(index);
    }

    protected void setCurrentFragment(int index) {
        // 先取消之前页的选中状态
        if (mIdx != index) {
            // E.g. moving from 2 to 0 calls setSelection(2, false) then setSelection(0, true). The
            // first selection deselects index -1, and selecting the current index again only
            // reselects it.
            setSelection(mIdx, false);
        }
        this.mIdx = index;
        setSelection(index, true);
    }

    @Override
    protected final void releaseContent() {
        releasePager();

        if (viewPager != null) {
            viewPager.removeAllViews();
            viewPager.setOnPageChangeListener(null);
            viewPager = null;
        }

        pagerAdapter = null;

        if (fragments != null) {
            fragments.clear();
            fragments = null;
        }
    }

    protected abstract void releasePager();

    public abstract FragmentManager getPagerFragmentManager();

    public abstract void addFragments();

    /**
     * 页面设置选中状态
     *
     * @param current 当前页
     * @param isHover 是否选中
     */
    protected abstract void setSelection(int current, boolean isHover);

}
