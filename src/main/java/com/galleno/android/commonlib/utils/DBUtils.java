/*
 * Copies a database file from the app's assets into a directory on disk, creating the directory if
 * needed. An existing file is overwritten only when forced, and the existence check itself does
 * the deleting.
 */
package com.galleno.android.commonlib.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DBUtils {

    /**
     * 拷贝数据库文件(.db)到apk的系统数据库下路径为
     * /data/data/<你的应用包名>/databases/<数据库文件名>
     *
     * @param dbDirPath :/data/data/包名/databases/
     * @param dbName : 数据库文件名
     * @param force : 是否强制覆盖数据库文件
     * @throws IOException 创建文件IO错误
     */
    public static boolean copyRawDBToApkDb(Context context, String assetFileName, String dbDirPath,
                                           String dbName, boolean force) throws IOException {

        File directory = new File(dbDirPath);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        // 判断目标文件是否存在，如果存在判断是否强制覆盖，否则直接覆盖
        boolean isDbExists = isDbFileExists(new File(dbDirPath + dbName), force);
        if (!isDbExists) {
            InputStream is = context.getAssets().open(assetFileName);
            try {
                OutputStream fos = new FileOutputStream(dbDirPath + dbName);
                try {
                    byte[] buffer = new byte[1024];
                    // Copies in 1 KB chunks until read returns -1; the nested finally blocks close
                    // both streams even if a write fails.
                    int length = is.read(buffer);
                    while (length > 0) {
                        fos.write(buffer, 0, length);
                        length = is.read(buffer);
                    }
                    fos.flush();
                } finally {
                    fos.close();
                }
            } finally {
                is.close();
            }
            return true;
        }
        // This is reached only when the file exists, so the method returns true on both paths
        // unless it throws.
        return isDbExists;
    }

    /**
     * 判断数据库在本地文件系统中是否存在
     *
     * @param dbFile 数据库文件
     * @param force 是否强制覆盖
     * @return 文件已存在
     */
    private static boolean isDbFileExists(File dbFile, boolean force) {
        boolean isFileExist = false;
        if (dbFile.exists()) {
            if (force) {
                // With force, the old file is deleted and false is returned, so the caller copies
                // a fresh one.
                dbFile.delete();
            } else {
                isFileExist = true;
            }
        }
        return isFileExist;
    }
}
