package com.garnorio.ccpay.utils;

/**
 * Which page the page screen loads; each has its address in res/values.
 */
public enum PageType {
    /**
     * WebPageActivity loads this address for every value but SERVICE_AGREEMENT.
     */
    DEFAULT,
    SERVICE_AGREEMENT
}
