/*
 * Inflates layouts that are not attached to a parent.
 */
package com.garnorio.ccpay.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class ViewUtils {

    /**
     * Inflates the layout with no parent.
     */
    public static View inflate(Context context, int layoutId) {
        // With a null root, the layout's root layout params are dropped until a parent adds it.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }
}
