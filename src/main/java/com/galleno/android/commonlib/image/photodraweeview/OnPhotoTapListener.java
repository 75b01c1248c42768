package com.galleno.android.commonlib.image.photodraweeview;

import android.view.View;

/**
 * A single tap on a {@link PhotoDraweeView}.
 */
public interface OnPhotoTapListener {
    /**
     * @param x where the tap was, as a fraction (0..1) of the shown photo's width
     * @param y the same for its height
     */
    void onPhotoTap(View view, float x, float y);
}
