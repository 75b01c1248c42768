package com.quavozo.android.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The exhibition pager of the portrait view; a plain ViewPager usable as an XML tag.
 */
public class SimpleViewPager extends ViewPager {

    public SimpleViewPager(Context context) {
        super(context);
    }

    public SimpleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
