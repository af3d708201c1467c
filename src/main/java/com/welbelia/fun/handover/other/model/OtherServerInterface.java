/*
 * Defines, for two backend methods, an argument class carrying the user and a request class that
 * turns it into a single "JsonData" form argument. Each request registers a Gson serializer that
 * writes Version, then the shared base fields from setBaseArguments, then the user's token and id.
 * Those fields are read from OtherModule and FulModule at the moment getHttpRequestArgs runs.
 * setUser must be called on the argument before that, because the serializers dereference the
 * stored user. getMethodDescription and getTypeTag return readable text on each call's parameters
 * and reply.
 */
package com.welbelia.fun.handover.other.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.handover.other.OtherModule;
import com.welbelia.fun.handover.other.model.bean.CSPropertyBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.FulModule;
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

/**
 * 后端接口sdk回调或者请求时使用的参数，bean封装处
 */
public class OtherServerInterface {
    /**
     * Lets SysRes pick one of the ids 3, 2 or 1 according to the given locale; the result is sent
     * as the Language field.
     */
    private static Integer getLanguageId(Locale mode){
        return SysRes.chooseContentAccordingToLanguageMode(mode,3,2,1);
    }

    private static boolean isOwnerSide() {
        return OtherModule.getInstance().isOwnerSide();
    }

    private static String getMasterSecret(){
        return OtherModule.getInstance().getBgServerOption().getMasterSecret();
    }
    private static Integer getLanguageId(){
        return getLanguageId(OtherModule.getInstance().getLanguageMode());
    }

    private static String getDeviceInfoStr(){
        return SysRes.getDeviceInfo(OtherModule.getInstance().getContext());
    }

    /**
     * Like the master secret, the estate ids go through objects set by OtherModule.init and fail
     * with a NullPointerException if it has not run.
     */
    private static String getAppEstateId(){
        return OtherModule.getInstance().getEstate().getAppEstateId();
    }

    private static String getAppMerchantId(){
        return OtherModule.getInstance().getEstate().getAppMerchantId();
    }

    /**
     * Fills in the fields both requests share on the given object; each call reads current values,
     * so language and device info reflect the state at serialization time.
     */
    private static void setBaseArguments(JsonObject jso){
        jso.addProperty("MasterSecret", getMasterSecret());
        jso.addProperty("AppEstateId",getAppMerchantId());
        jso.addProperty("AppEstateId",getAppEstateId());
        jso.addProperty("DeviceInfo",getDeviceInfoStr());
        jso.addProperty("ClientType", 2);
        jso.addProperty("Language", getLanguageId());
        //单元  楼层  栋
        CSPropertyBean currentCSPropertyBean = FulModule.getCurrentCSPropertyBean();
        // Building, Floor and Unit are added only when FulModule has a current property; otherwise
        // the keys are left out entirely rather than sent as null.
        if(currentCSPropertyBean!=null){
            jso.addProperty("Building", currentCSPropertyBean.getBuilding());
            jso.addProperty("Floor", currentCSPropertyBean.getFloor());
            jso.addProperty("Unit",currentCSPropertyBean.getUnit());
        }
    }



    /**
     * Argument for the GetCurrentUserInfo request; its only state is the user set through setUser,
     * which the serializers need to be non-null.
     */
    public static class GetAddBtnStatusArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;
        public GetAddBtnStatusArg(String jsonData){
        }

        @Override
        public void setUser(UserInterface user) {
            mUser = user;
        }

    }

    /**
     * Request object passed to ModelSource by OtherDataModel.GetAddBtnStatusObservable; the server
     * method it names is GetCurrentUserInfo.
     */
    public static class GetAddBtnStatus implements HttpRequestableV2 {

        private GetAddBtnStatusArg mArg;

        public GetAddBtnStatus(GetAddBtnStatusArg arg){
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            // Logs the calling request's method path before the name is handed back.
            L.showMethodPathInLogCat4Req(this);
            return "GetCurrentUserInfo";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetAddBtnStatusArg> gadbtaSer;
            if(isOwnerSide()){
                // Output keys follow insertion order: Version, the base fields, then UserToken,
                // UserId and DoType 0, which the description text lists as the default entry.
                gadbtaSer = new JsonSerializer<GetAddBtnStatusArg>() {
                    @Override
                    public JsonElement serialize(GetAddBtnStatusArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jso = new JsonObject();
                        jso.addProperty("Version", "1.0.0");
                        setBaseArguments(jso);
                        jso.addProperty("UserToken", src.mUser.getUserToken());
                        jso.addProperty("UserId", src.mUser.getUserId());
                        jso.addProperty("DoType", 0);
                        return jso;
                    }
                };
            } else {
                gadbtaSer = new JsonSerializer<GetAddBtnStatusArg>() {
                    @Override
                    public JsonElement serialize(GetAddBtnStatusArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jso = new JsonObject();
                        jso.addProperty("Version", "1.0.0");
                        setBaseArguments(jso);
                        jso.addProperty("UserToken", src.mUser.getUserToken());
                        jso.addProperty("UserId", src.mUser.getUserId());
                        jso.addProperty("DoType", 0);
                        return jso;
                    }
                };
            }
            // Registering the serializer makes toJson use it instead of reflecting over the
            // argument's fields. serializeNulls keeps a null token or id as an explicit JSON null,
            // and disableHtmlEscaping leaves characters such as < > & = unescaped.
            String jsonData = new GsonBuilder().registerTypeAdapter(GetAddBtnStatusArg.class, gadbtaSer)
                    .serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            // The server takes one parameter named JsonData holding the whole JSON text.
            return new RequestArg[]{
                    new RequestArg("JsonData",jsonData)
            };
        }

        @Override
        public String getMethodDescription() {
            // Returns a readable summary of the server method and its JsonData fields, including
            // the meaning of DoType; the request body itself comes from getHttpRequestArgs.
            String str = "五、string GetCurrentUserInfo(string JsonData)\n" +
                    "1、作用：获取当前用户信息\n" +
                    "\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "UserToken：\n" +
                    "UserId：\n" +
                    "\n" +
                    "DoType：long 0.默认传递，1.電子住戶證入口\n" +
                    "}\n" +
                    "\n" +
                    "";
            return str;
        }

        @Override
        public String getTypeTag() {
            // Returns text describing the reply: StateCode, StateMsg and the two add-matter status
            // fields, each 1 for allowed and 2 for not allowed.
            return
                    "3、返回值：\n" +
                            "StateCode：int, 状态码\n" +
                            "StateMsg：string 状态信息\n" +
                            "-------------------------------------------------------------------------------------\n" +
                            "UserInfo:\n" +
                            "AddMatterStatus：long  所有單列表下新增事項狀態：1.可新增事項 2.不可新增事項\n" +
                            "DetailsAddMatterStatus：long 單詳情下新增事項狀態：1.可新增事項 2.不可新增事項";
        }

    }






    /**
     * Argument for CSGetBuildingUnitFloor, shaped like GetAddBtnStatusArg: only the user from
     * setUser is kept, and it must be set before serialization.
     */
    public static class CSGetBuildingUnitFloorArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;
        public CSGetBuildingUnitFloorArg(String jsonData){
        }

        @Override
        public void setUser(UserInterface user) {
            mUser = user;
        }

    }

    /**
     * Request for the CSGetBuildingUnitFloor server method, whose reply OtherDataModel parses as a
     * JSON array of CSPropertyBean.
     */
    public static class CSGetBuildingUnitFloor implements HttpRequestableV2 {

        private CSGetBuildingUnitFloorArg mArg;

        public CSGetBuildingUnitFloor(CSGetBuildingUnitFloorArg arg){
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "CSGetBuildingUnitFloor";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<CSGetBuildingUnitFloorArg> gbufSer;
            // The two branches differ only in DoType: on the owner side it is left out, otherwise
            // DoType 0 is sent after the user fields.
            if(isOwnerSide()){
                gbufSer = new JsonSerializer<CSGetBuildingUnitFloorArg>() {
                    @Override
                    public JsonElement serialize(CSGetBuildingUnitFloorArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jso = new JsonObject();
                        jso.addProperty("Version", "1.0.0");
                        setBaseArguments(jso);
                        jso.addProperty("UserToken", src.mUser.getUserToken());
                        jso.addProperty("UserId", src.mUser.getUserId());
                        return jso;
                    }
                };
            } else {
                gbufSer = new JsonSerializer<CSGetBuildingUnitFloorArg>() {
                    @Override
                    public JsonElement serialize(CSGetBuildingUnitFloorArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jso = new JsonObject();
                        jso.addProperty("Version", "1.0.0");
                        setBaseArguments(jso);
                        jso.addProperty("UserToken", src.mUser.getUserToken());
                        jso.addProperty("UserId", src.mUser.getUserId());
                        jso.addProperty("DoType", 0);
                        return jso;
                    }
                };
            }
            // Uses the same Gson setup as GetAddBtnStatus, so null user fields are sent as JSON
            // null and the result is a single JsonData argument.
            String jsonData = new GsonBuilder().registerTypeAdapter(CSGetBuildingUnitFloorArg.class, gbufSer)
                    .serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData",jsonData)
            };
        }

        @Override
        public String getMethodDescription() {
            // Readable summary of the method and its parameters; unlike GetAddBtnStatus it lists
            // no DoType.
            String str =  "五、string CSGetBuildingUnitFloor(string JsonData)\n" +
                    "\n" +
                    "1、作用： 獲取座、樓層、單位\n" +
                    "\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "UserToken：\n" +
                    "UserId：\n" +
                    "\n" +
                    "}";
            return  str;
        }

        @Override
        public String getTypeTag() {
            return  "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "UserInfo:\n" +
                    "AddMatterStatus：long  所有單列表下新增事項狀態：1.可新增事項 2.不可新增事項\n" +
                    "DetailsAddMatterStatus：long 單詳情下新增事項狀態：1.可新增事項 2.不可新增事項";
        }

    }

}
