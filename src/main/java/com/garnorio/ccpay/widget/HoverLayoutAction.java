package com.garnorio.ccpay.widget;

public interface HoverLayoutAction {
    /**
     * @param state HoverLayout.STATE_NORMAL, STATE_MOVING or STATE_HOVER
     * @param transY how far the header is slid up, 0 or less
     */
    void onHoverChanged(int state, int transY);

    /**
     * Checked on each move; false leaves the header where it is.
     */
    boolean isHoverEnabled();
}
