/*
 * Describes the request for the easy-life web address. The model layer reads the method name from
 * getMethodName and the single JsonData argument from getHttpRequestArgs. The argument is built
 * from HkUtilsModule state, so that module's init must have run first.
 */
package com.welbelia.hkUtils.easyLife.model;

import com.google.gson.JsonObject;
import com.welbelia.hkUtils.HkUtilsModule;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;

public class EasyLifeServerInterface {

    /**
     * The estate's "easy life" web page: JsonData with the common arguments, ResultData {WebUrl}.
     */
    public static class GetEasyLifeUrl implements HttpRequestable {
        @Override
        public String getMethodName() {
            // Logs the request's method path each time the name is read.
            L.showMethodPathInLogCat4Req(this);
            return "GetEasyLifeUrl";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The values are read at call time, so a language change made through setLanguageMode
            // after init is reflected. getEstate() must be non-null.
            HkUtilsModule module = HkUtilsModule.getInstance();
            JsonObject jo = new JsonObject();
            jo.addProperty("Version", "1.0.0");
            jo.addProperty("MasterSecret", module.getBgServerOption().getMasterSecret());
            jo.addProperty("AppEstateId", module.getEstate().getAppEstateId());
            jo.addProperty("DeviceInfo", SysRes.getDeviceInfo(module.getContext()));
            jo.addProperty("ClientType", module.getClientType());
            // The numeric language type from getLanguageType is sent, not the Locale.
            jo.addProperty("Language", module.getLanguageType());
            return new RequestArg[]{new RequestArg("JsonData", jo.toString())};
        }

        @Override
        public String getTypeTag() {
            // This request has no type tag.
            return null;
        }
    }
}
