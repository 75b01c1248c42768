package com.galleno.android.commonlib.image.photodraweeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * Fresco image view with pinch and double-tap zoom and drag (see {@link Attacher}). The photo is
 * fitted into the view; call {@link #update} with its pixel size once known (done by
 * {@link #setPhotoUri}). Long presses still reach an OnLongClickListener.
 */
public class PhotoDraweeView extends SimpleDraweeView {

    private final Attacher mAttacher;

    public PhotoDraweeView(Context context) {
        this(context, null);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        mAttacher = new Attacher(this);
    }

    public Attacher getAttacher() {
        return mAttacher;
    }

    /**
     * {@link Attacher#HORIZONTAL} or {@link Attacher#VERTICAL}: the drag direction handed to the
     * parent at the photo's edge.
     */
    public void setOrientation(int orientation) {
        mAttacher.setOrientation(orientation);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mAttacher.setOnPhotoTapListener(listener);
    }

    /**
     * Replaces the double-tap (and single-tap) handling.
     */
    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        mAttacher.setOnDoubleTapListener(listener);
    }

    public void update(int imageWidth, int imageHeight) {
        mAttacher.update(imageWidth, imageHeight);
    }

    /**
     * Loads the photo through Fresco and updates the zoom bounds to its size.
     */
    public void setPhotoUri(Uri uri) {
        setController(Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setOldController(getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        if (imageInfo != null) {
                            update(imageInfo.getWidth(), imageInfo.getHeight());
                        }
                    }
                })
                .build());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = canvas.save();
        canvas.concat(mAttacher.getDrawMatrix());
        super.onDraw(canvas);
        canvas.restoreToCount(count);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mAttacher.onTouch(event);
    }
}
