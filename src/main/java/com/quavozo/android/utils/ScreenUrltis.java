package com.quavozo.android.utils;

import android.content.res.Resources;
import android.view.View;

/**
 * Screen helpers for views drawn under the status bar.
 */
public class ScreenUrltis {

    /**
     * Adds the status bar height to the view's top padding, so its content starts below the
     * status bar. Calling it twice adds the height twice.
     */
    public static void setViewTopPadingBarHeight(View view) {
        Resources res = view.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? res.getDimensionPixelSize(id) : 0;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height,
                view.getPaddingRight(), view.getPaddingBottom());
    }
}
