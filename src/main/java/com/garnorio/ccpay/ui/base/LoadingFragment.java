/*
 * Wraps the fragment's content area in a LoadingLayout so it can switch between loading, content,
 * empty and error views. The layout is inflated in setupViews, after initViews has built the
 * content, and every state method is a no-op while it is null. Retry shows loading and calls
 * loadData again, and release frees subclass content first, then the loading layout.
 */
package com.garnorio.ccpay.ui.base;

import android.view.View;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.utils.ViewUtils;
import com.garnorio.ccpay.widget.LoadingLayout;
import com.garnorio.ccpay.widget.OnLoadingAction;

/**
 * LoadingLayout为容器中心的Fragment。
 */
public abstract class LoadingFragment extends HandlerFragment implements OnLoadingAction {
	protected LoadingLayout loadingLayout;

	@Override
	protected void setupViews(View view) {
		super.setupViews(view);
		int containerId = getContentId();
		attachLoading(view, containerId);
	}
	
	/**
	 * 
	 * @param view
	 * @param containerId 0 indicate no this containerView.<br>
	 * containerId为0，将不调用attachToContainer(View, int)方法。
	 */
	protected final void attachLoading(View view, int containerId){
		loadingLayout = (LoadingLayout) ViewUtils.inflate(activity, R.layout.lion_layout_loading);
		// With the default content id 0 the layout is inflated but never attached, and no retry
		// action is registered.
		if (containerId > 0) {
			loadingLayout.attachToContainer(view, containerId);
			loadingLayout.setOnLoadingAction(this);
		}
	}
	
	protected void showLoading(){
		setLoadingState(0);
	}
	
	protected void setLoadingState(int state){
		if (loadingLayout != null) {
			loadingLayout.setState(state);
		}
	}
	
	public void showContent() {
		if (loadingLayout != null) {
			loadingLayout.showContent();
		}
	}

	/**
	 * Use default icon and button image.<br>
	 * @param message
	 * @param iconId not used.
	 */
	protected void showError(String message, int iconId){
		// Image, button image and button text stay -1, so only the message changes.
		setLoadingInfo(-1, -1, message, -1);
	}
	
	public void showError(String message) {
		showError(message, -1);
	}
	
	/**
	 * You could pass -1 to remain unchanged<br>
	 * 是否修改通过传-1指定。<br>
	 */
	protected void setLoadingInfo(int imageId, int btnImageId, String message, int btnTextId){
		if (loadingLayout != null) {
			loadingLayout.setLoadingInfo(imageId, btnImageId, message, btnTextId);
		}
	}
	
	public void showEmpty() {
		if (loadingLayout != null) {
			loadingLayout.showEmpty();
		}
	}

	@Override
	public void onRetry() {
		showLoading();
		loadData(activity);
	}
	
	@Override
	protected final void onRelease() {
		releaseContent();
		if (loadingLayout != null) {
			loadingLayout.removeAllViews();
			loadingLayout = null;
		}
	}
	
	protected abstract void releaseContent();

	protected int getContentId() {
		return 0;
	}
}
