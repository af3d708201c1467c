/*
 * Static gateway for the follow-up booking pages. Each request method wraps the user's token and
 * id, or other arguments, in a server request object and passes it with a target type to
 * DefectDataManager.request, returning an Observable that the presenters subscribe to. sCache is
 * one FoaCache shared by the presenters of the flow: one page writes the defect, the chosen slot
 * or the fetched booking, and later pages read them. The owner's typed contacts are stored per
 * user through LitePal's DataSupport. getDefectBookObservable sends its own request object, which
 * narrows the booking list to one defect, and then picks one record from the result.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.ResultBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.FuaModule;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaOwnerInfoCacheBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaRecord;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaSlotBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaTips;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FuaRecordSettingBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.OtherInfoBean;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;

import org.litepal.crud.DataSupport;

import java.util.ArrayList;

import rx.Observable;

/**
 * Server calls and in-memory state of the follow-up appointment (repair-visit booking) pages.
 */
public class FoaDataManager {
    /**
     * Presenters read this through the field each time, so a replacement by destroyAllCache
     * applies to later reads, while a FoaCache reference taken earlier keeps its old values.
     */
    public static FoaCache sCache = new FoaCache();

    /**
     * Swaps in a new, empty FoaCache instead of clearing fields, so the defect, booking and slot
     * all become null together.
     */
    public static void destroyAllCache() {
        sCache = new FoaCache();
    }

    /**
     * Read from the FuaModule singleton on each call; it goes into the tips, score and
     * single-defect booking requests.
     */
    private static long languageId() {
        return FuaModule.getInstance().getLanguageId();
    }

    public static FoaOwnerInfoCacheBean getFoaOwnerInfoCache(UserInterface user) {
        // LitePal query on the UserId column; findFirst gives the first matching row, or null when
        // this user has saved none.
        FoaOwnerInfoCacheBean bean = DataSupport.where("UserId = ?", user.getUserId()).findFirst(FoaOwnerInfoCacheBean.class);
        // Never returns null. With no saved row the caller gets a new bean whose fields are all
        // null, which the owner page must treat as empty.
        return bean != null ? bean : new FoaOwnerInfoCacheBean();
    }

    public static void saveFoaOwnerInfoCache(FoaOwnerInfoCacheBean bean, UserInterface user) {
        // The user id must be stamped before saving, because getFoaOwnerInfoCache finds the row by
        // this column.
        bean.setUserId(user.getUserId());
        bean.save();
    }

    public static Observable<ArrayList<FoaSlotBean>> getBookDateListObservable(UserInterface user) {
        // The anonymous TypeToken subclass keeps the generic type ArrayList<FoaSlotBean>, so Gson
        // builds slot beans rather than untyped maps.
        return DefectDataManager.request(FoaServerInterface.GetMalfunctionBookDateList.getInstance(
                new FoaServerInterface.GetHandoverHouseDateListArg(user.getUserToken(), user.getUserId())),
                new TypeToken<ArrayList<FoaSlotBean>>() {
                }.getType());
    }

    /**
     * The bookings made on a day (every owner's), to count the places taken.
     */
    public static Observable<ArrayList<FoaRecord>> getBookListObservable(UserInterface user, String bookDate) {
        // bookDate is a day string as taken from FoaSlotBean.getBookDate by FoaSelectionPresenter.
        return DefectDataManager.request(FoaServerInterface.GetMalfunctionBookList.getInstance(
                new FoaServerInterface.GetHandoverHouseListArg(user.getUserToken(), user.getUserId(), bookDate)),
                new TypeToken<ArrayList<FoaRecord>>() {
                }.getType());
    }

    /**
     * The current booking of a defect (Status 2), or the latest one when none is current.
     */
    public static Observable<FoaRecord> getDefectBookObservable(UserInterface user, String defectId) {
        // The explicit type argument tells the compiler the element type, so the map step below
        // can treat the reply as a list of FoaRecord.
        return DefectDataManager.<ArrayList<FoaRecord>>request(new DefectBookList(user, defectId),
                new TypeToken<ArrayList<FoaRecord>>() {
                }.getType()).map(list -> {
            // Returns the first status-2 record in list order. For example, statuses [1, 2, 4]
            // give the second record.
            for (FoaRecord record : list)
                if (record.getStatus() == FoaRecord.BOOK_STATUS_2_BOOK_SUCC) return record;
            // With no status-2 record the head of the list is used, so statuses [4, 1] give the
            // first record. An empty list maps to null, which FoaRecordDetailPresenter shows as
            // the empty page.
            return list.isEmpty() ? null : list.get(0);
        });
    }

    /**
     * This argument takes the user id before the token, unlike the other argument types here,
     * which take the token first.
     */
    public static Observable<FuaRecordSettingBean> getBookSettingObservable(UserInterface user, String defectId) {
        return DefectDataManager.request(FoaServerInterface.GetMalfunctionBookSetting.getInstance(
                new FoaServerInterface.GetMalfunctionBookSettingArg(user.getUserId(), user.getUserToken(), defectId)),
                FuaRecordSettingBean.class);
    }

    public static Observable<ResultBean> submitBookObservable(FoaServerInterface.BookHandoverHouseArg arg) {
        // The caller builds the argument, including the chosen slot id and the contact fields.
        return DefectDataManager.request(FoaServerInterface.SubmitMalfunctionBook.getInstance(arg), ResultBean.class);
    }

    public static Observable<ResultBean> cancelBookHandoverHouseObservable(FoaServerInterface.CancelBookHandoverHouseArg arg) {
        // The booking to cancel is named inside the argument by the caller.
        return DefectDataManager.request(FoaServerInterface.CancelMalfunctionBook.getInstance(arg), ResultBean.class);
    }

    public static Observable<OtherInfoBean> getOtherInfoObservable(int type) {
        // Needs no user credentials; only the content type is sent.
        return DefectDataManager.request(FoaServerInterface.GetOtherInfo.getInstance(new FoaServerInterface.GetOtherInfoArg(type)),
                OtherInfoBean.class);
    }

    public static Observable<FoaTips> getTipsObservable(UserInterface user, int type) {
        // Constructed with new rather than getInstance; the constructor takes user id, type, token
        // and language, in that order.
        return DefectDataManager.request(new FoaServerInterface.GetHandoverHouseTips(user.getUserId(), type, user.getUserToken(),
                languageId()), FoaTips.class);
    }

    public static Observable<ResultBean> scoreObservable(UserInterface user, String recordId, long score, String details) {
        // The score is sent as a long; FoaEvaluationPresenter passes its score type 1 to 3.
        return DefectDataManager.request(new FoaServerInterface.ScoreandoverHouse(user.getUserId(), recordId, score, details,
                user.getUserToken(), languageId()), ResultBean.class);
    }

    /**
     * GetMalfunctionBookList narrowed to one defect.
     */
    private static class DefectBookList implements HttpRequestable {
        /**
         * Filled once in the constructor and serialised on every getHttpRequestArgs call.
         */
        private final JsonObject mJson = new JsonObject();

        DefectBookList(UserInterface user, String defectId) {
            // The request body carries the module's estate and language plus the user's
            // credentials. CSMalfunctionId is the field that narrows the list to one defect.
            mJson.addProperty("Version", "1.0.0");
            mJson.addProperty("AppEstateId", FuaModule.getInstance().getAppEstateId());
            mJson.addProperty("ClientType", 2);
            mJson.addProperty("Language", languageId());
            mJson.addProperty("UserToken", user.getUserToken());
            mJson.addProperty("UserId", user.getUserId());
            mJson.addProperty("CSMalfunctionId", defectId);
        }

        @Override
        public String getMethodName() {
            // Same server method as GetMalfunctionBookList; only the extra defect id field tells
            // them apart.
            return "GetMalfunctionBookList";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The whole JSON text is sent as a single form argument named JsonData.
            return new RequestArg[]{new RequestArg("JsonData", mJson.toString())};
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * The defect being booked, its current booking and the chosen slot.
     */
    public static class FoaCache {
        /**
         * Set before the booking detail page opens. It is read by FoaRecordDetailPresenter and
         * FoaResultRecordInfoPresenter.
         */
        private String mDefectId;
        /**
         * Written after each booking fetch, including after a new booking. It is null when the
         * defect has no booking.
         */
        private FoaRecord mHandoverHouseRecord;
        /**
         * Set by FoaSelectionPresenter.selectSlot and reset to null whenever another day is
         * chosen.
         */
        private FoaSlotBean mSelectedFoaSlotBean;

        public String getDefectId() {
            return mDefectId;
        }

        public void setDefectId(String defectId) {
            mDefectId = defectId;
        }

        public FoaRecord getHandoverHouseRecord() {
            return mHandoverHouseRecord;
        }

        public void setHandoverHouseRecord(FoaRecord record) {
            mHandoverHouseRecord = record;
        }

        public FoaSlotBean getSelectedFoaSlotBean() {
            return mSelectedFoaSlotBean;
        }

        public void setSelectedFoaSlotBean(FoaSlotBean slot) {
            mSelectedFoaSlotBean = slot;
        }
    }
}
