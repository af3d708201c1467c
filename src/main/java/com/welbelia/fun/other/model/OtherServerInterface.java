/*
 * Defines the two HTTP requests this module sends and how each turns its argument into a single
 * JsonData parameter. Each request class builds a Gson serializer for GetBicycleBerthPeriodArg,
 * swaps in a second one when the module is on the owner side, and serializes its argument into a
 * JSON object that begins with a version and the shared base fields from setBaseArguments. The
 * base fields, the language id and the estate ids are read from the OtherModule singleton each
 * time a request is built. The description methods return fixed text listing request parameters
 * and response fields.
 */
package com.welbelia.fun.other.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.other.OtherModule;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

public class OtherServerInterface {
    /**
     * Passes 3, 2 and 1 to SysRes, which picks one of them according to the given language mode;
     * the chosen value becomes the Language field.
     */
    private static Integer getLanguageId(Locale languageMode) {
        return SysRes.chooseContentAccordingToLanguageMode(languageMode, 3, 2, 1);
    }

    private static boolean isOwnerSide() {
        return OtherModule.getInstance().isOwnerSide();
    }

    private static String getMasterSecret() {
        return OtherModule.getInstance().getBgServerOption().getMasterSecret();
    }

    private static Integer getLanguageId() {
        return getLanguageId(OtherModule.getInstance().getLanguageMode());
    }

    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(OtherModule.getInstance().getContext());
    }

    private static String getAppEstateId() {
        return OtherModule.getInstance().getEstate().getAppEstateId();
    }

    private static String getAppMerchantId() {
        return OtherModule.getInstance().getEstate().getAppMerchantId();
    }

    /**
     * Adds the six fields that every request body here carries after Version, with ClientType
     * fixed at 2. Values are read fresh from OtherModule, so a change of estate or language shows
     * up in the next request built.
     */
    private static void setBaseArguments(JsonObject json) {
        json.addProperty("MasterSecret", getMasterSecret());
        json.addProperty("AppMerchantId", getAppMerchantId());
        json.addProperty("AppEstateId", getAppEstateId());
        json.addProperty("DeviceInfo", getDeviceInfoStr());
        json.addProperty("ClientType", 2);
        json.addProperty("Language", getLanguageId());
    }

    /**
     * Carries the user that a request is made for. setUser fills mUser, and it must be called
     * before a non-owner-side body is serialized, because those serializers read mUser's token and
     * id.
     */
    public static class GetBicycleBerthPeriodArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        private UserInterface mUser;

        public GetBicycleBerthPeriodArg(String pwd) {
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    /**
     * The request body holds Version, the base fields, UserToken and UserId, whichever side the
     * module is on.
     */
    public static class GetBicycleBerthPeriod implements HttpRequestableV2 {

        private GetBicycleBerthPeriodArg mArg;

        public GetBicycleBerthPeriod(GetBicycleBerthPeriodArg arg) {
            mArg = arg;
        }

        //1、方法接口定义
        @Override
        public String getMethodName() {
            // L is called with this request every time the method name is read, before the name is
            // returned.
            L.showMethodPathInLogCat4Req(this);
            return "GetBicycleBerthPeriod";
        }

        //2、参数：
        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Serializer used off the owner side. It writes keys in this order: Version, the six
            // base fields, then UserToken and UserId, e.g.
            // {"Version":"1.0.0","MasterSecret":...,"UserId":...}.
            JsonSerializer<GetBicycleBerthPeriodArg> jsonSerializer = new JsonSerializer<GetBicycleBerthPeriodArg>() {


                @Override
                public JsonElement serialize(GetBicycleBerthPeriodArg src, Type typeOfSrc,
                                             JsonSerializationContext context) {
                    final JsonObject json = new JsonObject();
                    json.addProperty("Version", "1.0.0");
                    setBaseArguments(json);
                    json.addProperty("UserToken", src.mUser.getUserToken());// 	String 	用戶Token
                    json.addProperty("UserId", src.mUser.getUserId());// 	Long 	用戶Id
                    return json;
                }
            };
            // On the owner side this serializer replaces the first one; it writes the same keys,
            // so the body has the same shape either way.
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<GetBicycleBerthPeriodArg>() {


                    @Override
                    public JsonElement serialize(GetBicycleBerthPeriodArg src, Type typeOfSrc,
                                                 JsonSerializationContext context) {
                        final JsonObject json = new JsonObject();
                        json.addProperty("Version", "1.0.0");
                        setBaseArguments(json);
                        json.addProperty("UserToken", src.mUser.getUserToken());
                        json.addProperty("UserId", src.mUser.getUserId());
                        return json;
                    }
                };
            }
            String jsonStr = new GsonBuilder()
                    .registerTypeAdapter(GetBicycleBerthPeriodArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create().toJson(mArg);
            // The server receives the whole body as one string parameter named JsonData.
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonStr)
            };
        }

        @Override
        public String getMethodDescription() {
            // The parameter list is built only from literals, not from mArg or from the
            // serializer.
            StringBuilder desStrBuilder = new StringBuilder();
            desStrBuilder.append("2、参数：\n");
            desStrBuilder.append("JsonData{\n");
            desStrBuilder.append("MasterSecret：\n");
            desStrBuilder.append("AppEstateId：\n");
            desStrBuilder.append("Version：\n");
            desStrBuilder.append("DeviceInfo：\n");
            desStrBuilder.append("ClientType：\n");
            desStrBuilder.append("Language：\n");
            desStrBuilder.append("UserToken：\n");
            desStrBuilder.append("UserId：\n");
            desStrBuilder.append("\n}");
            return desStrBuilder.toString();
        }

        @Override
        public String getTypeTag() {
            // Returns fixed text that describes the response. StateCode 2002 means not found, with
            // an empty ResultData. ResultType 0 means applications are not open yet and 1 means
            // success. The ResultMessage, BicycleBerthId and ExistsApplied fields it lists are the
            // ones ResultBean reads.
            StringBuilder desStrBuilder = new StringBuilder();
            desStrBuilder.append("3、返回值：\n");
            desStrBuilder.append("StateCode：int, 状态码  【當不存在時，返回2002.未找到，且ResultData為空數組】\n");
            desStrBuilder.append("StateMsg：string 状态信息\n");
            desStrBuilder.append("-------------------------------------------------------------------------------------\n");

            desStrBuilder.append("ResultType：int 0. 申請還未開放，如有疑問請聯絡客戶服務中心，1.成功【可進入單車申請表提交頁面】\n");
            desStrBuilder.append("ResultMessage：string \n");
            desStrBuilder.append("BicycleBerthId：long 單車申請開放時段ID\n");
            desStrBuilder.append("ExistsApplied：bool 是否存在申請 true 存在，false 不存在");
            return desStrBuilder.toString();
        }
    }

    /**
     * Sent to the server under the name GetOtherInfo. Its non-owner body matches
     * GetBicycleBerthPeriod's, while its owner-side body differs.
     */
    public static class GetBikeparkingdislaimer implements HttpRequestableV2 {

        private GetBicycleBerthPeriodArg mArg;

        public GetBikeparkingdislaimer(GetBicycleBerthPeriodArg arg) {
            mArg = arg;
        }

        //1、方法接口定义
        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "GetOtherInfo";
        }

        //单车停泊免责
        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Non-owner body: Version, the base fields, UserToken and UserId, so mArg must have
            // its user set.
            JsonSerializer<GetBicycleBerthPeriodArg> jsonSerializer = new JsonSerializer<GetBicycleBerthPeriodArg>() {


                @Override
                public JsonElement serialize(GetBicycleBerthPeriodArg src, Type typeOfSrc,
                                             JsonSerializationContext context) {
                    final JsonObject json = new JsonObject();
                    json.addProperty("Version", "1.0.0");
                    setBaseArguments(json);
                    json.addProperty("UserToken", src.mUser.getUserToken());
                    json.addProperty("UserId", src.mUser.getUserId());
                    return json;
                }
            };
            // On the owner side the body drops UserToken and UserId and adds Type set to 39, so
            // mUser is never read and need not be set.
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<GetBicycleBerthPeriodArg>() {


                    @Override
                    public JsonElement serialize(GetBicycleBerthPeriodArg src, Type typeOfSrc,
                                                 JsonSerializationContext context) {
                        final JsonObject json = new JsonObject();
                        json.addProperty("Version", "1.0.0");
                        setBaseArguments(json);
                        json.addProperty("Type", 39);
                        return json;
                    }
                };
            }
            // Same Gson setup as in GetBicycleBerthPeriod: the chosen serializer handles mArg,
            // null values are kept and HTML characters are not escaped.
            String jsonStr = new GsonBuilder()
                    .registerTypeAdapter(GetBicycleBerthPeriodArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonStr)
            };
        }

        @Override
        public String getMethodDescription() {
            // Lists the same parameter names as GetBicycleBerthPeriod's description, from literals
            // only.
            StringBuilder desStrBuilder = new StringBuilder();
            desStrBuilder.append("2、参数：\n");
            desStrBuilder.append("JsonData{\n");
            desStrBuilder.append("MasterSecret：\n");
            desStrBuilder.append("AppEstateId：\n");
            desStrBuilder.append("Version：\n");
            desStrBuilder.append("DeviceInfo：\n");
            desStrBuilder.append("ClientType：\n");
            desStrBuilder.append("Language：\n");
            desStrBuilder.append("UserToken：\n");
            desStrBuilder.append("UserId：\n");
            desStrBuilder.append("\n}");
            return desStrBuilder.toString();
        }

        @Override
        public String getTypeTag() {
            // Returns the same response description text as GetBicycleBerthPeriod.getTypeTag.
            StringBuilder desStrBuilder = new StringBuilder();
            desStrBuilder.append("3、返回值：\n");
            desStrBuilder.append("StateCode：int, 状态码  【當不存在時，返回2002.未找到，且ResultData為空數組】\n");
            desStrBuilder.append("StateMsg：string 状态信息\n");
            desStrBuilder.append("-------------------------------------------------------------------------------------\n");

            desStrBuilder.append("ResultType：int 0. 申請還未開放，如有疑問請聯絡客戶服務中心，1.成功【可進入單車申請表提交頁面】\n");
            desStrBuilder.append("ResultMessage：string \n");
            desStrBuilder.append("BicycleBerthId：long 單車申請開放時段ID\n");
            desStrBuilder.append("ExistsApplied：bool 是否存在申請 true 存在，false 不存在");
            return desStrBuilder.toString();
        }
    }
}
