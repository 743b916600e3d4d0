/*
 * List fragment whose initViews finds the ListView, lets subclasses adjust it through
 * initListView, then creates the backing list and the adapter from createAdapter. The item helpers
 * change only dataList and do nothing once it is null; callers refresh the adapter themselves with
 * notifyDataSetChanged. When the scroll listener is registered, reaching the end calls
 * onScrolledToBottom. releaseContent tears down the footer, listener, list view, data and adapter
 * in that order.
 */
package com.garnorio.ccpay.ui.base;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.adapter.BaseListAdapter;
import com.garnorio.ccpay.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建ListFragment
 */
public abstract class BaseListFragment extends LoadingFragment {

    protected ListView listView;
    protected BaseListAdapter adapter;
    /**
     * Raw list created in initViews and set to null in releaseContent; every helper below checks
     * for null, so calls after release are ignored.
     */
    public ArrayList dataList;

    @Override
    protected void initViews(View view) {
        listView = (ListView) view.findViewById(getListId());
        // initListView runs before setAdapter, so header or footer views added there are in place
        // when the adapter is attached.
        initListView(listView);
        dataList = new ArrayList();
        adapter = createAdapter();
        listView.setAdapter(adapter);
    }

    protected void initListView(ListView listView) {

    }

    protected int getListId() {
        return R.id.lion_layout_listview;
    }

    protected abstract BaseListAdapter createAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.lion_layout_listview;
    }

    @Override
    protected int getContentId() {
        return R.id.lion_layout_listview;
    }

    public void addAllItems(List data) {
        if (dataList != null) {
            dataList.addAll(data);
        }
    }

    protected void addItem(Object data) {
        if (dataList != null) {
            dataList.add(data);
        }
    }

    protected void insertItem(int pos, Object data) {
        if (dataList != null) {
            dataList.add(pos, data);
        }
    }

    public void clearItems() {
        if (dataList != null) {
            dataList.clear();
        }
    }

    protected List getDataList() {
        // After release a fresh empty list is returned, so edits made to it are not kept.
        return dataList != null ? dataList : new ArrayList();
    }

    public boolean isEmpty() {
        return dataList == null || dataList.isEmpty();
    }

    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    protected int getPageSize() {
        return ListUtils.getPage(dataList, 10);
    }

    @Override
    public boolean canLoadMore() {
        // A load-more request from the adapter wins; otherwise the decision is left to the
        // superclass.
        if (adapter != null && adapter.canLoadMore())
            return true;
        return super.canLoadMore();
    }

    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void registerScrollListener() {
        if (listView != null) {
            listView.setOnScrollListener(this);
        }
    }

    public void unregisterScrollListener() {
        if (listView != null) {
            listView.setOnScrollListener(null);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // Fires when the last visible position reaches the total, e.g. first 5 plus 5 visible
        // equals 10 items; with nothing in the list, 0 + 0 == 0 also fires.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            onScrolledToBottom();
        }
    }

    protected void onScrolledToBottom() {

    }

    protected void onListUpdated() {

    }

    @Override
    protected final void releaseContent() {
        // releaseFooter runs first, while listView is still set, so a subclass can still remove
        // its footer from it.
        releaseFooter();
        unregisterScrollListener();

        if (listView != null) {
            listView.setAdapter(null);
            listView = null;
        }

        if (dataList != null) {
            dataList.clear();
            dataList = null;
        }

        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
    }

    protected void removeHeader(View view) {
        if (view != null && listView != null) {
            listView.removeHeaderView(view);
        }
    }

    protected void removeFooter(View view) {
        if (view != null && listView != null) {
            listView.removeFooterView(view);
        }
    }

    protected abstract void releaseFooter();

}
