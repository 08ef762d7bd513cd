/*
 * Full-screen gallery. It reads a serialized list of image beans and a start index from the
 * intent, pages through them with a ViewPager, and shows an "n/total" counter and the current
 * image's caption. It finishes at once when the list is missing or empty, resets a bad start index
 * to 0, and closes on any image tap. Each page is a new ImageView whose source goes through
 * toImageUri before reaching the image loader.
 */
package com.quanetro.ffce.im.chat.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.im.chat.model.ImageBean;
import com.quanetro.ffce.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图浏览：extra "imageList"（ImageBean 列表，网址或本地路径）从 "nowPosition" 开始左右翻看，
 * 显示序号和图片说明，点击图片关闭。
 */
public class ImageActivity extends Activity {

    /**
     * Starts empty, so a missing extra or one of the wrong type falls through to the empty check
     * and closes the screen.
     */
    private List<ImageBean> images = new ArrayList<>();
    private TextView indexText;
    private TextView introduceText;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        ViewPager pager = (ViewPager) findViewById(R.id.image_pager);
        indexText = (TextView) findViewById(R.id.image_index_tv);
        introduceText = (TextView) findViewById(R.id.image_introduce_tv);

        Object list = getIntent().getSerializableExtra("imageList");
        if (list instanceof List) {
            // The cast is unchecked, so the elements are assumed to be ImageBean.
            images = (List<ImageBean>) list;
        }
        if (images.isEmpty()) {
            finish();
            return;
        }
        int position = getIntent().getIntExtra("nowPosition", 0);
        // Example: nowPosition 7 with 3 images becomes 0, and so does any negative value.
        if (position < 0 || position >= images.size()) {
            position = 0;
        }
        pager.setAdapter(new ImagePagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        pager.setCurrentItem(position);
        // Called directly so that the counter and caption are set even when no page-change event
        // fires for the first page shown.
        showIndex(position);
    }

    private void showIndex(int position) {
        // The counter is 1-based: position 0 of 4 shows 1/4.
        indexText.setText((position + 1) + "/" + images.size());
        introduceText.setText(images.get(position).getImageIntroduce());
    }

    /**
     * 网址原样加载，本地路径按文件加载。
     */
    static String toImageUri(String path) {
        if (path == null || path.contains("://")) {
            return path;
        }
        return "file://" + path;
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so identity is enough
            // here.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImageActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            ImageLoaderHelper.displayImage(toImageUri(images.get(position).getImageUrl()), imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view the pager no longer keeps, so only nearby pages stay attached.
            container.removeView((View) object);
        }
    }
}
