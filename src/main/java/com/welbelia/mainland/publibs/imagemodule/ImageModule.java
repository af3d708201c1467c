/*
 * Gives the app's image functions from one shared instance: the system picker, a full-screen
 * preview in ZoomPictureActivity, and multi-image upload through FulDataManager. A picker builder
 * is made either in single mode, which hands back the first chosen content Uri or reports failure,
 * or in multi mode, which copies up to the set count of chosen images into the activity's cache
 * folder and hands back their file paths. The pick result comes back through RxActivityResult to
 * onPicked.
 */
package com.welbelia.mainland.publibs.imagemodule;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.welbelia.hongkong.wheelock.savannah.pub.view.page.activity.ZoomPictureActivity;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.FulDataManager;
import com.welbelia.mainland.publibs.imagemodule.uploadImgs.UploadMultiImageCallback;
import com.welbelia.utils.serverrequest.ServerOption;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * Image picking (system picker), full-screen preview and multi-image upload.
 */
public class ImageModule {
    private static ImageModule sInstance;

    public static ImageModule getInstance() {
        // Created on first use; later calls return the same object.
        if (sInstance == null) {
            sInstance = new ImageModule();
        }
        return sInstance;
    }

    /** Universal-Image-Loader address of a drawable resource. */
    public static String getDrawablePathUrl(int drawableRes) {
        return "drawable://" + drawableRes;
    }

    /** The preview always shows the images at full size, so there is nothing to switch. */
    public ImageModule setShowOriginalImage(boolean showOriginalImage) {
        return this;
    }

    public void showMultiImagePreviewPage(Context context, List<String> imageUrls, int position) {
        // Copied into a new ArrayList, which is the type ZoomPictureActivity.start takes.
        ZoomPictureActivity.start(context, new ArrayList<>(imageUrls), position);
    }

    /**
     * Uploads each file with the request the callback builds; the parsed results keep the order
     * of filePathList.
     */
    public <R> Observable<ArrayList<R>> uploadMutilImages(Context context, ServerOption option, UploadMultiImageCallback callback,
                                                          ArrayList<String> filePathList, Func1<String, R> parserFunc) {
        return FulDataManager.uploadMutilImages(context, option, callback, filePathList, parserFunc, 60000);
    }

    public <R> Observable<ArrayList<R>> uploadMultiImages(Context context, ServerOption option, UploadMultiImageCallback callback,
                                                          ArrayList<String> filePathList, Func1<String, R> parserFunc) {
        // The same upload under a second spelling of the name.
        return uploadMutilImages(context, option, callback, filePathList, parserFunc);
    }

    public ImagePickerBuilder createSingleImgPickerBuilder(Activity activity, SingleImgPicker1 picker) {
        // Whichever listener is non-null decides the mode in onPicked; the other one is null.
        return new ImagePickerBuilder(activity, picker, null);
    }

    public ImagePickerBuilder createMultiImagesPickerBuilder(Activity activity, MultiPagerPicker picker) {
        return new ImagePickerBuilder(activity, null, picker);
    }

    public interface MultiPagerPicker {
        /** Local paths of copies of the chosen images. */
        void onImagePickSucc(ArrayList<String> imagePaths);
    }

    public interface SingleImgPicker1 {
        void onSingleImgPickSucc(Uri imageUri);

        void onSingleImgPickFail();
    }

    /**
     * Opens the system image picker (ACTION_GET_CONTENT) and hands the choice to the listener.
     */
    public static class ImagePickerBuilder {
        private final Activity mActivity;
        private final SingleImgPicker1 mSinglePicker;
        private final MultiPagerPicker mMultiPicker;
        /**
         * With the default of 1 the picker does not ask for multiple selection.
         */
        private int mSelectCount = 1;

        ImagePickerBuilder(Activity activity, SingleImgPicker1 singlePicker, MultiPagerPicker multiPicker) {
            mActivity = activity;
            mSinglePicker = singlePicker;
            mMultiPicker = multiPicker;
        }

        /** At most this many images are taken. */
        public ImagePickerBuilder setSelectCount(int selectCount) {
            mSelectCount = selectCount;
            return this;
        }

        public ImagePickerBuilder setSingleChooseMode() {
            mSelectCount = 1;
            return this;
        }

        public void startPick() {
            // ACTION_GET_CONTENT with CATEGORY_OPENABLE asks only for content that can be opened
            // as a stream, which copy2CacheFile needs; multiple selection is requested only for a
            // count above 1.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mSelectCount > 1);
            RxActivityResult.on(mActivity).startIntent(intent).subscribe(new Action1<Result<Activity>>() {
                @Override
                public void call(Result<Activity> result) {
                    // Data is read only on RESULT_OK; a cancel passes null, which leaves no Uri,
                    // so single mode reports failure and multi mode calls nothing.
                    onPicked(result.resultCode() == Activity.RESULT_OK ? result.data() : null);
                }
            });
        }

        private void onPicked(Intent data) {
            ArrayList<Uri> uris = new ArrayList<>();
            if (data != null) {
                // Several picked items arrive as ClipData, while a single one may come only
                // through getData.
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    // Example: a count of 3 with five items chosen keeps the first three.
                    for (int i = 0; i < clipData.getItemCount() && uris.size() < mSelectCount; i++) {
                        uris.add(clipData.getItemAt(i).getUri());
                    }
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
            }
            // Single mode returns the first Uri without copying; otherwise mMultiPicker is the
            // listener and must be set.
            if (mSinglePicker != null) {
                if (uris.isEmpty()) {
                    mSinglePicker.onSingleImgPickFail();
                } else {
                    mSinglePicker.onSingleImgPickSucc(uris.get(0));
                }
                return;
            }
            ArrayList<String> paths = new ArrayList<>();
            for (Uri uri : uris) {
                // The index is the count of copies so far, so names within one pick differ even
                // when the millisecond stamp repeats.
                String path = copy2CacheFile(uri, paths.size());
                if (path != null) {
                    paths.add(path);
                }
            }
            // If no copy succeeds, the listener is not called.
            if (!paths.isEmpty()) {
                mMultiPicker.onImagePickSucc(paths);
            }
        }

        /** Copies the picked content to a file in the cache folder; null when it cannot be read. */
        private String copy2CacheFile(Uri uri, int index) {
            // Example: two copies made in one pick at stamp t are named t_0.jpg and t_1.jpg in the
            // cache folder.
            File file = new File(mActivity.getCacheDir(), System.currentTimeMillis() + "_" + index + ".jpg");
            // Both streams are closed when the block ends, whether the copy succeeds or throws.
            try (InputStream in = mActivity.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 at the end of the stream, which ends the loop.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return file.getPath();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
