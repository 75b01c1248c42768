package com.galleno.android.commonlib.image.select;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.galleno.android.commonlib.image.select.interfaces.ImageSelectHook;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gets one image from the camera ({@link #takePhoto}) or the gallery ({@link #pickFromAlbum})
 * through the system apps, optionally crops it with the system crop screen, and hands the
 * resulting file to {@link #onResult(File)}.
 * <p>
 * The screen that starts it (activity or fragment) must pass its onActivityResult calls to
 * {@link #onActivityResult}. Cropping: a new {@link ImageCrop} is first configured by that screen
 * if it is an {@link ImageSelectHook}, then by {@link #customizeImageCrop}; a null from either
 * means no crop. If no app handles the crop intent the uncropped file is handed on. Files are
 * written to {@link #getTempFolder()}.
 */
public abstract class ImageCaptureHandler {

    private static final String ACTION_CROP = "com.android.camera.action.CROP";

    private Activity mActivity;
    private Fragment mFragment;
    /** The camera's output file while a capture is pending; null for a gallery pick. */
    private File mCaptureFile;
    private File mCropFile;

    protected abstract int getRequestCode();

    protected abstract int getCropImageRequestCode();

    /**
     * Last say on the crop settings; return null to skip cropping.
     */
    protected abstract ImageCrop customizeImageCrop(ImageCrop imageCrop);

    protected abstract File getTempFolder();

    protected abstract void onResult(File file);

    public void takePhoto(Activity activity) {
        mActivity = activity;
        mFragment = null;
        startCamera();
    }

    public void takePhoto(Fragment fragment) {
        mActivity = fragment.getActivity();
        mFragment = fragment;
        startCamera();
    }

    public void pickFromAlbum(Activity activity) {
        mActivity = activity;
        mFragment = null;
        startPick();
    }

    public void pickFromAlbum(Fragment fragment) {
        mActivity = fragment.getActivity();
        mFragment = fragment;
        startPick();
    }

    /**
     * @return true when the result belongs to this handler (then the caller ignores it)
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == getRequestCode()) {
            if (resultCode == Activity.RESULT_OK) {
                File image = mCaptureFile != null ? mCaptureFile : copyPicked(data);
                if (image != null) {
                    cropOrFinish(image);
                }
            }
            return true;
        }
        if (requestCode == getCropImageRequestCode()) {
            if (resultCode == Activity.RESULT_OK) {
                onResult(mCropFile);
            }
            return true;
        }
        return false;
    }

    private void startCamera() {
        mCaptureFile = newTempFile();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCaptureFile));
        start(intent, getRequestCode());
    }

    private void startPick() {
        mCaptureFile = null;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (intent.resolveActivity(mActivity.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        }
        start(intent, getRequestCode());
    }

    private void start(Intent intent, int requestCode) {
        if (mFragment != null) {
            mFragment.startActivityForResult(intent, requestCode);
        } else {
            mActivity.startActivityForResult(intent, requestCode);
        }
    }

    private File newTempFile() {
        File folder = getTempFolder();
        folder.mkdirs();
        return new File(folder, "IMG_" + System.nanoTime() + ".jpg");
    }

    /**
     * Copies the picked gallery image into the temp folder; null if it cannot be read.
     */
    private File copyPicked(Intent data) {
        if (data == null || data.getData() == null) {
            return null;
        }
        File file = newTempFile();
        try (InputStream in = mActivity.getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    private void cropOrFinish(File image) {
        ImageCrop crop = new ImageCrop();
        Object screen = mFragment != null ? mFragment : mActivity;
        if (screen instanceof ImageSelectHook) {
            crop = ((ImageSelectHook) screen).customizeImageCrop(crop);
        }
        if (crop != null) {
            crop = customizeImageCrop(crop);
        }
        Intent intent = new Intent(ACTION_CROP).setDataAndType(Uri.fromFile(image), "image/*");
        if (crop == null || intent.resolveActivity(mActivity.getPackageManager()) == null) {
            onResult(image);
            return;
        }
        crop.writeTo(intent);
        mCropFile = newTempFile();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCropFile))
                .putExtra("return-data", false)
                .putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        start(intent, getCropImageRequestCode());
    }
}
