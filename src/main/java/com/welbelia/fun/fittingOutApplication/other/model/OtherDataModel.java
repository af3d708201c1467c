/*
 * Wraps each of a set of server requests in an RxJava Observable that emits a parsed result bean.
 * Every public method follows the same path: it takes its argument object, wraps it in the
 * matching OtherServerInterface request, and hands it to a new ModelSource with the module's
 * context and server option. The source gets a converter from the raw response string to a bean, a
 * non-null validity check, and an error-code pre-handler. The only shared state is the OtherModule
 * singleton, which supplies the context, background server option and locale. The chained setters
 * are applied before Observable() is called, and each call builds a fresh, independent source.
 */
package com.welbelia.fun.fittingOutApplication.other.model;

import android.content.Context;

import com.welbelia.fun.fittingOutApplication.other.OtherModule;
import com.welbelia.fun.fittingOutApplication.other.model.bean.CSGetBuildingUnitFloorResultBean;
import com.welbelia.fun.fittingOutApplication.other.model.bean.DRManageGetBuildingInfoResultBean;
import com.welbelia.fun.fittingOutApplication.other.model.bean.DRManageGetDocumentsAddResultBean;
import com.welbelia.fun.fittingOutApplication.other.model.bean.DRManageGetDocumentsDelResultBean;
import com.welbelia.fun.fittingOutApplication.other.model.bean.DRManageGetDocumentsEditResultBean;
import com.welbelia.fun.fittingOutApplication.other.model.bean.DRManageOpPdfBean;
import com.welbelia.fun.fittingOutApplication.other.model.bean.DRManageOpPdfListResultBean;
import com.welbelia.fun.fittingOutApplication.other.model.bean.DRManageOpReviewHistoryResultBean;
import com.welbelia.fun.fittingOutApplication.other.model.bean.DRManageTemplateSendResultBean;
import com.welbelia.fun.fittingOutApplication.other.model.bean.DRManageUpdateOpenDateResultBean;
import com.welbelia.fun.fittingOutApplication.other.model.bean.ElectronicQuestionBean;
import com.welbelia.fun.fittingOutApplication.other.model.bean.FtPropertyBean;
import com.welbelia.fun.fittingOutApplication.other.model.bean.GetElectronicQuestionListResultBean;
import com.welbelia.fun.fittingOutApplication.other.model.bean.GetFitOutApplicationOtherInfoResultBean;
import com.welbelia.fun.fittingOutApplication.other.model.bean.ResultBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

/**
 * Static-only holder; it keeps no per-call state, so methods can be called from anywhere once
 * OtherModule has been set up, since every method reaches it through getContext and
 * getServerOption.
 */
public class OtherDataModel {

    private static final String TAG = OtherDataModel.class.getSimpleName();

    /**
     * Parses the response directly into a ResultBean object. Gson.fromJson returns null for a null
     * or empty body, and the validity check below then reports false; a malformed body makes Gson
     * throw JsonSyntaxException from inside the converter.
     */
    public static Observable<ResultBean> GetAddBtnStatusObservable(OtherServerInterface.GetAddBtnStatusArg getAddBtnStatusArg) {
        // The ModelSource generic type is inferred from the converter's return type, so the
        // validity function and error-code handler must use the same bean type or the chain will
        // not compile.
        return new ModelSource<>(getContext(), getServerOption(), new OtherServerInterface.GetAddBtnStatus(getAddBtnStatusArg), new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String s) {
                // A new Gson instance is created on every response; the parse does no caching and
                // keeps no state between calls.
                ResultBean t = new Gson().fromJson(s, ResultBean.class);
                return t;
            }
        }).setIsDataValidFun(new Func1<ResultBean, Boolean>() {
            @Override
            public Boolean call(ResultBean resultBean) {
                // Only a null result counts as invalid; an object whose fields are all missing
                // still passes, because Gson fills absent fields with defaults instead of failing.
                if (resultBean == null) return false;
                return true;
            }
        })
        .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<ResultBean>createPreHandleErrorcodeFunc())
        .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * The response body is a bare JSON array, not an object, so it is parsed as a list and then
     * wrapped in the result bean.
     */
    public static Observable<CSGetBuildingUnitFloorResultBean> CSGetBuildingUnitFloorObservable(OtherServerInterface.CSGetBuildingUnitFloorArg cSGetBuildingUnitFloorArg) {
        return new ModelSource<>(getContext(), getServerOption(), new OtherServerInterface.CSGetBuildingUnitFloor(cSGetBuildingUnitFloorArg), new Func1<String, CSGetBuildingUnitFloorResultBean>() {
            @Override
            public CSGetBuildingUnitFloorResultBean call(String s) {
                // An anonymous TypeToken subclass is needed because generic type arguments are
                // erased at runtime; Gson reads the element type FtPropertyBean from the
                // subclass's supertype, and passing ArrayList.class would yield untyped map
                // entries.
                Type listType = new TypeToken<ArrayList<FtPropertyBean>>(){}.getType();
                ArrayList<FtPropertyBean> mList = new Gson().fromJson(s, listType);
                // The wrapper is always non-null here, even when Gson returns a null list for an
                // empty or "null" body, so the validity check below passes in that case and
                // consumers of the bean must handle a null list themselves.
                CSGetBuildingUnitFloorResultBean t = new CSGetBuildingUnitFloorResultBean(mList);
                return t;
            }
        }).setIsDataValidFun(new Func1<CSGetBuildingUnitFloorResultBean, Boolean>() {
            @Override
            public Boolean call(CSGetBuildingUnitFloorResultBean resultBean) {
                if (resultBean == null) return false;
                return true;
            }
        })
        .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<CSGetBuildingUnitFloorResultBean>createPreHandleErrorcodeFunc())
        .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * Same array-then-wrap path as the building unit floor request, with DRManageOpPdfBean as the
     * element type; an input of "[]" gives a wrapper holding an empty list, while an empty body
     * gives a wrapper holding null.
     */
    public static Observable<DRManageOpPdfListResultBean> DRManageOpPdfListObservable(OtherServerInterface.DRManageOpPdfListArg dRManageOpPdfListArg) {
        return new ModelSource<>(getContext(), getServerOption(), new OtherServerInterface.DRManageOpPdfList(dRManageOpPdfListArg), new Func1<String, DRManageOpPdfListResultBean>() {
            @Override
            public DRManageOpPdfListResultBean call(String s) {
                // The TypeToken must name the exact element class; changing it to another bean
                // would still compile but would map the JSON fields onto the wrong class.
                Type listType = new TypeToken<ArrayList<DRManageOpPdfBean>>(){}.getType();
                ArrayList<DRManageOpPdfBean> mList = new Gson().fromJson(s, listType);
                // As with the floor list, the null check that follows sees only this wrapper,
                // never the list inside it.
                DRManageOpPdfListResultBean t = new DRManageOpPdfListResultBean(mList);
                return t;
            }
        }).setIsDataValidFun(new Func1<DRManageOpPdfListResultBean, Boolean>() {
                    @Override
                    public Boolean call(DRManageOpPdfListResultBean resultBean) {
                        if (resultBean == null) return false;
                        return true;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<DRManageOpPdfListResultBean>createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * Array response parsed into ElectronicQuestionBean elements and wrapped. For example, a body
     * of two objects gives a wrapper whose list has size 2, in response order.
     */
    public static Observable<GetElectronicQuestionListResultBean> GetElectronicQuestionListObservable(OtherServerInterface.GetElectronicQuestionListArg getElectronicQuestionListArg) {
        return new ModelSource<>(getContext(), getServerOption(), new OtherServerInterface.GetElectronicQuestionList(getElectronicQuestionListArg), new Func1<String, GetElectronicQuestionListResultBean>() {
            @Override
            public GetElectronicQuestionListResultBean call(String s) {
                // Element type for Gson's list parse; see the TypeToken note on the floor request
                // for why a token is required.
                Type listType = new TypeToken<ArrayList<ElectronicQuestionBean>>(){}.getType();
                ArrayList<ElectronicQuestionBean> mList = new Gson().fromJson(s, listType);
                GetElectronicQuestionListResultBean t = new GetElectronicQuestionListResultBean(mList);
                return t;
            }
        }).setIsDataValidFun(new Func1<GetElectronicQuestionListResultBean, Boolean>() {
                    @Override
                    public Boolean call(GetElectronicQuestionListResultBean resultBean) {
                        if (resultBean == null) return false;
                        return true;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<GetElectronicQuestionListResultBean>createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * Object response parsed straight into its result class, with no wrapping step, so a null or
     * empty body produces null and fails the validity check.
     */
    public static Observable<GetFitOutApplicationOtherInfoResultBean> GetFitOutApplicationOtherInfoObservable(OtherServerInterface.GetFitOutApplicationOtherInfoArg getFitOutApplicationOtherInfoArg) {
        return new ModelSource<>(getContext(), getServerOption(), new OtherServerInterface.GetFitOutApplicationOtherInfo(getFitOutApplicationOtherInfoArg), new Func1<String, GetFitOutApplicationOtherInfoResultBean>() {
            @Override
            public GetFitOutApplicationOtherInfoResultBean call(String s) {
                // Field mapping relies entirely on Gson's default name matching against
                // GetFitOutApplicationOtherInfoResultBean; JSON keys with no matching field are
                // ignored.
                GetFitOutApplicationOtherInfoResultBean t = new Gson().fromJson(s, GetFitOutApplicationOtherInfoResultBean.class);
                return t;
            }
        }).setIsDataValidFun(new Func1<GetFitOutApplicationOtherInfoResultBean, Boolean>() {
            @Override
            public Boolean call(GetFitOutApplicationOtherInfoResultBean resultBean) {
                if (resultBean == null) return false;
                return true;
            }
        })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<GetFitOutApplicationOtherInfoResultBean>createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * Object response parsed directly into DRManageOpReviewHistoryResultBean; the structure
     * matches the other single-object methods, and only the request class and bean type differ.
     */
    public static Observable<DRManageOpReviewHistoryResultBean> DRManageOpReviewHistoryObservable(OtherServerInterface.DRManageOpReviewHistoryArg dRManageOpReviewHistoryArg) {
        return new ModelSource<>(getContext(), getServerOption(), new OtherServerInterface.DRManageOpReviewHistory(dRManageOpReviewHistoryArg), new Func1<String, DRManageOpReviewHistoryResultBean>() {
            @Override
            public DRManageOpReviewHistoryResultBean call(String s) {
                DRManageOpReviewHistoryResultBean t = new Gson().fromJson(s, DRManageOpReviewHistoryResultBean.class);
                return t;
            }
        }).setIsDataValidFun(new Func1<DRManageOpReviewHistoryResultBean, Boolean>() {
            @Override
            public Boolean call(DRManageOpReviewHistoryResultBean resultBean) {
                if (resultBean == null) return false;
                return true;
            }
        })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<DRManageOpReviewHistoryResultBean>createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * Sends a DRManageTemplateSend request and parses the reply into
     * DRManageTemplateSendResultBean.
     */
    public static Observable<DRManageTemplateSendResultBean> DRManageTemplateSendObservable(OtherServerInterface.DRManageTemplateSendArg dRManageTemplateSendArg) {
        return new ModelSource<>(getContext(), getServerOption(), new OtherServerInterface.DRManageTemplateSend(dRManageTemplateSendArg), new Func1<String, DRManageTemplateSendResultBean>() {
            @Override
            public DRManageTemplateSendResultBean call(String s) {
                DRManageTemplateSendResultBean t = new Gson().fromJson(s, DRManageTemplateSendResultBean.class);
                return t;
            }
        }).setIsDataValidFun(new Func1<DRManageTemplateSendResultBean, Boolean>() {
            @Override
            public Boolean call(DRManageTemplateSendResultBean resultBean) {
                if (resultBean == null) return false;
                return true;
            }
        })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<DRManageTemplateSendResultBean>createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * Uses a different request class from DRManageTemplateSendObservable but parses into the same
     * DRManageTemplateSendResultBean, so both responses must share one JSON shape; changing that
     * bean affects both methods.
     */
    public static Observable<DRManageTemplateSendResultBean> DRManageTemplateSendAgainObservable(OtherServerInterface.DRManageTemplateSendAgainArg dRManageTemplateSendAgainArg) {
        return new ModelSource<>(getContext(), getServerOption(), new OtherServerInterface.DRManageTemplateSendAgain(dRManageTemplateSendAgainArg), new Func1<String, DRManageTemplateSendResultBean>() {
            @Override
            public DRManageTemplateSendResultBean call(String s) {
                DRManageTemplateSendResultBean t = new Gson().fromJson(s, DRManageTemplateSendResultBean.class);
                return t;
            }
        }).setIsDataValidFun(new Func1<DRManageTemplateSendResultBean, Boolean>() {
            @Override
            public Boolean call(DRManageTemplateSendResultBean resultBean) {
                if (resultBean == null) return false;
                return true;
            }
        })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<DRManageTemplateSendResultBean>createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * Document add request; the reply is parsed as a single object, so a reply body that is a JSON
     * array would make Gson throw rather than return null.
     */
    public static Observable<DRManageGetDocumentsAddResultBean> DRManageGetDocumentsAddObservable(OtherServerInterface.DRManageGetDocumentsAddArg dRManageGetDocumentsAddArg) {
        return new ModelSource<>(getContext(), getServerOption(), new OtherServerInterface.DRManageGetDocumentsAdd(dRManageGetDocumentsAddArg), new Func1<String, DRManageGetDocumentsAddResultBean>() {
            @Override
            public DRManageGetDocumentsAddResultBean call(String s) {
                DRManageGetDocumentsAddResultBean t = new Gson().fromJson(s, DRManageGetDocumentsAddResultBean.class);
                return t;
            }
        }).setIsDataValidFun(new Func1<DRManageGetDocumentsAddResultBean, Boolean>() {
            @Override
            public Boolean call(DRManageGetDocumentsAddResultBean resultBean) {
                if (resultBean == null) return false;
                return true;
            }
        })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<DRManageGetDocumentsAddResultBean>createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * Document edit request. It has the same single-object parse and non-null validity rule as the
     * add and delete requests.
     */
    public static Observable<DRManageGetDocumentsEditResultBean> DRManageGetDocumentsEditObservable(OtherServerInterface.DRManageGetDocumentsEditArg dRManageGetDocumentsEditArg) {
        return new ModelSource<>(getContext(), getServerOption(), new OtherServerInterface.DRManageGetDocumentsEdit(dRManageGetDocumentsEditArg), new Func1<String, DRManageGetDocumentsEditResultBean>() {
            @Override
            public DRManageGetDocumentsEditResultBean call(String s) {
                DRManageGetDocumentsEditResultBean t = new Gson().fromJson(s, DRManageGetDocumentsEditResultBean.class);
                return t;
            }
        }).setIsDataValidFun(new Func1<DRManageGetDocumentsEditResultBean, Boolean>() {
            @Override
            public Boolean call(DRManageGetDocumentsEditResultBean resultBean) {
                if (resultBean == null) return false;
                return true;
            }
        })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<DRManageGetDocumentsEditResultBean>createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * Document delete request. The returned Observable emits the parsed
     * DRManageGetDocumentsDelResultBean under the same non-null validity rule as the other
     * single-object requests.
     */
    public static Observable<DRManageGetDocumentsDelResultBean> DRManageGetDocumentsDelObservable(OtherServerInterface.DRManageGetDocumentsDelArg dRManageGetDocumentsDelArg) {
        return new ModelSource<>(getContext(), getServerOption(), new OtherServerInterface.DRManageGetDocumentsDel(dRManageGetDocumentsDelArg), new Func1<String, DRManageGetDocumentsDelResultBean>() {
            @Override
            public DRManageGetDocumentsDelResultBean call(String s) {
                DRManageGetDocumentsDelResultBean t = new Gson().fromJson(s, DRManageGetDocumentsDelResultBean.class);
                return t;
            }
        }).setIsDataValidFun(new Func1<DRManageGetDocumentsDelResultBean, Boolean>() {
            @Override
            public Boolean call(DRManageGetDocumentsDelResultBean resultBean) {
                if (resultBean == null) return false;
                return true;
            }
        })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<DRManageGetDocumentsDelResultBean>createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * Open-date update request. The argument object carries the request inputs and is passed
     * unchanged into the DRManageUpdateOpenDate request wrapper.
     */
    public static Observable<DRManageUpdateOpenDateResultBean> DRManageUpdateOpenDateObservable(OtherServerInterface.DRManageUpdateOpenDateArg dRManageUpdateOpenDateArg) {
        return new ModelSource<>(getContext(), getServerOption(), new OtherServerInterface.DRManageUpdateOpenDate(dRManageUpdateOpenDateArg), new Func1<String, DRManageUpdateOpenDateResultBean>() {
            @Override
            public DRManageUpdateOpenDateResultBean call(String s) {
                DRManageUpdateOpenDateResultBean t = new Gson().fromJson(s, DRManageUpdateOpenDateResultBean.class);
                return t;
            }
        }).setIsDataValidFun(new Func1<DRManageUpdateOpenDateResultBean, Boolean>() {
            @Override
            public Boolean call(DRManageUpdateOpenDateResultBean resultBean) {
                if (resultBean == null) return false;
                return true;
            }
        })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<DRManageUpdateOpenDateResultBean>createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * Building-info request. It is parsed as a single object, unlike the building unit floor
     * request, which expects an array.
     */
    public static Observable<DRManageGetBuildingInfoResultBean> DRManageGetBuildingInfoObservable(OtherServerInterface.DRManageGetBuildingInfoArg dRManageGetBuildingInfoArg) {
        return new ModelSource<>(getContext(), getServerOption(), new OtherServerInterface.DRManageGetBuildingInfo(dRManageGetBuildingInfoArg), new Func1<String, DRManageGetBuildingInfoResultBean>() {
            @Override
            public DRManageGetBuildingInfoResultBean call(String s) {
                DRManageGetBuildingInfoResultBean t = new Gson().fromJson(s, DRManageGetBuildingInfoResultBean.class);
                return t;
            }
        }).setIsDataValidFun(new Func1<DRManageGetBuildingInfoResultBean, Boolean>() {
            @Override
            public Boolean call(DRManageGetBuildingInfoResultBean resultBean) {
                if (resultBean == null) return false;
                return true;
            }
        })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<DRManageGetBuildingInfoResultBean>createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * Reads the context from the OtherModule singleton each time it is called rather than caching
     * it, so each new ModelSource sees whatever context the module holds at the moment the request
     * is built.
     */
    protected static Context getContext() {
        return OtherModule.getInstance().getContext();
    }

    /**
     * Supplies the module's background server option to every ModelSource in this class; all
     * requests here go through this single option.
     */
    protected static ServerOption getServerOption(){
        return OtherModule.getInstance().getBgServerOption();
    }

    /**
     * Returns the module's current Locale through the same singleton; as with the other accessors,
     * it is read on each call rather than stored.
     */
    protected static Locale getLanguageMode() { return OtherModule.getInstance().getLanguageMode(); }

}
