/*
 * Supplies the follow-up list screens with data. Matters, places, tags and remarks come from the
 * server as RxJava Observables built on ModelSource. A local draft matter, a default phone and a
 * default place are kept in shared preferences through Helper_SpV2. Context, ServerOption and
 * language mode are read from FulModule's singleton at call time, and the static sCache (a
 * FulCache) is both the memory layer for list and detail requests and the owner of the local
 * draft. Picked pictures are copied to external storage, later uploaded, and the returned URLs are
 * written back into the matter's items before a submit call sends the matter.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.handover.other.model.bean.CSPropertyBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.FulModule;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatterRemarkBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulPlace;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulSubmitResultType;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulTagBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.InterfaceObj;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.mainland.publibs.imagemodule.uploadImgs.UploadMultiImageCallback;
import com.welbelia.utils.helper.Helper_SpV2;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.widget.multiImageView.model.MultiImageInterfaces;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.joda.time.DateTime;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.FuncN;
import rx.schedulers.Schedulers;

/**
 * All members are static; the only mutable state is sCache, so one cache is shared by every caller
 * in the process until destroyAllCache replaces it.
 */
public class FulDataManager {
    private final static String TAG = FulDataManager.class.getSimpleName();
    /**
     * Built when the class is first used. Its constructor loads the draft matter from preferences,
     * which goes through FulModule.getInstance().getContext() and the current property's key, so
     * that module state is consulted as soon as this class is touched.
     */
    public static FulCache sCache = new FulCache();
    /**
     * The two default values use fixed keys, while KEY_LOCAL_FUL_MATTER is only a prefix to which
     * getKey4LocalFulMatter appends the current property id.
     */
    public final static String FUL_MATTER_MOBILE_PHONE = "FulMatter_MobilePhone";
    public final static String FUL_MATTER_MATTER_PLACE = "FulMatter_MatterPlace";
    public final static String KEY_LOCAL_FUL_MATTER = "key_LocalFulMatter";

    /**
     * Swapping in a new FulCache drops the cached matter and place lists and the first-in flag. It
     * also reloads the draft from preferences under the key of the property current at that
     * moment, so draft changes held only in memory and never saved are lost.
     */
    public static void destroyAllCache(){
        sCache = new FulCache();
    }

    /**
     * Returns a fixed list of three place names wrapped in a single-emission Observable; no server
     * or cache is involved.
     */
    public static Observable<ArrayList<FulPlace>> getPositionStrListObservable() {
        final ArrayList<FulPlace> fulPlaceArrayList = new ArrayList<>();
        fulPlaceArrayList.add(new FulPlace("客厅家私家电"));
        fulPlaceArrayList.add(new FulPlace("客厅家私家1"));
        fulPlaceArrayList.add(new FulPlace("客厅家私家电2"));
        return Observable.just(fulPlaceArrayList);
    }

    /**
     * The copy is named "<matterId>_<millis>.png"; for example, matter id "42" at millis 123456
     * gives "42_123456.png", so repeated pictures for one matter get distinct names. The new item
     * points at the copy, not the picked file, and the int from addFulMatter is passed back
     * unchanged.
     */
    public static int createPicture2Matter(FulMatter fulMatter, final String pictureLocalPath) {
        String targetLocation = String.format("%1$s_%2$s.png", fulMatter.getMatterId(), new DateTime().getMillis());
        String path_str = FulDataManager.copyImgFile(pictureLocalPath, targetLocation);
        return fulMatter.addFulMatter(FulItem.newLocalPictureInstance(path_str));
    }

    /**
     * Copies sourceLocation byte for byte into <external
     * storage>/CardApp/CIC_TwinPeaks/<nameTargetFile>, creating the folder first if needed. The
     * target path is returned even when the source is missing or the copy throws; those cases are
     * only logged or printed, so the returned path may name no file or a partial one.
     */
    public static String copyImgFile(String sourceLocation, String nameTargetFile) {
        String filePath = Environment.getExternalStorageDirectory().toString();
        final File sourceFile = new File(sourceLocation);
        final String targetDirPathStr = filePath + "/CardApp/CIC_TwinPeaks";
        File targetDir = new File(targetDirPathStr);
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        final File targetFile = new File(targetDir, nameTargetFile);
        Log.v(TAG, "sourceLocation: " + sourceFile);
        Log.v(TAG, "targetLocation: " + targetFile);
        //用流对象完成文件拷贝
        try {
            if (sourceFile.exists()) { //文件存在时
                InputStream inputStream = null;
                OutputStream outputStream = null;
                try {
                    inputStream = new FileInputStream(sourceFile);
                    outputStream = new FileOutputStream(targetFile);//将要拷贝的文件流
                    // Copies in 1024-byte chunks until read reports end of stream with -1.
                    byte[] b = new byte[1024];
                    int len;
                    while ((len = inputStream.read(b)) > 0) {
                        outputStream.write(b, 0, len);
                    }
                } finally {
                    //关闭输入输出流
                    try {
                        // The nested finally closes the input stream even if closing the output
                        // stream throws; an exception from either close falls through to the outer
                        // catch blocks.
                        if (outputStream != null) outputStream.close();
                    } finally {
                        if (inputStream != null) inputStream.close();
                    }
                }
                Log.v(TAG, "Copy file successful.");
            } else { //文件不存在时
                Log.v(TAG, "Copy file failed. Source file missing.");
            }
        } catch (final NullPointerException ne) {
            ne.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return targetFile.getPath();
    }

    /**
     * Deletes the local image file first when the item at index has a local path, ignoring the
     * delete result, and then removes the item from the list. Any exception, such as an index
     * outside the list, is caught and reported as false; in that case the list is unchanged,
     * because the removal is the last step.
     */
    public static boolean removePicture4Matter(FulMatter fulMatter, int index) {
        try {
            ArrayList<FulItem> list = fulMatter.getMatterList();
            final String localImgUrl = list.get(index).getLocalImageUrl();
            if (!TextUtils.isEmpty(localImgUrl)) {
                //如果是本地图片, 要在SD卡中删除
                File file = new File(localImgUrl);
                file.delete();
            }
            list.remove(index);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A value stored here takes priority in getDefaultMobilePhone over the user's own number.
     */
    public static void saveDefaultMobilePhone(String mobilePhone) {
        Helper_SpV2.put(getContext(), FUL_MATTER_MOBILE_PHONE, mobilePhone);
    }

    /**
     * A non-empty saved preference wins. Otherwise the user's mobile phone is used, with the
     * literal "N/A" turned into "". For example, with nothing saved and a user phone of "N/A", the
     * result is "".
     */
    public static String getDefaultMobilePhone(UserInterface userInterface) {
        final Object defaultValue = "";
        String savedPhone = (String) Helper_SpV2.get(getContext(), FUL_MATTER_MOBILE_PHONE, defaultValue);
        if (!TextUtils.isEmpty(savedPhone)) {
            return savedPhone;
        }
        final String mobilePhone = userInterface.getMobilePhone();
        return "N/A".equals(mobilePhone) ? "" : mobilePhone;
    }

    /**
     * Stored as Gson JSON so that getDefaultMatterPlace can rebuild the whole FulPlace rather than
     * just a name.
     */
    public static void saveDefaultMatterPlace(FulPlace fulPlace) {
        Helper_SpV2.put(getContext(), FUL_MATTER_MATTER_PLACE, new Gson().toJson(fulPlace));
    }

    /**
     * With nothing saved, the stored value is "", for which Gson returns null, so callers can
     * receive null here. The FulPlace("") fallback is used only when the stored text fails to
     * parse.
     */
    public static FulPlace getDefaultMatterPlace() {
        String fulMatterStr = (String) Helper_SpV2.get(getContext(), FUL_MATTER_MATTER_PLACE, "");
        try {
            return new Gson().fromJson(fulMatterStr, FulPlace.class);
        } catch (Exception e) {
            return new FulPlace("");
        }
    }

    /**
     * Reads the draft saved under the current property's key. An empty value, which
     * putFulMatter2Storage writes for null, parses to null, so no draft means null. Parse errors
     * are not caught here and would reach the FulCache constructor.
     */
    private static FulMatter getFulMatterFromStorage() {
        String fulMatterStr = (String) Helper_SpV2.get(getContext(), getKey4LocalFulMatter(), "");
        return new Gson().fromJson(fulMatterStr, FulMatter.class);
    }

    /**
     * Each property gets its own draft: with property id "7" the key is "key_LocalFulMatter7", and
     * with no current property the bare prefix is used. The key is recomputed on every call, so
     * reads and writes follow whichever property is current at that moment.
     */
    private static String getKey4LocalFulMatter() {
        final CSPropertyBean currentCSPropertyBean = FulModule.getCurrentCSPropertyBean();
        if (currentCSPropertyBean == null) {
            return KEY_LOCAL_FUL_MATTER; //没有当前物业时使用默认键
        }
        String idStr = currentCSPropertyBean.getIdStr();
        return KEY_LOCAL_FUL_MATTER + idStr;
    }

    /**
     * A null matter is written as "" rather than removed, and getFulMatterFromStorage reads that
     * back as null.
     */
    private static void putFulMatter2Storage(FulMatter fulMatter) {
        Context context = getContext();
        if (fulMatter != null)
            Helper_SpV2.put(context, getKey4LocalFulMatter(), new Gson().toJson(fulMatter));
        else //清空缓存
            Helper_SpV2.put(context, getKey4LocalFulMatter(), "");
    }

    /**
     * Requests the matter list for the given status and filter, parses the JSON into ParseObj
     * entries and converts them with FulMatter.newServerInstanceList. A null or empty list counts
     * as invalid data for ModelSource. The memory lookup ignores the request, so it returns the
     * one cached list whatever status and filter were asked for, and a fetched list replaces
     * sCache's list wholesale.
     */
    public static Observable<ArrayList<FulMatter>> getMatterListObservable(UserInterface userInterface, String matterStatus, String matterFilter) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        final FollowUpListInterface.GetMatterList requestable = new FollowUpListInterface.GetMatterList(
                userInterface.getUserId(),
                userInterface.getUserToken(),
                getLanguageType(),
                matterStatus,
                matterFilter
        );
        Func1<String, ArrayList<FulMatter>> analysisNetDataFunc = new Func1<String, ArrayList<FulMatter>>() {
            @Override
            public ArrayList<FulMatter> call(String s) {
                // The TypeToken keeps the generic element type, so Gson builds ParseObj objects
                // rather than plain maps.
                ArrayList<FulMatter.ParseObj> parseObjArrayList = new Gson().fromJson(s, new TypeToken<ArrayList<FulMatter.ParseObj>>() {
                }.getType());
                return FulMatter.newServerInstanceList(parseObjArrayList);
            }
        };
        return new ModelSource<>(context, serverOption, requestable, analysisNetDataFunc)
                .setIsDataValidFun(new Func1<ArrayList<FulMatter>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<FulMatter> s) {
                        return s != null && s.size() > 0;
                    }
                })
                .setLogMode(true, true)
                .setMemoryFun(new Func1<FollowUpListInterface.GetMatterList, java.util.ArrayList<FulMatter>>() {
                    @Override
                    public ArrayList<FulMatter> call(FollowUpListInterface.GetMatterList requestable) {
                        return sCache.getFulMatterArrayList();
                    }
                }, new Action1<ArrayList<FulMatter>>() {
                    @Override
                    public void call(ArrayList<FulMatter> fulMatters) {
                        sCache.setFulMatterArrayList(fulMatters);
                    }
                })
                .setMode(4)
                .Observable();

    }

    /**
     * 得到语言版本值
     */
    private static int getLanguageType() {
        // Passes FulModule's language mode and three candidate values to SysRes, which picks one
        // of them. The chosen number goes into each request that takes a language type.
        return SysRes.chooseContentAccordingToLanguageMode(
                FulModule.getInstance().getLanguageMode(), 2, 2, 1);
    }

    private static ServerOption getServerOption() {
        return FulModule.getInstance().getServerOption();
    }

    /**
     * The context, like ServerOption, is looked up from FulModule's singleton on every call rather
     * than held here.
     */
    private static Context getContext() {
        return FulModule.getInstance().getContext();
    }

    /**
     * Emits one matter: either the local draft or a server detail that is cached by id in sCache.
     */
    public static Observable<FulMatter> getMatterDetailObservable(UserInterface userInterface, String defectId, String remark) {
        // The reserved id "id_local_Record" means the local draft. It is answered from sCache
        // without any request, and if no draft exists, a new one is built from the default phone
        // and the default place.
        if ("id_local_Record".equals(defectId)) {
            FulMatter localFulMatter = sCache.getLocalFulMatter();
            if (localFulMatter == null){
                localFulMatter = FulMatter.newLocalEmptyInstance(
                        FulDataManager.getDefaultMobilePhone(userInterface), //电话填写默认值
                        FulDataManager.getDefaultMatterPlace() //自己填写的问题位置
                );
                // The new draft is kept in memory only, so later calls for the reserved id return
                // this same object. It reaches preferences only when saveLocalFulMatter runs.
                sCache.setLocalFulMatter(localFulMatter);
            }
            return Observable.just(localFulMatter);
        }

        // For server matters, the memory lookup searches sCache's list by id, so it can return an
        // entry loaded by getMatterListObservable. A fetched detail replaces the equal entry in
        // that list or is appended to it.
        final ServerOption serverOption = getServerOption();
        final FollowUpListInterface.GetMatterDetail requestable = new FollowUpListInterface.GetMatterDetail(
                userInterface.getUserId(),
                userInterface.getUserToken(),
                getLanguageType(),
                defectId,
                remark
        );
        Context context = getContext();
        Func1<String, FulMatter> analysisNetDataFunc = new Func1<String, FulMatter>() {
            @Override
            public FulMatter call(String s) {
                return new Gson().fromJson(s, FulMatter.class);
            }
        };
        return new ModelSource<>(context, serverOption, requestable, analysisNetDataFunc)
                .setIsDataValidFun(new Func1<FulMatter, Boolean>() {
                    @Override
                    public Boolean call(FulMatter s) {
                        return s != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMemoryFun(new Func1<FollowUpListInterface.GetMatterDetail, FulMatter>() {
                    @Override
                    public FulMatter call(FollowUpListInterface.GetMatterDetail getMatterDetail) {
                        return sCache.getFulMatter(defectId); //根据缺陷id返回
                    }
                }, new Action1<FulMatter>() {
                    @Override
                    public void call(FulMatter fulMatter) {
                        sCache.setFulMatter(fulMatter); //内存缓存
                    }
                })
                .setMode(2)
                .Observable();
    }

    /**
     * Follows the matter-list pattern for places: an empty list is invalid, and the memory layer
     * holds a single place list, which stays null until a fetch stores one.
     */
    public static Observable<ArrayList<FulPlace>> getMatterPlaceListObservable(UserInterface userInterface) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        final FollowUpListInterface.GetMatterPlaceList requestable = new FollowUpListInterface.GetMatterPlaceList(
                userInterface.getUserId(),
                userInterface.getUserToken(),
                getLanguageType()
        );
        Func1<String, ArrayList<FulPlace>> analysisNetDataFunc = new Func1<String, ArrayList<FulPlace>>() {
            @Override
            public ArrayList<FulPlace> call(String s) {
                ArrayList<FulPlace> fulPlaceArrayList = new Gson().fromJson(s, new TypeToken<ArrayList<FulPlace>>() {
                }.getType());
                return fulPlaceArrayList;
            }
        };
        return new ModelSource<>(context, serverOption, requestable, analysisNetDataFunc)
                .setIsDataValidFun(new Func1<ArrayList<FulPlace>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<FulPlace> s) {
                        return s != null && s.size() > 0;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMemoryFun(new Func1<FollowUpListInterface.GetMatterPlaceList, java.util.ArrayList<FulPlace>>() {
                    @Override
                    public ArrayList<FulPlace> call(FollowUpListInterface.GetMatterPlaceList requestable) {
                        return sCache.getFulPlace();
                    }
                }, new Action1<ArrayList<FulPlace>>() {
                    @Override
                    public void call(ArrayList<FulPlace> fulPlaceArrayList) {
                        sCache.setFulPlace(fulPlaceArrayList);
                    }
                })
                .setMode(2)
                .Observable();
    }

    /**
     * Sends free text only. No memory functions are set, so sCache is neither read nor written;
     * only a null parse result counts as invalid.
     */
    public static Observable<FulSubmitResultType> submitTextMatterObservable(UserInterface userInterface, String textDetail) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        final HttpRequestable requestable = new FollowUpListInterface.SubmitTextMatter(
                userInterface.getUserId(),
                userInterface.getUserToken(),
                getLanguageType(),
                textDetail
        );
        Func1<String, FulSubmitResultType> analysisNetDataFunc = new Func1<String, FulSubmitResultType>() {
            @Override
            public FulSubmitResultType call(String s) {
                final FulSubmitResultType rst = new Gson().fromJson(s, FulSubmitResultType.class);
                return rst;
            }
        };
        return new ModelSource<>(context, serverOption, requestable, analysisNetDataFunc)
                .setIsDataValidFun(new Func1<FulSubmitResultType, Boolean>() {
                    @Override
                    public Boolean call(FulSubmitResultType s) {
                        return s != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * 返回值与提交图片顺序保持一致
     */
    public static Observable<FulMatter> uploadMatterImageObservable(UserInterface userLoginBean, FulMatter fulMatter) {
        final HashMap<Integer, String> map = new HashMap<>();
        ArrayList<FulItem> itemList = fulMatter.getMatterList();
        for (int i = 0; i < itemList.size(); i++) {
            String localImageUrl = itemList.get(i).getLocalImageUrl();
            if (!TextUtils.isEmpty(localImageUrl)) {
                map.put(i, localImageUrl);
            }
        }
        // With nothing local to upload, the matter is emitted unchanged and no request is made.
        if (map.size() == 0) {
            return Observable.just(fulMatter);
        } else {
            return Observable.just(map)
                    .map(new Func1<HashMap<Integer, String>, ArrayList<String>>() {
                        @Override
                        public ArrayList<String> call(HashMap<Integer, String> integerStringHashMap) {
                            // values() here and keySet() below walk the same unchanged HashMap in
                            // the same order, which is what lets the i-th upload result be paired
                            // with the i-th key.
                            ArrayList<String> filePathList = new ArrayList<>(map.values());
                            return filePathList;
                        }
                    })
                    .flatMap(new Func1<ArrayList<String>, Observable<ArrayList<InterfaceObj.UploadImgResult>>>() {
                        @Override
                        public Observable<ArrayList<InterfaceObj.UploadImgResult>> call(ArrayList<String> strings) {
                            return UploadImageRequestableObservable(userLoginBean, strings);
                        }
                    })
                    .map(new Func1<ArrayList<InterfaceObj.UploadImgResult>, FulMatter>() {
                        @Override
                        public FulMatter call(ArrayList<InterfaceObj.UploadImgResult> stringList) {
                            // The pairing also relies on the uploader returning results in the
                            // order in which the paths were passed.
                            for (int i = 0; i < stringList.size(); i++) {
                                final ArrayList<Integer> keySetArray = new ArrayList<>(map.keySet());
                                InterfaceObj.UploadImgResult imgResult = stringList.get(i);
                                Integer index = keySetArray.get(i);
                                // The index comes from the map key, so it addresses the item's
                                // original position in the matter list, not its position among the
                                // uploaded images.
                                final FulItem fulItem = fulMatter.getMatterList().get(index);
                                fulItem.setImageUrl(imgResult.getFileUrl());
                            }
                            return fulMatter;
                        }
                    });
        }
    }

    /**
     * Builds each image request from the user, the generated file name and the JPEG bytes, and
     * parses each response into an UploadImgResult. The upload itself is handed to ImageModule's
     * uploader, not to the static uploadMutilImages in this class.
     */
    private static Observable<ArrayList<InterfaceObj.UploadImgResult>> UploadImageRequestableObservable(UserInterface userLoginBean, ArrayList<String> strings) {
        final Context context = getContext();
        ServerOption option = getServerOption();
        UploadMultiImageCallback uploadMultiImageCallback = new UploadMultiImageCallback() {
            @Override
            public MultiImageInterfaces.UploadImageRequestable createUploadImageRequestable(String s, byte[] bytes) {
                getLanguageType();
                return new FollowUpListInterface.UploadMatterImage(
                        userLoginBean,
                        s,
                        bytes
                        );
            }
        };
        Func1<String, InterfaceObj.UploadImgResult> parserFunc = new Func1<String, InterfaceObj.UploadImgResult>() {
            @Override
            public InterfaceObj.UploadImgResult call(String s) {
                InterfaceObj.UploadImgResult uploadImgResult = new Gson().fromJson(s, InterfaceObj.UploadImgResult.class);
                return uploadImgResult;
            }
        };
        final ImageModule imageModule = new ImageModule();
        return imageModule.uploadMutilImages(context, option, uploadMultiImageCallback, strings, parserFunc);
    }

    /**
     * Keeps the shorter signature by forwarding to the full overload with a fixed timeout of
     * 60000.
     */
    @Deprecated
    public static <T> Observable<ArrayList<T>> uploadMutilImages(Context context, ServerOption option, UploadMultiImageCallback callback, ArrayList<String> filePathList, Func1<String, T> parserFunc) {
        return uploadMutilImages(context, option, callback, filePathList, parserFunc, 60000);
    }

    public static <T> Observable<ArrayList<T>> uploadMutilImages(Context context, ServerOption option, UploadMultiImageCallback callback, ArrayList<String> filePathList, Func1<String, T> parserFunc, int timeout) {
        ArrayList<Bitmap> bitmapList = new ArrayList<>();
        for (String filePath : filePathList) {
            bitmapList.add(ImageLoader.getInstance().loadImageSync("file://" + filePath));
        }
        if (bitmapList.size() == 1) {
            L.d("调用上传单张图片方法");
            return uploadSingleImage(context, option, bitmapList.get(0), callback, parserFunc, timeout)
                    .map(new Func1<T, ArrayList<T>>() {
                        @Override
                        public ArrayList<T> call(T result) {
                            ArrayList<T> resultList = new ArrayList<>();
                            resultList.add(result);
                            return resultList;
                        }
                    });
        }
        L.d("调用上传多张图片方法");
        return uploadMultiImages1(context, option, bitmapList, callback, parserFunc, timeout);
    }

    /**
     * Compresses the bitmap to JPEG at quality 30 and then recycles it, so the caller's bitmap
     * cannot be used afterwards. The name is "# " plus the current millis plus ".jpg", e.g. "#
     * 123456.jpg". The request runs on a new thread, and results come back on the Android main
     * thread, where parserFunc also runs because map comes after observeOn.
     */
    public static <T> Observable<T> uploadSingleImage(Context context, ServerOption option, Bitmap bitmap, UploadMultiImageCallback callback, Func1<String, T> parserFunc, int timeout) {
        Context applicationContext = context.getApplicationContext();
        String fileName = DateTime.now().getMillis() + ".jpg";
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 30, outputStream);
        bitmap.recycle();
        byte[] bytes = outputStream.toByteArray();
        return UploadImage(applicationContext, option, callback.createUploadImageRequestable("# " + fileName, bytes), timeout)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(parserFunc);
    }

    /**
     * Creates one upload Observable per bitmap, each compressed at quality 30 and recycled as in
     * uploadSingleImage. All uploads share one timestamp, so the names differ only by index: "#0
     * 123456.jpg", "#1 123456.jpg".
     */
    public static <T> Observable<ArrayList<T>> uploadMultiImages1(Context context, ServerOption option, ArrayList<Bitmap> bitmapList, UploadMultiImageCallback callback, Func1<String, T> parserFunc, int timeout) {
        Context applicationContext = context.getApplicationContext();
        ArrayList<Observable<T>> observableList = new ArrayList<>();
        String fileName = DateTime.now().getMillis() + ".jpg";
        int size = bitmapList.size();
        for (int i = 0; i < size; i++) {
            Bitmap bitmap = bitmapList.get(i);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, outputStream);
            bitmap.recycle();
            byte[] bytes = outputStream.toByteArray();
            observableList.add(UploadImage(applicationContext, option, callback.createUploadImageRequestable("#" + i + " " + fileName, bytes), timeout)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(parserFunc));
        }
        // 所有图片上传完成后按提交顺序合并结果
        return Observable.zip(observableList, new FuncN<ArrayList<T>>() {
            @SuppressWarnings("unchecked")
            @Override
            public ArrayList<T> call(Object... results) {
                // The results arrive in the order of observableList, so position i in the list is
                // the parsed response for bitmap i.
                ArrayList<T> resultList = new ArrayList<>();
                for (Object result : results) {
                    resultList.add((T) result);
                }
                return resultList;
            }
        });
    }

    /**
     * Shared raw upload request. The response string passes through unchanged and only null counts
     * as invalid; callers parse it afterwards. The timeout is handed to ModelSource as given.
     */
    public static Observable<String> UploadImage(Context context, ServerOption option, HttpRequestable requestable, int timeout) {
        return new ModelSource<>(context, option, requestable, new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        return s;
                    }
                })
                .setIsDataValidFun(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return s != null;
                    }
                })
                .setIfThrowOutNetworkException(false)
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .setTimeout(timeout)
                .Observable();
    }

    /**
     * Sends the matter's phone, place id and text, together with the matter itself, in one
     * request. getMatterPlace() must not be null, since its id is read while the request is built.
     * This method uploads nothing itself; remote image URLs on the items are filled in only by
     * uploadMatterImageObservable.
     */
    public static Observable<FulSubmitResultType> submitMatterObservable(UserInterface userInterface, FulMatter fulMatter) {
        final Context context = getContext();
        ServerOption serverOption = getServerOption();
        final String userId = userInterface.getUserId();
        final String userToken = userInterface.getUserToken();
        final int languageType = getLanguageType();
        InterfaceObj.getJsonStr4SubmitTextAndImageMatter(fulMatter);
        final HttpRequestable requestable = new FollowUpListInterface.CSSubmitMatter(
                userId,
                userToken,
                languageType,
                fulMatter.getOwnerPhone(),
                fulMatter.getMatterPlace().getMatterPlaceId(),
                fulMatter.getTextDetail(),
                fulMatter
                );
        Func1<String, FulSubmitResultType> analysisNetDataFunc = new Func1<String, FulSubmitResultType>() {
            @Override
            public FulSubmitResultType call(String s) {
                final FulSubmitResultType rst = new Gson().fromJson(s, FulSubmitResultType.class);
                return rst;
            }
        };
        return new ModelSource<>(context, serverOption, requestable, analysisNetDataFunc)
                .setIsDataValidFun(new Func1<FulSubmitResultType, Boolean>() {
                    @Override
                    public Boolean call(FulSubmitResultType s) {
                        return s != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }


    /**
     * Fetches tags by parent id, with no language type and no memory cache; an empty list counts
     * as invalid.
     */
    public static Observable<ArrayList<FulTagBean>> GetFulTagListObservable(UserInterface userInterface, int parentId) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        final HttpRequestable requestable = new FollowUpListInterface.GetFulTagList(
                userInterface.getUserId(),
                userInterface.getUserToken(),
                parentId
        );
        Func1<String, ArrayList<FulTagBean>> analysisNetDataFunc = new Func1<String, ArrayList<FulTagBean>>() {
            @Override
            public ArrayList<FulTagBean> call(String s) {
                ArrayList<FulTagBean> fulTagBeanArrayList = new Gson().fromJson(s, new TypeToken<ArrayList<FulTagBean>>() {
                }.getType());
                return fulTagBeanArrayList;
            }
        };
        return new ModelSource<>(context, serverOption, requestable, analysisNetDataFunc)
                .setIsDataValidFun(new Func1<ArrayList<FulTagBean>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<FulTagBean> s) {
                        return s != null && s.size() > 0;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(4)
                .Observable();
    }


    /**
     * Fetches the remarks for one matter id, with the same validation as tags and no memory cache.
     */
    public static Observable<ArrayList<FulMatterRemarkBean>> GetFulMatterRemarkListObservable(UserInterface userInterface, String matterId) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        final HttpRequestable requestable = new FollowUpListInterface.GetCSMalfunctionMatterRemarkList(
                userInterface.getUserId(),
                userInterface.getUserToken(),
                matterId
        );
        Func1<String, ArrayList<FulMatterRemarkBean>> analysisNetDataFunc = new Func1<String, ArrayList<FulMatterRemarkBean>>() {
            @Override
            public ArrayList<FulMatterRemarkBean> call(String s) {
                ArrayList<FulMatterRemarkBean> fulMatterRemarkBeans = new Gson().fromJson(s, new TypeToken<ArrayList<FulMatterRemarkBean>>() {
                }.getType());
                return fulMatterRemarkBeans;
            }
        };
        return new ModelSource<>(context, serverOption, requestable, analysisNetDataFunc)
                .setIsDataValidFun(new Func1<ArrayList<FulMatterRemarkBean>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<FulMatterRemarkBean> s) {
                        return s != null && s.size() > 0;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(4)
                .Observable();
    }

    /**
     * Holds the in-memory matter list, the place list, the local draft and a first-in flag. The
     * draft is loaded from preferences at construction and written back only by saveLocalFulMatter
     * or clearLocalFulMatter.
     */
    public static class FulCache {
        private ArrayList<FulMatter> mFulMatterArrayList;
        private ArrayList<FulPlace> mFulPlaceArrayList;
        private FulMatter mLocalFulMatter;
        /**
         * Starts true in each new cache, and only disableFirstInTag turns it off, so
         * destroyAllCache resets it.
         */
        private boolean mFirstIn = true;

        public FulCache() {
            mFulMatterArrayList = new ArrayList<>();
            mLocalFulMatter = FulDataManager.getFulMatterFromStorage();
        }

        public ArrayList<FulMatter> getFulMatterArrayList() {
            return mFulMatterArrayList;
        }

        /**
         * Stores the given list object itself, so later changes the caller makes to it show up in
         * the cache. Pass a non-null list, since getFulMatter, setFulMatter and isMatterExist
         * iterate it or read its size.
         */
        public void setFulMatterArrayList(ArrayList<FulMatter> fulMatterArrayList) {
            this.mFulMatterArrayList = fulMatterArrayList;
        }

        /**
         * Linear search by matter id that returns null when nothing matches. A stored matter with
         * a null id would throw here, because equals is called on the stored id.
         */
        public FulMatter getFulMatter(String matterId) {
            for (FulMatter fulMatter : mFulMatterArrayList) {
                if (fulMatter.getMatterId().equals(matterId)) {
                    return fulMatter;
                }
            }
            return null;
        }

        /**
         * Replaces the first entry equal to the given matter at the same position, or appends the
         * matter when none is equal, so list order is kept. What counts as equal is decided by
         * FulMatter.equals.
         */
        public void setFulMatter(FulMatter fulMatter){
            FulMatter curFulMatter = fulMatter;
            for (int i = 0; i < mFulMatterArrayList.size(); i++) {
                final FulMatter fulMatter1 = mFulMatterArrayList.get(i);
                if (fulMatter1.equals(curFulMatter)){
                    mFulMatterArrayList.remove(i);
                    mFulMatterArrayList.add(i, curFulMatter);
                    return;
                }
            }
            mFulMatterArrayList.add(curFulMatter);
        }

        /**
         * Works like getFulMatter, but also answers the reserved local id with the draft, and any
         * exception during the search yields null instead of propagating.
         */
        public FulMatter getMatter8id(String matterId) {
            if ("id_local_Record".equals(matterId)) {
                return getLocalFulMatter();
            }
            try {
                for (FulMatter fulMatter : mFulMatterArrayList) {
                    if (fulMatter.getMatterId().equals(matterId))
                        return fulMatter;
                }
            } catch (Exception e) {
                return null;
            }
            return null;
        }

        /**
         * Has the same effect as setFulMatterArrayList.
         */
        public void setFulMatterList(ArrayList<FulMatter> fulMatterList) {
            this.mFulMatterArrayList = fulMatterList;
        }

        public FulMatter getLocalFulMatter() {
            return mLocalFulMatter;
        }

        /**
         * Removes the draft's items from last to first, so each removal leaves the lower indexes
         * valid, and this also deletes their local image files. The draft is then set to null, and
         * that null is persisted as "" under the current property's key.
         */
        public void clearLocalFulMatter() {
            if (mLocalFulMatter == null) return;

            final ArrayList<FulItem> matterList = mLocalFulMatter.getMatterList();
            if (matterList != null) {
                for (int i = matterList.size() - 1; i >= 0; i--) { //清除图片中的既有空间
                    removePicture4Matter(mLocalFulMatter, i);
                }
            }
            setLocalFulMatter(null);
            saveLocalFulMatter();
        }

        public void setLocalFulMatter(FulMatter fulMatter){
            this.mLocalFulMatter = fulMatter;
        }

        public ArrayList<FulPlace> getFulPlace() {
            return mFulPlaceArrayList;
        }

        public void setFulPlace(ArrayList<FulPlace> fulPlaceArrayList) {
            this.mFulPlaceArrayList = fulPlaceArrayList;
        }

        /**
         * Writes the draft under the key of the property that is current when this runs, which may
         * differ from the one the draft was loaded for.
         */
        public void saveLocalFulMatter() {
            FulDataManager.putFulMatter2Storage(mLocalFulMatter);
        }

        public boolean isFirstIn() {
            return mFirstIn;
        }

        public void disableFirstInTag() {
            mFirstIn = false;
        }

        /**
         * Drops items whose isEmpty() is true, removing through the iterator so the list can
         * change during the walk. Unlike clearLocalFulMatter, it neither deletes files nor saves,
         * so call saveLocalFulMatter to persist the result.
         */
        public void clearEmptyItem4LocalFulMatter() {
            if (mLocalFulMatter == null)
                return;
            ArrayList<FulItem> matterList = mLocalFulMatter.getMatterList();
            if (matterList == null)
                return;
            Iterator<FulItem> iterator = matterList.iterator();
            while (iterator.hasNext()) {
                FulItem itm = iterator.next();
                if (itm.isEmpty()) {
                    iterator.remove();
                }
            }
        }

        /**
         * Returns true when the matter list has at least one entry; the list starts empty rather
         * than null.
         */
        public boolean isMatterExist() {
            return mFulMatterArrayList.size() > 0;
        }
    }
}
