/*
 * Supplies the bike parking parts of a generic business-object data manager. Context, server
 * option and locale come from the BikeParkingModule singleton. Request factories come from
 * BikeParkingServerInterface, and Gson parses server strings into beans or results. A single
 * multi-page cache is kept: each query first stores its list argument on the cache, and the cache
 * then builds its first-page request from that argument. Uploads that carry local image paths
 * upload the images first, write their URLs into the argument, and only then run the base upload.
 */
package com.welbelia.fun.bikeparking.model;

import android.content.Context;
import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.bikeparking.BikeParkingModule;
import com.welbelia.fun.bikeparking.model.bean.BikeParkingBean;
import com.welbelia.fun.bikeparking.model.bean.ResultBean;
import com.welbelia.fun.interestclass.registerrecord.model.RegisterRecordServerInterface;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

public class BikeParkingDataModel extends BaseBuzObjDataManager<BikeParkingBean, ResultBean
        , BikeParkingServerInterface.UploadBikeParkingArg, BikeParkingServerInterface
        .DeleteBikeParkingArg, BikeParkingServerInterface.GetBikeParkingDetailArg,
        BikeParkingServerInterface.GetBikeParkingDetail4EditingArg, BikeParkingServerInterface
        .GetBikeParkingListArg,
        BikeParkingServerInterface.GetBikeParkingMultiListArg, BikeParkingServerInterface
        .EditBikeParkingArg> {

    private static final String TAG = BikeParkingDataModel.class.getSimpleName();

    /**
     * Page size is 10; the cache is replaced rather than emptied when cleared, so code still
     * holding the old object keeps its old pages.
     */
    public BikeParkingMultiPageBuzObjCache mBikeParkingMultiPageCache = new
            BikeParkingMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        // The base class clears its own caches first; the multi-page cache is not part of them and
        // is rebuilt on the next line.
        super.destroyAllCache();
        BikeParkingDataModel.this.mBikeParkingMultiPageCache = new BikeParkingMultiPageBuzObjCache
                (10);
    }

    @Override
    protected Context getContext() {
        return BikeParkingModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return BikeParkingModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return BikeParkingModule.getInstance().getLanguageMode();
    }

    public void destroyBuzObjMultiCache() {
        mBikeParkingMultiPageCache = new BikeParkingMultiPageBuzObjCache(10);
    }

    public  BikeParkingMultiPageBuzObjCache getBikeParkingMultiPageCache(){
        return mBikeParkingMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale locale, int page,
                                                                    BikeParkingServerInterface
                                                                            .GetBikeParkingMultiListArg
                                                                            getBuzObjMultiListArg) {
        return BikeParkingServerInterface.GetMultiBikeParkingList.getInstance(getBuzObjMultiListArg,
                locale);
    }

    @Override
    protected MultiPageBuzObjDataSet<BikeParkingBean> getBuzObjMultiPageCache(BikeParkingServerInterface
                                                                                         .GetBikeParkingMultiListArg getBuzObjMultiListArg) {
        // Every query overwrites the argument on the one shared cache, so the most recent argument
        // is the one createFirstPageRequester uses.
        mBikeParkingMultiPageCache.setGetBuzObjMultiListArg(getBuzObjMultiListArg);
        return mBikeParkingMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale locale,
                                                             BikeParkingServerInterface.GetBikeParkingListArg arg) {
        return BikeParkingServerInterface.GetBikeParkingList.newInstance(locale, arg);
    }

    @Override
    protected List<BikeParkingBean> parseBuzObjListFromResult(String resultStr) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic type ArrayList<BikeParkingBean>, so
        // Gson builds bean objects instead of generic maps; an empty result string makes Gson
        // return null.
        Type listType = new TypeToken<ArrayList<BikeParkingBean>>() {
        }.getType();
        List<BikeParkingBean> bikeParkings = gson.fromJson(resultStr, listType);
        return bikeParkings;
    }

    @Override
    protected BikeParkingBean createDefaultBuzObjObservable(BikeParkingServerInterface
                                                                    .GetBikeParkingDetail4EditingArg arg) {
        // The argument is not read; every call gives a new blank bean as the starting object for
        // editing.
        return new BikeParkingBean();
    }

    @Override
    protected String serializationBuzObj(BikeParkingBean bikeParkingBean) {
        Gson gson = new Gson();
        return gson.toJson(bikeParkingBean);
    }

    @Override
    protected BikeParkingBean parseSingleBuzObjFromResult(String resultStr) {
        Gson gson = new Gson();
        return gson.fromJson(resultStr, BikeParkingBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale locale,
                                                               BikeParkingServerInterface.GetBikeParkingDetailArg arg) {
        return BikeParkingServerInterface.GetBikeParkingDetail.newInstance(locale, arg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String resultStr) {
        Gson gson = new Gson();
        return gson.fromJson(resultStr, ResultBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale locale,
                                                            BikeParkingServerInterface.UploadBikeParkingArg arg) {
        return BikeParkingServerInterface.UploadBikeParking.newAdditionInstance(locale, arg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale locale,
                                                            BikeParkingServerInterface.DeleteBikeParkingArg arg) {
        return BikeParkingServerInterface.DeleteBikeParking.newInstance(locale, arg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale locale,
                                                            BikeParkingServerInterface.EditBikeParkingArg arg) {
        return new BikeParkingServerInterface.EditBikeParking(arg);
    }

    /**
     * The ModelSource gets null as its request and bikeParkingId is not passed to it; its result
     * is parsed by parseFunc, checked for null and run in mode 1.
     */
    public Observable<BikeParkingBean> getOtherBikeParkingObservable(String bikeParkingId) {
        Func1<String, BikeParkingBean> parseFunc = new Func1<String, BikeParkingBean>() {
            @Override
            public BikeParkingBean call(String resultStr) {
                Gson gson = new Gson();
                Type listType = new TypeToken<ArrayList<BikeParkingBean>>() {
                }.getType();
                ArrayList<BikeParkingBean> list = gson.fromJson(resultStr, listType);
                // Only the first element is returned. An empty array or an empty response gives
                // null, which the validity check treats as invalid data.
                if (list == null || list.isEmpty()) {
                    return null;
                }
                return list.get(0);
            }
        };

        return new ModelSource<BikeParkingBean>(getContext(), getServerOption(), null, parseFunc)
                .setIsDataValidFun(new Func1<BikeParkingBean, Boolean>() {
                    @Override
                    public Boolean call(BikeParkingBean apartmentBasicInfoBean) {
                        // A null bean from parseFunc fails this check, so an empty array reaches
                        // subscribers as invalid data rather than as a value.
                        return apartmentBasicInfoBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler
                        .createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(1).Observable();
    }

    /**
     * The edit request is built straight from arg, the reply is parsed into a ResultBean, and the
     * source runs in mode 2 with the shared error-code pre-handler.
     */
    public Observable<ResultBean> EditBikeParkingObservable(BikeParkingServerInterface.EditBikeParkingArg arg) {
        Func1<String, ResultBean> parseFunc = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String resultStr) {
                Gson gson = new Gson();
                return gson.fromJson(resultStr, ResultBean.class);
            }
        };

        return new ModelSource<ResultBean>(getContext(), getServerOption(), new BikeParkingServerInterface
                .EditBikeParking(arg), parseFunc)
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean apartmentBasicInfoBean) {
                        return apartmentBasicInfoBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler
                        .createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2).Observable();
    }

    public Observable<ResultBean> uploadBuzObjResultObservable1(final BikeParkingServerInterface.UploadBikeParkingArg arg) {
        // flatMap starts the record upload only after getUploadArgAfterImage emits, so the
        // signatory field is already filled by the time the request is built.
        return getUploadArgAfterImage(arg).flatMap(new Func1<BikeParkingServerInterface.UploadBikeParkingArg,
                Observable<ResultBean>>() {
            @Override
            public Observable<ResultBean> call(BikeParkingServerInterface.UploadBikeParkingArg
                                                       uploadBikeParkingArg) {
                return uploadBuzObjResultObservable(uploadBikeParkingArg).Observable();
            }
        });
    }

    private Observable<BikeParkingServerInterface.UploadBikeParkingArg> getUploadArgAfterImage(
            final BikeParkingServerInterface.UploadBikeParkingArg arg) {
        final ArrayList<String> localBitmapPathList = arg.getLocalBitmapPathList();
        // Only the first path is checked for emptiness: a list such as ["", "a.jpg"] skips image
        // upload entirely and the argument is emitted unchanged.
        if (localBitmapPathList == null || localBitmapPathList.size() == 0 || TextUtils
                .isEmpty(localBitmapPathList.get(0))) {
            return Observable.just(arg);
        } else {
            // Called by the image module for each image with its md5 name and bytes; each request
            // uses the user on arg and the current language mode.
            UploadMultiImageCallback callback = new UploadMultiImageCallback() {
                @Override
                public MultiImageInterfaces.UploadImageRequestable createUploadImageRequestable(String md5Name, byte[] b) {
                    Locale languageMode = getLanguageMode();
                    UserInterface user = arg.getUser();
                    return new RegisterRecordServerInterface.UserUploadImageFile(user, languageMode,
                            md5Name, b, 1);
                }
            };

            // Each upload response is parsed into an UploadFileResult, from which only FileUrl is
            // read.
            Func1<String, UploadFileResult> resultParser = new Func1<String, UploadFileResult>() {
                @Override
                public UploadFileResult call(String s) {
                    return new Gson().fromJson(s, UploadFileResult.class);
                }
            };

            // The uploaded file URLs are joined with commas into the signatory field
            Observable<BikeParkingServerInterface.UploadBikeParkingArg> map = ImageModule
                    .getInstance()
                    .uploadMultiImages(getContext(), getServerOption(), callback,
                            localBitmapPathList, resultParser).map(
                            new Func1<ArrayList<UploadFileResult>, BikeParkingServerInterface
                                    .UploadBikeParkingArg>() {
                                @Override
                                public BikeParkingServerInterface.UploadBikeParkingArg call
                                        (ArrayList<UploadFileResult> uploadFileResults) {
                                    // Example: URLs "u1", "u2", "u3" give "u1,u2,u3", with the
                                    // comma added after all but the last; an empty result list
                                    // gives "", and a null FileUrl is appended as the text "null".
                                    String nameOfSignatory = "";
                                    for (int i = 0; i < uploadFileResults.size(); i++) {
                                        String fileUrl = uploadFileResults.get(i).FileUrl;
                                        nameOfSignatory = nameOfSignatory + fileUrl;
                                        if (i != uploadFileResults.size() - 1) {
                                            nameOfSignatory = nameOfSignatory + ",";
                                        }
                                    }
                                    // The same arg object passed in is changed and emitted, so the
                                    // caller's argument carries the URLs afterwards.
                                    arg.setNameOfSignatory(nameOfSignatory);
                                    return arg;
                                }
                            });
            return map;
        }
    }

    /**
     * Gson fills fields by name, so FileUrl must keep the exact spelling of the key in the upload
     * response.
     */
    private class UploadFileResult {
        String FileUrl;
    }

    /**
     * Being an inner class, it reaches the outer model's language mode and list-request factory to
     * build its requests.
     */
    public class BikeParkingMultiPageBuzObjCache extends MultiPageBuzObjDataSet<BikeParkingBean> {

        private BikeParkingServerInterface.GetBikeParkingMultiListArg mGetBuzObjMultiListArg;

        public BikeParkingMultiPageBuzObjCache(int pageSize){
            super(pageSize);
        }
        /**
         * Must be called before a first-page request is built; getBuzObjMultiPageCache does this
         * on every query.
         */
        public void setGetBuzObjMultiListArg(BikeParkingServerInterface
                                                     .GetBikeParkingMultiListArg getBuzObjMultiListArg){
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // The first page is always requested as page 1 with the stored argument; if no
            // argument was stored, null is passed to the request factory.
            Locale languageMode = BikeParkingDataModel.this.getLanguageMode();
            MutiPageRequester requester = BikeParkingDataModel.this.createGetBuzObjMultiListRequestable(languageMode, 1,
                     mGetBuzObjMultiListArg);
            return requester;
        }
    }

}
