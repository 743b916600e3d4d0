/*
 * Asks an implementer whether it is currently in the hover state.
 */
package com.garnorio.ccpay.widget;

public interface HoverCallback {
    boolean isHovering();
}
