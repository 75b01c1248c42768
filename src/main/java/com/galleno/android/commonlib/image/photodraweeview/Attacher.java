package com.galleno.android.commonlib.image.photodraweeview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

/**
 * The zoom and pan state of a {@link PhotoDraweeView}: a Matrix applied on top of the photo as
 * Fresco fits it into the view, driven by pinch, drag, tap and double-tap gestures. The matrix
 * keeps the photo centred when smaller than the view and its edges outside the view when larger.
 * While dragging against an edge in the {@link #setOrientation orientation} direction (or at
 * minimum zoom) the gesture is handed back to the parent, e.g. a ViewPager.
 */
public class Attacher extends GestureDetector.SimpleOnGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public static final float MIN_SCALE = 1f;
    public static final float MAX_SCALE = 3f;

    private final PhotoDraweeView mView;
    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private final float[] mValues = new float[9];
    private int mImageWidth;
    private int mImageHeight;
    private int mOrientation = HORIZONTAL;
    private OnPhotoTapListener mPhotoTapListener;

    Attacher(PhotoDraweeView view) {
        mView = view;
        mScaleDetector = new ScaleGestureDetector(view.getContext(), this);
        mGestureDetector = new GestureDetector(view.getContext(), this);
        mGestureDetector.setOnDoubleTapListener(new ScaleStepDoubleTapListener(this, 0.5f));
    }

    Matrix getDrawMatrix() {
        return mMatrix;
    }

    void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        mGestureDetector.setOnDoubleTapListener(listener);
    }

    /**
     * The photo's pixel size is now known (0 = unknown: the whole view counts as the photo);
     * resets the zoom.
     */
    void update(int imageWidth, int imageHeight) {
        mImageWidth = imageWidth;
        mImageHeight = imageHeight;
        mMatrix.reset();
        mView.invalidate();
    }

    public float getScale() {
        mMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    /**
     * Zooms to {@code scale} (kept within MIN_SCALE..MAX_SCALE) around the view point
     * (focusX, focusY).
     */
    public void setScale(float scale, float focusX, float focusY) {
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        float factor = target / getScale();
        mMatrix.postScale(factor, factor, focusX, focusY);
        fixBounds();
    }

    /**
     * Tells the photo tap listener about a single tap, if it hit the photo.
     */
    void performPhotoTap(MotionEvent e) {
        RectF rect = getDisplayRect();
        if (mPhotoTapListener != null && rect.contains(e.getX(), e.getY())) {
            mPhotoTapListener.onPhotoTap(mView, (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
        }
    }

    boolean onTouch(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            requestParentDisallow(true);
        }
        mScaleDetector.onTouchEvent(event);
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        return true;
    }

    private void requestParentDisallow(boolean disallow) {
        ViewParent parent = mView.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    /** Where the photo is drawn now, in view coordinates. */
    private RectF getDisplayRect() {
        float vw = mView.getWidth(), vh = mView.getHeight();
        RectF rect = new RectF(0, 0, vw, vh);
        if (mImageWidth > 0 && mImageHeight > 0) {
            float fit = Math.min(vw / mImageWidth, vh / mImageHeight);
            float w = mImageWidth * fit, h = mImageHeight * fit;
            rect.set((vw - w) / 2, (vh - h) / 2, (vw + w) / 2, (vh + h) / 2);
        }
        mMatrix.mapRect(rect);
        return rect;
    }

    private void fixBounds() {
        RectF r = getDisplayRect();
        mMatrix.postTranslate(correction(r.left, r.right, mView.getWidth()), correction(r.top, r.bottom, mView.getHeight()));
        mView.invalidate();
    }

    private static float correction(float start, float end, float size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        mMatrix.postTranslate(-distanceX, -distanceY);
        fixBounds();
        RectF r = getDisplayRect();
        boolean atEdge = mOrientation == HORIZONTAL
                ? (distanceX < 0 && r.left >= 0) || (distanceX > 0 && r.right <= mView.getWidth())
                : (distanceY < 0 && r.top >= 0) || (distanceY > 0 && r.bottom <= mView.getHeight());
        if (getScale() <= MIN_SCALE || atEdge) {
            requestParentDisallow(false);
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        mView.performLongClick();
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        setScale(getScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
