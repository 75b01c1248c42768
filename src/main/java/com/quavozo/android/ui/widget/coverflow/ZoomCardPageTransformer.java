package com.quavozo.android.ui.widget.coverflow;

import android.support.annotation.NonNull;
import android.support.v4.view.CustomViewPager;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Card carousel: the centred page is full size and its neighbours shrink (and, if asked, fade)
 * the further they are from the centre. The pager should be narrower than its parent with
 * clipChildren off, so the neighbouring cards show at the sides.
 */
public class ZoomCardPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.8f;
    private static final float MIN_ALPHA = 0.5f;

    private final CustomViewPager mPager;
    private final boolean mFade;

    /**
     * @param fade also fade the side cards
     */
    public ZoomCardPageTransformer(CustomViewPager pager, boolean fade) {
        mPager = pager;
        mFade = fade;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        // The pager reports positions from its left padding; measure them from the centre.
        int clientWidth = mPager.getMeasuredWidth() - mPager.getPaddingLeft() - mPager.getPaddingRight();
        if (clientWidth > 0) {
            position -= (float) mPager.getPaddingLeft() / clientWidth;
        }
        float distance = Math.min(Math.abs(position), 1f);
        float scale = 1f - (1f - MIN_SCALE) * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
        if (mFade) {
            page.setAlpha(1f - (1f - MIN_ALPHA) * distance);
        }
    }
}
