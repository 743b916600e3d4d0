package example;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnorio.ccpay.adapter.BaseListAdapter;
import com.garnorio.ccpay.ui.base.FooterListFragment;

import java.util.Arrays;

/**
 * A list screen as the channel SDK builds one: each load shows loading, then after half a second
 * the items it got, the empty state when it got none, or an error with retry when it failed.
 */
public class DemoListFragment extends FooterListFragment {
    public int loads;
    public int bottomReached;
    /** What the next load ends in: "items", "empty" or "error". */
    public String nextResult = "items";

    @Override
    protected BaseListAdapter createAdapter() {
        return new BaseListAdapter(activity, dataList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = new TextView(context);
                view.setText(String.valueOf(getItem(position)));
                return view;
            }
        };
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
        // The scroll listener is registered once the base views exist, so reaching the bottom can
        // call onScrolledToBottom.
        registerScrollListener();
    }

    @Override
    protected void loadData(Context context) {
        // Every call is counted, retries included.
        loads++;
        showLoading();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if ("error".equals(nextResult)) {
                    showError("加载失败，点击重试");
                } else if ("empty".equals(nextResult)) {
                    showEmpty();
                } else {
                    // Both numbers are taken before the add. With 2 items, this adds "item 3" and
                    // "item 4".
                    addAllItems(Arrays.asList("item " + (getItemCount() + 1), "item " + (getItemCount() + 2)));
                    // Loading more is allowed while there are fewer than 6 items, so the third
                    // full load turns it off.
                    adapter.setCanLoadMore(getItemCount() < 6);
                    notifyDataSetChanged();
                    showContent();
                }
            }
        }, 500);
    }

    @Override
    protected void onScrolledToBottom() {
        bottomReached++;
        // The footer shows loading only while another page can come.
        setFooterLoading(canLoadMore());
    }

    @Override
    protected void onReleaseList() {
    }
}
