/*
 * Reads and writes chat media files. Cache paths all resolve under an "im" folder inside the app
 * cache directory, so callers pass only a file name. createFile and saveFile write elsewhere
 * through the same write helper. getImagePath and getFilePath both turn picker Uris into
 * filesystem paths through one ContentResolver query.
 */
package com.quanetro.ffce.im.chat.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.quanetro.ffce.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 聊天文件工具：图片、语音的本地缓存（应用缓存目录下的 im 目录，以 uuid 为文件名），
 * 保存到外部存储，以及从选择器返回的 Uri 取得文件路径。
 */
public class FileUtil {

    private static final String TAG = "FileUtil";

    private FileUtil() {
    }

    private static File getCacheDir() {
        File dir = new File(MyApplication.getAppContext().getCacheDir(), "im");
        // The check runs on every call, so the folder is made again if the cache was cleared. The
        // mkdirs result is ignored, and a failure surfaces later as write returning false.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static String getCacheFilePath(String fileName) {
        return new File(getCacheDir(), fileName).getAbsolutePath();
    }

    public static boolean isCacheFileExist(String fileName) {
        File file = new File(getCacheFilePath(fileName));
        // A zero-length file counts as missing, so an empty leftover is treated the same as having
        // no cached copy.
        return file.exists() && file.length() > 0;
    }

    public static void createCacheFile(byte[] data, String fileName) {
        write(data, new File(getCacheFilePath(fileName)));
    }

    /**
     * 写入 dirPath 目录（不存在则创建）下的 fileName，成功返回 true。
     */
    public static boolean createFile(byte[] data, String fileName, String dirPath) {
        File dir = new File(dirPath);
        // Returns false only when the folder is absent and cannot be created. An existing folder
        // goes straight to write.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        return write(data, new File(dir, fileName));
    }

    /**
     * 保存到外部存储的公共目录，type 如 Environment.DIRECTORY_DOWNLOADS。
     */
    public static boolean saveFile(byte[] data, String fileName, String type) {
        File dir = Environment.getExternalStoragePublicDirectory(type);
        return dir != null && createFile(data, fileName, dir.getPath());
    }

    /**
     * 相册返回的图片 Uri 对应的文件路径。
     */
    public static String getImagePath(Context context, Uri uri) {
        return getPath(context, uri, MediaStore.Images.Media.DATA);
    }

    /**
     * 文件选择器返回的 Uri 对应的文件路径，取不到时为 null。
     */
    public static String getFilePath(Context context, Uri uri) {
        return getPath(context, uri, MediaStore.MediaColumns.DATA);
    }

    private static String getPath(Context context, Uri uri, String column) {
        if (uri == null) {
            return null;
        }
        // file: Uris already carry the path. Other schemes are looked up in the given column and
        // give null when the row, the column or the query is missing.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "getPath failed: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static boolean write(byte[] data, File file) {
        FileOutputStream out = null;
        try {
            // An existing file is overwritten. Any IOException is logged and reported as false,
            // and the stream is closed in finally either way.
            out = new FileOutputStream(file);
            out.write(data);
            out.flush();
            return true;
        } catch (IOException e) {
            Log.e(TAG, "write failed: " + e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
