/*
 * Keeps the shared malfunction and fault-type data models in static fields, plus one
 * MalfunctionDataModel per integer position, created on first request. destroyAllCache resets all
 * of them. The two uploadMatterImageObservable overloads collect the images that have a local path
 * and upload them through ImageModule as one batch. They then write each returned FileUrl back
 * into the image at the matching index and emit the same object they were given.
 * UploadImageRequestableObservable gives ImageModule a callback that builds a
 * MalfunctionServerInterface.UploadMatterImage per file, plus a Gson parser for each response.
 */
package com.welbelia.fun.malfunction.malfunctionform.model;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.malfunction.MalfunctionModule;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.mainland.publibs.imagemodule.uploadImgs.UploadMultiImageCallback;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.widget.multiImageView.model.MultiImageInterfaces;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

public class MalfunctionDataManager {
    public static boolean sIsFirstIn = true;
    public static MalfunctionDataModel sMalfunctionDataModel = new MalfunctionDataModel();
    public static MalTypeDataModel sMalTypeDataModel = new MalTypeDataModel();
    private static SparseArrayCompat<MalfunctionDataModel> sMalfunctionDataModelSparse = new SparseArrayCompat<>();

    public static void destroyAllCache() {
        // The per-position map is replaced, so models already handed out are detached from it. The
        // two shared models are kept and clear their own caches.
        sMalfunctionDataModelSparse = new SparseArrayCompat<>();
        sMalfunctionDataModel.destroyAllCache();
        sMalTypeDataModel.destroyAllCache();
    }

    /**
     * The same position returns the same model until destroyAllCache replaces the map.
     */
    public static MalfunctionDataModel getMalfunctionDataModel(int position) {
        MalfunctionDataModel malfunctionDataModel = sMalfunctionDataModelSparse.get(position);
        if (malfunctionDataModel == null) {
            malfunctionDataModel = new MalfunctionDataModel();
            sMalfunctionDataModelSparse.put(position, malfunctionDataModel);
        }
        return malfunctionDataModel;
    }

    public static Observable<MalfunctionBean> uploadMatterImageObservable(final UserInterface userLoginBean, final MalfunctionBean malfunctionBean) {


        // Maps each image's index in getMalfunctionImage to its local path, so upload results can
        // be written back to the right item.
        final HashMap<Integer, String> stringMap = new HashMap();

        ArrayList<MalfunctionBean.MalItemBean> malfunctionImages = malfunctionBean.getMalfunctionImage();

        for (int i = 0; i < malfunctionImages.size(); i++) {
            String localImageUrl = malfunctionImages.get(i).getLocalImageUrl();
            // TextUtils.isEmpty treats null as empty, so items with no local path are skipped and
            // keep their current image URL.
            if (!TextUtils.isEmpty(localImageUrl)) {
                stringMap.put(i, localImageUrl);
            }
        }

        // With no local image to upload, the bean is emitted unchanged and no upload request is
        // made.
        if (stringMap.size() == 0) {
            return Observable.just(malfunctionBean);
        }

        return Observable.just(stringMap)
                .map(new Func1<HashMap<Integer, String>, ArrayList<String>>() {
                    @Override
                    public ArrayList<String> call(HashMap<Integer, String> stringStringHashMap) {
                        // The upload list follows values() order, and the write-back below pairs
                        // the i-th result with the i-th key of the same unmodified map. The
                        // pairing therefore depends on results coming back in the order the paths
                        // were given.
                        return new ArrayList<>(stringStringHashMap.values());
                    }
                })
                .flatMap(new Func1<ArrayList<String>, Observable<ArrayList<UploadImgResult>>>() {
                    @Override
                    public Observable<ArrayList<UploadImgResult>> call(ArrayList<String> strings) {
                        return UploadImageRequestableObservable(userLoginBean, strings);
                    }
                })
                .map(new Func1<ArrayList<UploadImgResult>, MalfunctionBean>() {
                    @Override
                    public MalfunctionBean call(ArrayList<UploadImgResult> uploadImgResults) {

                        for (int i = 0; i < uploadImgResults.size(); i++) {
                            ArrayList<Integer> imageIndex = new ArrayList(stringMap.keySet());
                            UploadImgResult uploadImgResult = uploadImgResults.get(i);
                            Integer index = imageIndex.get(i);
                            // Example: images 0 and 2 have local paths and image 1 does not. The
                            // map is {0:p0, 2:p2}, so result 0 sets image 0's URL and result 1
                            // sets image 2's URL. The local path itself is left in place.
                            malfunctionBean.getMalfunctionImage().get(index).setImageUrl(uploadImgResult.getFileUrl());
                        }
                        return malfunctionBean;
                    }
                });
    }


    /**
     * Same steps as the MalfunctionBean overload, but reads the images from an
     * UploadMalfunctionArg and emits that arg once its image URLs are filled in.
     */
    public static Observable<MalfunctionServerInterface.UploadMalfunctionArg> uploadMatterImageObservable(final UserInterface userLoginBean, final MalfunctionServerInterface.UploadMalfunctionArg malfunctionBean) {


        final HashMap<Integer, String> stringMap = new HashMap();

        ArrayList<MalfunctionBean.MalItemBean> malfunctionImages = malfunctionBean.getMalfunctionImage();

        for (int i = 0; i < malfunctionImages.size(); i++) {
            String localImageUrl = malfunctionImages.get(i).getLocalImageUrl();
            if (!TextUtils.isEmpty(localImageUrl)) {
                stringMap.put(i, localImageUrl);
            }
        }

        if (stringMap.size() == 0) {
            return Observable.just(malfunctionBean);
        }

        return Observable.just(stringMap)
                .map(new Func1<HashMap<Integer, String>, ArrayList<String>>() {
                    @Override
                    public ArrayList<String> call(HashMap<Integer, String> stringStringHashMap) {
                        return new ArrayList<>(stringStringHashMap.values());
                    }
                })
                .flatMap(new Func1<ArrayList<String>, Observable<ArrayList<UploadImgResult>>>() {
                    @Override
                    public Observable<ArrayList<UploadImgResult>> call(ArrayList<String> strings) {
                        return UploadImageRequestableObservable(userLoginBean, strings);
                    }
                })
                .map(new Func1<ArrayList<UploadImgResult>, MalfunctionServerInterface.UploadMalfunctionArg>() {
                    @Override
                    public MalfunctionServerInterface.UploadMalfunctionArg call(ArrayList<UploadImgResult> uploadImgResults) {

                        for (int i = 0; i < uploadImgResults.size(); i++) {
                            ArrayList<Integer> imageIndex = new ArrayList(stringMap.keySet());
                            UploadImgResult uploadImgResult = uploadImgResults.get(i);
                            Integer index = imageIndex.get(i);
                            malfunctionBean.getMalfunctionImage().get(index).setImageUrl(uploadImgResult.getFileUrl());
                        }
                        return malfunctionBean;
                    }
                });
    }

    /**
     * Context and server option are read once per batch. The callback reads the language mode
     * again for each file it builds a request for.
     */
    private static Observable<ArrayList<UploadImgResult>> UploadImageRequestableObservable(final UserInterface user, ArrayList<String> imageUrlList) {
        Context context = MalfunctionModule.getInstance().getContext();
        ServerOption bgServerOption = MalfunctionModule.getInstance().getBgServerOption();
        UploadMultiImageCallback uploadMultiImageCallback = new UploadMultiImageCallback() {
            @Override
            public MultiImageInterfaces.UploadImageRequestable createUploadImageRequestable(String fileName, byte[] bytes) {
                Locale languageMode = MalfunctionModule.getInstance().getLanguageMode();
                return new MalfunctionServerInterface.UploadMatterImage(user, languageMode, fileName, bytes, 1);
            }
        };
        Func1<String, UploadImgResult> parser = new Func1<String, UploadImgResult>() {

            @Override
            public UploadImgResult call(String s) {
                // Gson fills UploadImgResult by field name, so the response key has to be FileUrl
                // for getFileUrl to return a value.
                return new Gson().fromJson(s, UploadImgResult.class);
            }
        };

        return new ImageModule().uploadMutilImages(context, bgServerOption, uploadMultiImageCallback, imageUrlList, parser);
    }

    /**
     * Gson sets FileUrl by reflection, which is why the class has no constructor or setter.
     */
    public static class UploadImgResult {
        private String FileUrl;

        public String getFileUrl() {
            return FileUrl;
        }
    }
}
