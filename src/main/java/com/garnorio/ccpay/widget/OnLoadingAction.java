/*
 * Called by LoadingLayout when its retry button is clicked.
 */
package com.garnorio.ccpay.widget;

public interface OnLoadingAction {
    void onRetry();
}
