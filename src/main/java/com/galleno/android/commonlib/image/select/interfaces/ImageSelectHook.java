package com.galleno.android.commonlib.image.select.interfaces;

import com.galleno.android.commonlib.image.select.ImageCrop;
import com.galleno.android.commonlib.retrofitrxcache.RxCacheResult;
import com.quavozo.android.rx.NetSubscriber;

import org.json.JSONObject;

import java.io.File;
import java.util.List;

/**
 * Implemented by a screen that lets the user choose images: says how many and how to crop them,
 * and receives the result. An {@link com.galleno.android.commonlib.image.select.ImageCaptureHandler}
 * started from such a screen crops with {@link #customizeImageCrop}.
 */
public interface ImageSelectHook {

    /** One chosen image (single select). */
    void onSelectImage(File file);

    /** The chosen image paths (multi select). */
    void onSelectImages(List<String> paths);

    /** Most images a multi select may return. */
    int getImageSelectLimit();

    boolean isMultiSelect();

    /** Configures the crop of a chosen image; return null to keep it uncropped. */
    ImageCrop customizeImageCrop(ImageCrop crop);

    /**
     * Optional: uploads a chosen image as the screen's photo, reporting through
     * {@code listener}. Does nothing unless a screen overrides it.
     */
    default void changePhoto(File file, String tips, String progressTips, NetSubscriber<RxCacheResult<JSONObject>> listener) {
    }
}
