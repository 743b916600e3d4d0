package com.garnorio.ccpay.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * The adapter over a list fragment's dataList; subclasses build each row in getView.
 */
public abstract class BaseListAdapter extends BaseAdapter {
    protected Context context;
    protected List dataList;
    /**
     * This is false until a load sets it.
     */
    private boolean canLoadMore;

    public BaseListAdapter(Context context, List dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // After release the list is null, so the count is 0.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // After release this throws, since the list is gone.
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Whether another page can be asked for, as the last load told it.
     */
    public boolean canLoadMore() {
        return canLoadMore;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    /**
     * Drops both references; getCount is 0 from then on.
     */
    public void release() {
        dataList = null;
        context = null;
    }
}
