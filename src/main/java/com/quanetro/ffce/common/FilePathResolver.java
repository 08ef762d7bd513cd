/*
 * Turns an Android Uri into a file-system path string, or null when no path can be found.
 * getFilePath chooses a branch by scheme and, for document Uris on API 19 and later, by provider
 * authority using the three isXxxUri checks. The downloads branch, the media branch and plain
 * content Uris all call queryDataPath, which reads the DATA column through the content resolver. A
 * file Uri returns its own path with no query.
 */
package com.quanetro.ffce.common;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class FilePathResolver {

    /**
     * 根据uri获取路径
     */
    @TargetApi(19)
    public static String getFilePath(Context ctx, Uri uri) {
        // Stays null when no branch sets it, for example for an external-storage document on a
        // volume other than "primary" or for a scheme other than content or file.
        String filePath = null;

        // 4.4及之后的 是以 content:// 开头的，比如 content://com.android.providers.media.documents/document/image%3A235700
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && DocumentsContract.isDocumentUri(ctx, uri)) {
            // Document Uris are routed by authority, so a document from any other provider matches
            // none of the three checks and returns null.
            if (isExternalStorageUri(uri)) {
                // ExternalStorageProvider
                String docId = DocumentsContract.getDocumentId(uri);
                // Document ids take the form "volume:relative path", so "primary:DCIM/a.jpg"
                // splits into "primary" and "DCIM/a.jpg".
                String[] split = docId.split(":");
                String type = split[0];

                if ("primary".equalsIgnoreCase(type)) {
                    // For "primary:DCIM/a.jpg" the result is the external storage directory
                    // followed by "/DCIM/a.jpg", with no query needed.
                    filePath = Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if (isDownloadsUri(uri)) {
                // DownloadsProvider
                String id = DocumentsContract.getDocumentId(uri);
                // The downloads document id must be numeric for Long.valueOf; otherwise the path stays null.
                try {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                    filePath = queryDataPath(ctx, contentUri, null, null);
                } catch (NumberFormatException e) {
                    filePath = null;
                }
            } else if (isMediaUri(uri)) {
                // MediaProvider
                String docId = DocumentsContract.getDocumentId(uri);
                // A media document id such as "image:235700" splits into the type "image" and the
                // row id "235700".
                String split[] = docId.split(":");
                String type = split[0];

                // Stays null for any type other than image, video or audio, and in that case no
                // query runs.
                Uri contentUri = null;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                // The row id is bound as the _ID argument on the type's whole collection Uri
                // rather than appended to the Uri.
                String selection = BaseColumns._ID + "=?";
                String[] selectionArgs = new String[]{split[1]};
                if (contentUri != null) {
                    filePath = queryDataPath(ctx, contentUri, selection, selectionArgs);
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // MediaStore (and general) 4.4 以前的是这个格式 content://media/external/images/media/54777
            filePath = queryDataPath(ctx, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // File 如：file:///storage/emulated/0/output_pic.jpg
            filePath = uri.getPath();
        }

        return filePath;
    }


    /**
     * 从数据库中获取原始文件路径
     */
    public static String queryDataPath(Context ctx, Uri contentUri,
                                       String selection, String[] selectionArgs) {

        // Only the DATA column is requested, because the path is read from it.
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            // No sort order is given, so when several rows match, only the first one the provider
            // returns is used.
            cursor = ctx.getContentResolver().query(contentUri, proj, selection, selectionArgs, null);
            if (cursor == null) {
                // A null cursor means the provider returned nothing, and the method returns null.
                // The finally block still runs but has nothing to close.
                return null;
            }

            if (cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException if the provider's cursor
                // lacks the DATA column.
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                return cursor.getString(columnIndex);
            }

        } finally {
            // The cursor is closed on every exit, including the returns inside try and any
            // exception thrown while reading.
            if (cursor != null) {
                cursor.close();
            }
        }

        // Reached when the query matched no rows.
        return null;
    }


    /**
     * Return whether the given Uri is an external storage document Uri
     */
    public static boolean isExternalStorageUri(Uri uri) {
        // The comparison starts from the literal, so a Uri with no authority gives false instead
        // of throwing.
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * Return whether the given Uri is a download Uri
     */
    public static boolean isDownloadsUri(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * Return whether the given Uri is a Media Uri
     */
    public static boolean isMediaUri(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }
}
