/*
 * Builds the GetReportRepairClass request for one list of repair classes. GetWorkTrayListArg holds
 * the type, the role and the user, and GetWorkTrayList turns them into a single JsonData form
 * field containing a JSON object. That object combines fixed client fields, module settings such
 * as the estate and language, the user's id and token, and the numeric type.
 */
package com.welbelia.fun.malfunction.workTrayIssue.workTray.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.malfunction.MalfunctionModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.JsonObject;

/**
 * 報修分類 requests of the ReportRepair module.
 */
public class WorkTrayServerInterface {

    public static class GetWorkTrayListArg {
        private final String mType;
        private final String mAppStaffRole;
        /**
         * Package-private and set by setUser after construction. It must be set before
         * getHttpRequestArgs runs, because that method reads its id and token.
         */
        UserInterface mUser;

        /**
         * @param type "1" 位置分類, "2" 類型分類
         */
        public GetWorkTrayListArg(String type, String appStaffRole) {
            mType = type;
            mAppStaffRole = appStaffRole;
        }

        public String getType() {
            return mType;
        }

        /**
         * Returns the same argument so it can be set inline, as WorkTrayListPresenter does for
         * each logged-in user.
         */
        public GetWorkTrayListArg setUser(UserInterface user) {
            mUser = user;
            return this;
        }
    }

    /**
     * GetReportRepairClass(JsonData{…, Type}) → [{ReportRepairClassId, Name, ReportRepairClassList:[{ReportRepairClassId, Name}]}]
     */
    public static class GetWorkTrayList implements HttpRequestableV2 {
        private final GetWorkTrayListArg mArg;

        public GetWorkTrayList(GetWorkTrayListArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            return "GetReportRepairClass";
        }

        @Override
        public String getMethodDescription() {
            return "獲取報修位置分類(Type 1)或類型分類(Type 2)及其子分類";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            MalfunctionModule module = MalfunctionModule.getInstance();
            JsonObject j = new JsonObject();
            j.addProperty("Version", "1.0.0");
            j.addProperty("MasterSecret", module.getBgServerOption().getMasterSecret());
            j.addProperty("AppEstateId", module.getEstate().getAppEstateId());
            j.addProperty("DeviceInfo", SysRes.getDeviceInfo(module.getContext()));
            j.addProperty("ClientType", 2);
            // One of three values is chosen according to the module's language mode.
            j.addProperty("Language", SysRes.chooseContentAccordingToLanguageMode(module.getLanguageMode(), 3, 2, 1));
            j.addProperty("UserId", mArg.mUser.getUserId());
            j.addProperty("UserToken", mArg.mUser.getUserToken());
            // The type string is sent as a number, so it must parse as an integer; a null or
            // non-numeric type throws NumberFormatException here.
            j.addProperty("Type", Integer.valueOf(mArg.mType));
            // The role is sent only from the staff side.
            if (!module.isOwnerSide()) j.addProperty("AppStaffRole", mArg.mAppStaffRole);
            return new RequestArg[]{new RequestArg("JsonData", j.toString())};
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
}
