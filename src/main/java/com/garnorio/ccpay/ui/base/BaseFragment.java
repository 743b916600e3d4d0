/*
 * Base fragment that inflates its layout, runs the view-setup hooks, and calls loadData once both
 * the view is prepared and onAttachContext has run, whichever comes last. It keeps the host
 * activity from onCreate until onDestroy. Resume, stop, user-visible-hint and hidden changes all
 * feed one onVisibleChanged hook, and teardown goes through releaseResources, which subclasses
 * must supply.
 */
package com.garnorio.ccpay.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.garnorio.ccpay.utils.ViewUtils;

/**
 * Simple fragment that has some methods for easier code-flow. <br>
 * 技巧扩展Fragment。<br>
 */
public abstract class BaseFragment extends Fragment {
	public Activity activity;
	
	private boolean attached;
	private boolean viewInited;
	protected boolean resumed;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initConfig();
	}
	protected void initConfig() {
		// Captured in onCreate, so activity is null before then and after onDestroy; isFinishing
		// reports true in both cases.
		activity = getActivity();
	}
	protected abstract int getLayoutId();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = ViewUtils.inflate(activity, getLayoutId());
		prepareView(view);
		// If the inflated view already sits in a parent, that parent becomes the fragment's root
		// view; otherwise the view itself is returned.
		ViewParent viewParent = view.getParent();
		return viewParent != null ? (View) viewParent : view;
	}
	private void prepareView(View view){
		initViews(view);
		setupViews(view);
		initData();
		// initViews, setupViews and initData run on every view creation, but this block runs only
		// the first time, so a recreated view does not trigger loadData again.
		if (!viewInited) {
			viewInited = true;
			if (isReadyToLoad()) {
				loadData(activity);
			}
		}
	}
	
	/**
	 * Marks the fragment as attached; data is loaded once the view is prepared as well.
	 */
	public void onAttachContext(Context context){
		if (!attached) {
			attached = true;
			if (isReadyToLoad()) {
				loadData(context);
			}
		}
	}
	
	protected abstract void initViews(View view);

	protected void setupViews(View view){}

	protected void initData(){}
	
	protected void loadData(Context context){}
	
	public boolean isViewInited(){
		return viewInited;
	}
	
	protected boolean isReadyToLoad(){
		return attached && viewInited;
	}
	
	public void refresh(){
		loadData(activity);
	}
	
	public boolean isFinishing(){
		return activity == null || activity.isFinishing();
	}

	@Override
	public void onResume() {
		super.onResume();
		resumed = true;
		// Both calls end in onVisibleChanged, so one resume reports visible twice; onStop likewise
		// reports hidden twice.
		setUserVisibleHint(true);
		onHiddenChanged(false);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		setUserVisibleHint(false);
		onHiddenChanged(true);
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		onVisibleChanged(isVisibleToUser);
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		onVisibleChanged(!hidden);
	}
	
	/**
	 * 可见状态改变
	 */
	public void onVisibleChanged(boolean isVisible){}
	
	@Override
	public void onPause() {
		super.onPause();
		resumed = false;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// onDestroy is final, so subclasses free their state in releaseResources, which runs
		// before the activity reference is cleared.
		releaseResources();
		this.activity = null;
	}
	
	protected abstract void releaseResources();
}
