/*
 * Pager fragment whose layout also holds a HoverLayout. After the pager is set up, it finds that
 * layout, registers itself as the layout's action and hands the view to initHover. Most callbacks
 * are empty defaults, hover is reported as disabled, and isHovering is false when no layout is
 * present. On release the hover layout is detached, emptied and dropped before onReleaseHover
 * runs.
 */
package com.garnorio.ccpay.ui.base;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.widget.HoverCallback;
import com.garnorio.ccpay.widget.HoverLayout;
import com.garnorio.ccpay.widget.HoverLayoutAction;

/**
 * 悬浮ViewPager
 */
public abstract class HoverPagerFragment extends PagerFragment implements HoverCallback,
        HoverLayoutAction {

    protected HoverLayout hoverLayout;

    @Override
    protected void initViews(View view) {
        // The superclass builds the pager first; addFragments is empty here, so no pages are added
        // unless a subclass overrides it.
        super.initViews(view);

        hoverLayout = (HoverLayout) view
                .findViewById(R.id.lion_activity_hover_layout);
        hoverLayout.setHoverLayoutAction(this);
        initHover(view);
    }

    /**
     * 设置Hover
     *
     * @param view
     */
    protected abstract void initHover(View view);

    @Override
    public void addFragments() {

    }

    @Override
    public void onHoverChanged(int state, int transY) {

    }

    @Override
    public boolean isHoverEnabled() {
        return false;
    }

    @Override
    public int getContentId() {
        return R.id.lion_activity_hover_layout;
    }

    @Override
    public boolean isHovering() {
        return hoverLayout != null ? hoverLayout.isHovering() : false;
    }

    @Override
    public FragmentManager getPagerFragmentManager() {
        return null;
    }

    @Override
    protected void releasePager() {

        if (hoverLayout != null) {
            hoverLayout.setHoverLayoutAction(null);
            hoverLayout.removeAllViews();
            hoverLayout = null;
        }

        onReleaseHover();
    }

    /**
     * 释放Hover
     */
    protected abstract void onReleaseHover();

    @Override
    protected void setSelection(int index, boolean isHover) {

    }

}
