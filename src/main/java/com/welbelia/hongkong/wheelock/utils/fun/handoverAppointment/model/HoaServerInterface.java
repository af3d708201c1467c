/*
 * Request objects for the handover appointment server calls. Each concrete class is built with its
 * arguments and then handed to HoaDataManager, which asks it for the method name, the single
 * JsonData argument and the type tag. The shared fields come from HoaModule when the object is
 * constructed, so the module must be initialised first and later language changes do not affect
 * requests that already exist. BookHandoverHouse differs from the others: it chooses between two
 * server methods and accepts extra fields through put.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.HoaModule;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;

/**
 * Handover appointment requests. Each sends one JsonData argument: Version, the base fields,
 * UserToken, UserId, then its own fields. The server method is named as the class.
 */
public class HoaServerInterface {

    private abstract static class HoaRequest implements HttpRequestable {
        /**
         * Filled in the constructor and by subclasses; JsonObject keeps insertion order, so the
         * serialized body lists the base fields first, then the subclass fields.
         */
        final JsonObject mJson = new JsonObject();

        HoaRequest(String userToken, String userId) {
            // Calls getMasterSecret and getAppEstateId on objects returned by the module, so a
            // module without init throws a NullPointerException here.
            HoaModule module = HoaModule.getInstance();
            mJson.addProperty("Version", "1.0.0");
            mJson.addProperty("MasterSecret", module.getBgServerOption().getMasterSecret());
            mJson.addProperty("AppEstateId", module.getEstate().getAppEstateId());
            mJson.addProperty("DeviceInfo", SysRes.getDeviceInfo(module.getContext()));
            mJson.addProperty("ClientType", 2);
            // Picks one of 3, 2 or 1 by the language mode at construction time.
            mJson.addProperty("Language", SysRes.chooseContentAccordingToLanguageMode(module.getLanguageMode(), 3, 2, 1));
            mJson.addProperty("UserToken", userToken);
            mJson.addProperty("UserId", userId);
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            // The simple class name is the server method, e.g. GetHandoverHouseList calls the
            // method of that name; renaming a subclass changes the call it makes.
            return getClass().getSimpleName();
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The whole body goes as one form argument named JsonData; toString is called each
            // time, so fields added after construction are included.
            return new RequestArg[]{new RequestArg("JsonData", mJson.toString())};
        }

        @Override
        public String getTypeTag() {
            // Stays the class name even when getMethodName is overridden, so both booking and
            // changing share the tag BookHandoverHouse.
            return getClass().getSimpleName();
        }
    }

    /** The days open for booking. */
    public static class GetHandoverHouseDateList extends HoaRequest {
        public GetHandoverHouseDateList(UserInterface user) {
            super(user.getUserToken(), user.getUserId());
        }
    }

    /** The time slots of one day (HoaDate.HandoverHouseDate). */
    public static class GetHandoverHouseList extends HoaRequest {
        public GetHandoverHouseList(UserInterface user, String bookDate) {
            super(user.getUserToken(), user.getUserId());
            mJson.addProperty("BookDate", bookDate);
        }
    }

    /** The booking rules and services for a handover day. */
    public static class GetHandoverHouseSetting extends HoaRequest {
        public GetHandoverHouseSetting(UserInterface user, String handoverHouseDate) {
            super(user.getUserToken(), user.getUserId());
            mJson.addProperty("HandoverHouseDate", handoverHouseDate);
        }
    }

    /** The owner's latest booking; 2002 when there is none. */
    public static class GetHandoverHouseBooked extends HoaRequest {
        public GetHandoverHouseBooked(UserInterface user) {
            super(user.getUserToken(), user.getUserId());
        }
    }

    /** Cancels a booking (Status 1). */
    public static class CancelBookHandoverHouse extends HoaRequest {
        public CancelBookHandoverHouse(String userToken, String userId, String handoverHouseRecordId) {
            super(userToken, userId);
            mJson.addProperty("HandoverHouseRecordId", handoverHouseRecordId);
        }
    }

    /**
     * Books a slot (BookHandoverHouse), or moves the given booking to it (ChangeHandoverHouseBook);
     * the booking's fields are added with put.
     */
    public static class BookHandoverHouse extends HoaRequest {
        private final String mMethodName;

        public BookHandoverHouse(UserInterface user, String handoverHouseRecordId4Change) {
            super(user.getUserToken(), user.getUserId());
            // A null record ID means a new booking; any non-null ID, even an empty one, selects
            // the change method.
            mMethodName = handoverHouseRecordId4Change == null ? "BookHandoverHouse" : "ChangeHandoverHouseBook";
            mJson.addProperty("HandoverHouseRecordId", handoverHouseRecordId4Change);
        }

        /**
         * Gson turns the value into a JSON tree, so beans and lists are nested rather than
         * stringified; putting a key again replaces its earlier value. Returns this so calls can
         * be chained.
         */
        public BookHandoverHouse put(String key, Object value) {
            mJson.add(key, new Gson().toJsonTree(value));
            return this;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return mMethodName;
        }
    }
}
