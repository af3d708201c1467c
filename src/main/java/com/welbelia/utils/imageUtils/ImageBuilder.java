/*
 * Collects per-call display settings, turns them into Universal-Image-Loader DisplayImageOptions
 * at each display call, and hands the request to the shared ImageLoader singleton. A resource id
 * of 0 means unset. It falls back first to the builder's default and then to the process-wide
 * default held in a static field. initImageBuilder has to have run before any display, since the
 * loader needs its configuration first.
 */
package com.welbelia.utils.imageUtils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/**
 * Fluent image loading on Universal-Image-Loader:
 * {@code new ImageBuilder().setDefaultImageRes(r).setRoundedCircle().display(imageView, url)}.
 * The default image stands for loading, failure and an empty url unless those are set one by one.
 */
public class ImageBuilder {
    /**
     * Read at each display call, not at construction, so changing it also affects later displays
     * from builders that already exist.
     */
    private static int sGlobalDefaultImgRes;
    private int mDefaultRes;
    private int mOnLoadingRes;
    private int mOnFailRes;
    private int mForEmptyUriRes;
    private ImageView.ScaleType mScaleType;
    /**
     * One flag drives both memory and disk caching.
     */
    private boolean mCache = true;
    private boolean mCircle;

    public static void initImageBuilder(Context context) {
        // Only the first call configures the loader; later calls keep that first configuration.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context.getApplicationContext()).build());
        }
    }

    public static void setGlobalDefaultImgRes(int resId) {
        sGlobalDefaultImgRes = resId;
    }

    public ImageBuilder setDefaultImageRes(int resId) {
        mDefaultRes = resId;
        return this;
    }

    public ImageBuilder setImageResOnLoading(int resId) {
        mOnLoadingRes = resId;
        return this;
    }

    public ImageBuilder setImageResOnFail(int resId) {
        mOnFailRes = resId;
        return this;
    }

    public ImageBuilder setImageResForEmptyUri(int resId) {
        mForEmptyUriRes = resId;
        return this;
    }

    public ImageBuilder setImageScaleType(ImageView.ScaleType scaleType) {
        mScaleType = scaleType;
        return this;
    }

    public ImageBuilder disableAllCache() {
        mCache = false;
        return this;
    }

    public ImageBuilder setRoundedCircle() {
        mCircle = true;
        return this;
    }

    /**
     * 0 stands for no resource set, so any nonzero specific id wins over the fallback.
     */
    private static int pick(int specific, int fallback) {
        return specific != 0 ? specific : fallback;
    }

    private DisplayImageOptions buildOptions() {
        // Worked example: with no builder default, a global default R1 and a fail image R2,
        // loading shows R1, failure shows R2 and an empty url shows R1.
        int def = pick(mDefaultRes, sGlobalDefaultImgRes);
        DisplayImageOptions.Builder b = new DisplayImageOptions.Builder()
                .showImageOnLoading(pick(mOnLoadingRes, def))
                .showImageOnFail(pick(mOnFailRes, def))
                .showImageForEmptyUri(pick(mForEmptyUriRes, def))
                .cacheInMemory(mCache)
                .cacheOnDisk(mCache)
                .considerExifParams(true);
        // The circle displayer replaces the plain one, so the bitmap is drawn cropped to a circle.
        if (mCircle) b.displayer(new CircleBitmapDisplayer());
        return b.build();
    }

    /** Shows the image at url in imageView; with no view the image is only fetched into the cache. */
    public void display(ImageView imageView, String url) {
        // With no view, loadImage with a null listener only fetches the image, and caches it
        // unless caching was disabled.
        if (imageView == null) {
            ImageLoader.getInstance().loadImage(url, buildOptions(), null);
            return;
        }
        // The scale type is applied only when one was set; otherwise the view keeps its own.
        if (mScaleType != null) imageView.setScaleType(mScaleType);
        ImageLoader.getInstance().displayImage(url, imageView, buildOptions());
    }

    public void display(ImageView imageView, int resId) {
        display(imageView, "drawable://" + resId);
    }
}
