package com.garnorio.ccpay.network;

/**
 * The answer to one request: onSuccess or onFailure, then onFinish. Each does nothing here.
 */
public class SimpleRequestCallback {

    /**
     * Subclasses override only the answers they need; the rest stay empty.
     */
    public void onSuccess(Object response) {
    }

    public void onFailure(int code, String message) {
    }

    public void onFinish() {
    }
}
