package com.garnorio.ccpay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.ccpay.R;

/**
 * Shows one of its states over a content view: loading (0), the content (1), empty (2) or an info
 * state with an image, a message and a retry button (3).
 */
public class LoadingLayout extends FrameLayout {
    /**
     * Null until attachToContainer runs.
     */
    private View container;
    private OnLoadingAction onLoadingAction;

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated children must hold the retry button, or this throws a NullPointerException.
        findViewById(R.id.lion_loading_retry).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry clicked before setOnLoadingAction does nothing.
                if (onLoadingAction != null) {
                    onLoadingAction.onRetry();
                }
            }
        });
    }

    /**
     * Takes the container's place in its parent and holds the container. A container that is the
     * root of view has no parent, and gains this layout as one.
     */
    public void attachToContainer(View view, int containerId) {
        container = view.findViewById(containerId);
        // Null for a container that is the root of view; it is then only moved into this layout.
        ViewGroup parent = (ViewGroup) container.getParent();
        // Read before removal, so this layout takes on the container's size rules.
        ViewGroup.LayoutParams params = container.getLayoutParams();
        if (parent != null) {
            int index = parent.indexOfChild(container);
            parent.removeView(container);
            // The same index keeps the container's place among its siblings.
            parent.addView(this, index, params);
        }
        // Index 0 puts the container under the state views, which later children draw over.
        addView(container, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnLoadingAction(OnLoadingAction onLoadingAction) {
        this.onLoadingAction = onLoadingAction;
    }

    public void setState(int state) {
        // Before attachToContainer only the state views change.
        if (container != null) {
            container.setVisibility(state == 1 ? VISIBLE : GONE);
        }
        // Each state view shows for exactly one state; a value outside 0 to 3 hides all of them
        // and the content.
        findViewById(R.id.lion_loading_progress).setVisibility(state == 0 ? VISIBLE : GONE);
        findViewById(R.id.lion_loading_empty).setVisibility(state == 2 ? VISIBLE : GONE);
        findViewById(R.id.lion_loading_info).setVisibility(state == 3 ? VISIBLE : GONE);
    }

    public void showContent() {
        setState(1);
    }

    public void showEmpty() {
        setState(2);
    }

    /**
     * Shows the info state; -1 (or a null message) keeps that value as it is.
     */
    public void setLoadingInfo(int imageId, int btnImageId, String message, int btnTextId) {
        // The retry button takes both the background and the text.
        Button button = (Button) findViewById(R.id.lion_loading_retry);
        if (imageId != -1) {
            ((ImageView) findViewById(R.id.lion_loading_image)).setImageResource(imageId);
        }
        if (btnImageId != -1) {
            button.setBackgroundResource(btnImageId);
        }
        if (message != null) {
            ((TextView) findViewById(R.id.lion_loading_message)).setText(message);
        }
        if (btnTextId != -1) {
            button.setText(btnTextId);
        }
        // The info state shows even when every argument keeps the old value.
        setState(3);
    }
}
