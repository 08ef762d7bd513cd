/*
 * Shows a single image full screen with pinch zoom, taken from a "path" argument that newInstance
 * stores in the fragment's Bundle. onCreateView binds the views, sizes the photo view to the whole
 * screen, then loads the image. If the path names an existing local file, the image is decoded and
 * shown directly. Otherwise it is loaded through Universal Image Loader from a URL built with
 * width 360, and the listener resizes the view to the image's aspect ratio once loading completes.
 * Once an image is shown a PhotoViewAttacher adds zoom and closes the host activity on a single
 * tap, and onDestroy releases that attacher.
 */
package com.quanetro.ffce.business.publish.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.util.BitmapHolder;
import com.quanetro.ffce.util.BitmapUtils;
import com.quanetro.ffce.util.ImageLoaderHelper;
import com.quanetro.ffce.util.ScreenUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

import uk.co.senab.photoview.DefaultOnDoubleTapListener;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 查看大图界面
 */
@SuppressLint("ClickableViewAccessibility")
public class ImageWatcherFragment extends Fragment {
    private String path;
    private ImageView photoView;
    private float initialScale = 1.0f;
    private View rootView;
    private RelativeLayout container;
    private PhotoViewAttacher photoAttacher;
    private BitmapHolder errorBitmap;

    public static ImageWatcherFragment newInstance(String path) {
        ImageWatcherFragment imageWatcherFragment = new ImageWatcherFragment();
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        imageWatcherFragment.setArguments(bundle);
        return imageWatcherFragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated against the activity with no parent, so the inflater and container
        // arguments are not used.
        rootView = View.inflate(getActivity(), R.layout.fragment_image_watcher, null);
        initViews();
        loadImage();
        return rootView;
    }

    private void initViews() {
        container = (RelativeLayout) rootView.findViewById(R.id.image_rl);
        photoView = (ImageView) rootView.findViewById(R.id.iv_photo);
        // Passing null gives the photo view the full screen size before any image exists, so there
        // is a placeholder layout while loading.
        fitImageLayout(null);
    }

    private void loadImage() {
        errorBitmap = new BitmapHolder(BitmapFactory.decodeResource(getResources(), R.drawable.image_error), false);
        photoView.setVisibility(View.VISIBLE);
        Bundle bundle = getArguments();
        // A missing Bundle or an empty path returns with no image and no attacher, so single taps
        // then do not close the activity.
        if (null == bundle) {
            return;
        }
        path = bundle.getString("path");
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        // A path naming an existing file is decoded locally and never goes to the network.
        // fitImageLayout is not called on this branch, so the view keeps the full-screen size set
        // in initViews.
        if (file.exists()) {
            Bitmap bitmap = BitmapUtils.decodeSampledBitmap(path);
            photoView.setImageBitmap(bitmap);
            setupPhotoView(photoView);
            return;
        }
        // Any other path is treated as a remote image; completion and failure are handled in
        // loadingListener below.
        ImageLoader.getInstance().displayImage(UIHelper.buildImageUrlWidth(path, 360), photoView, ImageLoaderHelper.getDefaultOptions(), loadingListener);
    }

    public ImageLoadingListener loadingListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String s, View view) {
        }

        @Override
        public void onLoadingFailed(String s, View view, FailReason failReason) {
            // On failure only a garbage collection is requested; no attacher is created, so the
            // view gets no zoom or tap-to-close.
            System.gc();
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            fitImageLayout(loadedImage);
            setupPhotoView(photoView);
        }

        @Override
        public void onLoadingCancelled(String s, View view) {
        }
    };


    /**
     * A new attacher is created on each call. update() makes it recompute its matrix from the
     * image that was just set, which is why this runs only after a bitmap is in place.
     * DefaultOnDoubleTapListener keeps the usual double-tap zoom, and a confirmed single tap
     * finishes the activity.
     */
    private void setupPhotoView(ImageView photoView) {
        photoAttacher = new PhotoViewAttacher(photoView);
        photoAttacher.setOnDoubleTapListener(new DefaultOnDoubleTapListener(photoAttacher) {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                getActivity().finish();
                return true;
            }
        });
        photoAttacher.update();

    }

    /**
     * The width always fills the screen. When the image is no taller, relative to its width, than
     * the screen, the view is screen-sized. Otherwise the height grows with the image. Example on
     * a 1080x1920 screen (ratio 1.78): a 1000x3000 image has ratio 3, so the view is 1080 by
     * 3*1080 = 3240. A 1000x500 image has ratio 0.5 and gets 1080x1920.
     */
    private void fitImageLayout(Bitmap bitmap) {
        // 适配图片的宽高
        float parentWidth = ScreenUtils.getScreenWidth(MyApplication.getAppContext());
        float parentHeight = ScreenUtils.getScreenHeight(MyApplication.getAppContext());

        if (null == bitmap) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(((int) parentWidth), ((int) parentHeight));
            photoView.setLayoutParams(layoutParams);
        } else {
            float imageWidth = bitmap.getWidth();
            float imageHeight = bitmap.getHeight();
            double ratio = (double) imageHeight / imageWidth;
            double parentRatio = (double) parentHeight / parentWidth;
            if (ratio <= parentRatio) {
                photoView.setLayoutParams(new RelativeLayout.LayoutParams(((int) parentWidth), ((int) parentHeight)));
            } else {
                double height = ratio * parentWidth;
                photoView.setLayoutParams(new RelativeLayout.LayoutParams(((int) parentWidth), ((int) height)));
            }

        }


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // photoAttacher stays null when no image was ever set, such as with an empty path or a
        // failed load.
        if (null != photoAttacher) {
            photoAttacher.cleanup();
        }
    }

    // Entry point of the around-advice closure ImageWatcherViewClosure: builds the view as
    // onCreateView does.
    static View inflateFragmentView(ImageWatcherFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, org.aspectj.lang.JoinPoint joinPoint) {
        return fragment.onCreateView(inflater, container, savedInstanceState);
    }
}
