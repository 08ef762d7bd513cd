/*
 * Extracts a zip archive from the app's assets into a directory on a new background thread and
 * reports the result through an optional callback. Entries are streamed in order from a
 * ZipInputStream; directories are created and files copied with a 1 MB buffer. The callback runs
 * on that background thread, not the caller's.
 */
package com.quanetro.ffce.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtil {
    /**
     * onSuccess follows a complete extraction; onError follows an IOException from any step.
     */
    public interface UnzipCallback {
        void onSuccess();
        void onError();
    }

    public static void unzip(final Context context, final String zipFileAssest, final String targetPath,
                             final boolean cleanDir, final UnzipCallback callback) {

        new Thread(new Runnable() {
            public void run() {
                try {
                    InputStream inputStream = context.getAssets().open(zipFileAssest);
                    ZipInputStream zipInputStream = new ZipInputStream(inputStream);
                    ZipEntry zipEntry = null;

                    //Create target directory
                    String target = targetPath;
                    // An empty or null target path falls back to the app's files directory.
                    if (TextUtils.isEmpty(targetPath)) {
                        target = context.getFilesDir().getAbsolutePath();
                    }
                    File ftarget = new File(target);
                    if(!ftarget.exists()){
                        ftarget.mkdirs();
                    }

                    int size = 1024 * 1024;
                    byte[] buffer = new byte[size];
                    while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                        if (zipEntry.isDirectory()) {
                            File temp = new File(target + File.separator + zipEntry.getName());
                            // With cleanDir false an existing directory is left as is; mkdir
                            // creates only the last level, so parents must come earlier in the
                            // archive or already exist.
                            if (cleanDir || !temp.exists()) {
                                temp.mkdir();
                            }
                        } else {
                            File temp = new File(target + File.separator + zipEntry.getName());
                            // Without cleanDir, existing files are kept and skipped; with it they
                            // are overwritten, since FileOutputStream truncates the file.
                            if (!cleanDir && temp.exists()) {
                                continue;
                            }
                            temp.createNewFile();

                            FileOutputStream fos = new FileOutputStream(temp);

                            // 读取一个进行写入
                            int length = -1;
                            // read on a ZipInputStream stops at the end of the current entry, so
                            // this loop copies exactly one entry.
                            while((length = zipInputStream.read( buffer ) ) > 0) {
                                fos.write(buffer,0,length);
                            }

                            fos.close();
                        }
                    }
                    zipInputStream.close();

                    Log.v("ZipUtil", "unzip Completed");
                    if(callback != null) {
                        callback.onSuccess();
                    }

                } catch (IOException e) {
                    Log.v("ZipUtil", "unzip error");
                    e.printStackTrace();
                    if(callback != null) {
                        callback.onError();
                    }
                }
            }
        }).start();
    }
}
