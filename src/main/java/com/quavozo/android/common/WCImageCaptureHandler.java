/*
 * Adapts the library's ImageCaptureHandler to this app as a lazily created shared instance. It
 * supplies the request codes from Config, a temp folder named ImageTemp inside the app's disk
 * cache directory, and whether the crop settings are passed on. Callers set needCrop and a
 * callback before starting a capture. onResult forwards the captured file to that callback and
 * drops it when none is set.
 */
package com.quavozo.android.common;

import com.galleno.android.commonlib.image.select.ImageCaptureHandler;
import com.galleno.android.commonlib.image.select.ImageCrop;
import com.galleno.android.commonlib.utils.CommonUtils;
import com.quavozo.android.WenChuangApp;
import com.quavozo.android.consts.Config;

import java.io.File;

public class WCImageCaptureHandler extends ImageCaptureHandler {

    private static WCImageCaptureHandler instance;
    private boolean needCrop = false;

    public static WCImageCaptureHandler get() {
        if (instance == null) {
            synchronized (WCImageCaptureHandler.class) {
                if (instance == null) {
                    instance = new WCImageCaptureHandler();
                }
            }
        }
        return instance;
    }

    @Override
    protected int getRequestCode() {
        return Config.REQUEST_CODE_IMAGE_CAPTURE;
    }

    @Override
    protected int getCropImageRequestCode() {
        return Config.REQUEST_CODE_IMAGE_CROP;
    }

    @Override
    protected ImageCrop customizeImageCrop(ImageCrop imageCrop) {
        return !needCrop ? null : imageCrop;
    }

    @Override
    protected File getTempFolder() {
        return getImageSelectTempFile();
    }

    private XNImageCaptureHandlerCallback callback = null;

    @Override
    public void onResult(File file) {
        if (callback != null) {
            callback.onXNImageCaptureHandlerResult(file);
        }
    }

    /**
     * Returns this for chaining. The flag stays on the shared instance across captures until it is
     * set again, so each caller should set it before capturing.
     */
    public WCImageCaptureHandler needCrop(boolean needCrop) {
        this.needCrop = needCrop;
        return this;
    }

    private File getImageSelectTempFile() {
        return new File(CommonUtils.getDiskCacheDir(WenChuangApp.getApp()), "ImageTemp");
    }

    /**
     * Only one callback is held. Setting a new one replaces the previous one, and it stays on the
     * singleton until replaced.
     */
    public void setXNImageCaptureHandlerCallback(XNImageCaptureHandlerCallback callback) {
        this.callback = callback;
    }

    public interface XNImageCaptureHandlerCallback {
        void onXNImageCaptureHandlerResult(File file);
    }
}
