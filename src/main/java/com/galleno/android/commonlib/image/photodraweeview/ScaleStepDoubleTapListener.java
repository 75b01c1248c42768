package com.galleno.android.commonlib.image.photodraweeview;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Double tap zooms in by {@code step} of the zoom range (Attacher.MIN_SCALE..MAX_SCALE) around
 * the tapped point, and back to the minimum once at the maximum; a single tap is a photo tap.
 */
public class ScaleStepDoubleTapListener implements GestureDetector.OnDoubleTapListener {

    private final Attacher mAttacher;
    private final float mStep;

    public ScaleStepDoubleTapListener(Attacher attacher, float step) {
        mAttacher = attacher;
        mStep = step;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        float scale = mAttacher.getScale();
        float next = scale >= Attacher.MAX_SCALE - 0.01f ? Attacher.MIN_SCALE
                : scale + mStep * (Attacher.MAX_SCALE - Attacher.MIN_SCALE);
        mAttacher.setScale(next, e.getX(), e.getY());
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        mAttacher.performPhotoTap(e);
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }
}
