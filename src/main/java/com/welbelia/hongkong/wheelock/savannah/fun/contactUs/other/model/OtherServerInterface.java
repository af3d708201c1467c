/*
 * Describes the GetContactInfoList server call as an HttpRequestableV2 that sends one form
 * parameter named "JsonData". A custom Gson serializer builds that JSON from a version string,
 * common fields read from the OtherModule singleton and the caller's search key. The common fields
 * are credential, merchant and estate ids, device info, client type and language id. Every common
 * value is fetched while the request arguments are being built, so changes to the module before
 * that point reach the server.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.contactUs.other.model;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.hongkong.wheelock.savannah.fun.contactUs.other.OtherModule;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

public class OtherServerInterface {

    /**
     * SysRes picks one of the three candidate ids according to the given language mode; which
     * locale maps to which id is decided inside SysRes.
     */
    private static Integer getLanguageId(Locale lang){
        Integer langId = SysRes.chooseContentAccordingToLanguageMode(lang, Integer.valueOf(3), Integer.valueOf(2), Integer.valueOf(1));

        return langId;
    }

    private static boolean isOwnerSide(){
        return OtherModule.getInstance().isOwnerSide();
    }

    private static String getMasterSecret(){
        return OtherModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * Convenience overload that uses the module's current language mode.
     */
    private static Integer getLanguageId(){
        return OtherServerInterface.getLanguageId(OtherModule.getInstance().getLanguageMode());
    }

    private static String getDeviceInfoStr(){
        return SysRes.getDeviceInfo(OtherModule.getInstance().getContext());
    }

    private static String getAppEstateId(){
        return OtherModule.getInstance().getEstate().getAppEstateId();
    }

    private static String getAppMerchantId(){
        return OtherModule.getInstance().getEstate().getAppMerchantId();
    }

    /**
     * Adds the fields shared by requests in this class; the serializer calls it right after
     * "Version", so these keys follow it in the JSON output.
     */
    private static void setBaseArguments(JsonObject j){
        j.addProperty("MasterSecret", getMasterSecret());
        j.addProperty("AppMerchantId", getAppMerchantId());
        j.addProperty("AppEstateId", getAppEstateId());
        j.addProperty("DeviceInfo", getDeviceInfoStr());
        j.addProperty("ClientType", Integer.valueOf(2));
        j.addProperty("Language", getLanguageId());
    }

    /**
     * Only the search key is carried; the outer class's serializer reads the private field
     * directly, which Java allows within the same top-level class.
     */
    public static class GetContactInfoListArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private String SearchKey;

        public GetContactInfoListArg(String searchKey) {
            this.SearchKey = searchKey;
        }

    }

    public static class GetContactInfoList implements HttpRequestableV2 {
        private GetContactInfoListArg mArg;

        public GetContactInfoList(GetContactInfoListArg arg) {
            mArg = arg;
        }

        /**
         * Besides returning the description, each call logs the method path to logcat as a side
         * effect.
         */
        @Override
        public String getMethodDescription() {
            L.showMethodPathInLogCat4Req(this);
            return "GetContactInfoList編輯或更改";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // A hand-written serializer replaces Gson's reflection, so the JSON holds exactly the
            // keys added here and none of the argument object's own field layout.
            JsonSerializer<GetContactInfoListArg> jsonSerial_GetContactInfoListArg = new JsonSerializer<GetContactInfoListArg>() {
                @Override
                public JsonElement serialize(GetContactInfoListArg getContactInfoListArg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject j = new JsonObject();

                    j.addProperty("Version", "1.0.0");
                    setBaseArguments(j);
                    j.addProperty("SearchKey", getContactInfoListArg.SearchKey);

                    return j;
                }

            };

            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetContactInfoListArg.class, jsonSerial_GetContactInfoListArg)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();

            String jsonData = gson.toJson(mArg);
            // The whole JSON document travels as the value of a single "JsonData" argument.
            RequestArg arg = new RequestArg("JsonData", jsonData);

            return new RequestArg[]{
                    arg
            };
        }

        @Override
        public String getMethodName() {
            return "GetContactInfoList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
}
