package com.galleno.android.commonlib.image.select;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the device's photo albums: the images the media store knows, newest first, that pass a
 * FileFilter, grouped by folder. The scan runs through {@link #execute(Runnable)} (the subclass
 * picks the thread) and ends with {@link #onAlbumDataLoaded()} on that thread.
 */
public abstract class ImageSelectHandler {

    private volatile Map<String, List<File>> mAlbums = Collections.emptyMap();

    protected abstract void execute(Runnable runnable);

    protected abstract void onAlbumDataLoaded();

    /**
     * Albums of the last scan: folder path to its images, newest first.
     */
    public Map<String, List<File>> getAlbums() {
        return mAlbums;
    }

    public void initAlbum(final Context context, final FileFilter filter) {
        execute(new Runnable() {
            @Override
            public void run() {
                Map<String, List<File>> albums = new LinkedHashMap<>();
                Cursor cursor;
                try {
                    cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.Media.DATA}, null, null,
                            MediaStore.Images.Media.DATE_ADDED + " DESC");
                } catch (SecurityException e) {
                    // No storage permission yet: no albums.
                    cursor = null;
                }
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(0);
                        File file = path == null ? null : new File(path);
                        if (file == null || !file.exists() || !filter.accept(file)) {
                            continue;
                        }
                        String folder = file.getParent();
                        if (!albums.containsKey(folder)) {
                            albums.put(folder, new ArrayList<File>());
                        }
                        albums.get(folder).add(file);
                    }
                    cursor.close();
                }
                mAlbums = albums;
                onAlbumDataLoaded();
            }
        });
    }
}
