package com.galleno.android.commonlib.image.select;

import android.content.Intent;

/**
 * Settings of the system crop screen ("com.android.camera.action.CROP"), built fluently and
 * written into the crop intent by {@link ImageCaptureHandler}.
 */
public class ImageCrop {

    private boolean scale;
    private boolean scaleUpIfNeeded;
    private boolean noFaceDetection;
    private boolean circleCrop;
    private int aspectX, aspectY;
    private int outputX, outputY;

    /** Keep the aspect ratio while the crop frame is resized. */
    public ImageCrop keepScale() {
        scale = true;
        return this;
    }

    /** Enlarge a crop smaller than the output size. */
    public ImageCrop keepScaleUpIfNeeded() {
        scaleUpIfNeeded = true;
        return this;
    }

    public ImageCrop noFaceDetection() {
        noFaceDetection = true;
        return this;
    }

    public ImageCrop circleCrop() {
        circleCrop = true;
        return this;
    }

    public ImageCrop setAspect(int x, int y) {
        aspectX = x;
        aspectY = y;
        return this;
    }

    /** Size in pixels of the cropped image. */
    public ImageCrop setOutput(int x, int y) {
        outputX = x;
        outputY = y;
        return this;
    }

    void writeTo(Intent intent) {
        intent.putExtra("crop", "true");
        intent.putExtra("scale", scale);
        intent.putExtra("scaleUpIfNeeded", scaleUpIfNeeded);
        intent.putExtra("noFaceDetection", noFaceDetection);
        if (circleCrop) {
            intent.putExtra("circleCrop", "true");
        }
        if (aspectX > 0 && aspectY > 0) {
            intent.putExtra("aspectX", aspectX);
            intent.putExtra("aspectY", aspectY);
        }
        if (outputX > 0 && outputY > 0) {
            intent.putExtra("outputX", outputX);
            intent.putExtra("outputY", outputY);
        }
    }
}
