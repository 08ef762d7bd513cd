package com.quanetro.ffce.business.seckill.view;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

    /**
     * Static and non-final, so this value is shared by every instance.
     */
    private static float minScale = 0.900f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(0);
            view.setScaleX(minScale);
            view.setScaleY(minScale);

        } else if (position <= 1) { // a页滑动至b页 ； a页从 0.0 ~ -1 ；b页从1 ~ 0.0
            // Modify the default slide transition to shrink the page as well
            float scaleFactor = Math.max(minScale, 1 - Math.abs(position));// [minScale,1]


            // For a 1080x1920 page at scaleFactor 0.9, horizontal is 54 and vertical is 96, so
            // translationX is ±(54 − 48) = ±6 px.
            float vertical = pageHeight * (1 - scaleFactor) / 2;
            float horizontal = pageWidth * (1 - scaleFactor) / 2;
            if (position < 0) {
                view.setTranslationX(horizontal - vertical / 2);
            } else {
                view.setTranslationX(-horizontal + vertical / 2);
            }
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);

            // Fade the page relative to its size.
            view.setAlpha((scaleFactor - minScale) / (1 - minScale) * (0.5f) + 0.5f); // [0.5,1]

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(0);
            view.setScaleX(minScale);
            view.setScaleY(minScale);
        }
    }

}
