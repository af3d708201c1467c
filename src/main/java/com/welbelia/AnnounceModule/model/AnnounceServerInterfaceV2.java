/*
 * Defines the category-list request in the JSON style. At construction, every value, including
 * Type, Version and DeviceInfo read from AnnounceMvpModule, goes into one JsonObject, which is
 * sent as the single string argument JsonData. The server method name matches the named-argument
 * request, so only the shape of the arguments differs.
 */
package com.welbelia.AnnounceModule.model;

import com.welbelia.AnnounceModule.AnnounceMvpModule;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.JsonObject;

/**
 * Notice requests sending one JsonData argument (args type 2).
 */
public class AnnounceServerInterfaceV2 {

    public static class GetNoticeClassList implements HttpRequestable {
        private final JsonObject mJson = new JsonObject();

        /**
         * Module values are copied now, so a later setType or setVersion does not change a request
         * already built, unlike the named-argument class list.
         */
        public GetNoticeClassList(String userId, String userToken, int clientType, int language, String estateId, int pageIndex) {
            AnnounceMvpModule module = AnnounceMvpModule.getInstance();
            mJson.addProperty("UserId", userId);
            mJson.addProperty("UserToken", userToken);
            mJson.addProperty("ClientType", clientType);
            mJson.addProperty("Language", language);
            mJson.addProperty("EstateId", estateId);
            mJson.addProperty("Type", module.getType());
            mJson.addProperty("Version", module.getVersion());
            mJson.addProperty("DeviceInfo", module.getDeviceInfo());
            mJson.addProperty("page", pageIndex);
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "GetNoticeClassList";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The JSON text is built again from mJson on each call.
            return new RequestArg[]{new RequestArg("JsonData", mJson.toString())};
        }

        @Override
        public String getTypeTag() {
            return GetNoticeClassList.class.getSimpleName();
        }
    }
}
