package com.selvabex.sdk.utils;

/**
 * Stand-in for the aggregator framework's array helper.
 */
public class Arrays {
    public static boolean contain(String[] values, String value) {
        for (String v : values) {
            if (v.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
