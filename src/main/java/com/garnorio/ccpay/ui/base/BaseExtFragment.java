package com.garnorio.ccpay.ui.base;

import android.app.Activity;
import android.widget.AbsListView;

/**
 * BaseFragment told of its activity: attaching calls onAttachContext, so data loads once the view
 * is ready too. It is also the scroll listener list fragments register.
 */
public abstract class BaseExtFragment extends BaseFragment implements AbsListView.OnScrollListener {

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Runs after super.onAttach, so the fragment is attached before onAttachContext loads
		// data.
		onAttachContext(activity);
	}

	/**
	 * A plain fragment has nothing more to load.
	 */
	public boolean canLoadMore() {
		// Paging subclasses override this.
		return false;
	}

	/**
	 * Both scroll callbacks are empty, so a subclass overrides only those it uses.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
