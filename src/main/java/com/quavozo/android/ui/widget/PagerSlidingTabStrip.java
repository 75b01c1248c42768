package com.quavozo.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's tab strip for a ViewPager: the served com.astuetz strip under the app's name, so
 * layouts can use it as {@code com.quavozo.android.ui.widget.PagerSlidingTabStrip}.
 */
public class PagerSlidingTabStrip extends com.astuetz.PagerSlidingTabStrip {

    public PagerSlidingTabStrip(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
