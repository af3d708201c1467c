/*
 * Pager with one ImageView page per url. instantiateItem creates the view, adds it to the
 * container, starts loading its url and returns the view itself as the page key. destroyItem
 * removes that view again. Clicks report the view and its position to an optional listener.
 */
package com.welbelia.utils.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welbelia.utils.imageUtils.ImageBuilder;

import java.util.List;

/**
 * Pager of images loaded from urls; a tap on a page reports the page's position.
 */
public class ImagesViewPageAdpater extends PagerAdapter {
    private final Context mContext;
    private final List<String> mImageUrls;
    private final ImageBuilder mImageBuilder;
    private final OnImageClickListener mListener;
    /**
     * Default scale type, used unless setImageScaleType is called.
     */
    private ImageView.ScaleType mScaleType = ImageView.ScaleType.FIT_CENTER;

    public interface OnImageClickListener {
        void onItemClick(ImageView imageView, int position);
    }

    public ImagesViewPageAdpater(Context context, List<String> imageUrls, ImageBuilder imageBuilder, OnImageClickListener listener) {
        mContext = context;
        mImageUrls = imageUrls;
        // A null builder is replaced by a default ImageBuilder, so display is always called on a
        // real builder.
        mImageBuilder = imageBuilder == null ? new ImageBuilder() : imageBuilder;
        mListener = listener;
    }

    /**
     * Only pages created after this call get the new scale type, because instantiateItem reads
     * mScaleType. Returns this for chaining.
     */
    public ImagesViewPageAdpater setImageScaleType(ImageView.ScaleType scaleType) {
        mScaleType = scaleType;
        return this;
    }

    @Override
    public int getCount() {
        // A null url list counts as zero pages, so instantiateItem is never asked for one.
        return mImageUrls == null ? 0 : mImageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the ImageView itself, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final ImageView imageView = new ImageView(mContext);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the page is created. A null listener makes clicks
                // do nothing.
                if (mListener != null) mListener.onItemClick(imageView, position);
            }
        });
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mImageBuilder.display(imageView, mImageUrls.get(position));
        imageView.setScaleType(mScaleType);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the ImageView that instantiateItem returned for this page.
        container.removeView((View) object);
    }
}
