/*
 * Shows one cached chat image full screen. The file name from the intent is turned into a cache
 * path, and the image is decoded at a power-of-two reduction that fits the screen before it is
 * shown. An error drawable appears instead when the name is missing or decoding fails. A tap on
 * the image closes the screen.
 */
package com.quanetro.ffce.im.chat.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.im.chat.utils.FileUtil;

/**
 * 聊天图片原图查看：extra "filename" 为缓存中的原图文件名（图片 uuid），按屏幕大小缩小后显示，点击关闭。
 */
public class ImageViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        ImageView imageView = (ImageView) findViewById(R.id.image_view);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String fileName = getIntent().getStringExtra("filename");
        Bitmap bitmap = fileName == null ? null : decode(FileUtil.getCacheFilePath(fileName));
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(R.drawable.image_error);
        }
    }

    private Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Kept at 1 pixel or more so the loop below always ends.
        int maxWidth = Math.max(metrics.widthPixels, 1);
        int maxHeight = Math.max(metrics.heightPixels, 1);
        int sampleSize = 1;
        // Doubles the sample size while halving once more would still leave either side at least
        // the screen size. Example: a 4000x3000 image on a 1080x1920 screen gives 2000≥1080, so 2;
        // then 1000<1080 and 750<1920, so it stops at 2 and decodes 2000x1500. Non-positive bounds
        // leave the size at 1.
        while (options.outWidth / (sampleSize * 2) >= maxWidth
                || options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
