package com.quavozo.android.ui.widget;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Turns pages like the faces of a cube: each page rotates about its edge shared with the
 * neighbour, up to 90 degrees.
 */
public class CubeTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(@NonNull View page, float position) {
        page.setPivotX(position < 0 ? page.getWidth() : 0);
        page.setPivotY(page.getHeight() / 2f);
        page.setRotationY(Math.abs(position) < 1 ? 90f * position : 0);
    }
}
