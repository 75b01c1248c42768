package com.quavozo.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shrinks an image to fit a maximum size and a maximum JPEG file size, off the main thread. The
 * listener hears onCompressStart and then onCompressEnd, both on the main thread.
 */
public class LGImgCompressor {

    private static LGImgCompressor instance;
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CompressListener listener;

    private LGImgCompressor(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LGImgCompressor getInstance(Context context) {
        if (instance == null) {
            instance = new LGImgCompressor(context);
        }
        return instance;
    }

    /**
     * The listener for the next starCompress calls (one listener for the shared instance).
     */
    public LGImgCompressor withListener(CompressListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Compresses the image at path (a file path or a file:// / content:// URI string): it is
     * scaled down to fit maxWidth x maxHeight, keeping its proportions, and saved as a JPEG in the
     * app's cache folder with the quality lowered step by step until the file is at most
     * maxSizeKb kilobytes (or the quality reaches 10).
     */
    public void starCompress(final String path, final int maxWidth, final int maxHeight, final int maxSizeKb) {
        final CompressListener target = listener;
        if (target != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    target.onCompressStart();
                }
            });
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final CompressResult result = new CompressResult(path, compress(path, maxWidth, maxHeight, maxSizeKb));
                if (target != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            target.onCompressEnd(result);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Returns the path of the compressed file, or null when the image could not be read or
     * written.
     */
    private String compress(String path, int maxWidth, int maxHeight, int maxSizeKb) {
        Uri uri = Uri.parse(path);
        if (uri.getScheme() == null) {
            uri = Uri.fromFile(new File(path));
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(uri, options);
            // The largest power of two that keeps the decoded image at least as large as the box.
            int sampleSize = 1;
            while (options.outWidth / (sampleSize * 2) >= maxWidth
                    && options.outHeight / (sampleSize * 2) >= maxHeight) {
                sampleSize *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            Bitmap bitmap = decode(uri, options);
            if (bitmap == null) {
                return null;
            }
            float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(),
                    (float) maxHeight / bitmap.getHeight()));
            if (scale < 1f) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            while (out.size() > maxSizeKb * 1024 && quality > 10) {
                quality -= 10;
                out.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
            File file = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + "_"
                    + Math.abs(path.hashCode()) + ".jpg");
            try (FileOutputStream fos = new FileOutputStream(file)) {
                out.writeTo(fos);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    public interface CompressListener {
        void onCompressStart();

        void onCompressEnd(CompressResult result);
    }

    /**
     * srcPath is the path given to starCompress; outPath the compressed JPEG, or null when the
     * compression failed.
     */
    public static class CompressResult {
        public final String srcPath;
        public final String outPath;

        CompressResult(String srcPath, String outPath) {
            this.srcPath = srcPath;
            this.outPath = outPath;
        }
    }
}
