/*
 * Adds a FooterView under the list before its adapter is set and shows it as idle;
 * setFooterLoading and isFooterLoading toggle and read its loading state. On release the footer is
 * removed from the list and cleared before onReleaseList runs.
 */
package com.garnorio.ccpay.ui.base;

import android.widget.ListView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.utils.ViewUtils;
import com.garnorio.ccpay.widget.FooterView;

/**
 * BaseListFragment with footerview. <br>
 * 携带页脚视图的BaseListFragment。
 */
public abstract class FooterListFragment extends BaseListFragment {
	private FooterView footerView;
	
	@Override
	protected void initListView(ListView lv) {
		FooterView footerView = this.footerView = (FooterView) ViewUtils.inflate(activity, R.layout.lion_layout_listview_footerview);
		lv.addFooterView(footerView);
		footerView.setLoading(false);
	}

	/**
	 * 
	 * @param isLoading Doing nothing if footerview is null.  <br>
	 * 当footerview为null，则不处理。
	 */
	public void setFooterLoading(boolean isLoading){
		if (footerView != null) {
			footerView.setLoading(isLoading);
		}
	}
	
	protected boolean isFooterLoading(){
		return footerView != null && footerView.isLoading();
	}
	
	@Override
	protected final void releaseFooter() {
		// Runs while the list view still exists, so the footer can be detached; afterwards the
		// footer calls become no-ops.
		removeFooter(footerView);
		this.footerView = null;
		onReleaseList();
	}
	
	protected abstract void onReleaseList();
}
