/*
 * Supplies malfunction-ticket data by plugging malfunction-specific request builders and Gson
 * parsers into the generic BaseBuzObjDataManager, which drives the list, detail, upload and
 * multi-page fetches through these hooks. Context, server option and locale all come from the
 * MalfunctionModule singleton. Besides the server paths, the class keeps two pieces of instance
 * state: a map of beans being filled in for checks, keyed by UUID string, and a paged cache whose
 * list argument is whatever getBuzObjMultiPageCache last set. Static helpers copy photos into an
 * app-named external-storage folder and attach them to, or remove them from, a ticket or upload
 * argument. The staff-update flow first uploads local signature images, then submits the ticket
 * carrying the returned URLs.
 */
package com.welbelia.fun.malfunction.malfunctionform.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.malfunction.MalfunctionModule;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface.DeleteMalfunctionArg;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface.GetMalfunctionDetail;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface.GetMalfunctionDetail4EditingArg;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface.GetMalfunctionDetailArg;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface.GetMalfunctionList;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface.GetMalfunctionListArg;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface.GetMalfunctionMultiListArg;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface.GetMultiMalfunctionList;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface.ModifyMalfunctionArg;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface.StaffUpdateMalfunction;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface.StaffUpdateMalfunctionArg;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface.UploadCheckInfo;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface.UploadCheckInfoArg;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface.UploadMalfunctionArg;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface.uploadMalfunction;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean.MalItemBean;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.ResultBean;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.mainland.publibs.imagemodule.uploadImgs.UploadMultiImageCallback;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.widget.multiImageView.model.MultiImageInterfaces;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class MalfunctionDataModel extends BaseBuzObjDataManager<MalfunctionBean, ResultBean, UploadMalfunctionArg, DeleteMalfunctionArg,
        GetMalfunctionDetailArg, GetMalfunctionDetail4EditingArg, GetMalfunctionListArg, GetMalfunctionMultiListArg, ModifyMalfunctionArg> {
    /**
     * Log tag used by copyImgFile to report the source and target paths and the copy outcome.
     */
    private static final String TAG = MalfunctionDataModel.class.getSimpleName();

    /**
     * Beans for the check flow, keyed by UUID string. getMalfunctionArg4Check creates entries on
     * first request, and they live until destroyMalfunctionArg4Check swaps in a new map.
     */
    private HashMap<String, MalfunctionBean> mMalfunctionBean4CheckMap = new HashMap<>();
    /**
     * Paged cache with a page size of 10. It is public, so callers can read it directly.
     * destroyAllCache and destroyBuzObjMultiCache replace it rather than clear it, so a reference
     * taken before a reset still points at the old instance.
     */
    public MalfunctionMultiPageBuzObjCache mMalfunctionMultiPageCache = new MalfunctionMultiPageBuzObjCache(10);

    public MalfunctionMultiPageBuzObjCache getMalfunctionMultiPageCache(){
        return mMalfunctionMultiPageCache;
    }

    @Override
    public void destroyAllCache() {
        // The paged cache is a field of this class, so it is reset here as well as the base
        // caches.
        super.destroyAllCache();
        mMalfunctionMultiPageCache = new MalfunctionMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        // Context, server option and language are all read from the module singleton on each call,
        // so they follow whatever the module currently holds.
        return MalfunctionModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return MalfunctionModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return MalfunctionModule.getInstance().getLanguageMode();
    }

    /********************************
     * 可以scroll的单件集合
     * */
    public class MalfunctionMultiPageBuzObjCache extends MultiPageBuzObjDataSet<MalfunctionBean> {

        /**
         * Set by getBuzObjMultiPageCache each time the base class asks for the cache. It is null
         * until that first call.
         */
        private MalfunctionServerInterface.GetMalfunctionMultiListArg mGetBuzObjMultiListArg;

        public void setGetBuzObjMultiListArg(GetMalfunctionMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        public MalfunctionMultiPageBuzObjCache(int pageSize) {
            super(pageSize);
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale locale = MalfunctionModule.getInstance().getLanguageMode();
            // Always requests page 1 with the module's current language and the stored argument.
            // The page number is not used further, because createGetBuzObjMultiListRequestable
            // passes only the argument and locale.
            return createGetBuzObjMultiListRequestable(locale, 1, mGetBuzObjMultiListArg);
        }
    }

    public void destroyBuzObjMultiCache() {
        // Same replacement as in destroyAllCache, but it leaves the base caches untouched.
        mMalfunctionMultiPageCache = new MalfunctionMultiPageBuzObjCache(10);
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale locale, int page, MalfunctionServerInterface.GetMalfunctionMultiListArg param) {
        // The page argument is dropped here, and the request is built from the list argument and
        // locale only.
        return GetMultiMalfunctionList.getInstance(param, locale);
    }

    @Override
    protected MultiPageBuzObjDataSet<MalfunctionBean> getBuzObjMultiPageCache(MalfunctionServerInterface.GetMalfunctionMultiListArg getBuzObjMultiListArg) {
        // Overwrites the cache's argument on every call, so a single cache instance serves every
        // argument. Its next first-page request uses the most recent argument.
        mMalfunctionMultiPageCache.setGetBuzObjMultiListArg(getBuzObjMultiListArg);
        return mMalfunctionMultiPageCache;
    }

    //region 获取列表
    //-------------------------------------------------
    @Override
    public ModelSource<List<MalfunctionBean>> getBuzObjListObservable(final MalfunctionServerInterface.GetMalfunctionListArg getBuzObjListArg) {
        // Keeps the base server list source but replaces its memory step. The read ignores the
        // HttpRequestable and returns this user's locally stored list reversed, so the most
        // recently inserted bean comes first. The write-back action has an empty body, so lists
        // fetched here are not put into that store by this source. The source mode is set to 5.
        return super.getBuzObjListObservable(getBuzObjListArg)
                .setMemoryFun(new Func1<HttpRequestable, List<MalfunctionBean>>() {
                    @Override
                    public List<MalfunctionBean> call(HttpRequestable httpRequestable) {
                        // open() on this store returns the same instance without any setup, and
                        // the stored list is keyed by this user's id.
                        MalfunctionLocalSrDb snappyDb = new MalfunctionLocalSrDb(getContext(), getBuzObjListArg.getUser()).open(getContext());
                        List<MalfunctionBean> list = snappyDb.readBuzObjList4Inverted();
                        return list;
                    }
                }, new Action1<List<MalfunctionBean>>() {
                    @Override
                    public void call(List<MalfunctionBean> malfunctionBeen) {
                    }
                }).setMode(5);
    }


    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale loc, GetMalfunctionListArg param) {
        return GetMalfunctionList.newInstance(loc, param);
    }

    @Override
    protected List<MalfunctionBean> parseBuzObjListFromResult(String s) {
        // Parses a JSON array into beans, then runs calculateClassId on each one so the derived
        // class id is set before the list reaches callers. An empty JSON array gives an empty
        // list.
        List<MalfunctionBean> beanList = new Gson().fromJson(s, new TypeToken<ArrayList<MalfunctionBean>>() {
        }.getType());
        for (MalfunctionBean bean : beanList) {
            bean.calculateClassId();
        }
        return beanList;
    }

    /**
     * ================================================================================
     * 获取故障单的详情(针对编辑/处理中的故障单)
     * --------------------------------------------------------------------------------
     */
    @Override
    protected MalfunctionBean createDefaultBuzObjObservable(MalfunctionServerInterface.GetMalfunctionDetail4EditingArg arg) {
        // No server call is made for the editing case; a fresh empty bean serves as the default.
        return new MalfunctionBean();//直接创建一个bean
    }

    @Override
    protected String serializationBuzObj(MalfunctionBean bean) {
        // Serialised with Gson, the same library the parse methods below use to read it back.
        return new Gson().toJson(bean);
    }

    @Override
    protected MalfunctionBean parseSingleBuzObjFromResult(String s) {
        // Maps the server JSON straight onto the bean's fields; unlike the list parser,
        // calculateClassId is not run here.
        MalfunctionBean bean = new Gson().fromJson(s, MalfunctionBean.class);
        return bean;
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale loc, GetMalfunctionDetailArg param) {
        return GetMalfunctionDetail.newInstance(loc, param);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String s) {
        // Shared by the base class and uploadCheckInfoResultObservable for every ResultBean
        // response.
        return new Gson().fromJson(s, ResultBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale loc, UploadMalfunctionArg arg) {
        // Builds the request that the base class uses to upload a new malfunction.
        return uploadMalfunction.newInstance(loc, arg);
    }

    /**************************************
     * 获取故障单的照片
     */
    public static int createPicture2Matter(MalfunctionBean matter, String path) {
        //将照片copy到其他目录
        String appName = getApplicationName(MalfunctionModule.getInstance().getContext());
        long time = new DateTime().getMillis();
        // Copies the picked photo into the app folder under a name made from the ticket id and the
        // current millis. For example, id A1 at 5000 ms gives A1_5000.png, so repeated picks of
        // the same photo make separate files.
        String imgPath = copyImgFile(path, String.format("%1$s_%2$s.png", matter.getMalfunctionId(), time), appName);

        MalItemBean malItemBean = MalItemBean.newLocalPictureInstance(imgPath);

        // The local-picture item points at the copied path, not at the caller's original file, and
        // the method returns whatever addMalItem returns.
        return matter.addMalItem(malItemBean);
    }

    /**
     * Same steps as the MalfunctionBean overload, but the photo is attached to an upload argument
     * instead.
     */
    public static int createPicture2Matter(UploadMalfunctionArg matter, String path) {
        //将照片copy到其他目录
        String appName = getApplicationName(MalfunctionModule.getInstance().getContext());
        long time = new DateTime().getMillis();
        String imgPath = copyImgFile(path, String.format("%1$s_%2$s.png", matter.getMalfunctionId(), time), appName);

        MalItemBean malItemBean = MalItemBean.newLocalPictureInstance(imgPath);

        return matter.addMalItem(malItemBean);
    }

    public static String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int labelRes = applicationInfo.labelRes;
        // A label resource id of 0 means no string resource is set, so the literal text in
        // nonLocalizedLabel is used instead of a localized string.
        return labelRes == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(labelRes);
    }

    /**
     * Copies path into <external storage>/CardApp/<appName>/fileName in 1 KB chunks. It returns
     * the target path even when the source is missing or the copy throws, so the returned path may
     * not name an existing file.
     */
    public static String copyImgFile(String path, String fileName, String appName)  {
        String newPath;
        String SDCardPath = Environment.getExternalStorageDirectory().toString();
        File sourceLocation = new File(path);
        File targetLocation = new File(SDCardPath + "/CardApp/" + appName);
        if (!targetLocation.exists()) {
            // mkdirs also creates the missing CardApp parent. Its boolean result is not checked.
            targetLocation.mkdirs();
        }
        File targetFile = new File(targetLocation, fileName);
        Log.v(TAG, "sourceLocation: " + sourceLocation);
        Log.v(TAG, "targetLocation: " + targetFile);

        /*这里是copy文件的代码:*/
        InputStream in = null;
        OutputStream out = null;
        try {
            // A missing source is only logged; no exception reaches the caller.
            if (sourceLocation.exists()) {
                in = new FileInputStream(sourceLocation);
                out = new FileOutputStream(targetFile);

                byte[] buf = new byte[1024];
                int len;
                // read returns -1 at end of stream, which ends the loop.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                // The finally block closes these again. A second close on these file streams has
                // no effect.
                in.close();
                out.close();
                Log.v(TAG, "Copy file successful.");
            } else {
                Log.v(TAG, "Copy file failed. Source file missing.");
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including when the streams were never opened and are still null.
            closeQuietly(in);
            closeQuietly(out);
        }
        newPath = targetFile.getPath();
        return newPath;
    }

    private static void closeQuietly(Closeable c) {
        // Lets the finally block pass streams that were never opened.
        if (c == null) return;
        try {
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除故障单照片
     */
    public static boolean removePicture4Matter(MalfunctionBean malfunctionBean, int idx) {
        try {
            // Deletes the local copy, when the item has a local path, before removing the item
            // from the list. A null list or an out-of-range index throws before anything changes,
            // so the method returns false and the list is left as it was.
            ArrayList<MalItemBean> imgBeanList = malfunctionBean.getMalfunctionImage();
            String imgPath = imgBeanList.get(idx).getLocalImageUrl();
            if (!TextUtils.isEmpty(imgPath))
                new File(imgPath).delete();
            imgBeanList.remove(idx);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same removal as the MalfunctionBean overload, applied to an upload argument's image list.
     */
    public static boolean removePicture4Matter(UploadMalfunctionArg arg, int idx) {
        try {
            ArrayList<MalItemBean> imgBeanList = arg.getMalfunctionImage();
            String imgPath = imgBeanList.get(idx).getLocalImageUrl();
            if (!TextUtils.isEmpty(imgPath))
                new File(imgPath).delete();
            imgBeanList.remove(idx);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    //endregion

    /**
     * ================================================================================
     * 获取故障单对象(针对检查的故障单)
     * --------------------------------------------------------------------------------
     */

    /**
     * 获取检查故障单对象
     * @return MalfunctionBean
     */
    public MalfunctionBean getMalfunctionArg4Check(String uuidStr) {
        // Creates the bean on the first request for a UUID and stores it, so later calls with the
        // same UUID get the same instance and see its edits.
        MalfunctionBean bean = mMalfunctionBean4CheckMap.get(uuidStr);
        if (bean == null) {
            bean = new MalfunctionBean(uuidStr);
            mMalfunctionBean4CheckMap.put(uuidStr, bean);
        }
        return bean;
    }

    /**
     * 销毁检查故障单对象集合
     */
    public void destroyMalfunctionArg4Check() {
        // Replacing the map drops every check bean at once; beans already handed out stay usable
        // but are no longer reachable through the map.
        mMalfunctionBean4CheckMap = new HashMap<>();
    }

    /**
     * 提交检查信息
     */
    public ModelSource<ResultBean> uploadCheckInfoResultObservable(final UploadCheckInfoArg getBuzObjDetail4EditingArg) {
        // Builds, but does not start, a server source for the check upload. The response string is
        // parsed as a ResultBean, any non-null bean counts as valid, error codes go through the
        // shared pre-handler, both log flags are on, and the mode is 2.
        return new ModelSource<ResultBean>(getContext(),
                getServerOption(),
                createUploadCheckInfoRequestable(getLanguageMode(), getBuzObjDetail4EditingArg),
                new Func1<String, ResultBean>() {
                    @Override
                    public ResultBean call(String s) {
                        return parseResultTypeFromResult(s);
                    }
                })
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean bean) {
                        boolean flag = (bean != null);
                        return flag;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2);
    }

    private HttpRequestable createUploadCheckInfoRequestable(Locale loc, UploadCheckInfoArg arg) {
        // Kept separate from the base upload hook because check info uses its own request type.
        return UploadCheckInfo.newInstance(loc, arg);
    }


    /**
     * 获取本地故障单列表的 Observable
     */
    public ModelSource<List<MalfunctionBean>> getLocalBuzObjListObservable(GetMalfunctionListArg getBuzObjListArg) {
        // Uses the same list request and parser as the base path, but only a non-empty list counts
        // as valid, the mode is 1, and the memory step uses the shared sBaseCache. The read
        // returns the cached list, and the write stores the fetched one there.
        return new ModelSource<List<MalfunctionBean>>(getContext(),
                getServerOption(),
                createGetBuzObjListRequestable(getLanguageMode(), getBuzObjListArg),
                new Func1<String, List<MalfunctionBean>>() {
                    @Override
                    public List<MalfunctionBean> call(String s) {
                        return parseBuzObjListFromResult(s);
                    }
                })
                .setIsDataValidFun(new Func1<List<MalfunctionBean>, Boolean>() {
                    @Override
                    public Boolean call(List<MalfunctionBean> buzObjBeans) {
                        // An empty list is rejected just like null, so only a list with at least
                        // one bean is treated as server data.
                        boolean flag = (buzObjBeans != null && buzObjBeans.size() > 0);//服务器返回了数据
                        return flag;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(1)
                .setMemoryFun(
                        new Func1<HttpRequestable, List<MalfunctionBean>>() {
                            @Override
                            public List<MalfunctionBean> call(HttpRequestable httpRequestable) {
                                return sBaseCache.getBuzObjBeanList();//读取内存缓存数据
                            }
                        },
                        new Action1<List<MalfunctionBean>>() {
                            @Override
                            public void call(List<MalfunctionBean> buzObjBeans) {
                                sBaseCache.setBuzObjBeanList(buzObjBeans);//设置内存缓存数据
                            }
                        }
                );
    }

    /**
     * 提交员工修改了的故障单信息
     * 直接上传故障单信息，包含图片信息
     */
    public Observable<ResultBean> staffUpdateMalfunctionObservable1(final StaffUpdateMalfunctionArg staffUpdateMalfunctionArg){
        // Sends the argument as it is, with no image upload, so it carries whatever signature
        // string is already set. Unlike the other builders, it returns an Observable instead of
        // the ModelSource.
        return new ModelSource<ResultBean>(getContext(),
                getServerOption(),
                new StaffUpdateMalfunction(staffUpdateMalfunctionArg),
                new Func1<String, ResultBean>() {
                    @Override
                    public ResultBean call(String s) {
                        return new Gson().fromJson(s, ResultBean.class);
                    }
                })
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean bean) {
                        return (bean != null);
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * 提交员工修改了的故障单信息
     * 会上传完图片后再提交便件信息
     */
    public Observable<ResultBean> staffUpdateMalfunctionObservable(final StaffUpdateMalfunctionArg arg){
        // The image step emits the argument, updated or unchanged, and flatMap then submits it. An
        // upload error reaches the subscriber without any submit.
        return getUploadArgAfterImage(arg)
                .flatMap(new Func1<StaffUpdateMalfunctionArg, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(StaffUpdateMalfunctionArg staffUpdateMalfunctionArg) {
                        return staffUpdateMalfunctionObservable1(staffUpdateMalfunctionArg);
                    }
                });
    }

    private Observable<StaffUpdateMalfunctionArg> getUploadArgAfterImage(final StaffUpdateMalfunctionArg arg){
        // 上传所有本地图片
        ArrayList<String> localFilePathList = arg.getLocalSignaturePathList();
        if (localFilePathList == null) {
            // A null or empty path list skips uploading and emits the argument unchanged.
            return Observable.just(arg);
        }
        if (localFilePathList.size() == 0) {
            return Observable.just(arg);
        }
        // Each local image gets its own upload request, built with the argument's user and the
        // current language.
        UploadMultiImageCallback uploadMultiImageCallback = new UploadMultiImageCallback() {
            @Override
            public MultiImageInterfaces.UploadImageRequestable createUploadImageRequestable(String path, byte[] bytes) {
                Locale loc = getLanguageMode();
                UserInterface user = arg.getUser();
                return new MalfunctionServerInterface.UploadMatterImage(user, loc, path, bytes, 1);
            }
        };
        Func1<String, UploadFileResult> uploadResultParser = new Func1<String, UploadFileResult>() {
            @Override
            public UploadFileResult call(String s) {
                // Each upload response is parsed into UploadFileResult, and only its FileUrl is
                // read.
                return new Gson().fromJson(s, UploadFileResult.class);
            }
        };

        ImageModule imageModule = ImageModule.getInstance();
        return imageModule.uploadMutilImages(getContext(), getServerOption(),
                uploadMultiImageCallback, localFilePathList, uploadResultParser)
                .map(new Func1<ArrayList<UploadFileResult>, StaffUpdateMalfunctionArg>() {
                    @Override
                    public StaffUpdateMalfunctionArg call(ArrayList<UploadFileResult> uploadFileResults) {
                        // Joins the returned URLs with commas in result order; for example, a.png
                        // and b.png give "a.png,b.png", and an empty result list gives an empty
                        // string. The same argument object is changed and returned, so the
                        // caller's instance also carries the server paths.
                        String retFileList = "";
                        for (int i = 0; i < uploadFileResults.size(); i++) {
                            retFileList += uploadFileResults.get(i).FileUrl;
                            if (i != uploadFileResults.size() - 1)
                                retFileList += ",";
                        }
                        arg.setServerSignaturePathStr(retFileList);
                        return arg;
                    }
                });
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale loc, DeleteMalfunctionArg arg) {
        return null;
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale loc, ModifyMalfunctionArg arg) {
        return null;
    }

    private class UploadFileResult {
        /**
         * Filled by Gson from each image-upload response; the joining step in
         * getUploadArgAfterImage reads only this field.
         */
        String FileUrl;
    }
}
