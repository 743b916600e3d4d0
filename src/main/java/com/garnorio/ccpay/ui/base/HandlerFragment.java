/*
 * Gives the fragment a FragmentHandler, created in initConfig during onCreate, and routes post and
 * postDelayed through HandlerUtils onto it. At destruction, pending callbacks and messages are
 * removed and the handler is dropped before subclasses free their own state in onRelease.
 */
package com.garnorio.ccpay.ui.base;

import android.os.Handler;
import android.os.Message;

import com.garnorio.ccpay.utils.FragmentHandler;
import com.garnorio.ccpay.utils.HandlerUtils;

/**
 * Fragment with {@link Handler} support. <br>
 * 提供Handler支持的Fragment。
 */
public abstract class HandlerFragment extends BaseExtFragment {
	private Handler mHandler;
	@Override
	protected void initConfig() {
		super.initConfig();
		mHandler = new FragmentHandler(this);
	}
	
	protected void handleMessage(Message msg){}

	public final void post(Runnable r){
		postDelayed(r, 0);
	}
	
	public final void postDelayed(Runnable r, long delayMillis){
		HandlerUtils.postDelayed(mHandler, r, delayMillis);
	}
	
	private final void removeCallbacksAndMessages() {
		HandlerUtils.removeCallbacksAndMessages(mHandler);
		mHandler = null;
	}
	
	@Override
	protected final void releaseResources() {
		removeCallbacksAndMessages();
		onRelease();
	}
	
	protected abstract void onRelease();
}
