/*
 * Builds request descriptors for the follow-up matter server calls: each nested class gives an
 * endpoint name through getMethodName and its arguments through getHttpRequestArgs, and the V2
 * ones also give description text. Apart from SubmitTextMatter, which sends flat arguments, each
 * request packs its data into one JsonData string made by a Gson whose String serializer builds a
 * JSON object from the request's fields; the upload also sends the file bytes. setBaseArguments
 * fills the shared fields from FulModule singleton state, so that state must be ready before
 * arguments are built. Upload and detail requests switch endpoint, and for uploads the fields, by
 * FulModule's owner or staff side.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.handover.other.model.bean.CSPropertyBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.FulModule;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.widget.multiImageView.model.MultiImageInterfaces;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

public class FollowUpListInterface {


    /**
     * Unlike the other requests here, sends its values as separate flat arguments instead of one
     * JsonData object; the caller must pass JsonStr already serialized, and it goes out under the
     * key JsonTextAndImageStr.
     */
    public static class SubmitTextMatter implements HttpRequestable {
        String userId;
        String UserToken;
        String JsonStr;
        long ClientType;
        long Language;


        public SubmitTextMatter(String userId, String UserToken,long Language, String JsonStr) {
            this.userId = userId;
            this.UserToken = UserToken;
            this.JsonStr = JsonStr;
            // ClientType is fixed at 2 here and in every request below, the same value
            // setBaseArguments writes into JsonData.
            this.ClientType = 2;
            this.Language = Language;
        }

        @Override
        public String getMethodName() {
            // Logs the request's class path before returning the endpoint name; every
            // getMethodName below does the same.
            L.showMethodPathInLogCat4Req(this);
            return "SubmitTextMatter";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[] {
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("JsonTextAndImageStr", JsonStr),
                    new RequestArg("ClientType", ClientType),
                    new RequestArg("Language", Language),
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }







    /**
     * Reads the side flag from the FulModule singleton on each call instead of caching it, so the
     * module's side must stay fixed while one request's name and arguments are built, or the
     * endpoint and its argument set could come from different sides.
     */
    private static boolean isOwnerSide() {
        return FulModule.getInstance().isOwnerSide();
    }




    /**
     * Uploads a matter image; owner and staff sides use different endpoints and arguments.
     */
    public static class UploadMatterImage extends MultiImageInterfaces.UploadImageRequestable implements HttpRequestableV2 {
        /**
         * mUser supplies the token and id written into JsonData when the arguments are built, so
         * it must be non-null by then.
         */
        UserInterface mUser;
        long ClientType;

        /**
         * File name and bytes are handed to the superclass; getImageFileName and getImageFileBytes
         * read them back in getHttpRequestArgs.
         */
        public UploadMatterImage(UserInterface user,String CurrentFileName,byte[] currentFileBytes) {
            super(CurrentFileName,currentFileBytes);
            mUser = user;
            ClientType = 2;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            // Owner side posts to UserUploadFile and staff side to StaffUploadFile;
            // getHttpRequestArgs switches its fields on the same flag.
            return isOwnerSide() ? "UserUploadFile" :  "StaffUploadFile";
        }

        @Override
        public String getMethodDescription() {
            // Side-dependent description text for HttpRequestableV2; getHttpRequestArgs does not
            // read it.
            return isOwnerSide() ?
                    "\n     UserToken\uff1a\n     UserId\uff1a\n     Type\uff1along 1.\u5176\u4ed6\u6587\u4ef6\u4e0a\u50b3 2.\u57f7\u6f0f\u6587\u4ef6\u4e0a\u50b3\n     CurrentFileName\uff1astring\u6587\u4ef6\u540d\u5e26\u540e\u7f00\u540d\uff0c\u59821.jpg\n     }\n     currentFileBytes\uff1a\u6587\u4ef6\u6d41"
                    : "\n     \nUserToken\uff1a\nUserId\uff1a\nCurrentFileName\uff1astring\u6587\u4ef6\u540d\u5e26\u540e\u7f00\u540d\nBuilding\uff1astring \u5ea7\uff0c\u9ed8\u8a8dN/A\nFloor\uff1astring \u6a13\u5c64\uff0c\u9ed8\u8a8dN/A\nUnit\uff1astring \u55ae\u4f4d\uff0c\u9ed8\u8a8dN/A\nFormType\uff1along 1.\u79fb\u4ea4\u8868\u683c-\u4f4f\u5b85\u55ae\u4f4d 2.\u79fb\u4ea4\u9805\u76ee\u6838\u5c0d\u8868 3.\u55ae\u4f4d\u88dd\u7f6e\u53ca\u8a2d\u5099\u6838\u5c0d\u8868 4.\u4ea4\u8216\u53ca\u7269\u696d\u7ba1\u7406\u670d\u52d9\u554f\u5377\u8abf\u67e5 5.\u79fb\u4ea4\u8868\u683c-\u8eca\u4f4d 6.\u4f4f\u6236\u8b49\u767b\u8a18\u8868 7.\u4e0a\u50b3\u5716\u7247\n }\ncurrentFileBytes\uff1a\u6587\u4ef6\u6d41\n";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // Both branches send the same two arguments, JsonData and the raw file bytes; they
            // differ only in the fields inside JsonData.
            if (isOwnerSide()){
                // Gson calls this serializer for the top-level String given to toJson; that string
                // is ignored and the object is built from this request's fields.
                JsonSerializer requestArgSerializer = new JsonSerializer<String>(){
                    @Override
                    public JsonElement serialize(String emptyStr, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        // Base fields go in first so that the request-specific fields added after
                        // them can take precedence on any shared key.
                        FollowUpListInterface.setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", mUser.getUserToken());
                        jsonObject.addProperty("UserId", mUser.getUserId());
                        // Type is fixed at 2 for owner-side uploads.
                        jsonObject.addProperty("Type", 2);
                        jsonObject.addProperty("CurrentFileName", getImageFileName());
                        return jsonObject;
                    }
                };
                // serializeNulls keeps keys whose value is null, such as a null token or file
                // name, in the output instead of dropping them; disableHtmlEscaping leaves
                // characters like <, >, & and = unescaped.
                final Gson requestJsonFormat = new GsonBuilder()
                        .registerTypeAdapter(String.class, requestArgSerializer)
                        .serializeNulls()
                        .disableHtmlEscaping()
                        .create();

                // The empty string only triggers the registered String serializer; none of its
                // content reaches the output.
                String jsonStr = requestJsonFormat.toJson("");

                return new RequestArg[] { new RequestArg("JsonData", jsonStr),
                        new RequestArg("currentFileBytes", getImageFileBytes()) };
            }else {
                JsonSerializer requestArgSerializer = new JsonSerializer<String>(){
                    @Override
                    public JsonElement serialize(String emptyStr, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        FollowUpListInterface.setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", mUser.getUserToken());
                        jsonObject.addProperty("UserId", mUser.getUserId());
                        jsonObject.addProperty("CurrentFileName", getImageFileName());
                        // setBaseArguments may already have written Building, Floor and Unit from
                        // the current property; addProperty on an existing key replaces the value,
                        // so staff uploads always send N/A for all three.
                        jsonObject.addProperty("Building", "N/A");
                        jsonObject.addProperty("Floor", "N/A");
                        jsonObject.addProperty("Unit", "N/A");
                        // FormType is written as a JSON string while UploadType is written as a
                        // number.
                        jsonObject.addProperty("FormType", "7");
                        jsonObject.addProperty("UploadType", 1);
                        return jsonObject;
                    }
                };
                final Gson requestJsonFormat = new GsonBuilder()
                        .registerTypeAdapter(String.class, requestArgSerializer)
                        .serializeNulls()
                        .disableHtmlEscaping()
                        .create();

                String jsonStr = requestJsonFormat.toJson("");

                return new RequestArg[] { new RequestArg("JsonData", jsonStr),
                        new RequestArg("currentFileBytes", getImageFileBytes()) };
            }
        }

        @Override
        public String getTypeTag() {
            return isOwnerSide()? "\n" +
                    "     FileUrl：string 文件路徑":
                    "\n" +
                            "     FileUrl：string 文件路徑";
        }
    }

    /**
     * These helpers read FulModule state at call time and feed setBaseArguments, so the module
     * needs its server option, estate, context and language mode set before any request arguments
     * are built.
     */
    private static String getMasterSecret() {
        return FulModule.getInstance().getServerOption().getMasterSecret();
    }
    private static Integer getLanguageId() {
        return getLanguageId(FulModule.getInstance().getLanguageMode());
    }
    /**
     * Maps the locale to one of the ids 3, 2 or 1 through SysRes, which decides which locale gets
     * which id; that id goes into every JsonData object as Language.
     */
    private static Integer getLanguageId(Locale locale) {
        return SysRes.chooseContentAccordingToLanguageMode(
                locale,
                Integer.valueOf(3),
                Integer.valueOf(2),
                Integer.valueOf(1)
        );
    }
    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(FulModule.getInstance().getContext());
    }

    private static String getAppEstateId() {
        return FulModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Writes the fields every JsonData object shares. Call it before the request-specific fields:
     * a later addProperty with the same key overrides what is written here, as the staff upload
     * does with Building, Floor and Unit.
     */
    private static void setBaseArguments(JsonObject jsonObject) {
        jsonObject.addProperty("MasterSecret", getMasterSecret());
        jsonObject.addProperty("AppEstateId", getAppEstateId());
        jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
        jsonObject.addProperty("ClientType", 2);
        jsonObject.addProperty("Language", getLanguageId());
        // Building, Floor and Unit are added only when a current property is set; with none, the
        // keys are absent from the object rather than present with null values.
        final CSPropertyBean cSPropertyBean  = FulModule.getCurrentCSPropertyBean();
        if (cSPropertyBean != null) {
            jsonObject.addProperty("Building", cSPropertyBean.getBuilding());
            jsonObject.addProperty("Floor", cSPropertyBean.getFloor());
            jsonObject.addProperty("Unit", cSPropertyBean.getUnit());
        }
    }


    /**
     * Requests matter details by malfunction id and class id under the owner-side endpoint name
     * only, whereas GetMatterDetail picks its name by side.
     */
    public static class GetMatterList implements HttpRequestable {
        String userId;
        String UserToken;
        long ClientType;
        long Language;
        private String CSMalfunctionId;
        private String CSMalfunctionClassId;

        public GetMatterList(String userId, String UserToken,long Language,String CSMalfunctionId,String CSMalfunctionClassId) {
            this.userId = userId;
            this.UserToken = UserToken;
            this.CSMalfunctionId =CSMalfunctionId;
            this.CSMalfunctionClassId = CSMalfunctionClassId;
            this.ClientType = 2;
            this.Language = Language;
        }


        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "GetCSMalfunctionMatterDetails";
        }


        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The token passed to toJson below arrives here as the parameter, which shadows the
            // field of the same name; the remaining values come from the enclosing request.
            JsonSerializer requestArgSerializer = new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String UserToken, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    FollowUpListInterface.setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", UserToken);
                    jsonObject.addProperty("UserId", userId);
                    jsonObject.addProperty("CSMalfunctionId", CSMalfunctionId);
                    jsonObject.addProperty("CSMalfunctionClassId", CSMalfunctionClassId);
                    return jsonObject;
                }
            };
            final Gson requestJsonFormat = new GsonBuilder()
                    .registerTypeAdapter(String.class, requestArgSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            // UserToken must be non-null: for a null source Gson writes the JSON literal null
            // without calling the serializer, so JsonData would carry none of the fields above.
            String jsonStr = requestJsonFormat.toJson(UserToken);

            return new RequestArg[] { new RequestArg("JsonData", jsonStr) };
        }
    
        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Fetches the class list from GetCSMalfunctionClass with Type fixed at 2; GetFulTagList calls
     * the same endpoint with a caller-chosen Type.
     */
    public static class GetMatterPlaceList implements HttpRequestable {
        String userId;
        String UserToken;
        long ClientType;
        long Language;

        public GetMatterPlaceList(String userId, String UserToken,long Language) {
            this.userId = userId;
            this.UserToken = UserToken;
            this.ClientType = 2;
            this.Language = Language;
        }


        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "GetCSMalfunctionClass";
        }


        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer requestArgSerializer = new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String UserToken, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    FollowUpListInterface.setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", UserToken);
                    jsonObject.addProperty("UserId", userId);
                    jsonObject.addProperty("Type", 2);
                    return jsonObject;
                }
            };
            final Gson requestJsonFormat = new GsonBuilder()
                    .registerTypeAdapter(String.class, requestArgSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonStr = requestJsonFormat.toJson(UserToken);

            return new RequestArg[] { new RequestArg("JsonData", jsonStr) };
        }
        @Override
        public String getTypeTag() {
            return null;
        }
    }


    /**
     * Submits the matters for one location in a single JsonData object: base fields, the location
     * id, and one RequestMatterList entry per item of the FulMatter.
     */
    public static class CSSubmitMatter implements HttpRequestableV2 {
        String userId;
        String UserToken;
        String OwnerPhone;
        String MatterPlaceId;
        String TextDetailTitle;
        long ClientType;
        long Language;
        /**
         * The FulMatter's items are read only when getHttpRequestArgs runs, so edits made after
         * construction are still sent; it must be non-null by then.
         */
        FulMatter mFulMatter;


        public CSSubmitMatter(String userId, String UserToken, long Language,String OwnerPhone,String MatterPlaceId,String TextDetailTitle,FulMatter fulMatter) {
            this.userId = userId;
            this.UserToken = UserToken;
            this.OwnerPhone = OwnerPhone;
            this.MatterPlaceId = MatterPlaceId;
            this.TextDetailTitle = TextDetailTitle;
            this.mFulMatter = fulMatter;
            this.ClientType = 2;
            this.Language = Language;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "CSSubmitMatter";
        }


        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer requestArgSerializer = new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String UserToken, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    // This request declares Version 1.0.1, while the other JSON requests here
                    // declare 1.0.0.
                    jsonObject.addProperty("Version", "1.0.1");
                    FollowUpListInterface.setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", UserToken);
                    jsonObject.addProperty("UserId", userId);
                    // MatterPlaceId goes out under the key CSMalfunctionClassId.
                    jsonObject.addProperty("CSMalfunctionClassId", MatterPlaceId);
                    JsonArray jsonArray = new JsonArray();
                    // Each item needs a selected work tray, since its id is read without a null
                    // check. An empty matter list yields an empty RequestMatterList array; two
                    // items give a two-element array in list order.
                    for (FulItem item : mFulMatter.getMatterList()) {
                        JsonObject jsonObject1 = new JsonObject();
                        jsonObject1.addProperty("WorkTrayCSMalfunctionClassId", item.getSelectedWorkTrayBean().getWorkTrayId());
                        // The issue class ids are passed on as the single string the item returns.
                        jsonObject1.addProperty("IssueCSMalfunctionClassIdList", item.getSelectedIssueMalfunctionClassIdList());
                        jsonObject1.addProperty("Type", item.getItemType());
                        jsonObject1.addProperty("ImageUrl", item.getImageUrl());
                        jsonObject1.addProperty("ContentStr", item.getContentStr());
                        jsonArray.add(jsonObject1);
                    }
                    jsonObject.add("RequestMatterList", jsonArray);
                    return jsonObject;
                }
            };
            final Gson requestJsonFormat = new GsonBuilder()
                    .registerTypeAdapter(String.class, requestArgSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonStr = requestJsonFormat.toJson(UserToken);

            return new RequestArg[] { new RequestArg("JsonData", jsonStr) };
        }

        @Override
        public String getMethodDescription() {
            // Fixed description text for HttpRequestableV2; it plays no part in building the
            // arguments.
            return "1\u3001\u4f5c\u7528\uff1a\u4fdd\u5b58\u4e8b\u9805\n     * 2\u3001\u53c2\u6570\uff1a\n     * CSMalfunctionClassId\uff1along \u4f4d\u7f6eID\n     * RequestMatterList\n     * {\n     * WorkTrayCSMalfunctionClassId\uff1along \u4e8b\u9879\u7c7b\u522bID\n     * IssueCSMalfunctionClassIdList\uff1astring \u6bcf\u4e00\u4e2a\u4ee5\u82f1\u6587\u9017\u53f7\u9694\u5f00\n     * Type\uff1along 1.\u5716\u6587 2.\u6587\u5b57\n     * ImageUrl\uff1astring \u5716\u7247\u8def\u5f91\n     * ContentStr\uff1astring \u6587\u5b57\n     * }\n     * }\n     * 3\u3001\u8fd4\u56de\u503c\uff1a\n     * ResultType\uff1along  0.\u5931\u6557 1.\u6210\u529f 2.\u4fdd\u5b58\u5931\u6557\uff0c\u5df2\u4e0a\u50b3\u4e8b\u9805\u672a\u88ab\u8655\u7406\n     * CSMalfunctionId\uff1along \u6240\u5c6c\u57f7\u6f0f\u55aeID";
        }

        @Override
        public String getTypeTag() {
            return "3\u3001\u8fd4\u56de\u503c\uff1a\nStateCode\uff1aint, \u72b6\u6001\u7801\nStateMsg\uff1astring \u72b6\u6001\u4fe1\u606f\n-------------------------------------------------------------------------------------\nResultType\uff1along  0.\u5931\u6557 1.\u6210\u529f 2.\u4fdd\u5b58\u5931\u6557\uff0c\u5df2\u4e0a\u50b3\u4e8b\u9805\u672a\u88ab\u8655\u7406\nCSMalfunctionId\uff1along \u6240\u5c6c\u57f7\u6f0f\u55aeID";
        }
    }

    /**
     * Fetches the remark list for a single matter id given at construction.
     */
    public static class GetCSMalfunctionMatterRemarkList implements HttpRequestable {
        String userId;
        String UserToken;
        long ClientType;
        private String mMatterId;


        public GetCSMalfunctionMatterRemarkList(String userId, String UserToken, String MatterId) {
            this.userId = userId;
            this.UserToken = UserToken;
            this.ClientType = 2;
            this.mMatterId = MatterId;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "GetCSMalfunctionMatterRemarkList";
        }


        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer requestArgSerializer = new JsonSerializer<String>() {
                // The parameter is named UserTokenSrc, so the UserToken field is not shadowed; it
                // holds the same string passed to toJson below.
                @Override
                public JsonElement serialize(String UserTokenSrc, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    FollowUpListInterface.setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", UserTokenSrc);
                    jsonObject.addProperty("UserId", userId);
                    jsonObject.addProperty("MatterId", mMatterId);
                    return jsonObject;
                }
            };
            final Gson requestJsonFormat = new GsonBuilder()
                    .registerTypeAdapter(String.class, requestArgSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonStr = requestJsonFormat.toJson(UserToken);

            return new RequestArg[] { new RequestArg("JsonData", jsonStr) };
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class GetMatterDetail implements HttpRequestable {
        String userId;
        String UserToken;
        long ClientType;
        long Language;
        private String CSMalfunctionId;
        private String CSMalfunctionClassId;

        public GetMatterDetail(String userId, String UserToken,long Language,String CSMalfunctionId,String CSMalfunctionClassId) {
            this.userId = userId;
            this.UserToken = UserToken;
            this.CSMalfunctionId =CSMalfunctionId;
            this.CSMalfunctionClassId = CSMalfunctionClassId;
            this.ClientType = 2;
            this.Language = Language;
        }


        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            // Owner side calls GetCSMalfunctionMatterDetails and staff side
            // StaffGetCSMalfunctionMatterDetails; the JsonData fields are the same for both.
            return isOwnerSide() ? "GetCSMalfunctionMatterDetails" : "StaffGetCSMalfunctionMatterDetails";
        }


        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer requestArgSerializer = new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String UserToken, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    FollowUpListInterface.setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", UserToken);
                    jsonObject.addProperty("UserId", userId);
                    jsonObject.addProperty("CSMalfunctionId", CSMalfunctionId);
                    jsonObject.addProperty("CSMalfunctionClassId", CSMalfunctionClassId);
                    return jsonObject;
                }
            };
            final Gson requestJsonFormat = new GsonBuilder()
                    .registerTypeAdapter(String.class, requestArgSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonStr = requestJsonFormat.toJson(UserToken);

            return new RequestArg[] { new RequestArg("JsonData", jsonStr) };
        }
        @Override
        public String getTypeTag() {
            return null;
        }
    }


    /**
     * Fetches one class list from GetCSMalfunctionClass, selected by the int type given at
     * construction; the description text documents the type values.
     */
    public static class GetFulTagList implements HttpRequestableV2 {
        String userId;
        String UserToken;
        long ClientType;
        private int mType;

        public GetFulTagList(String userId, String UserToken, int type) {
            this.userId = userId;
            this.UserToken = UserToken;
            this.ClientType = 2;
            this.mType = type;
        }


        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "GetCSMalfunctionClass";
        }


        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer requestArgSerializer = new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String UserToken, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    FollowUpListInterface.setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", UserToken);
                    jsonObject.addProperty("UserId", userId);
                    // mType is sent as given with no range check, so an unlisted value reaches the
                    // server unchanged.
                    jsonObject.addProperty("Type", mType);
                    return jsonObject;
                }
            };
            final Gson requestJsonFormat = new GsonBuilder()
                    .registerTypeAdapter(String.class, requestArgSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonStr = requestJsonFormat.toJson(UserToken);

            return new RequestArg[]{new RequestArg("JsonData", jsonStr)};
        }

        @Override
        public String getMethodDescription() {
            // Description text only; the arguments do not depend on it.
            return "1、作用：獲取事項分類、位置、Type\n" +
                    "     * 2、参数：\n" +
                    "     * Type：long 1.執漏類別 2.事項位置 3.Type 4.LongItem";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
}
