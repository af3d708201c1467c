/*
 * Builds the request descriptors for the saved-visitor server calls: a paged list, an all-at-once
 * list, an add-or-edit and a delete. Each descriptor starts from baseJson, which packs the
 * module's master secret, estate, device info, client type, language and the user's token and id
 * into one JSON object, then adds its own fields and wraps the object as the single JsonData
 * argument. The Arg holders are built without a user, so setUser has to run before
 * getHttpRequestArgs, because baseJson reads the user's token and id directly. Method names are
 * chosen when asked for, from the bean's id or the module's owner or staff side.
 */
package com.welbelia.fun.visitorregister.visitormanagement.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.visitorregister.VisitorRegisterModule;
import com.welbelia.fun.visitorregister.visitormanagement.VisitorManagementModule;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.VisitorManagementBean;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MultiPageRequesterV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.JsonObject;

/**
 * Requests of the user's saved visitors (and, staff side, the preset refuse reasons). Payload: JsonData.
 */
public class VisitorManagementServerInterface {

    /**
     * The user must be non-null because its token and id are read here. ClientType is always 2,
     * and Language is whichever of 3, 2 or 1 SysRes picks for the module's language mode.
     */
    private static JsonObject baseJson(UserInterface user) {
        VisitorManagementModule module = VisitorManagementModule.getInstance();
        JsonObject jo = new JsonObject();
        jo.addProperty("Version", "1.0.0");
        jo.addProperty("MasterSecret", module.getBgServerOption().getMasterSecret());
        jo.addProperty("AppEstateId", module.getEstate().getAppEstateId());
        jo.addProperty("DeviceInfo", SysRes.getDeviceInfo(module.getContext()));
        jo.addProperty("ClientType", 2);
        jo.addProperty("Language", SysRes.chooseContentAccordingToLanguageMode(module.getLanguageMode(), 3, 2, 1));
        jo.addProperty("UserToken", user.getUserToken());
        jo.addProperty("UserId", user.getUserId());
        return jo;
    }

    /**
     * Every request in this class sends exactly this one argument: the whole object serialised to
     * a string under the name JsonData.
     */
    private static RequestArg[] jsonData(JsonObject jo) {
        return new RequestArg[]{new RequestArg("JsonData", jo.toString())};
    }

    /**
     * DataType 1 visitors (ID card or other document), 2 visitor parking (car plate).
     */
    private static int dataType(int applicationType) {
        // Any application type that VisitorRegisterModule does not accept as visitor register
        // falls to 2.
        return VisitorRegisterModule.isApplicationTypeAsVisitorRegister(applicationType) ? 1 : 2;
    }

    /**
     * The application type is fixed when the holder is built, and the user is filled in later; the
     * page requester reads both fields directly each time it builds a page, so one holder can
     * serve every page.
     */
    public static class GetVisitorManagementMultiListArg {
        private final int mApplicationType;
        private UserInterface mUser;

        public GetVisitorManagementMultiListArg(int applicationType) {
            mApplicationType = applicationType;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    /**
     * One page of the saved-visitor list; the page number and start tag come from
     * MultiPageRequesterV2.
     */
    public static class GetMultiVisitorManagementList extends MultiPageRequesterV2 {
        private final GetVisitorManagementMultiListArg mArg;

        public GetMultiVisitorManagementList(long page, String startTag, GetVisitorManagementMultiListArg arg) {
            super(page, startTag);
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jo = baseJson(mArg.mUser);
            // The start tag goes out as CurrentServerTime, next to the page number.
            jo.addProperty("CurrentServerTime", getStartTag());
            jo.addProperty("page", getPage());
            // For example, a visitor-register application type sends DataType 1, and any other
            // type sends 2.
            jo.addProperty("DataType", dataType(mArg.mApplicationType));
            return jsonData(jo);
        }

        @Override
        public String getMethodName() {
            return "GetVisitorManagementList";
        }

        @Override
        public String getMethodDescription() {
            return "string GetVisitorManagementList(string JsonData): saved visitors, 10 a page";
        }

        @Override
        public String getTypeTag() {
            return "List<VisitorManagementBean>";
        }
    }

    /**
     * All rows at once: owner side the saved visitors, staff side the preset refuse reasons.
     */
    public static class GetVisitorManagementList implements HttpRequestableV2 {
        private final UserInterface mUser;

        public GetVisitorManagementList(UserInterface user) {
            mUser = user;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Only the base fields are sent, with no page, start tag or DataType.
            return jsonData(baseJson(mUser));
        }

        @Override
        public String getMethodName() {
            // The side is read on every call and not stored. The owner side asks for saved
            // visitors and the staff side for refuse reasons, and both replies decode as
            // List<VisitorManagementBean>.
            return VisitorManagementModule.getInstance().isOwnerSide() ? "GetVisitorManagementList" : "GetRefuseReasonList";
        }

        @Override
        public String getMethodDescription() {
            return "string " + getMethodName() + "(string JsonData)";
        }

        @Override
        public String getTypeTag() {
            return "List<VisitorManagementBean>";
        }
    }

    /**
     * Adds the bean when it has no VisitorManagementId yet, else saves its changes.
     */
    public static class EditVisitorManagementArg {
        private final VisitorManagementBean mBean;
        private UserInterface mUser;

        public EditVisitorManagementArg(VisitorManagementBean bean) {
            mBean = bean;
        }

        public VisitorManagementBean getVisitorManagementBean() {
            return mBean;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    public static class EditVisitorManagement implements HttpRequestableV2 {
        private final EditVisitorManagementArg mArg;

        public EditVisitorManagement(EditVisitorManagementArg arg) {
            mArg = arg;
        }

        /**
         * Both getMethodName and getHttpRequestArgs go through this, so they always agree. With id
         * null or "0" the request is AddVisitorManagement and sends no id; with id "17" it is
         * EditVisitorManagement and sends "VisitorManagementId":"17".
         */
        private boolean isAddition() {
            return mArg.mBean.getVisitorManagementId() == null || "0".equals(mArg.mBean.getVisitorManagementId());
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            VisitorManagementBean b = mArg.mBean;
            JsonObject jo = baseJson(mArg.mUser);
            if (!isAddition()) jo.addProperty("VisitorManagementId", b.getVisitorManagementId());
            // The string fields are added as they are; a null field goes out as JSON null under
            // Gson's addProperty.
            jo.addProperty("UserName", b.getUserName());
            jo.addProperty("IDType", b.getIDType());
            jo.addProperty("IDNumber", b.getIDNumber());
            jo.addProperty("TelPhone", b.getTelPhone());
            jo.addProperty("LicensePlate", b.getLicensePlate());
            jo.addProperty("ColleagueNum", b.getColleagueNum());
            jo.addProperty("ArrivalPlace", b.getArrivalPlace());
            // IDType "3" sends DataType 2, and any other IDType, null included, sends 1, because
            // "3".equals(null) is false.
            jo.addProperty("DataType", "3".equals(b.getIDType()) ? 2 : 1);
            return jsonData(jo);
        }

        @Override
        public String getMethodName() {
            return isAddition() ? "AddVisitorManagement" : "EditVisitorManagement";
        }

        @Override
        public String getMethodDescription() {
            return "string " + getMethodName() + "(string JsonData) -> {ResultType, ResultMessage}";
        }

        @Override
        public String getTypeTag() {
            return "ResultBean";
        }
    }

    public static class DeleteVisitorManagement implements HttpRequestableV2 {
        private final String mId;
        /**
         * Unlike the add and edit path, delete takes the user at construction, so no setUser step
         * is needed.
         */
        private final UserInterface mUser;

        public DeleteVisitorManagement(String visitorManagementId, UserInterface user) {
            mId = visitorManagementId;
            mUser = user;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jo = baseJson(mUser);
            // The id is sent as given, with no null or "0" check at this point.
            jo.addProperty("VisitorManagementId", mId);
            return jsonData(jo);
        }

        @Override
        public String getMethodName() {
            return "DelVisitorManagement";
        }

        @Override
        public String getMethodDescription() {
            return "string DelVisitorManagement(string JsonData) -> {ResultType, ResultMessage}";
        }

        @Override
        public String getTypeTag() {
            return "ResultBean";
        }
    }
}
