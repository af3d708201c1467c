/*
 * Builds the requests that the repair-report module sends to its server, plus the argument objects
 * that carry user, report and filter data into them. Each request class names a server method and,
 * in getHttpRequestArgs, creates a one-off Gson serializer that turns its argument object into a
 * single "JsonData" string; the image upload also attaches raw file bytes. All of them read shared
 * state from the MalfunctionModule singleton at call time through the static helpers: the
 * owner/staff flag, secret, estate id, device info and language. setBaseArguments stamps those
 * common fields onto each JSON body. The owner/staff flag picks the method names, the description
 * and type-tag texts, and the field sets. Argument objects must have their user set before
 * serialization, because every JSON serializer dereferences the user.
 */
package com.welbelia.fun.malfunction.malfunctionform.model;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.malfunction.MalfunctionModule;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.fun.malfunction.state.model.bean.MalfunctionStateBean;
import com.welbelia.fun.malfunction.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.widget.multiImageView.model.MultiImageInterfaces;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;

import org.joda.time.DateTime;

/**
 * Describe:.....報修模塊向server請求的類,作數據托底
 */
public class MalfunctionServerInterface {

    /**
     * Maps a Locale to a language id by handing SysRes three candidate ids, one per language mode,
     * and returning whichever SysRes picks for this locale. The request factories use this with
     * the caller's locale; setBaseArguments instead goes through the no-argument overload below,
     * which uses the module's configured mode.
     */
    public static Integer getLanguageId(Locale locale){
        Integer languageId = SysRes.chooseContentAccordingToLanguageMode(locale, 3, 2, 1);
        return languageId;
    }


    /**<p>獲取業主平臺還是管家平臺的標記<p/>*/
    private static boolean isOwnerSide(){
        // Read afresh on every call rather than cached. Method names, descriptions, type tags and
        // serializer choices throughout this file all branch on it, so a request built while the
        // flag has one value is serialized and named by whatever the flag holds when each method
        // runs.
        return MalfunctionModule.getInstance().isOwnerSide();
    }
    /** 獲取bgServer的MasterSecret碼*/
    private static String getMasterSecret(){
        // Dereferences the module's background-server option on every call, so a module without
        // that option configured fails here with a NullPointerException as soon as any JSON body
        // is built.
        return MalfunctionModule.getInstance().getBgServerOption().getMasterSecret();
    }
    /** 獲取語言標識*/
    private static Integer getLanguageId() {
        // Uses the module's current language mode, not a caller's locale, so the "Language" field
        // written by setBaseArguments follows module settings even when a factory was given a
        // different locale.
        return getLanguageId(MalfunctionModule.getInstance().getLanguageMode());
    }

    /**<p>獲取設備信息<p/>*/
    private static String getDeviceInfoStr(){
        // Device description text from SysRes for the module's Android context; written as
        // "DeviceInfo" in every body that calls setBaseArguments.
        return SysRes.getDeviceInfo(MalfunctionModule.getInstance().getContext());
    }

    /**獲取當前的小區id*/
    private static String getAppEstateId(){
        // Current estate id from the module; read per serialization, so switching estates affects
        // the next request body built, not ones already serialized.
        return MalfunctionModule.getInstance().getEstate().getAppEstateId();
    }


    /**
     * Adds the five properties that every JSON-bodied request here shares, reading each from the
     * module at the moment of the call. Callers add "Version" first and then call this, so these
     * keys follow "Version" in the output; JsonObject keeps insertion order. UploadCheckInfo is
     * the one JSON request that does not call it.
     */
    private static void setBaseArguments(JsonObject jObject){
        jObject.addProperty("MasterSecret", getMasterSecret());
        jObject.addProperty("AppEstateId", getAppEstateId());
        jObject.addProperty("DeviceInfo", getDeviceInfoStr());
        // A fixed client-type literal, the same value UploadCheckInfo writes by hand.
        jObject.addProperty("ClientType", 2);
        // Comes from the module's language mode via the no-argument getLanguageId, so it can
        // differ from a language id a factory computed from its locale.
        jObject.addProperty("Language", getLanguageId());
    }

    /**<p> 報事上傳的數據對象<p/>*/
    public class MalfunctionUploader{
        /**
         * Copies the report's three class ids, title, contact details and image list out of the
         * bean; the bean's contact salutation lands in the field named Sex.
         */
        public MalfunctionUploader(MalfunctionBean malfunctionBean){
           MalfunctionClassId1=malfunctionBean.getMalfunctionClassId1();
            MalfunctionClassId2=malfunctionBean.getMalfunctionClassId2();
            MalfunctionClassId3=malfunctionBean.getMalfunctionClassId3();
            Title=malfunctionBean.getTitle();
            ContactName=malfunctionBean.getContactName();
            ContactNumber=malfunctionBean.getContactNumber();
            Sex=malfunctionBean.getContactSalutation();
            ContactEmailAddress=malfunctionBean.getContactEmailAddress();
            // Stores the list reference the bean's getter returns; whether that list is shared
            // with the bean depends on MalfunctionBean's getter.
            MalfunctionImage = malfunctionBean.getMalfunctionImage();
        }

        /**
         * Contact-only form: class ids and title stay null, while the image list is set to an
         * empty list, so a default Gson pass would emit [] for images rather than null.
         */
        public MalfunctionUploader(String name, String number, String sex, String email) {
            this.ContactName=name;
            this.ContactNumber=number;
            this.Sex=sex;
            this.ContactEmailAddress=email;
            MalfunctionImage = new ArrayList<>();
        }

        private String ContactName;
        private String ContactNumber;
        private String ContactEmailAddress;
        private String Sex;
        private Integer MalfunctionClassId1;
        private Integer MalfunctionClassId2;
        private Integer MalfunctionClassId3;
        private String Title;
        private ArrayList<MalfunctionBean.MalItemBean> MalfunctionImage;
    }

    /**<p>用戶請求詳情<p/>*/
    public static class GetMalfunctionDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {

        private final String mMalfunctionId;
        private String mAppStaffRole;
        private UserInterface mUser;

        /**
         * The user is stored as given; both detail serializers call getUser().getUserId(), so a
         * null user throws a NullPointerException when the request body is built.
         */
        public GetMalfunctionDetailArg(String malfunctionId, String appStaffRole, UserInterface user) {
            mMalfunctionId = malfunctionId;
            mAppStaffRole = appStaffRole;
            mUser=user;
        }

        public String getMalfunctionId() {
            return mMalfunctionId;
        }

        public UserInterface getUser() {
            return mUser;
        }

        @Override
        public String getIdStr() {
            return mMalfunctionId;
        }
    }
    /**<p>獲取編輯用的服務詳情<p/>*/
    public static class GetMalfunctionDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;

        public GetMalfunctionDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            mIsSaveLocalInDisk=false;//服務接口不需要存本地
            return mIsSaveLocalInDisk;
        }
    }
    /**<p>用戶刪除数据<p/>*/
    public static class DeleteMalfunctionArg implements BaseBuzObjDataManager.DeleteBuzObjArg{
        public DeleteMalfunctionArg(String mMalfunctionId) {
        }
    }

    /**<p>管家修改消息状态<p/>*/
    public static class ModifyMalfunctionArg implements BaseBuzObjDataManager.ModifyBuzObjArg{
        public ModifyMalfunctionArg(UserInterface user, MalfunctionBean malfunctionBean) {
        }
    }

    /**<p>用戶请求数据<p/>*/
    public static class GetMalfunctionListArg implements BaseBuzObjDataManager.GetBuzObjListArg{
        public GetMalfunctionListArg(UserInterface user) {
            mUser=user;
        }

        public UserInterface getUser() {
            return mUser;
        }

        private UserInterface mUser;
    }

    /**<p>獲取報事列表<p/>*/
    public static class GetMalfunctionList implements HttpRequestable {

        private String AppMerchantId;

        public GetMalfunctionList(String appMerchantId) {
            this.AppMerchantId = appMerchantId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The key is "userId" in lower camel case; the server sees exactly this spelling.
            return new RequestArg[]{new RequestArg("userId", AppMerchantId )};
        }

        /**
         * Ignores the locale and converts the user's id with String.valueOf, so an id of 1024
         * becomes the argument "userId"="1024".
         */
        public static HttpRequestable newInstance(Locale locale, GetMalfunctionListArg userArg) {
            return new GetMalfunctionList(String.valueOf(userArg.getUser().getUserId()));
        }

        @Override
        public String getMethodName() {
            return "GetMalfunctionList";
        }

        @Override
        public String getTypeTag() {
            // Returns null; UploadCheckInfo does the same, while the other request types return
            // descriptive text.
            return null;
        }
    }
    /**<p>進行消息檢查<p/>*/
    public static class UploadCheckInfoArg implements BaseBuzObjDataManager.UploadBuzObjArg{
        private UserInterface mUser;
        private MalfunctionBean mMalfunctionBean;

        public UploadCheckInfoArg(UserInterface user, MalfunctionBean malfunctionBean) {
            this.mUser = user;
            this.mMalfunctionBean = malfunctionBean;
        }

        public UserInterface getUser() {
            return mUser;
        }

        public MalfunctionBean getMalfunctionBean() {
            return mMalfunctionBean;
        }

        /**
         * Private, but UploadCheckInfo's serializer can call it because both are nested in the
         * same top-level class.
         */
        private ArrayList<MalfunctionBean.MalItemBean> getMalfunctionImage() {
            return mMalfunctionBean.getMalfunctionImage();
        }

    }

    /** <p>上传信息对象</p> */
    public static class UploadCheckInfo implements HttpRequestable {

        private UploadCheckInfoArg mArg;
        private int Language;

        public static HttpRequestable newInstance(Locale locale, UploadCheckInfoArg arg) {
            // Converts the caller's locale with the three-way getLanguageId mapping; this value,
            // not the module's language mode, ends up in "Language" for this request.
            int languageId = getLanguageId(locale);
            return new UploadCheckInfo(languageId, arg);
        }

        public UploadCheckInfo(int language, UploadCheckInfoArg arg) {
            this.mArg = arg;
            this.Language = language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // A fresh serializer is built on every call, so each call reads the argument's current
            // user and bean state.
            JsonSerializer<UploadCheckInfoArg> serializer = new JsonSerializer<UploadCheckInfoArg>() {
                @Override
                public JsonElement serialize(UploadCheckInfoArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jObject = new JsonObject();
                    jObject.addProperty("userId"   , src.getUser().getUserId());
                    jObject.addProperty("UserToken", src.getUser().getUserToken() );
                    jObject.addProperty("ClientType", 2);
                    // Language is the enclosing request's field, captured by the anonymous
                    // serializer, not a value held by the argument object.
                    jObject.addProperty("Language",    Language );
                    jObject.addProperty("MalfunctionId",    src.getMalfunctionBean().getMalfunctionId());
                    // The body's "Remark" is filled from the bean's title.
                    jObject.addProperty("Remark",           src.getMalfunctionBean().getTitle());

                    JsonArray jArray1= new JsonArray();
                    // Each image item becomes an object with "ImageUrl" and "Content"; an empty
                    // list produces "MalfunctionImage":[] rather than omitting the key.
                    for (MalfunctionBean.MalItemBean malItemBean : src.getMalfunctionImage()) {
                        JsonObject jObject2 = new JsonObject();
                        jObject2.addProperty("ImageUrl",malItemBean.getImageUrl());
                        jObject2.addProperty("Content",malItemBean.getContentStr());
                        jArray1.add(jObject2);
                    }

                    jObject.add("MalfunctionImage", jArray1);
                    return jObject;
                }
            };
            String jsonData = new GsonBuilder()
                    .registerTypeAdapter(UploadCheckInfoArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData),
            };
        }

        @Override
        public String getMethodName() {
            return "SendCheckMalfunction";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
    /** <p>用戶上傳圖片</p>  */
    public static class UploadMatterImage extends MultiImageInterfaces.UploadImageRequestable implements HttpRequestableV2{

        UserInterface mUser;
        private int mUploadType;

        /**
         * The upload type is stored as given and sent unchanged as "Type".
         */
        public UploadMatterImage(UserInterface user,Locale locale,
                                 String fileName,byte[] fileBytes, int uploadType) {
            super(fileName,fileBytes);
            mUser=user;
            mUploadType =uploadType;

        }
        
        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置" , false);
            if(isOwnerSide()){
                return
                        "二、string UserUploadFile(string JsonData, byte[] currentFileBytes)\n" +
                                "\n" +
                                "     1、作用：上傳文件\n" +
                                "\n" +
                                "     2、参数：\n" +
                                "     JsonData{\n" +
                                "     MasterSecret：\n" +
                                "     AppEstateId：\n" +
                                "     Version：\n" +
                                "     DeviceInfo：\n" +
                                "     ClientType：\n" +
                                "     Language：\n" +
                                "     UserToken：\n" +
                                "     UserId：\n" +
                                "     Type：long 1.非音頻文件2.音頻文件\n" +
                                "     CurrentFileName：string文件名带后缀名，如1.jpg\n" +
                                "     }\n" +
                                "     currentFileBytes：文件流";
            }else{
                return "StaffUploadFile";
            }


        }

        @Override
        public String getTypeTag() {
            if(isOwnerSide()){
                return
                        "     FileUrl：string 文件路徑\n";
            }else{
                return "StaffUploadFile";
            }
        }


        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Registered for String.class, so it runs for the toJson("") call below. It ignores
            // its src argument and builds the body entirely from the enclosing request's user,
            // file name and upload type.
            JsonSerializer<String> serializer = new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jObject = new JsonObject();
                    jObject.addProperty("Version", "2.0.0");
                    // Base fields come after "Version" and before the user and file fields;
                    // JsonObject keeps that insertion order in the output.
                    setBaseArguments(jObject);
                    jObject.addProperty("UserId"   , mUser.getUserId());
                    jObject.addProperty("UserToken", mUser.getUserToken() );
                    jObject.addProperty("CurrentFileName", getImageFileName());
                    // The owner-side description text lists 1 for non-audio and 2 for audio files;
                    // the value is whatever the caller passed.
                    jObject.addProperty("Type", mUploadType);
                    return jObject;
                }
            };
            // The String adapter is registered only on this throwaway Gson instance, so other
            // string serialization is unaffected.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(String.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    ;
            // The empty string only triggers the String serializer above, which disregards it; the
            // resulting JSON is the object built there.
            String jsonData = gson.toJson("");
            // Two arguments: the JSON text and the raw file bytes under "currentFileBytes".
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData),
                    new RequestArg("currentFileBytes", getImageFileBytes())
            };
        }

        @Override
        public String getMethodName() {
            // The method name is the same on both sides, while the description and type tag change
            // with isOwnerSide.
            return  "ReportRepairUserUploadFile";
        }
    }

    /**<p>報事上传到服务器的数据构造类<p/>*/
    public static class UploadMalfunctionArg implements BaseBuzObjDataManager.UploadBuzObjArg  , Serializable {
        public UploadMalfunctionArg() {
            // Builds a device-side id by appending the current epoch milliseconds to "Local", e.g.
            // "Local123456"; the uploadMalfunction serializer does not write it, so it only
            // identifies the draft locally.
            mMalfunctionId="Local"+ DateTime.now().getMillis();
        }
        private String mMalfunctionId;
        private String Building;
        /**
         * Sent as "Quantity" unless setQuantity changes it.
         */
        private int Quantity=1;
        /**
         * Both patrol ids are strings and go out as JSON strings "0" unless set.
         */
        private String PatrolTaskId ="0";
        private String PatrolPointId ="0";

        /**
         * Replaces the list reference outright. Passing null makes getItemListCount report 0,
         * while addMalItem and the upload serializer would throw a NullPointerException.
         */
        public void setMalfunctionImage(ArrayList<MalfunctionBean.MalItemBean> malfunctionImage) {
            MalfunctionImage = malfunctionImage;
        }

        public void setBuilding(String building) {

            Building = building;
        }

        public void setFloor(String floor) {
            Floor = floor;
        }

        public void setUnit(String unit) {
            Unit = unit;
        }

        /**
         * Class ids are kept as strings, so they go out as JSON strings such as "1" under the
         * LocationReportRepairClassId and TypeReportRepairClassId keys.
         */
        public void setLocationMalfunctionClassId(String locationMalfunctionClassId) {
            LocationMalfunctionClassId = locationMalfunctionClassId;
        }

        public void setTypeMalfunctionClassId(String typeMalfunctionClassId) {
            TypeMalfunctionClassId = typeMalfunctionClassId;
        }

        private String Floor;
        private String Unit;
        private String LocationMalfunctionClassId="1";
        private String TypeMalfunctionClassId="1";

        public UserInterface getUser() {
            return mUser;
        }

        public void setUser(UserInterface user) {
            this.mUser = user;
        }

        private UserInterface mUser;
        /**
         * Holds the salutation; the getter and setter below call it contact salutation, while the
         * body key is "ContactTitle".
         */
        private String ContactTitle="0";

        private ArrayList<MalfunctionBean.MalItemBean> MalfunctionImage = new ArrayList<>();

        public ArrayList<MalfunctionBean.MalItemBean> getMalfunctionImage() {
            return MalfunctionImage;
        }
        /**
         * Only VoiceUrl is written to the body; the local voice path is held for the caller and
         * never serialized.
         */
        private String mLocalVoicePath;
        private String VoiceUrl;
        private String Remark;

        public void setVoiceUrl(String voiceUrl) {
            VoiceUrl = voiceUrl;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        /**
         * Replaces an existing item in place. It checks only the upper bound: an index equal to or
         * beyond the size is silently ignored, while a negative index reaches ArrayList.set, which
         * throws IndexOutOfBoundsException.
         */
        public void refreshMalItem(int index, MalfunctionBean.MalItemBean bean){
            if(MalfunctionImage!=null&&index<MalfunctionImage.size()){
                MalfunctionImage.set(index, bean);
            }
        }
        public String getRemark() {
            return Remark;
        }

        public String getLocalVoicePath() {
            return mLocalVoicePath;
        }

        public void setLocalVoicePath(String mLocalVoicePath) {
            this.mLocalVoicePath = mLocalVoicePath;
        }

        public String getContactName() {
            return ContactName;
        }

        public String getContactNumber() {
            return ContactNumber;
        }

        public String getContactEmailAddress() {
            return ContactEmailAddress;
        }

        public String getContactSalutation() {
            return ContactTitle;
        }

        public void setContactName(String contactName) {
            ContactName = contactName;
        }

        public void setContactNumber(String contactNumber) {
            ContactNumber = contactNumber;
        }

        public void setContactEmailAddress(String contactEmailAddress) {
            ContactEmailAddress = contactEmailAddress;
        }

        public void setContactSalutation(String contactSalutation) {

            ContactTitle = contactSalutation;
        }

        /**
         * Public capacity used only by getSurplusItemNum; addMalItem does not check it.
         */
        public static final int INT_MAX_ITEM_COUNT = 3;
        private String ContactName="";
        private String ContactNumber="";
        private String ContactEmailAddress="";

        /**
         * Remaining slots, clamped at zero: with 2 items, 3 - 2 = 1; with 5 items, 3 - 5 = -2,
         * which becomes 0.
         */
        public int getSurplusItemNum(){
            int size = INT_MAX_ITEM_COUNT - getItemListCount();
            return size<0? 0:size;
        }
        /**
         * The catch covers a null list set through setMalfunctionImage, which makes size() throw;
         * the count then stays 0.
         */
        public int getItemListCount() {
            int count = 0;
            try{
                count = MalfunctionImage.size();
            }catch (Exception e) {}
            return count ;
        }
        /**
         * Appends without any capacity check and returns the new item's index, e.g. 0 for the
         * first item, which callers can later pass to refreshMalItem.
         */
        public int addMalItem(MalfunctionBean.MalItemBean malItemBean) {
            MalfunctionImage.add(malItemBean);
            return MalfunctionImage.size()-1;
        }

        public String getMalfunctionId() {
            return mMalfunctionId;
        }

        public int getQuantity() {
            return Quantity;
        }

        public void setQuantity(int quantity) {
            Quantity = quantity;
        }

        public String getPatrolTaskId() {
            return PatrolTaskId;
        }

        public void setPatrolTaskId(String patrolTaskId) {
            PatrolTaskId = patrolTaskId;
        }

        public String getPatrolPointId() {
            return PatrolPointId;
        }

        public void setPatrolPointId(String patrolPointId) {
            PatrolPointId = patrolPointId;
        }

        /**
         * Held for the caller only; the upload serializer sends the string TypeMalfunctionClassId,
         * not this bean.
         */
        private WorkIssueBean mTypeMalfunctionClass;
        public void setTypeMalfunctionClass(WorkIssueBean typeMalfunctionClassId){
            this.mTypeMalfunctionClass = typeMalfunctionClassId;
        }

        public WorkIssueBean getTypeMalfunctionClass() {
            return this.mTypeMalfunctionClass;
        }
    }
    /** <p>用戶上傳消息到服務器</p> */
    public static class uploadMalfunction implements HttpRequestableV2 {

        private UploadMalfunctionArg mArg;
        private int Language;

        public static HttpRequestable newInstance(Locale locale, UploadMalfunctionArg arg) {
            // The locale-derived id is stored on the request, while the body's "Language" comes
            // from setBaseArguments and the module's mode.
            int languageId = getLanguageId(locale);
            return new uploadMalfunction(languageId, arg);
        }

        public uploadMalfunction(int language, UploadMalfunctionArg arg) {
            this.mArg = arg;
            this.Language = language;
        }

        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置" , false);
            return
                    "三、string SubmitReportRepair(string JsonData)\n" +
                            "\n" +
                            "1、作用：用戶提交報事\n" +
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
                            "PatrolTaskId：long 巡邏任務，默認為0\n" +
                            "PatrolPointId:long 巡邏點，默認為0\n" +
                    "\n" +
                    "\n" +
                            "LocationReportRepairClassId：long 位置分類\n" +
                            "TypeReportRepairClassId：long  類型分類\n" +
                            "Remark：string 報事描述\n" +
                            "VoiceUrl：string 音頻路徑，默認N/A\n" +
                            "ContactTitle：long 1.先生Mr 2.女士Miss，3.太太Mrs\n" +
                            "ContactName：string 聯絡人姓名\n" +
                            "ContactNumber：string 聯絡人電話\n" +
                            "ContactEmailAddress：string 聯絡人電郵\n" +
                            "Building：string 區域\n" +
                            "Floor：string 樓層\n" +
                            "Unit：string 位置\n" +
                    "\n" +
                            "Quantity:long 選擇數量【當為私人位置時必填，默認傳遞1】\n" +

                    "\n" +
                            "\n" +
                    "RequestMatterList\n" +
                    "{\n" +
                            "ImageUrl：string 圖片\n" +
                            "ContentStr：string 描述\n" +
                    "}\n" +

                    "\n" +
                    "}\n";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Reads the argument's private fields directly, which nesting in the same top-level
            // class allows, so fields without getters such as LocationMalfunctionClassId are still
            // sent.
            JsonSerializer<UploadMalfunctionArg> serializer = new JsonSerializer<UploadMalfunctionArg>() {
                @Override
                public JsonElement serialize(UploadMalfunctionArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jObject = new JsonObject();
                    jObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jObject);
                    // Keys are sent exactly as spelled here, including the lower-case "userId";
                    // the server matches them case-sensitively as JSON keys.
                    jObject.addProperty("userId"   , src.getUser().getUserId());
                    jObject.addProperty("UserToken", src.getUser().getUserToken() );
                    // Local field names map to server keys with different names: the Location and
                    // Type class ids go out as LocationReportRepairClassId and
                    // TypeReportRepairClassId.
                    jObject.addProperty("LocationReportRepairClassId",  src.LocationMalfunctionClassId);
                    jObject.addProperty("TypeReportRepairClassId",  src.TypeMalfunctionClassId);
                    jObject.addProperty("Remark",           src.Remark);
                    jObject.addProperty("VoiceUrl",         src.VoiceUrl);
                    jObject.addProperty("ContactTitle",     src.ContactTitle);
                    jObject.addProperty("ContactName",      src.ContactName);
                    jObject.addProperty("ContactNumber",    src.ContactNumber);
                    jObject.addProperty("ContactEmailAddress",    src.ContactEmailAddress);
                    jObject.addProperty("Building",  src.Building);
                    jObject.addProperty("Floor",  src.Floor);
                    jObject.addProperty("Unit",  src.Unit);
                    // Quantity is an int and is written as a JSON number, while the neighbouring
                    // ids are strings.
                    jObject.addProperty("Quantity",  src.Quantity);

                    JsonArray jArray1= new JsonArray();
                    // Each image item becomes an object with "ImageUrl" and "ContentStr" inside
                    // "RequestMatterList"; with no items the list is sent as [].
                    for (MalfunctionBean.MalItemBean malItemBean : src.getMalfunctionImage()) {
                        JsonObject jObject2 = new JsonObject();
                        jObject2.addProperty("ImageUrl",malItemBean.getImageUrl());
                        jObject2.addProperty("ContentStr",malItemBean.getContentStr());
                        jArray1.add(jObject2);
                    }

                    jObject.add("RequestMatterList", jArray1);
                    // Patrol ids follow the item list in key order and keep their "0" defaults
                    // unless set.
                    jObject.addProperty("PatrolTaskId",    src.PatrolTaskId);
                    jObject.addProperty("PatrolPointId",    src.PatrolPointId);
                    return jObject;
                }
            };
            // serializeNulls keeps unset fields such as a null Building or VoiceUrl in the body as
            // explicit nulls, and disableHtmlEscaping keeps characters like & in a remark
            // unescaped.
            String jsonData = new GsonBuilder()
                    .registerTypeAdapter(UploadMalfunctionArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData),
            };
        }

        @Override
        public String getMethodName() {
            return "SubmitReportRepair";
        }

        @Override
        public String getTypeTag() {
            // Returns text describing the response fields rather than a type key.
            return
                    " 3、返回值：\n" +
                            "     StateCode：int, 状态码\n" +
                            "     StateMsg：string 状态信息\n" +
                            "     -------------------------------------------------------------------------------------\n" +
                            "     ResultType：long  0.失敗 1.成功\n" +
                            "     ResultMessage：string 提示語";
        }
    }
    /** <p>用戶獲取報事信息</p> */
    public static class GetMalfunctionDetail implements HttpRequestableV2 {

        /**
         * The locale is not used; the language in the body comes from setBaseArguments.
         */
        public static HttpRequestable newInstance(Locale locale, GetMalfunctionDetailArg arg) {
            return new GetMalfunctionDetail(arg);
        }

        private GetMalfunctionDetailArg mArg;

        public GetMalfunctionDetail(GetMalfunctionDetailArg arg) {
            this.mArg = arg;
        }

        @Override
        public String getMethodName() {
            if(isOwnerSide()){
                return "GetReportRepairDetails";
            }else {
                return "StaffGetMalfunctionDetails";
            }

        }

        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置" , false);
            if(isOwnerSide()) {
                return
                        "五、string GetReportRepairDetails(string JsonData)\n" +
                                "1、作用：報事單詳細\n" +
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
                                "ReportRepairId：long 執漏單ID\n" +
                                "}\n";
            }else {
                return
                        "六、string StaffGetMalfunctionDetails(string JsonData)\n" +
                                "     * <p>\n" +
                                "     * 1、作用： 報事詳情\n" +
                                "     * <p>\n" +
                                "     * 2、参数：\n" +
                                "     * JsonData{\n" +
                                "     * MasterSecret：\n" +
                                "     * AppEstateId：\n" +
                                "     * Version：\n" +
                                "     * DeviceInfo：\n" +
                                "     * ClientType：\n" +
                                "     * Language：\n" +
                                "     * UserId：\n" +
                                "     * UserToken：\n" +
                                "     * MalfunctionId：long 執漏ID\n" +
                                "     * AppStaffRole：long 1,報事報修|2,清潔接單|3,保安接單|4,客服接單|5,維修施工|6,事項查核|7,事項批閱\n" +
                                "     * }\n";
            }

        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The same argument id is sent under different keys per side: owner as
            // "ReportRepairId", staff as "MalfunctionId" together with "AppStaffRole".
            JsonSerializer<GetMalfunctionDetailArg> serializer;
            if(isOwnerSide()) {
                 serializer = new JsonSerializer<GetMalfunctionDetailArg>() {
                    @Override
                    public JsonElement serialize(GetMalfunctionDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jObject = new JsonObject();
                        jObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jObject);
                        jObject.addProperty("UserId"   , src.getUser().getUserId());
                        jObject.addProperty("UserToken", src.getUser().getUserToken() );
                        jObject.addProperty("ReportRepairId" , src.getMalfunctionId());
                        return jObject;
                    }
                };
            }else {
                 serializer = new JsonSerializer<GetMalfunctionDetailArg>() {
                    @Override
                    public JsonElement serialize(GetMalfunctionDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jObject = new JsonObject();
                        jObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jObject);
                        jObject.addProperty("UserId"   , src.getUser().getUserId());
                        jObject.addProperty("UserToken", src.getUser().getUserToken() );
                        jObject.addProperty("MalfunctionId"     , src.getMalfunctionId());
                        // The role is the raw String from the argument, written as a JSON string,
                        // or as null through serializeNulls when none was given.
                        jObject.addProperty("AppStaffRole"     , src.mAppStaffRole);
                        return jObject;
                    }
                };
            }


            // Whichever serializer the branch chose is registered for GetMalfunctionDetailArg, so
            // toJson(mArg) uses it.
            String jsonData = new GsonBuilder()
                    .registerTypeAdapter(GetMalfunctionDetailArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create().toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getTypeTag() {
            if(isOwnerSide()){
                return
                        "3、返回值：\n" +
                                "StateCode：int, 状态码\n" +
                                "StateMsg：string 状态信息\n" +
                                "-------------------------------------------------------------------------------------\n" +
                                "ReportRepairId：long 執漏單ID\n" +
                                "UserId：long 所屬用戶\n" +
                                "Type：long 1.用戶提交 2.職員提交\n" +
                                "LocationParentReportRepairClassId：long 位置ID\n" +
                                "LocationParentReportRepairName：string 位置名稱\n" +
                                "LocationReportRepairClassId：long 位置分類ID\n" +
                                "LocationReportRepairName：string 位置分類名稱\n" +
                                "TypeParentReportRepairClassId：long 類型ID\n" +
                                "TypeParentReportRepairClassName：string 類型名稱\n" +
                                "TypeReportRepairClassId：long 類型分類ID\n" +
                                "TypeReportRepairClassName：string 類型分類名稱\n" +
                                "ReportRepairNo：long 報事單號\n" +
                                "Remark：string 報事描述\n" +
                                "VoiceUrl：string 音頻文件，無則為N/A\n" +
                                "Soundtrack：string 原音頻文件，無則為N/A\n" +
                                "ContactTitle：long 1.先生 2.女士\n" +
                                "ContactName：string 姓名\n" +
                                "ContactNumber：string 電話\n" +
                                "ContactEmailAddress：string 電郵\n" +
                                "Signature：string 批閱簽名圖片，無則為N/A，當Status>5存在\n" +
                                "Status：long  0.已取消 1.已提交 2.待施工 3.待查核 4.查核不通過 5.已查核待批閱 6.已查核已批閱\n" +
                                "CurrentServerTime：datetime 當前服務器時間\n" +
                                "AddTime：datetime 提交時間\n" +
                                "DoneStaff：string 完成職員，當Status>4存在\n" +
                                "DoneTime：datetime 完成時間，當Status>4存在\n" +
                                "ReviewStaff：string 批閱職員，當Status>5存在\n" +
                                "ReviewTime：datetime 批閱時間，當Status>5存在\n" +
                                "\n" +

                                "\n" +
                                "Quantity:long 選擇數量【當為 私人位置時必填，默認傳遞1】\n" +
                                "TotalActualPayment：decimal 价格显示\n" +
                                "DataType：long 1. 類型数据：公共位置，2.類型：私人單位\n" +
                                "\n" +
                                "MatterList\n" +
                                "{\n" +
                                "ImageUrl：string 圖片路徑\n" +
                                "ContentStr：string 文字\n" +
                                "}\n" +
                                "ReportRepairRemark：回復業主\n" +
                                "{\n" +
                                "Staff：string 職員號碼\n" +
                                "AppStaffRole：long 2001,報事報修|2002,清潔接單|2003,保安接單|2004,客服接單|2005,維修施工|20066,事項查核|2007,事項批閱\n" +
                                "Remark：string 評論內容\n" +
                                "AddTime：datetime 時間\n" +
                                "}";
            }else{
                return
                        "MalfunctionId：long 執漏單ID\n" +
                                "     UserId：long 所屬用戶\n" +
                                "     Type：long 1.用戶提交 2.職員提交\n" +
                                "     LocationParentMalfunctionClassId：long 位置ID\n" +
                                "     LocationParentMalfunctionName：string 位置名稱\n" +
                                "     LocationMalfunctionClassId：long 位置分類ID\n" +
                                "     LocationMalfunctionName：string 位置分類名稱\n" +
                                "     TypeParentMalfunctionClassId：long 類型ID\n" +
                                "     TypeParentMalfunctionClassName：string 類型名稱\n" +
                                "     TypeMalfunctionClassId：long 類型分類ID\n" +
                                "     TypeMalfunctionClassName：string 類型分類名稱\n" +
                                "     MalfunctionNo：long 報事單號\n" +
                                "     Remark：string 報事描述\n" +
                                "     VoiceUrl：string 音頻文件，無則為N/A\n" +
                                "     ContactTitle：long 1.先生 2.女士\n" +
                                "     ContactName：string 姓名\n" +
                                "     ContactNumber：string 電話\n" +
                                "     ContactEmailAddress：string 電郵\n" +
                                "     Signature：string 批閱簽名圖片，無則為N/A，當Status>5存在\n" +
                                "     Status：long  0.已取消 1.已提交 2.待施工 3.待查核 4.查核不通過 5.已查核待批閱 6.已查核已批閱\n" +
                                "     CurrentServerTime：datetime 當前服務器時間\n" +
                                "     AddTime：datetime 提交時間\n" +
                                "     DoneStaff：string 完成職員，當Status>4存在\n" +
                                "     DoneTime：datetime 完成時間，當Status>4存在\n" +
                                "     ReviewStaff：string 批閱職員，當Status>5存在\n" +
                                "     ReviewTime：datetime 批閱時間，當Status>5存在\n" +
                                "     MatterList\n" +
                                "     {\n" +
                                "     ImageUrl：string 圖片路徑\n" +
                                "     ContentStr：string 文字\n" +
                                "     }\n" +
                                "\n";
            }

        }
    }
    /** <p>用戶请求报事信息列表</p> */
    public static class GetMultiMalfunctionList extends MutiPageRequester implements HttpRequestableV2 {

        /**
         * Writes the locale-derived language id straight into the argument's private field and
         * starts at page 1 with a fixed starting timestamp string.
         */
        public static GetMultiMalfunctionList getInstance(GetMalfunctionMultiListArg arg, Locale locale) {
            int languageId = getLanguageId(locale);
            arg.languageId = languageId;
            return new GetMultiMalfunctionList("2015-08-01T00:00:00", 1, arg);
        }

        private GetMalfunctionMultiListArg mArg;

        public GetMultiMalfunctionList(String dtnow, int page, GetMalfunctionMultiListArg arg) {
            // The superclass takes page first and timestamp second, the reverse of this
            // constructor's order.
            super(page, dtnow);
            this.mArg = arg;
        }

        @Override
        public String getMethodName() {
            if(isOwnerSide()){
                return "GetReportRepairList";
            }else{
                return "StaffGetMalfunctionList";
            }
        }

        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置" , false);
            if(isOwnerSide()) {
                return
                        "四、string GetReportRepairList(string JsonData)\n" +
                                "1、作用：報事單列表\n" +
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
                                "CurrentServerTime\n" +
                                "page\n" +
                                "DoType：long 1.已提交（含：無法處理，已提交） 2.已完成（含：已查核待批閱，已查核已批閱） 3.已取消，4.處理中（含：待施工，待查核，查核不通過），5.待確認、待付款\n" +

                                "\n" +
                                "}\n";
            }else {
                return
                        "五、string StaffGetMalfunctionList(string JsonData)\n" +
                        "\n" +
                        "1、作用： 獲取報事列表\n" +
                        "\n" +
                        "2、参数：\n" +
                        "JsonData{\n" +
                        "MasterSecret：\n" +
                        "AppEstateId：\n" +
                        "Version：\n" +
                        "DeviceInfo：\n" +
                        "ClientType：\n" +
                        "Language：\n" +
                        "UserId：\n" +
                        "UserToken：\n" +
                        "CurrentServerTime：\n" +
                        "page：\n" +
                        "AppStaffRole：long 1,報事報修|2,清潔接單|3,保安接單|4,客服接單|5,維修施工|6,事項查核|7,事項批閱\n" +
                        "SearchStatus：long  0.已取消1.已提交 2.移交施工 3.待查核 4.查核不通過 5.已查核\n" +
                        "SearchType：long 0.全部 1.按類型分類\n" +
                        "IssueMalfunctionClassId：long 類型分類 當SearchType=1必傳 默認0\n" +
                        "\n" +
                        "}\n";
            }
        }

        /**
         * Both branches dereference src.mUser and src.Status, so the argument needs a user, set
         * through the two-argument constructor or setUser, and a status before this runs;
         * otherwise building the body throws a NullPointerException.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetMalfunctionMultiListArg> serializer = new JsonSerializer<GetMalfunctionMultiListArg>() {
                @Override
                public JsonElement serialize(GetMalfunctionMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jObject = new JsonObject();
                    if(isOwnerSide()){
                        jObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jObject);
                        jObject.addProperty("UserId"   , src.mUser.getUserId());
                        jObject.addProperty("UserToken", src.mUser.getUserToken() );
                        // dtNow and page are the MutiPageRequester fields set in the constructor,
                        // read when the body is built rather than when the request was created.
                        jObject.addProperty("CurrentServerTime", dtNow);
                        jObject.addProperty("page", page);
                        // The status bean's search status is passed through Integer.valueOf so it
                        // goes out as a JSON number; if that value is a non-numeric string,
                        // Integer.valueOf throws NumberFormatException.
                        jObject.addProperty("DoType", Integer.valueOf(src.Status.getSearchStatus()));
                        return jObject;
                    }else{
                        jObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jObject);
                        jObject.addProperty("UserId"   , src.mUser.getUserId());
                        jObject.addProperty("UserToken", src.mUser.getUserToken() );
                        jObject.addProperty("CurrentServerTime", dtNow);
                        jObject.addProperty("page", page);
                        // Staff-side filters: role and SearchType are ints written as numbers, and
                        // IssueMalfunctionClassId is a string, sent as null through serializeNulls
                        // when unset.
                        jObject.addProperty("AppStaffRole", src.AppStaffRole);
                        jObject.addProperty("SearchStatus", Integer.valueOf(src.Status.getSearchStatus()));
                        jObject.addProperty("SearchType", src.SearchType);
                        jObject.addProperty("IssueMalfunctionClassId", src.IssueMalfunctionClassId);
                        return jObject;
                    }



                }
            };
            String jsonData = new GsonBuilder()
                    .registerTypeAdapter(GetMalfunctionMultiListArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create().toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getTypeTag() {
            if(isOwnerSide()){
                return
                        "3、返回值：\n" +
                                "StateCode：int, 状态码\n" +
                                "StateMsg：string 状态信息\n" +
                                "-------------------------------------------------------------------------------------\n" +
                                "ReportRepairId：long 執漏單ID\n" +
                                "UserId：long 所屬用戶\n" +
                                "Type：long 1.用戶提交 2.職員提交\n" +
                                "LocationParentReportRepairClassId：long 位置ID\n" +
                                "LocationParentReportRepairName：string 位置名稱\n" +
                                "LocationReportRepairClassId：long 位置分類ID\n" +
                                "LocationReportRepairName：string 位置分類名稱\n" +
                                "TypeParentReportRepairClassId：long 類型ID\n" +
                                "TypeParentReportRepairClassName：string 類型名稱\n" +
                                "TypeReportRepairClassId：long 類型分類ID\n" +
                                "TypeReportRepairClassName：string 類型分類名稱\n" +
                                "ReportRepairNo：long 報事單號\n" +
                                "Remark：string 報事描述\n" +
                                "VoiceUrl：string 音頻文件，無則為N/A\n" +
                                "Soundtrack：string 原音頻文件，無則為N/A\n" +
                                "ContactTitle：long 1.先生 2.女士\n" +
                                "ContactName：string 姓名\n" +
                                "ContactNumber：string 電話\n" +
                                "ContactEmailAddress：string 電郵\n" +
                                "Signature：string 批閱簽名圖片，無則為N/A，當Status>5存在\n" +
                                "Status：long  0.已取消 1.已提交 2.待施工 3.待查核 4.查核不通過 5.已查核待批閱 6.已查核已批閱\n" +
                                "CurrentServerTime：datetime 當前服務器時間\n" +
                                "AddTime：datetime 提交時間\n" +
                                "DoneStaff：string 完成職員，當Status>4存在\n" +
                                "DoneTime：datetime 完成時間，當Status>4存在\n" +
                                "ReviewStaff：string 批閱職員，當Status>5存在\n" +
                                "ReviewTime：datetime 批閱時間，當Status>5存在\n" +
                                "\n" +
                                "Quantity:long 選擇數量【當為 私人位置時必填，默認傳遞1】\n" +
                                "\n" +
                                "MatterList\n" +
                                "{\n" +
                                "ImageUrl：string 圖片路徑\n" +
                                "ContentStr：string 文字\n" +
                                "}";
            }else{
                return
                        "3、返回值：\n" +
                                "StateCode：int, 状态码\n" +
                                "StateMsg：string 状态信息\n" +
                                "-------------------------------------------------------------------------------------\n" +
                                "MalfunctionId：long 執漏單ID\n" +
                                "UserId：long 所屬用戶\n" +
                                "Type：long 1.用戶提交 2.職員提交\n" +
                                "LocationParentMalfunctionClassId：long 位置ID\n" +
                                "LocationParentMalfunctionName：string 位置名稱\n" +
                                "LocationMalfunctionClassId：long 位置分類ID\n" +
                                "LocationMalfunctionName：string 位置分類名稱\n" +
                                "TypeParentMalfunctionClassId：long 類型ID\n" +
                                "TypeParentMalfunctionClassName：string 類型名稱\n" +
                                "TypeMalfunctionClassId：long 類型分類ID\n" +
                                "TypeMalfunctionClassName：string 類型分類名稱\n" +
                                "MalfunctionNo：long 報事單號\n" +
                                "Remark：string 報事描述\n" +
                                "VoiceUrl：string 音頻文件，無則為N/A\n" +
                                "ContactTitle：long 1.先生 2.女士\n" +
                                "ContactName：string 姓名\n" +
                                "ContactNumber：string 電話\n" +
                                "ContactEmailAddress：string 電郵\n" +
                                "Signature：string 批閱簽名圖片，無則為N/A，當Status>5存在\n" +
                                "Status：long  0.已取消 1.已提交 2.待施工 3.待查核 4.查核不通過 5.已查核待批閱 6.已查核已批閱\n" +
                                "CurrentServerTime：datetime 當前服務器時間\n" +
                                "AddTime：datetime 提交時間\n" +
                                "DoneStaff：string 完成職員，當Status>4存在\n" +
                                "DoneTime：datetime 完成時間，當Status>4存在\n" +
                                "ReviewStaff：string 批閱職員，當Status>5存在\n" +
                                "ReviewTime：datetime 批閱時間，當Status>5存在\n" +
                                "MatterList\n" +
                                "{\n" +
                                "ImageUrl：string 圖片路徑\n" +
                                "ContentStr：string 文字\n" +
                                "}\n" +
                                "\n" +
                                "\n";
            }

        }
    }

    /** <p>報事列表請求參數</p> */
    public static class GetMalfunctionMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg  {
        private String mSearchStatus;
        private UserInterface mUser;
        private int languageId;

        public GetMalfunctionMultiListArg(UserInterface user, MalfunctionStateBean status) {
            mUser = user;
            Status = status;
        }

        /**
         * Leaves the user null; setUser must be called before the request body is built.
         */
        public GetMalfunctionMultiListArg(MalfunctionStateBean status) {
            Status = status;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public MalfunctionStateBean getStatus() {
            return Status;
        }

        private MalfunctionStateBean Status;

        public void setSearchStatus(String searchStatus) {
            mSearchStatus = searchStatus;
        }

        /**
         * Returns the int role as a string, so "0" when no role was ever set successfully.
         */
        public String getAppStaffRole() {
            return String.valueOf(AppStaffRole);
        }

        public void setAppStaffRole(String appStaffRole) {
            // Parses the role text, e.g. "5" becomes 5. Non-numeric or null input makes
            // Integer.parseInt throw NumberFormatException, which is caught, so the earlier value,
            // 0 by default, is kept.
            try{
                AppStaffRole = Integer.parseInt(appStaffRole);
            }catch (NumberFormatException ex) {
            }
        }

        public int getSearchType() {
            return SearchType;
        }

        public void setSearchType(int searchType) {
            SearchType = searchType;
        }

        public String getIssueMalfunctionClassId() {
            return IssueMalfunctionClassId;
        }

        public void setIssueMalfunctionClassId(String issueMalfunctionClassId) {
            IssueMalfunctionClassId = issueMalfunctionClassId;
        }

        /** "0.全部 1.按類型分類*/
        private int SearchType;
        /** 類型分類 當SearchType=1必傳 默認0*/
        private String IssueMalfunctionClassId;


        /** 1,報事報修|2,清潔接單|3,保安接單|4,客服接單|5,維修施工|6,事項查核|7,事項批閱*/
        private int AppStaffRole;

    }

    /** <p>管家請求维修报事列表</p> */
     public static class StaffGetMalfunctionList  extends MutiPageRequester implements HttpRequestableV2 {

        /**
         * Stores the locale-derived language id on the argument through its setter and starts at
         * page 1 with a fixed starting timestamp string.
         */
        public static StaffGetMalfunctionList getInstance(StaffGetMalfunctionMultiListArg arg, Locale locale) {
            int languageId = getLanguageId(locale);
            arg.setLanguageId(languageId);
            return new StaffGetMalfunctionList("2015-08-01T00:00:00", 1, arg);
        }

        private StaffGetMalfunctionMultiListArg mArg;

        public StaffGetMalfunctionList(String dtnow, int page, StaffGetMalfunctionMultiListArg arg) {
            super(page, dtnow);
            this.mArg = arg;
        }

        @Override
        public String getMethodName() {
            // Always the staff list method, whatever the module's side flag holds.
            return "StaffGetMalfunctionList";
        }

        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置" , false);

            return
                  "五、string StaffGetMalfunctionList(string JsonData)\n" +
                    "\n" +
                    "        1、作用： 獲取報事列表\n" +
                    "\n" +
                    "        2、参数：\n" +
                    "        JsonData{\n" +
                    "        MasterSecret：\n" +
                    "        AppEstateId：\n" +
                    "        Version：\n" +
                    "        DeviceInfo：\n" +
                    "        ClientType：\n" +
                    "        Language：\n" +
                    "        UserId：\n" +
                    "        UserToken：\n" +
                    "        CurrentServerTime：\n" +
                    "        page：\n" +
                    "        AppStaffRole：long 1,報事報修|2,清潔接單|3,保安接單|4,客服接單|5,維修施工|6,事項查核|7,事項批閱\n" +
                    "        SearchStatus：long  0.已取消1.已提交 2.移交施工 3.待查核 4.查核不通過 5.已查核\n" +
                    "        SearchType：long 0.全部 1.按類型分類\n" +
                    "        IssueMalfunctionClassId：long 類型分類 當SearchType=1必傳 默認0\n" +
                    "\n" +
                    "        }";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Every filter here is taken from this argument's own fields. SearchStatus and
            // SearchType are strings, so they are sent as JSON strings such as "1", unlike the
            // numbers GetMultiMalfunctionList writes.
            JsonSerializer<StaffGetMalfunctionMultiListArg> serializer = new JsonSerializer<StaffGetMalfunctionMultiListArg>() {
                @Override
                public JsonElement serialize(StaffGetMalfunctionMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jObject = new JsonObject();
                    jObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jObject);
                    // getUser() must return a user, set through setUser, or this line throws a
                    // NullPointerException.
                    jObject.addProperty("UserId"   , src.getUser().getUserId());
                    jObject.addProperty("UserToken", src.getUser().getUserToken() );
                    // dtNow and page come from the MutiPageRequester state set in the constructor.
                    jObject.addProperty("CurrentServerTime", dtNow);
                    jObject.addProperty("page", page);
                    jObject.addProperty("AppStaffRole", src.AppStaffRole);
                    jObject.addProperty("SearchStatus", src.SearchStatus);
                    jObject.addProperty("SearchType", src.SearchType);
                    jObject.addProperty("IssueMalfunctionClassId", src.IssueMalfunctionClassId);
                    return jObject;
                }
            };
            String jsonData = new GsonBuilder()
                    .registerTypeAdapter(StaffGetMalfunctionMultiListArg.class, serializer)
                    .serializeNulls()
                    .create().toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getTypeTag() {
            return
                  "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "MalfunctionId：long 執漏單ID\n" +
                    "UserId：long 所屬用戶\n" +
                    "Type：long 1.用戶提交 2.職員提交\n" +
                    "LocationParentMalfunctionClassId：long 位置ID\n" +
                    "LocationParentMalfunctionName：string 位置名稱\n" +
                    "LocationMalfunctionClassId：long 位置分類ID\n" +
                    "LocationMalfunctionName：string 位置分類名稱\n" +
                    "TypeParentMalfunctionClassId：long 類型ID\n" +
                    "TypeParentMalfunctionClassName：string 類型名稱\n" +
                    "TypeMalfunctionClassId：long 類型分類ID\n" +
                    "TypeMalfunctionClassName：string 類型分類名稱\n" +
                    "MalfunctionNo：long 報事單號\n" +
                    "Remark：string 報事描述\n" +
                    "VoiceUrl：string 音頻文件，無則為N/A\n" +
                    "ContactTitle：long 1.先生 2.女士\n" +
                    "ContactName：string 姓名\n" +
                    "ContactNumber：string 電話\n" +
                    "ContactEmailAddress：string 電郵\n" +
                    "Signature：string 批閱簽名圖片，無則為N/A，當Status>5存在\n" +
                    "Status：long  0.已取消 1.已提交 2.待施工 3.待查核 4.查核不通過 5.已查核待批閱 6.已查核已批閱\n" +
                    "CurrentServerTime：datetime 當前服務器時間\n" +
                    "AddTime：datetime 提交時間\n" +
                    "DoneStaff：string 完成職員，當Status>4存在\n" +
                    "DoneTime：datetime 完成時間，當Status>4存在\n" +
                    "ReviewStaff：string 批閱職員，當Status>5存在\n" +
                    "ReviewTime：datetime 批閱時間，當Status>5存在\n" +
                    "MatterList\n" +
                    "{\n" +
                    "ImageUrl：string 圖片路徑\n" +
                    "ContentStr：string 文字\n" +
                    "}\n";
        }

        /**
         * 管家獲取報事列表的參數
         */
        public static class StaffGetMalfunctionMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
            private UserInterface mUser;
            private int languageId;

            public UserInterface getUser() {
                return mUser;
            }

            public void setUser(UserInterface user) {
                mUser = user;
            }

            public MalfunctionStateBean getStatus() {
                return Status;
            }

            public void setStatus(MalfunctionStateBean status) {
                Status = status;
            }

            private MalfunctionStateBean Status;

            public int getLanguageId() {
                return languageId;
            }

            public void setLanguageId(int languageId) {
                this.languageId = languageId;
            }


            public String getAppStaffRole() {
                // Returns "0" when no role was parsed successfully.
                return String.valueOf(AppStaffRole);
            }

            public void setAppStaffRole(String appStaffRole) {
                // Same parsing as the other argument: numeric text is stored, while non-numeric or
                // null text is ignored and the previous value is kept.
                try{
                    AppStaffRole = Integer.parseInt(appStaffRole);
                }catch (NumberFormatException ex) {
                }
            }

            /**
             * Kept as a string and sent unchanged, e.g. "3".
             */
            public String getSearchStatus() {
                return SearchStatus;
            }

            public void setSearchStatus(String searchStatus) {
                SearchStatus = searchStatus;
            }

            public String getSearchType() {
                return SearchType;
            }

            public void setSearchType(String searchType) {
                SearchType = searchType;
            }

            public String getIssueMalfunctionClassId() {
                return IssueMalfunctionClassId;
            }

            public void setIssueMalfunctionClassId(String issueMalfunctionClassId) {
                IssueMalfunctionClassId = issueMalfunctionClassId;
            }

            /** "0.全部 1.按類型分類*/
            private String SearchType;
            /** 類型分類 當SearchType=1必傳 默認0*/
            private String IssueMalfunctionClassId;


            /** 1,報事報修|2,清潔接單|3,保安接單|4,客服接單|5,維修施工|6,事項查核|7,事項批閱*/
            private int AppStaffRole;
            /**0.已取消1.已提交 2.移交施工 3.待查核 4.查核不通過 5.已查核*/
            private String SearchStatus;

        }
    }

  
    /** <p>管家修改報事状态</p> 
         * 状态  0.取消  1.已提交  2.移交施工  3.待查核 4.查核不通過 5.已查核待批閱 6.已查核已批閱*/
     public static class StaffUpdateMalfunction implements HttpRequestableV2 {

        private StaffUpdateMalfunctionArg mArg;

        public StaffUpdateMalfunction(StaffUpdateMalfunctionArg arg) {
            this.mArg = arg;
        }

        @Override
        public String getMethodName() {
            return "StaffUpdateMalfunction";
        }

        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置" , false);
            // Returns the parameter description for StaffUpdateMalfunction, including the DoType
            // values and the rule that Signature accompanies DoType 7.
            return
                    "七、string StaffUpdateMalfunction(string JsonData)\n" +
                            "\n" +
                            "     1、作用： 更改報事單狀態\n" +
                            "\n" +
                            "     2、参数：\n" +
                            "     JsonData{\n" +
                            "     MasterSecret：\n" +
                            "     AppEstateId：\n" +
                            "     Version：\n" +
                            "     DeviceInfo：\n" +
                            "     ClientType：\n" +
                            "     Language：\n" +
                            "     UserId：\n" +
                            "     UserToken：\n" +
                            "     MalfunctionId：long 執漏单ID\n" +
                            "     DoType：long 1.取消 2.已處理 3.移交施工 4.已處理，提交查核 5.查核不通過 6.查核通過 7.批閱\n" +
                            "     Signature：string 簽名圖片，當DoType=7必傳\n" +
                            "\n" +
                            "     }";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The owner-side branch writes only the base and user fields; the other branch also
            // writes MalfunctionId, DoType and Signature.
            JsonSerializer<StaffUpdateMalfunctionArg> serializer ;
            if(isOwnerSide()){
                 serializer = new JsonSerializer<StaffUpdateMalfunctionArg>() {
                    @Override
                    public JsonElement serialize(StaffUpdateMalfunctionArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jObject = new JsonObject();
                        jObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jObject);
                        // Both branches call getUser(), so setUser must run on the argument before
                        // the body is built.
                        jObject.addProperty("UserToken", src.getUser().getUserToken() );
                        jObject.addProperty("UserId"   , src.getUser().getUserId());
                        return jObject;
                    }
                };
            }else{
                 serializer = new JsonSerializer<StaffUpdateMalfunctionArg>() {
                    @Override
                    public JsonElement serialize(StaffUpdateMalfunctionArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jObject = new JsonObject();
                        jObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jObject);
                        jObject.addProperty("UserToken", src.getUser().getUserToken() );
                        jObject.addProperty("UserId"   , src.getUser().getUserId());
                        jObject.addProperty("MalfunctionId", src.MalfunctionId);
                        // DoType is an int written as a JSON number; MalfunctionId stays a JSON
                        // string.
                        jObject.addProperty("DoType", src.DoType);
                        // Signature stays null until setServerSignaturePathStr is called and is
                        // then sent as an explicit null through serializeNulls.
                        jObject.addProperty("Signature",src.Signature);
                        return jObject;
                    }
                };
            }

            String jsonData = new GsonBuilder()
                    .registerTypeAdapter(StaffUpdateMalfunctionArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create().toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getTypeTag() {
            return " ResultType：long 0.失敗 1.成功 2.當前狀態不滿足更改 3.沒有操作當前狀態的權限 \n" +
                    "     ResultMessage：string 提示語\n";
        }
    }
    /** <p>管家更改報事單狀態的參數</p> */
    public static class StaffUpdateMalfunctionArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        /** 执漏单ID*/
        private String MalfunctionId;
        /**1.取消 2.已處理 3.移交施工 4.已處理，提交查核 5.查核不通過 6.查核通過 7.批閱*/
        private int DoType;
        /**簽名圖片的服務器路徑，當DoType=7必傳*/
        private String Signature;
        /**
         * Local file path of the signature image. It is exposed only through
         * getLocalSignaturePathList and never serialized.
         */
        private String LocalSignature;

        public UserInterface getUser() {
            return mUser;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        private UserInterface mUser;

        /**
         * Builds a new list on each call holding zero or one path: TextUtils.isEmpty treats both
         * null and "" as empty, so either gives an empty list.
         */
        public ArrayList<String> getLocalSignaturePathList(){
            ArrayList<String> localSignatures = new ArrayList<>();
            if(!TextUtils.isEmpty(LocalSignature)){
                localSignatures.add(LocalSignature);
            }
            return localSignatures;
        }


        /**
         * @param malfunctionId     执漏单ID
         * @param doType            执漏单状态更改
         *  1.取消 2.已處理 3.移交施工 4.已處理，提交查核 5.查核不通過 6.查核通過 7.批閱
         * @param LocalSignature    本地簽名圖片路徑
         */
        public StaffUpdateMalfunctionArg(String malfunctionId, int doType, String LocalSignature) {
            this.MalfunctionId = malfunctionId;
            this.DoType = doType;
            this.LocalSignature=LocalSignature;
        }

        public int getDoType() {
            return DoType;
        }

        /**
         * Fills the Signature that the request body sends; until this runs, the body carries a
         * null signature.
         */
        public void setServerSignaturePathStr(String serverSignaturePath) {
            this.Signature = serverSignaturePath;
        }
    }
    /** <p>業主更改報事單狀態的參數</p> */
    public static class ClientUpdateRepairReportArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private String Signature;
        private UserInterface mUser;
        /** 执漏单ID*/
        private String MalfunctionId;
        private int DoType;
        private String LocalSignature;

        public ClientUpdateRepairReportArg(String malfunctionId, int doType, String localSignature) {
            this.MalfunctionId = malfunctionId;
            this.DoType = doType;
            this.LocalSignature = localSignature;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public UserInterface getUser() {
            return mUser;
        }

        /**
         * Returns zero or one local signature path, as in the staff argument: null or "" gives an
         * empty list.
         */
        public ArrayList<String> getLocalSignaturePathList(){
            ArrayList<String> localSignatures = new ArrayList<>();
            if(!TextUtils.isEmpty(LocalSignature)){
                localSignatures.add(LocalSignature);
            }
            return localSignatures;
        }

        public int getDoType() {
            return DoType;
        }

        /**
         * Sets the signature value that ClientUpdateRepairReport's non-owner branch writes.
         */
        public void setServerSignaturePathStr(String serverSignaturePath) {
            this.Signature = serverSignaturePath;
        }
    }
    /** <p>業主更改報事單狀態</p> */
    public static class ClientUpdateRepairReport implements HttpRequestableV2 {

        private ClientUpdateRepairReportArg mArg;

        public ClientUpdateRepairReport(ClientUpdateRepairReportArg arg) {
            this.mArg = arg;
        }

        @Override
        public String getMethodDescription() {
            // Logs this request's definition location and returns the UpdateReportRepair parameter
            // text, which lists 10 as the DoType to pass by default.
            SysRes.showMethodPathInLogCat("req接口定義代碼位置" , false);
            return
                    "\n" +
                            "六、string UpdateReportRepair(string JsonData)\n" +
                            "\n" +
                            "1、作用： 更改報事單狀態\n" +
                            "\n" +
                            "2、参数：\n" +
                            "JsonData{\n" +
                            "MasterSecret：\n" +
                            "AppEstateId：\n" +
                            "Version：\n" +
                            "DeviceInfo：\n" +
                            "ClientType：\n" +
                            "Language：\n" +
                            "UserId：\n" +
                            "UserToken：\n" +
                            "ReportRepairId：long 執漏单ID\n" +
                            "DoType：long 10.Confirm and Pay/Confirm  【默認傳遞10】\n" +
                            "\n" +
                            "}\n";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The owner-side branch writes ReportRepairId and DoType; the other branch writes
            // Signature instead of those two.
            JsonSerializer<ClientUpdateRepairReportArg> serializer ;
            if(isOwnerSide()){
                 serializer = new JsonSerializer<ClientUpdateRepairReportArg>() {
                    @Override
                    public JsonElement serialize(ClientUpdateRepairReportArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jObject = new JsonObject();
                        jObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jObject);
                        // setUser must have been called on the argument; both branches dereference
                        // getUser().
                        jObject.addProperty("UserToken", src.getUser().getUserToken() );
                        jObject.addProperty("UserId"   , src.getUser().getUserId());
                        jObject.addProperty("ReportRepairId", src.MalfunctionId);
                        // DoType is written as a JSON number exactly as given to the constructor;
                        // this class does not substitute any default.
                        jObject.addProperty("DoType", src.DoType);
                        return jObject;
                    }
                };
            }else{
                 serializer = new JsonSerializer<ClientUpdateRepairReportArg>() {
                    @Override
                    public JsonElement serialize(ClientUpdateRepairReportArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jObject = new JsonObject();
                        jObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jObject);
                        jObject.addProperty("UserToken", src.getUser().getUserToken() );
                        jObject.addProperty("UserId"   , src.getUser().getUserId());
                        jObject.addProperty("Signature",src.Signature);
                        return jObject;
                    }
                };
            }

            // serializeNulls keeps a missing signature or id in the body as an explicit null
            // instead of dropping the key.
            String jsonData = new GsonBuilder()
                    .registerTypeAdapter(ClientUpdateRepairReportArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create().toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getMethodName() {
            return "UpdateReportRepair";
        }

        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "ResultType：long 0.失敗 1.成功 2.當前狀態不滿足更改 3.沒有操作當前狀態的權限\n" +
                    "ResultMessage：string 提示語";
        }
    }

}
