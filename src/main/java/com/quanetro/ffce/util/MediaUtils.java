package com.quanetro.ffce.util;

import android.app.Activity;
import android.net.Uri;

/**
 * Media helpers used by the image pickers. The file path of a gallery URI is read by
 * UriPathResolver.getPathFromCursor.
 */
public class MediaUtils {

    public static String getPathFromCursor(Activity activity, Uri uri) {
        return UriPathResolver.getPathFromCursor(activity, uri);
    }
}
