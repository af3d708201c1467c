/*
 * Wraps Universal Image Loader display calls and a few bitmap utilities. Each display method
 * builds a DisplayImageOptions with memory and disk caching, EXIF-aware sampled decoding and
 * RGB_565 bitmaps, varying mainly the placeholder drawable and the rounding. It then hands the URL
 * and view to the ImageLoader singleton, which must be initialised before any of them run. The
 * get* methods return the same kind of options for callers that load images themselves. The
 * picture methods open ZoomPictureActivity with a one-item URL list, and the rest decode bytes or
 * files and write compressed copies to the external cache.
 */
package com.welbelia.hongkong.wheelock.savannah.pub.model.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.welbelia.basic.R;
import com.welbelia.hongkong.wheelock.savannah.pub.view.page.activity.ZoomPictureActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import net.bither.util.NativeUtil;

public class Helper_Image {

    /**
     * Fade-in duration in milliseconds passed to every FadeInBitmapDisplayer here.
     */
    private static int FADEINTIME = 200;
    /**
     * Corner radius in pixels for the RoundedBitmapDisplayer in getDisplayImageOptions.
     */
    static int ROUNDED = 30;
    /**
     * Radius used by the two circle methods; corners this large round a small square bitmap into a
     * circle.
     */
    static int ROUNDED_CIRCLE = 360;

    /**
     * Null placeholders leave the view empty while loading, on failure and for an empty URI.
     * resetViewBeforeLoading clears any previous image first, so a reused view does not briefly
     * show an old picture.
     */
    public static void displayImage_network_changsha_guidance(ImageView image,
                                           	String url){
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageOnLoading(null)
                .showImageOnFail(null)
                .showImageForEmptyUri(null)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .resetViewBeforeLoading(true)
                .displayer(new FadeInBitmapDisplayer(FADEINTIME))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        ImageLoader.getInstance().displayImage(url, image, options);
    }

    /**
     * The builder holds one displayer, so the later RoundedBitmapDisplayer replaces the fade-in
     * set just before it, and images come out with ROUNDED corners and no fade.
     */
    public static DisplayImageOptions getDisplayImageOptions() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageOnLoading(R.drawable.loading_bg_cn_1_1)
                .showImageOnFail(R.drawable.loading_bg_cn_1_1)
                .showImageForEmptyUri(R.drawable.loading_bg_cn_1_1)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .resetViewBeforeLoading(true)
                .displayer(new FadeInBitmapDisplayer(FADEINTIME))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(ROUNDED))
                .build();
        return options;
    }

    public static void displayImage_local_circle(ImageView image, int drawableRes) {
    	
    	String drawable = "drawable://" + drawableRes;

    	// As in getDisplayImageOptions, the second displayer call takes effect, so the image is
    	// rounded with ROUNDED_CIRCLE and not faded. No placeholders are set because the source is
    	// a local resource.
    	DisplayImageOptions options = new DisplayImageOptions.Builder()
    	.cacheInMemory(true)
    	.cacheOnDisk(true)
		.considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).resetViewBeforeLoading(true)
		.displayer(new FadeInBitmapDisplayer(FADEINTIME)).bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new RoundedBitmapDisplayer(ROUNDED_CIRCLE)).build();
    	ImageLoader.getInstance().displayImage(drawable, image, options);
    }

    /**
     * Placeholders come from the shops R class, so a default head icon shows while loading, on
     * failure or for an empty URL. The second displayer again replaces the fade-in with circular
     * rounding.
     */
    public static void displayImage_network_circle_userImage(ImageView image, String url) {
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .showImageOnLoading(com.welbelia.mtr.shops.R.drawable.pull_side_ic_head)
                .showImageOnFail(com.welbelia.mtr.shops.R.drawable.pull_side_ic_head)
                .showImageForEmptyUri(com.welbelia.mtr.shops.R.drawable.pull_side_ic_head)
                .cacheOnDisk(true)
                .considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).resetViewBeforeLoading(true)
                .displayer(new FadeInBitmapDisplayer(FADEINTIME)).bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(ROUNDED_CIRCLE)).build();
        ImageLoader.getInstance().displayImage(url, image, options);
    }
    
    /**
     * Shows a network image with the 1_1 loading drawable as its placeholder for loading, failure
     * and empty URI, fading in over FADEINTIME.
     */
    public static void display_1_1_Image_network(ImageView image, String url) {
    	DisplayImageOptions options = new DisplayImageOptions.Builder()
    	.cacheInMemory(true)
    	.showImageOnLoading(R.drawable.loading_bg_cn_1_1)
    	.showImageOnFail(R.drawable.loading_bg_cn_1_1)
    	.showImageForEmptyUri(R.drawable.loading_bg_cn_1_1)
    	.cacheOnDisk(true)
    	.considerExifParams(true)
    	.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
    	.resetViewBeforeLoading(true)
    	.displayer(new FadeInBitmapDisplayer(FADEINTIME))
    	.bitmapConfig(Bitmap.Config.RGB_565)
    	.build();
    	ImageLoader.getInstance().displayImage(url, image, options);
    }

    /**
     * Same as display_1_1_Image_network but with the 4_3 loading drawable as placeholder.
     */
    public static void display_4_3_Image_network(ImageView image, String url) {
    	DisplayImageOptions options = new DisplayImageOptions.Builder()
    	.cacheInMemory(true)
    	.showImageOnLoading(R.drawable.loading_bg_cn_4_3)
    	.showImageOnFail(R.drawable.loading_bg_cn_4_3)
    	.showImageForEmptyUri(R.drawable.loading_bg_cn_4_3)
    	.cacheOnDisk(true)
    	.considerExifParams(true)
    	.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
    	.resetViewBeforeLoading(true)
    	.displayer(new FadeInBitmapDisplayer(FADEINTIME))
    	.bitmapConfig(Bitmap.Config.RGB_565)
    	.build();
    	ImageLoader.getInstance().displayImage(url, image, options);
    }
    
    /**
     * Returns the same options display_4_3_Image_network builds, for callers that invoke
     * ImageLoader themselves.
     */
    public static DisplayImageOptions get4To3DisplayImageOptions() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.showImageOnLoading(R.drawable.loading_bg_cn_4_3)
		.showImageOnFail(R.drawable.loading_bg_cn_4_3)
		.showImageForEmptyUri(R.drawable.loading_bg_cn_4_3)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.resetViewBeforeLoading(true)
		.displayer(new FadeInBitmapDisplayer(FADEINTIME))
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		return options;
	}

    /**
     * Returns the options display_1_1_Image_network builds. Unlike getDisplayImageOptions it sets
     * no rounding, so the fade-in stays in effect.
     */
    public static DisplayImageOptions get1To1DisplayImageOptions() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageOnLoading(R.drawable.loading_bg_cn_1_1)
                .showImageOnFail(R.drawable.loading_bg_cn_1_1)
                .showImageForEmptyUri(R.drawable.loading_bg_cn_1_1)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .resetViewBeforeLoading(true)
                .displayer(new FadeInBitmapDisplayer(FADEINTIME))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        return options;
    }

    public  static void gotoBigPicture(Context context, String url) {
    	// An empty URL, or one without ".jpg" anywhere in it, is replaced by a fixed drawable
    	// resource URI, and a null url throws here. The context must be an Activity because of the
    	// cast below.
    	if (url.equals("") || !url.contains(".jpg")) {
    		url = "drawable://2131231747";
		}
    	ArrayList<String> mImageUrls = new ArrayList<String>();
    	mImageUrls.add(url);
    	
    	
		// The viewer gets the list under "intent.viewpager_pictures" and the item to show under
		// "intent.current_picture", and both carry the same single URL.
		Intent intent = new Intent(context , ZoomPictureActivity.class);
		intent.putExtra("intent.viewpager_pictures", mImageUrls);
		intent.putExtra("intent.current_picture", url);
		((Activity) context).startActivity(intent);
    }

    /**
     * Same as gotoBigPicture but passes the URL through unchecked, so empty or non-jpg URLs reach
     * the viewer as given.
     */
    public  static void gotoBigPictureNormal(Context context, String url) {
        ArrayList<String> mImageUrls = new ArrayList<String>();
        mImageUrls.add(url);


        Intent intent = new Intent(context , ZoomPictureActivity.class);
        intent.putExtra("intent.viewpager_pictures", mImageUrls);
        intent.putExtra("intent.current_picture", url);
        ((Activity) context).startActivity(intent);
    }

    /**
	 * 字节转bitmap
     */
	public static Bitmap Bytes2Bimap(byte[] bytes) {
		// An empty array gives null without decoding, and decodeByteArray itself returns null for
		// bytes that are not an image. A null array throws.
		if (bytes.length != 0) {
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} else {
			return null;
		}
	}

	/**
	 * 压缩照片
	 *
	 */
	public static Bitmap pictureCompress(Context context, Bitmap bm) {
		// getExternalCacheDir can return null when external storage is unavailable, and that would
		// throw here, outside the try below.
		File tempDir = context.getExternalCacheDir();
		if (!tempDir.exists()) {
			tempDir.mkdirs();
		}

		File file = new File(tempDir , "original.jpg");

		try {
			// The stream is closed in finally, so a failing compress still releases the file.
			FileOutputStream out = new FileOutputStream(file);
			try {
				// original.jpg receives a quality-100 JPEG of the input, and this method never
				// reads it back.
				bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
			} finally {
				out.close();
			}

			// Two native encodings are written at quality 100, one with the boolean flag true and
			// one with it false. Only the first file is decoded and returned, and the second stays
			// in the cache.
			File fileJPG1 = new File(tempDir , "jpegtrue.jpg");
			File fileJPG2 = new File(tempDir , "jpegfalse.jpg");

			// 启用用JPG压缩
			NativeUtil.compressBitmap(bm, 100,
					fileJPG1.getAbsolutePath(), true);
			// 关闭用JPG压缩
			NativeUtil.compressBitmap(bm, 100,
					fileJPG2.getAbsolutePath(), false);

			// The result is decoded from the file, so it reflects the native encoding rather than
			// the input bitmap. Any exception along the way is printed and null returned.
			Bitmap bmpJPG1 = getDiskPic(fileJPG1.getAbsolutePath());

			return bmpJPG1;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 从磁盘获取图片
	 *
	 */
	public static Bitmap getDiskPic(String path) {
		File bitmapFile = new File(path);
		// A missing file gives null, and an existing file that is not an image also gives null
		// from decodeFile. Decoding is at full size, with no sampling.
		if (bitmapFile.exists()) {
			Bitmap bm = BitmapFactory.decodeFile(path);

			return bm;
		}
		return null;
	}
    

}
