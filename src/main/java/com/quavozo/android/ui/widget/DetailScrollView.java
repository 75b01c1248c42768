/*
 * Forwards each ScrollView scroll change to at most one listener, after the base class has applied
 * it.
 */
package com.quavozo.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports every scroll change to a {@link ScrollViewListener}.
 */
public class DetailScrollView extends ScrollView {

    public interface ScrollViewListener {
        void onScrollChanged(DetailScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    private ScrollViewListener mListener;

    public DetailScrollView(Context context) {
        super(context);
    }

    public DetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any earlier listener; null stops the callbacks.
     */
    public void setScrollViewListener(ScrollViewListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // Super runs first, so the view's scroll state is already updated when the listener reads
        // it. x and y are the new scroll offsets, and oldx and oldy the previous ones.
        super.onScrollChanged(x, y, oldx, oldy);
        if (mListener != null) {
            mListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
