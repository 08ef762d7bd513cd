/*
 * Shows remote images in ImageViews with a two-level cache: a process-wide map of soft bitmap
 * references, then files under the app's files directory, and finally a download on a two-thread
 * pool. displayWithPlaceholder records the URL each view last asked for, checks memory, then disk,
 * else shows the placeholder and calls loadAsync. The worker decodes the image and stores it in
 * memory; the Handler applies it only if the view still wants that URL and writes it to disk under
 * the name used for the lookup.
 */
package com.quanetro.ffce.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * in-memory and disk caches
 * with async image download
 */
public class ImageLoader {

    private final int roundRadius = 90;

    /**
     * Shared by every instance and written from pool threads, so each access is synchronized on
     * the map itself; entries may read back null once the bitmap is collected.
     */
    private static HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();

    /**
     * Maps each view to the URL it last requested; weak keys let discarded views drop out, and
     * loadAsync's Handler uses it to ignore downloads for a view that has since been given another
     * URL.
     */
    private static Map<ImageView, String> viewTags = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

    private static ExecutorService executor = Executors.newFixedThreadPool(2);

    public ImageLoader() {

    }

    private Bitmap placeholder;

    private boolean rounded;

    public ImageLoader(Bitmap placeholder, boolean rounded) {
        this.placeholder = placeholder;
        this.rounded = rounded;
    }

    /*
     * @param url 源地址
     * @param imageView
     * @param compressPath 压缩文件保存路径
     */
    public void display(String url, ImageView imageView, String compressPath) {
        // Passes 0 for both size limits and uses the instance placeholder.
        displayWithPlaceholder(url, imageView, placeholder, 0, 0, compressPath);
    }

    /*
     * @param url 源地址
     * @param imageView
     * @param compressPath 压缩文件保存路径
     */
    public void displayWithPlaceholder(String url, ImageView imageView, Bitmap placeholder, int maxWidth, int maxHeight, String compressPath) {


        // Recorded before any lookup so that an earlier async load for this view sees the new URL
        // and is discarded.
        viewTags.put(imageView, url);

        Bitmap bmp = getCachedBitmap(url);
        if(bmp!=null) {
            imageView.setImageDrawable(rounded ? new BitmapDrawable(BitmapUtils.toRoundedBitmap(bmp, roundRadius)) : new BitmapDrawable(bmp));
        } else {
            String cacheName = StoragePaths.appendFileName(compressPath, url);
            String cachePath = imageView.getContext().getFilesDir() + File.separator + cacheName;
            File f = new File(cachePath);
            if (f.exists()) {
                // A disk hit is shown directly but not added to the memory cache, so the next
                // display of this URL reads the file again.
                bmp = BitmapUtils.loadBitmapFromInternal(imageView.getContext(), cacheName);
                imageView.setImageDrawable(rounded ? new BitmapDrawable(BitmapUtils.toRoundedBitmap(bmp, roundRadius)) : new BitmapDrawable(bmp));
            } else {
                imageView.setImageDrawable(rounded ? new BitmapDrawable(BitmapUtils.toRoundedBitmap(placeholder, roundRadius)) :  new BitmapDrawable(placeholder));
                loadAsync(url, imageView, maxWidth, maxHeight, compressPath);
            }
        }
    }

    public Bitmap getCachedBitmap(String url) {
        synchronized (bitmapCache) {
            if(bitmapCache.containsKey(url)) {
                // A key whose soft reference was cleared, or which stored a null download result,
                // returns null here and is treated as a miss.
                return bitmapCache.get(url).get();
            }
        }
        return null;
    }

    public void loadAsync(final String url, final ImageView imageView, final int maxWidth, final int maxHeight, final String compressPath) {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String tag = viewTags.get(imageView);
                // Drops the result when the view has been rebound to another URL or the download
                // returned null.
                if (tag != null && tag.equals(url) && msg.obj != null) {
                    BitmapDrawable bmp = rounded ? new BitmapDrawable(BitmapUtils.toRoundedBitmap((Bitmap)msg.obj, roundRadius)) : new BitmapDrawable((Bitmap)msg.obj);
                    imageView.setImageDrawable(bmp);

                    try {
                        BitmapUtils.saveBitmap(imageView.getContext(), StoragePaths.appendFileName(compressPath, url), (Bitmap)msg.obj);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        executor.execute(new Runnable() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                // Runs on a pool thread; the Handler brings the result back to the thread it was
                // created on for the view update.
                msg.obj = downloadBitmap(url, maxWidth, maxHeight);
                handler.sendMessage(msg);

            }
        });
    }


    private Bitmap downloadBitmap(String url, int maxWidth, int maxHeight) {
        Bitmap bmp = null;
        try {
            bmp = decodeBitmap(url);
            synchronized (bitmapCache) {
                bitmapCache.put(url, new SoftReference<Bitmap>(bmp));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmp;
    }
    /**
     * 从输入流中获取字节数组
     * @param inputStream
     * @return
     */
    public static byte[] readStream(InputStream inputStream) {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        try {
            // Stops at the end of the stream. An IOException mid-read returns an empty array.
            while((len = inputStream.read(buffer, 0, 1024)) != -1) {
                bout.write(buffer, 0, len);
                bout.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return new byte[0];
        }

        byte[] bytes = bout.toByteArray();
        try {
            bout.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    public Bitmap decodeBitmap(String url) {
        Bitmap bm = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        // Decodes at half width and half height, so an 800 by 600 image becomes a 400 by 300
        // bitmap; a download or decode failure returns null.
        options.inSampleSize = 2;
        try {
            InputStream is = openStream(url);
            BufferedInputStream bs = new BufferedInputStream(is);
            byte[] bytes = readStream(is);
            bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            bs.close();
            is.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bm;
    }

    public InputStream openStream(String url) throws MalformedURLException, IOException {
        // The URL is re-encoded first; a URL that encodes to an empty string makes new URL throw
        // MalformedURLException.
        URL imgUrl = new URL(encodeUrl(url));
        HttpURLConnection conn = (HttpURLConnection) imgUrl.openConnection();
        return conn.getInputStream();
    }

    /**
     * 对url中文进行编码
     */
    public static String encodeUrl(String loadUrl){
        String strCurrentDirectoryName = "";
        int iQuery = loadUrl.indexOf('?');
        if (iQuery < 0) {
            iQuery = loadUrl.length();
        }
        int iPosition = loadUrl.lastIndexOf("/", iQuery - 1)+1;
        if(iPosition > 0){
            strCurrentDirectoryName = loadUrl.substring(iPosition, iQuery);
            try {
                strCurrentDirectoryName = loadUrl.substring(0, iPosition)+ URLEncoder.encode(strCurrentDirectoryName, "utf-8").replace("+", "%20") + loadUrl.substring(iQuery);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                strCurrentDirectoryName = "";
            }
        }
        return strCurrentDirectoryName;
    }
}
