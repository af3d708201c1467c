/*
 * Builds the to-do book server calls. Each request puts the JSON object made by base, plus its own
 * fields, into a single JsonData argument. GetMultiMalfunctionToDoBookList picks the staff or the
 * user list method by search type and adds the paging fields from MutiPageRequester.
 * GetMalfunctionToDoBookDetail adds the booking id. Estate and device values come from
 * MalfunctionToDoBookModule, so init must run first for them to be set.
 */
package com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.model;

import com.google.gson.JsonObject;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.MalfunctionToDoBookModule;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;

/**
 * Requests of the repair-visit booking list.
 */
public class MalfunctionToDoBookServerInterface {

    /**
     * Fields shared by every call; with a null user, the token and id are left out rather than
     * sent empty.
     */
    private static JsonObject base(UserInterface user) {
        MalfunctionToDoBookModule m = MalfunctionToDoBookModule.getInstance();
        JsonObject o = new JsonObject();
        o.addProperty("Version", "1.0.0");
        o.addProperty("AppEstateId", m.getAppEstateId());
        o.addProperty("DeviceInfo", m.getDeviceInfo());
        o.addProperty("ClientType", 2);
        if (user != null) {
            o.addProperty("UserToken", user.getUserToken());
            o.addProperty("UserId", user.getUserId());
        }
        return o;
    }

    /**
     * searchType 0 all, 3 one location; status 0 every state.
     */
    public static class GetMalfunctionToDoBookMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        /**
         * All fields are final and package-visible, and GetMultiMalfunctionToDoBookList reads them
         * directly.
         */
        final UserInterface mUser;
        final int mSearchType;
        final String mBuilding;
        final String mFloor;
        final String mUnit;
        final int mStatus;

        public GetMalfunctionToDoBookMultiListArg(UserInterface user, int searchType, String building, String floor, String unit, int status) {
            mUser = user;
            mSearchType = searchType;
            mBuilding = building;
            mFloor = floor;
            mUnit = unit;
            mStatus = status;
        }
    }

    public static class GetMalfunctionToDoBookDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mId;

        public GetMalfunctionToDoBookDetailArg(String id) {
            mId = id;
        }

        @Override
        public String getIdStr() {
            return mId;
        }
    }

    public static class GetMultiMalfunctionToDoBookList extends MutiPageRequester {
        private final GetMalfunctionToDoBookMultiListArg mArg;

        public GetMultiMalfunctionToDoBookList(GetMalfunctionToDoBookMultiListArg arg) {
            // Passes page 1 and a fixed time string to MutiPageRequester.
            super(1, "2015-08-01T00:00:00");
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            // SearchType 3 is the staff check of a unit, over every owner's bookings
            return mArg.mSearchType == 3 ? "StaffGetMalfunctionBookList" : "GetUserMalfunctionBookList";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject o = base(mArg.mUser);
            // dtNow and page are inherited from MutiPageRequester, so each request sends that
            // requester's current values.
            o.addProperty("CurrentServerTime", dtNow);
            o.addProperty("page", page);
            // Example: searchType 3 with a building, floor and unit calls
            // StaffGetMalfunctionBookList for that location, while searchType 0 calls
            // GetUserMalfunctionBookList and still sends the location fields as given.
            o.addProperty("SearchType", mArg.mSearchType);
            o.addProperty("Building", mArg.mBuilding);
            o.addProperty("Floor", mArg.mFloor);
            o.addProperty("Unit", mArg.mUnit);
            o.addProperty("Status", mArg.mStatus);
            // The whole object is sent as one string argument named JsonData.
            return new RequestArg[]{new RequestArg("JsonData", o.toString())};
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class GetMalfunctionToDoBookDetail implements HttpRequestable {
        private final UserInterface mUser;
        private final String mId;

        public GetMalfunctionToDoBookDetail(UserInterface user, String id) {
            mUser = user;
            mId = id;
        }

        @Override
        public String getMethodName() {
            return "GetMalfunctionBookDetails";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject o = base(mUser);
            // The booking id is sent as CSMalfunctionBookId alongside the shared fields.
            o.addProperty("CSMalfunctionBookId", mId);
            return new RequestArg[]{new RequestArg("JsonData", o.toString())};
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
}
