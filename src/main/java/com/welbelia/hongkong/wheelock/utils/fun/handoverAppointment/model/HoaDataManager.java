/*
 * Server access and local state for the handover appointment pages. Each public observable builds
 * one HoaServerInterface or FoaServerInterface request and passes it to request, which runs it
 * through ModelSource and parses the reply with Gson into the requested type. sCache holds the
 * booking in progress across pages and is shared static state. The owner's form draft is kept in
 * the LitePal table of HoaOwnerInfoCacheBean, keyed by user ID.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.FoaServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.HoaModule;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HandoverAppointmentRecord;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HandoverHouseSettingBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaDate;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaOwnerInfoCacheBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaSlotBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.OtherInfoBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;

import org.litepal.crud.DataSupport;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Data of the handover appointment pages: server requests, the booking in progress (sCache) and
 * the owner page's draft.
 */
public class HoaDataManager {
    /**
     * Mutable static field: destroyAllCache swaps in a new instance, so callers should read sCache
     * each time rather than keep a reference to the old object.
     */
    public static HandoverAppointmentCache sCache = new HandoverAppointmentCache();

    public static void destroyAllCache() {
        sCache = new HandoverAppointmentCache();
    }

    /**
     * The TypeToken subclass keeps the generic list type, so Gson builds an ArrayList of HoaDate
     * rather than a list of raw maps.
     */
    public static Observable<ArrayList<HoaDate>> getHoaDateListObservable(UserInterface user) {
        return request(new HoaServerInterface.GetHandoverHouseDateList(user), new TypeToken<ArrayList<HoaDate>>() {
        }.getType());
    }

    public static Observable<ArrayList<HoaSlotBean>> getHoaSlotListObservable(UserInterface user, String bookDate) {
        return request(new HoaServerInterface.GetHandoverHouseList(user, bookDate), new TypeToken<ArrayList<HoaSlotBean>>() {
        }.getType());
    }

    /**
     * The setting of the day, with the owner's latest booking attached when there is one.
     */
    public static Observable<HandoverHouseSettingBean> getHandoverHouseSettingObservable(final UserInterface user, String date) {
        // Runs two requests in sequence: the setting is fetched first, then for each setting
        // emitted the owner's booking is fetched. Error 2002, meaning no booking, is turned into a
        // null record, so the setting still arrives with setHandoverHouseRecord(null). Any other
        // error, from either request, ends the stream with that error.
        return HoaDataManager.<HandoverHouseSettingBean>request(new HoaServerInterface.GetHandoverHouseSetting(user, date), HandoverHouseSettingBean.class)
                .flatMap(setting -> HoaDataManager.<HandoverAppointmentRecord>request(new HoaServerInterface.GetHandoverHouseBooked(user), HandoverAppointmentRecord.class)
                        .onErrorResumeNext(e -> e instanceof ErrorCodeException
                                && ((ErrorCodeException) e).getRequestStatus().getStateCode() == 2002
                                ? Observable.<HandoverAppointmentRecord>just(null) : Observable.<HandoverAppointmentRecord>error(e))
                        .map(record -> {
                            // Mutates the setting that was already parsed and returns that same
                            // object, so subscribers get the setting with the record attached.
                            setting.setHandoverHouseRecord(record);
                            return setting;
                        }));
    }

    /**
     * Goes through FoaServerInterface instead of HoaRequest, so its body is built by that class
     * and not from HoaModule's base fields.
     */
    public static Observable<HandoverAppointmentRecord> getHandoverHouseRecordObservable(UserInterface user, String handoverHouseRecordId) {
        return request(FoaServerInterface.GetHandoverHouseBookedDetails.getInstance(new FoaServerInterface.GetHandoverHouseBookedDetailsArg(
                user.getUserId(), user.getUserToken(), handoverHouseRecordId)), HandoverAppointmentRecord.class);
    }

    /**
     * @return the booked (or changed) record
     */
    public static Observable<HandoverAppointmentRecord> bookHandoverHouseObservable(HoaServerInterface.BookHandoverHouse request) {
        return request(request, HandoverAppointmentRecord.class);
    }

    /**
     * @return the cancelled record
     */
    public static Observable<HandoverAppointmentRecord> cancelBookHandoverHouseObservable(String userToken, String userId, String handoverHouseRecordId) {
        return request(new HoaServerInterface.CancelBookHandoverHouse(userToken, userId, handoverHouseRecordId), HandoverAppointmentRecord.class);
    }

    /**
     * @return the rated record
     */
    public static Observable<HandoverAppointmentRecord> scoreHandoverHouseObservable(UserInterface user, String handoverHouseRecordId, int score, String scoreDetails) {
        // Sends getLanguageId, a long, where HoaRequest sends the language as an int chosen from
        // the same three values.
        return request(new FoaServerInterface.ScoreandoverHouse(user.getUserId(), handoverHouseRecordId, score, scoreDetails,
                user.getUserToken(), getLanguageId()), HandoverAppointmentRecord.class);
    }

    public static Observable<OtherInfoBean> getOtherInfoObservable(int type) {
        return request(FoaServerInterface.GetOtherInfo.getInstance(new FoaServerInterface.GetOtherInfoArg(type)), OtherInfoBean.class);
    }

    /**
     * Same reply type as getOtherInfoObservable, but this request carries the user's ID, token and
     * language.
     */
    public static Observable<OtherInfoBean> getHandoverHouseTipsObservable(UserInterface user, int type) {
        return request(new FoaServerInterface.GetHandoverHouseTips(user.getUserId(), type, user.getUserToken(), getLanguageId()), OtherInfoBean.class);
    }

    public static HoaOwnerInfoCacheBean getHoaOwnerInfoCache(UserInterface user) {
        // LitePal query on the local database; it runs synchronously on the calling thread and
        // returns the first matching row, or null when this user has none.
        return DataSupport.where("UserId = ?", user.getUserId()).findFirst(HoaOwnerInfoCacheBean.class);
    }

    public static void saveHoaOwnerInfoCache(HoaOwnerInfoCacheBean bean, UserInterface user) {
        // The user ID is written onto the bean before saving, so getHoaOwnerInfoCache can find it
        // again with the same user.
        bean.setUserId(user.getUserId());
        bean.save();
    }

    private static long getLanguageId() {
        // Picks one of three IDs by the module's current language mode; the value is read on each
        // call, so it follows later language changes.
        return SysRes.chooseContentAccordingToLanguageMode(HoaModule.getInstance().getLanguageMode(), 3L, 2L, 1L);
    }

    /**
     * An empty list is no data: the subscriber gets a NoSuchElementException.
     */
    private static <T> Observable<T> request(HttpRequestable requestable, final Type type) {
        // Reads the context and server option from HoaModule on each call, so init must have run
        // before any request is made.
        HoaModule m = HoaModule.getInstance();
        // A new Gson parses each reply into the given Type; the unchecked generic cast relies on
        // the caller passing a Type that matches T.
        return new ModelSource<T>(m.getContext(), m.getBgServerOption(), requestable, s -> new Gson().<T>fromJson(s, type))
                .setIsDataValidFun(t -> t != null && !(t instanceof List && ((List) t).isEmpty()))
                .Observable();
    }

    /**
     * The booking in progress: the slot picked and the record shown or being changed.
     */
    public static class HandoverAppointmentCache {
        /**
         * Both fields start as null and stay null until a page sets them; a new cache from
         * destroyAllCache resets both.
         */
        private HoaSlotBean mSelectedHoaSlotBean;
        private HandoverAppointmentRecord mHandoverHouseRecord;

        public HoaSlotBean getSelectedHoaSlotBean() {
            return mSelectedHoaSlotBean;
        }

        public void setSelectedHoaSlotBean(HoaSlotBean selectedHoaSlotBean) {
            mSelectedHoaSlotBean = selectedHoaSlotBean;
        }

        public HandoverAppointmentRecord getHandoverHouseRecord() {
            return mHandoverHouseRecord;
        }

        public void setHandoverHouseRecord(HandoverAppointmentRecord handoverHouseRecord) {
            mHandoverHouseRecord = handoverHouseRecord;
        }
    }
}
