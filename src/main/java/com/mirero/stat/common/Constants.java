/*
 * Holds the log cache path: a mirero_stat folder under external storage, ending in a separator.
 */
package com.mirero.stat.common;

import android.os.Environment;

import java.io.File;

public class Constants {
    /**
     * 日志缓存目录
     */
    public static final String ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "mirero_stat" + File.separator;
}
