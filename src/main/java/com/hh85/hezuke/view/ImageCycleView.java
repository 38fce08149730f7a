/*
 * A ViewPager that shows one ImageView per URL and moves to the next page every 3000 ms.
 * setImageResources stores the URL list and the listener and installs a fresh adapter, then
 * restarts the timed cycle. The adapter reads both fields, and the listener's displayImage loads
 * the image into each new page. Cycling starts only when the list has entries.
 */
package com.hh85.hezuke.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 每3秒自动切换的图片轮播
 */
public class ImageCycleView extends ViewPager {
    private ArrayList<String> imageUrls;
    private ImageCycleViewListener listener;   //图片由listener显示
    private Handler handler = new Handler();
    /**
     * Wraps to page 0 after the last page: with 2 URLs the pages go 0, 1, 0. It reposts itself, so
     * it keeps running until removeCallbacks. It is only posted for a non-empty list, which keeps
     * the modulo's divisor above zero.
     */
    private Runnable cycle = new Runnable() {
        @Override
        public void run() {
            setCurrentItem((getCurrentItem() + 1) % imageUrls.size());
            handler.postDelayed(this, 3000);
        }
    };

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * displayImage is called once for each created page, with that page's URL and its new
     * ImageView.
     */
    public interface ImageCycleViewListener {
        void onImageClick(int position, View imageView);

        void displayImage(String imageURL, ImageView imageView);
    }

    public void setImageResources(ArrayList<String> imageUrls, ImageCycleViewListener listener) {
        this.imageUrls = imageUrls;
        this.listener = listener;
        setAdapter(new ImageCycleAdapter());
        // Clearing any pending run first stops a second call from leaving two cycles posted, which
        // would advance two pages per period.
        handler.removeCallbacks(cycle);
        if (!imageUrls.isEmpty()) {
            handler.postDelayed(cycle, 3000);
        }
    }

    /**
     * Creates pages on demand and returns the ImageView itself as the page key, which
     * isViewFromObject checks by identity.
     */
    private class ImageCycleAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            listener.displayImage(imageUrls.get(position), imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
