/*
 * Supplies repair-state data by filling in the hooks of BaseBuzObjDataManager. Each
 * create*Requestable hook builds a RepairStateServerInterface request, and each parse* hook turns
 * the JSON reply into beans with Gson. Context, server options and locale come from the FulModule
 * singleton at call time. Paged loading uses one shared RepairStateMultiPageBuzObjCache, whose
 * request argument is set in getBuzObjMultiPageCache before its first page is requested.
 * getRepairStateListObservable builds the progress-bar stages locally from a code, with no server
 * call.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.FulModule;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model.bean.RepairStateBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model.bean.ResultTypeBean;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;

/**
 * Binds the base manager to RepairStateBean objects, ResultTypeBean replies and one
 * RepairStateServerInterface argument class per request kind.
 */
public class DefectStateDataModel extends BaseBuzObjDataManager<RepairStateBean, ResultTypeBean,
        RepairStateServerInterface.UploadRepairStateArg,
        RepairStateServerInterface.DeleteRepairStateArg,
        RepairStateServerInterface.GetRepairStateDetailArg,
        RepairStateServerInterface.GetRepairStateDetail4EditingArg,
        RepairStateServerInterface.GetRepairStateListArg,
        RepairStateServerInterface.GetRepairStateMultiListArg,
        RepairStateServerInterface.ModifyRepairStateArg> {

    private static final String TAG = DefectStateDataModel.class.getSimpleName();

    /**
     * Replaced rather than cleared on reset, so a reference taken earlier still points at the
     * discarded instance; 10 is handed to the base data set as its page cache size.
     */
    public RepairStateMultiPageBuzObjCache mRepairStateMultiPageCache = new RepairStateMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        // Clears the base manager's caches first, then also resets the multi-page cache that this
        // class owns.
        super.destroyAllCache();
        mRepairStateMultiPageCache = new RepairStateMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        // Read from the module singleton on every call rather than stored, so it follows whatever
        // context the module currently holds.
        return FulModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return FulModule.getInstance().getServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return FulModule.getInstance().getLanguageMode();
    }

    /**
     * Resets only the multi-page cache and leaves the base manager's caches untouched, unlike
     * destroyAllCache.
     */
    public void destroyBuzObjMultiCache() {
        mRepairStateMultiPageCache = new RepairStateMultiPageBuzObjCache(10);
    }

    public RepairStateMultiPageBuzObjCache getRepairStateMultiPageCache() {
        return mRepairStateMultiPageCache;
    }

    /**
     * 重写该函数来实现 多页加载的功能
     */
    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int i,
                                                                    RepairStateServerInterface.GetRepairStateMultiListArg getBuzObjMultiListArg) {
        // The page index i is not forwarded; the request is built from the argument and locale
        // alone.
        return RepairStateServerInterface.GetMultiRepairStateList.getInstance(getBuzObjMultiListArg, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<RepairStateBean> getBuzObjMultiPageCache(RepairStateServerInterface.GetRepairStateMultiListArg getBuzObjMultiListArg) {
        // Stores the argument before returning the cache, so its first-page request uses the
        // latest argument; one cache serves every argument, and each call overwrites the previous
        // one.
        mRepairStateMultiPageCache.setGetBuzObjMultiListArg(getBuzObjMultiListArg);
        return mRepairStateMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, RepairStateServerInterface.GetRepairStateListArg getBuzObjListArg) {
        return RepairStateServerInterface.GetRepairStateList.newInstance(languageMode, getBuzObjListArg);
    }

    @Override
    protected List<RepairStateBean> parseBuzObjListFromResult(String str) {
        // The anonymous TypeToken subclass keeps the ArrayList<RepairStateBean> element type,
        // which erasure would otherwise lose, so Gson builds real beans instead of generic maps.
        Type listType = new TypeToken<ArrayList<RepairStateBean>>() {
        }.getType();
        Gson gson = new Gson();
        return gson.fromJson(str, listType);
    }

    @Override
    protected RepairStateBean createDefaultBuzObjObservable(RepairStateServerInterface.GetRepairStateDetail4EditingArg getBuzObjDetail4EditingArg) {
        // No server call: editing a new record starts from a blank addition bean whatever argument
        // is passed.
        return RepairStateBean.newAdditionInstance();
    }

    @Override
    protected String serializationBuzObj(RepairStateBean mApplyingBuzObj) {
        return new Gson().toJson(mApplyingBuzObj);
    }

    @Override
    protected RepairStateBean parseSingleBuzObjFromResult(String jsonStr) {
        return new Gson().fromJson(jsonStr, RepairStateBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, RepairStateServerInterface.GetRepairStateDetailArg getBuzObjDetailArg) {
        return RepairStateServerInterface.GetRepairStateDetail.newInstance(languageMode, getBuzObjDetailArg);
    }

    @Override
    protected ResultTypeBean parseResultTypeFromResult(String jsonResult) {
        return new Gson().fromJson(jsonResult, ResultTypeBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, RepairStateServerInterface.UploadRepairStateArg uploadBuzObjArg) {
        return RepairStateServerInterface.UploadRepairState.newAdditionInstance(languageMode, uploadBuzObjArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, RepairStateServerInterface.DeleteRepairStateArg deleteBuzObjArg) {
        return RepairStateServerInterface.DeleteRepairState.newInstance(languageMode, deleteBuzObjArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, RepairStateServerInterface.ModifyRepairStateArg modifyBuzObjArg) {
        // Modification reuses the upload request type through its modification factory, with null
        // as the first argument.
        return RepairStateServerInterface.UploadRepairState.newModificationInstance(null, languageMode, modifyBuzObjArg);
    }

    // 获得四个阶段的进度条上显示的tab列表
    public Observable<ArrayList<RepairStateBean>> getRepairStateListObservable(String content) {
        ArrayList<RepairStateBean> arrayList = new ArrayList<>();
        // Maps the code to one team's three stages. For example, "306" yields the checker team's
        // submitted, to-be-checked and checked stages, and "303" and "308" share the
        // assessment-team list. content must not be null, because switching on a null String
        // throws NullPointerException.
        switch (content) {
            case "303":
            case "308":
                arrayList.add(RepairStateBean.STATE_PM_AssessmentTeam_Submitted);
                arrayList.add(RepairStateBean.STATE_PM_AssessmentTeam_toBeEvaluate);
                arrayList.add(RepairStateBean.STATE_PM_AssessmentTeam_Evaluated);
                break;
            case "306":
                arrayList.add(RepairStateBean.STATE_CheckerTeam_Submitted);
                arrayList.add(RepairStateBean.STATE_CheckerTeam_toBeCheck);
                arrayList.add(RepairStateBean.STATE_CheckerTeam_Checked);
                break;
            case "305":
                arrayList.add(RepairStateBean.STATE_AcceptanceTeam_Submitted);
                arrayList.add(RepairStateBean.STATE_AcceptanceTeam_toBeAcceptance);
                arrayList.add(RepairStateBean.STATE_AcceptanceTeam_Accepted);
                break;
            case "304":
                arrayList.add(RepairStateBean.STATE_Contrator_Submitted);
                arrayList.add(RepairStateBean.STATE_Contrator_toBeProcessed);
                arrayList.add(RepairStateBean.STATE_Contrator_Processed);
                break;
            // Any code not listed above falls back to a single owner-submitted stage.
            default:
                arrayList.add(RepairStateBean.STATE_Owner_Submitted);
                break;
        }
        // A new list is built on every call and emitted synchronously by Observable.just, so a
        // subscriber can change it without affecting later calls.
        return Observable.just(arrayList);
    }

    /**
     * Non-static inner class, so createFirstPageRequester can reach the outer model's
     * getLanguageMode and createGetBuzObjMultiListRequestable.
     */
    public class RepairStateMultiPageBuzObjCache extends MultiPageBuzObjDataSet<RepairStateBean> {
        /**
         * Stays null until setGetBuzObjMultiListArg runs, which getBuzObjMultiPageCache does
         * before handing the cache out.
         */
        private RepairStateServerInterface.GetRepairStateMultiListArg mGetBuzObjMultiListArg;

        public RepairStateMultiPageBuzObjCache(int pageCache) {
            super(pageCache);
        }

        public void setGetBuzObjMultiListArg(RepairStateServerInterface.GetRepairStateMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // Uses the module's current locale on each request, so a language change takes effect
            // on the next first page.
            Locale languageMode = getLanguageMode();
            // Always asks for page 1 with the most recently stored argument.
            return createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
        }
    }

}
