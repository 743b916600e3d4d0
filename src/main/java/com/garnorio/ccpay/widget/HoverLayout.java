package com.garnorio.ccpay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A vertical layout whose first child, the header, slides up as the user drags up while the
 * action allows it; once the header is fully up the layout is hovering.
 */
public class HoverLayout extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_MOVING = 1;
    public static final int STATE_HOVER = 2;

    private HoverLayoutAction action;
    private int state = STATE_NORMAL;
    private float lastY;

    public HoverLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setHoverLayoutAction(HoverLayoutAction action) {
        this.action = action;
    }

    public boolean isHovering() {
        return state == STATE_HOVER;
    }

    /**
     * Each drag moves the header with the finger, between fully shown and fully up; the children
     * still get every event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only moves slide the header; down and up just record lastY, so each drag starts from the
        // finger.
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && action != null && action.isHoverEnabled()
                && getChildCount() > 0) {
            // A header not yet laid out has height 0, so it cannot slide.
            int headerHeight = getChildAt(0).getHeight();
            // New offset is the current slide plus this move, clamped to [-headerHeight, 0]. With
            // a 200 header slid 50 up and the finger up 30 more: -50 - 30 = -80.
            int transY = (int) Math.max(-headerHeight, Math.min(0, -getScrollY() + ev.getY() - lastY));
            scrollTo(0, -transY);
            // Only the exact ends give NORMAL or HOVER; anything between is MOVING.
            state = transY == 0 ? STATE_NORMAL : transY == -headerHeight ? STATE_HOVER : STATE_MOVING;
            // Called on every move, even when the offset did not change.
            action.onHoverChanged(state, transY);
        }
        lastY = ev.getY();
        // The children's answer is ignored and true returned, so this layout keeps getting the
        // rest of the gesture.
        super.dispatchTouchEvent(ev);
        return true;
    }
}
