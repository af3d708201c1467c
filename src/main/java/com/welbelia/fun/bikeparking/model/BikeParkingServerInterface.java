/*
 * Builds the request objects the bike-parking module sends to the server, one argument holder and
 * one requester class per operation: list, multi-page list, detail, submit, edit and delete. Each
 * requester returns its server method name and a description, then builds its HTTP arguments in
 * getHttpRequestArgs. That method chooses a Gson serializer by whether the module is on the owner
 * side and writes the argument object as JSON. The JSON always starts with Version and the shared
 * fields from setBaseArguments, which reads from the BikeParkingModule singleton at serialization
 * time. The JSON then goes out as one RequestArg named "JsonData".
 */
package com.welbelia.fun.bikeparking.model;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.bikeparking.BikeParkingModule;
import com.welbelia.fun.bikeparking.impl.BikeParkingActivity;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MultiPageRequesterV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 此类是BikeParking模块与服务器交互接口的实现类
 * 
 */
public class BikeParkingServerInterface {
	

	
	/**
	 * Maps a locale to a numeric language id. SysRes chooses among the three candidates 3, 2 and 1
	 * according to the locale's language mode, so the result is always one of those three values.
	 */
	private static Integer getLanguageId(Locale locale) {
		return SysRes.chooseContentAccordingToLanguageMode(locale, 3, 2, 1);
	}
	
	/**
	 * Every serializer choice below depends on this flag, read fresh from the module singleton
	 * each time a request builds its arguments.
	 */
	private static boolean isOwnerSide(){
		return BikeParkingModule.getInstance().isOwnerSide();
	}
	
	private static String getMasterSecret(){
		return BikeParkingModule.getInstance().getBgServerOption().getMasterSecret();
	}
	
	/**
	 * Uses the module's current language mode rather than a locale passed in by the caller, so
	 * every request body carries the module-wide language even when a requester was created with
	 * another locale.
	 */
	private static Integer getLanguageId(){
		return BikeParkingServerInterface.getLanguageId(BikeParkingModule.getInstance().getLanguageMode());
	}
	
	private static String getDeviceInfoStr(){
		return SysRes.getDeviceInfo(BikeParkingModule.getInstance().getContext());
	}
	
	private static String getAppEstateId(){
		return BikeParkingModule.getInstance().getEstate().getAppEstateId();
	}
	
	/**
	 * Adds the five fields shared by every request body. Each value is pulled from
	 * BikeParkingModule.getInstance(), so the module must already have its server option, estate
	 * and context set before any request is serialized. ClientType is always 2 here.
	 */
	private static void setBaseArguments(JsonObject root){
		root.addProperty("MasterSecret", getMasterSecret());
		root.addProperty("AppEstateId", getAppEstateId());
		root.addProperty("DeviceInfo", getDeviceInfoStr());
		root.addProperty("ClientType", 2);
		root.addProperty("Language", getLanguageId());
	}
	
	// ========================================
	// 以下是通过 服务器 获得数据（从零开始，获得全部数据信息） 
	// ========================================
	public static class GetBikeParkingListArg implements BaseBuzObjDataManager.GetBuzObjListArg {}
	
	/**
	 * Requester for the single-page bike-parking list. Its argument holder has no fields, so the
	 * JSON body holds only Version and the base arguments.
	 */
	public static class GetBikeParkingList implements HttpRequestableV2{

		private GetBikeParkingListArg mArg;
		
		public GetBikeParkingList(GetBikeParkingListArg arg) {
			super();
			mArg = arg;
		}
		
		/**
		 * The locale is ignored; the language comes from setBaseArguments when the body is built.
		 */
		public static HttpRequestable newInstance(Locale locale, GetBikeParkingListArg arg) {
			return new GetBikeParkingList(arg);
		}

		@Override
		public String getMethodName() {
			L.showMethodPathInLogCat4Req(this);
			return "GetBikeParkingList";
		}

		@Override
		public String getMethodDescription() {
			// ================================================
			// 设定此请求所属网络方法的简略描述
			// ================================================
			return "BikeParking单页加载";
		}

		@Override
		public String getTypeTag() {
			// No type tag is supplied for this request; the same holds for the multi-page list,
			// edit and delete requesters.
			return null;
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {


			// ================================================
			// {{ 设定请求参数
			// ================================================
			
			// 设定RequestArg数组中单个RequestArg对象关于类类型的适配器
			JsonSerializer<GetBikeParkingListArg> serializer = null;

			// The owner-side and resident-side serializers here produce the same body: Version
			// "1.0.0" followed by the base arguments.
			if (BikeParkingServerInterface.isOwnerSide()) {
				
				serializer = new JsonSerializer<GetBikeParkingListArg>() {
					@Override
					public JsonElement serialize(GetBikeParkingListArg src, Type typeOfSrc,JsonSerializationContext context) {
						
						JsonObject root = new JsonObject();
						
						// 设定此请求里请求的版本
						root.addProperty("Version", "1.0.0");
						BikeParkingServerInterface.setBaseArguments(root);

						return root;
					}
				};
				
			}else {
				
				serializer = new JsonSerializer<GetBikeParkingListArg>() {
					@Override
					public JsonElement serialize(GetBikeParkingListArg src, Type typeOfSrc,JsonSerializationContext context) {
						
						JsonObject root = new JsonObject();
						
						// 设定此请求里请求的版本
						root.addProperty("Version", "1.0.0");
						BikeParkingServerInterface.setBaseArguments(root);

						return root;
					}
				}; 
			}
			
			// The serializer is registered only for the argument's exact class. serializeNulls
			// keeps null values as JSON nulls instead of dropping them, and disableHtmlEscaping
			// leaves characters such as < > & = unescaped in the output.
			Gson gson = new GsonBuilder()
					.registerTypeAdapter(GetBikeParkingListArg.class, serializer).serializeNulls().disableHtmlEscaping().create();
			// }}
			
			String httpArgJsonString = gson.toJson(this.mArg);
			// The whole JSON text travels as the value of a single form argument keyed "JsonData";
			// every requester in this class uses the same key.
			return new RequestArg[] { new RequestArg("JsonData", httpArgJsonString) };
		}
		

	}
	public static class GetBikeParkingMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
		 
		private final String mBikeParkingId;
	
		public GetBikeParkingMultiListArg(final String id) {
			super();
			mBikeParkingId = id;
		}
	
		public String getBikeParkingId() {
			return mBikeParkingId;
		}
	}
	public static class GetMultiBikeParkingList extends MultiPageRequesterV2 {
		
		private GetBikeParkingMultiListArg mArg;
		
		/**
		 * The paging position and start tag are handed to MultiPageRequesterV2. The serializer
		 * later reads them back through getPage and getStartTag.
		 */
		public GetMultiBikeParkingList(String startTag, int page, GetBikeParkingMultiListArg arg) {
			super(page, startTag);
	 

			mArg = arg;
		}

		/**
		 * Creates the first-page requester: page number 1 and a fixed start tag. The lang argument
		 * does not affect the result.
		 */
		public static MutiPageRequester getInstance(GetBikeParkingMultiListArg arg, Locale lang) {
 
			
		  int pageNumber = 1;
		  String startTag = "2015-08-01T00:00:00";
			return new GetMultiBikeParkingList(startTag, pageNumber, arg);
		}

		@Override
		public String getMethodName() {
			L.showMethodPathInLogCat4Req(this);
			return "GetBikeParkingList";
		}

		@Override
		public String getMethodDescription() {
			return "BikeParking多页加载";
		}

		@Override
		public String getTypeTag() {
			return null;
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {

			// ================================================
			// {{ 设定请求参数
			// ================================================
			
			// 设定RequestArg数组中单个RequestArg对象关于类类型的适配器
			JsonSerializer<GetBikeParkingMultiListArg> serializer = null;

			if (BikeParkingServerInterface.isOwnerSide()) {
				
				serializer = new JsonSerializer<GetBikeParkingMultiListArg>() {
					@Override
					public JsonElement serialize(GetBikeParkingMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
						
						JsonObject root = new JsonObject();
						
						// 设定此请求里请求的版本
						root.addProperty("Version", "1.0.0");	
						BikeParkingServerInterface.setBaseArguments(root);
						// The serializer is an inner class that reads the enclosing requester's
						// current start tag and page when toJson runs. If the base class advances
						// the page, the next call to getHttpRequestArgs picks up the new values.
						root.addProperty("CurrentServerTime", GetMultiBikeParkingList.this.getStartTag());
						root.addProperty("page", GetMultiBikeParkingList.this.getPage());

						return root;
					}
				};
			}else {
				
				serializer = new JsonSerializer<GetBikeParkingMultiListArg>() {
					@Override
					public JsonElement serialize(GetBikeParkingMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
						
						JsonObject root = new JsonObject();
						
						// 设定此请求里请求的版本
						root.addProperty("Version", "1.0.0");	
						BikeParkingServerInterface.setBaseArguments(root);
						root.addProperty("CurrentServerTime", GetMultiBikeParkingList.this.getStartTag());
						root.addProperty("page", GetMultiBikeParkingList.this.getPage());

						return root;
					}
				};
			}

			Gson gson = new GsonBuilder().registerTypeAdapter(GetBikeParkingMultiListArg.class, serializer).serializeNulls().disableHtmlEscaping().create();
			// }}

			String httpArgJsonString = gson.toJson(this.mArg);

			return new RequestArg[] { new RequestArg("JsonData", httpArgJsonString) };
		}
	}
	// ========================================
	// 以下是通过 服务器 获取《编辑器》数据（即：“修改或者查看详情”所需数据） 
	// ========================================        
	public static class GetBikeParkingDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
		
		/**
		 * mIsLocalAdditionBuzObj is fixed at construction. mIsSaveLocalInDisk is reassigned on
		 * every call to isSaveLocalInDisk.
		 */
		private boolean mIsSaveLocalInDisk;
		private boolean mIsLocalAdditionBuzObj;
		

		public GetBikeParkingDetail4EditingArg(boolean isLocalAdditionBuzObj) {
			mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
		}
		
		@Override
		public boolean isLocalAdditionBuzObj(){
			return this.mIsLocalAdditionBuzObj;	
		}
		
		@Override
		public boolean isSaveLocalInDisk() {
			
			// 向服务器请求编辑数据成功时，不向本地数据库更新编辑数据
			mIsSaveLocalInDisk = false;
			
			return mIsSaveLocalInDisk;
		}


		
	}

    // ========================================
    // 以下是通过 服务器 获取《详情》 数据 
    // ========================================        
	public static class GetBikeParkingDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {

		/**
		 * Stays null until setUser is called. The owner-side detail serializer dereferences it, so
		 * callers on that side must set the user before the request is serialized.
		 */
		private UserInterface mUser; 
		private final String mBikeParkingId;
		
		public GetBikeParkingDetailArg(final String id) {
			super();
			mBikeParkingId = id;
		}

		public String getBikeParkingId() {
			return mBikeParkingId;
		}
		
		@Override
		public String getIdStr() {
			return mBikeParkingId;
		}
		
		public UserInterface getUser() {
			return mUser;
		}
		
		public void setUser(UserInterface user) {
			mUser = user;
		}
		

	}
    
	public static class GetBikeParkingDetail implements HttpRequestableV2{
		
		private GetBikeParkingDetailArg mArg;
		
		public GetBikeParkingDetail(GetBikeParkingDetailArg arg) {
			super();
			mArg = arg;
		}
		
		public static HttpRequestable newInstance(Locale locale, GetBikeParkingDetailArg arg) {
			return new GetBikeParkingDetail(arg);
		}

		@Override
		public String getMethodName() {
			L.showMethodPathInLogCat4Req(this);
			return "GetBicyclePApplicationFormDetails";
		}

		@Override
		public String getMethodDescription() {
			// ================================================
			// 设定此请求所属网络方法的简略描述
			// ================================================
			return "2\u3001\u53c2\u6570\uff1a\nJsonData{\nMasterSecret\uff1a\nAppEstateId\uff1a\nVersion\uff1a\nDeviceInfo\uff1a\nClientType\uff1a\nLanguage\uff1a\nUserToken\uff1a\nUserId\uff1a\n\n}";
		}

		@Override
		public String getTypeTag() {
			return "3\u3001\u8fd4\u56de\u503c\uff1a\nStateCode\uff1aint, \u72b6\u6001\u7801  \u3010\u7576\u4e0d\u5b58\u5728\u6642\uff0c\u8fd4\u56de2002.\u672a\u627e\u5230\uff0c\u4e14ResultData\u70ba\u7a7a\u6578\u7d44\u3011\nStateMsg\uff1astring \u72b6\u6001\u4fe1\u606f\n-------------------------------------------------------------------------------------\nBicyclePApplicationFormId\uff1along ID\nKeyId\uff1aGUID  \u552f\u4e00\u6a19\u8b58\nActiveStatus:long  1.\u6709\u6548\nEstateId:long \u5c4b\u82d1\u4fe1\u606f\nAddTime:datetime \u6dfb\u52a0\u6642\u9593\nRefNo:string \u53c3\u8003\u7de8\u865f\nSubmitType:long \u63d0\u4ea4\u65b9\u5f0f\uff1a1.APP\u63d0\u4ea4\uff0c2.\u5f8c\u53f0\u63d0\u4ea4\nUserId\uff1along \u63d0\u4ea4\u7528\u6237ID\nResidentCard:string \u7528\u6236\u8cec\u865f\nBuilding:string \u5ea7\nFloor:string \u697c\nUnit:string \u5ba4\nName:string \u59d3\u540d\nApplicatIdentity:long \u7533\u8acb\u4eba\u8eab\u4efd\uff1a1.\u696d\u4e3b\uff0c2.\u79df\u6236\nMobileNo:string \u624b\u63d0\u96fb\u8a71\nHomeNo:string \u56fa\u5b9a\u96fb\u8a71\nEmailAddress:string \u96fb\u90f5\u5730\u5740\nNameOfSignatory:string \u7533\u8acb\u4eba\u96fb\u5b50\u7c3d\u540d\nNameOfSignatoryDate:datetime? \u7533\u8acb\u4eba\u63d0\u4ea4\u6642\u9593\nSignatureOfOwner:string \u696d\u4e3b\u6216\u6388\u6b0a\u4eba\u7c3d\u540d\u6216\u84cb\u7ae0\nSignatureOfOwnerData\uff1adatetime? \u65e5\u671f(\u696d\u4e3b\u6216\u6388\u6b0a\u4eba\u7c3d\u540d)\nIsPaid\uff1abool \u662f\u5426\u7e73\u8cbb\uff1a0.\u672a\u7e73\u4ed8\uff0c1.\u5df2\u7e73\u8cbb\nPaymentTime\uff1adatetime? \u652f\u4ed8\u6642\u9593\uff0c\u7576\u672a\u652f\u4ed8\u6642\uff0c\u8fd4\u56de\u7a7a\nRemark\uff1astring \nDataStatus\uff1along \u72c0\u614b\u4fe1\u606f\uff1a0.\u672a\u63d0\u4ea4\uff0c1.\u5df2\u63d0\u4ea4,2.\u5df2\u53d6\u6d88\u3010\u5f8c\u53f0\u986f\u793a\u5df2\u53d6\u6d88\uff0c\u524d\u7aef\u986f\u793a \u672a\u63d0\u4ea4\uff0c\u53ef\u518d\u6b21\u4fee\u6539\u63d0\u4ea4\u3011\uff0c3.\u5f8c\u88dc\uff0c4.\u5df2\u78ba\u8a8d\u672a\u4ed8\u6b3e\uff0c5.\u903e\u671f\u672a\u4ed8\u6b3e\uff0c6.\u5df2\u4ed8\u6b3e\uff0c7.\u5df2\u95dc\u9589";
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {

			// ================================================
			// {{ 设定请求参数
			// ================================================
			
			// 设定RequestArg数组中单个RequestArg对象关于类类型的适配器
			JsonSerializer<GetBikeParkingDetailArg> serializer = null;
			// Only the owner-side body adds UserToken and UserId from src.mUser. The other branch
			// sends just Version and the base arguments.
			if(BikeParkingServerInterface.isOwnerSide()){
				
				serializer = new JsonSerializer<GetBikeParkingDetailArg>() {
					@Override
					public JsonElement serialize(GetBikeParkingDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
						JsonObject root = new JsonObject();
						
						// 设定此请求里请求的版本
						root.addProperty("Version", "1.0.0");
						BikeParkingServerInterface.setBaseArguments(root);
						root.addProperty("UserToken", src.mUser.getUserToken());
						root.addProperty("UserId", src.mUser.getUserId());
						
						return root;
					}
				};
			}else{
				serializer = new JsonSerializer<GetBikeParkingDetailArg>() {
					@Override
					public JsonElement serialize(GetBikeParkingDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
						JsonObject root = new JsonObject();
						
						// 设定此请求里请求的版本
						root.addProperty("Version", "1.0.0");
						BikeParkingServerInterface.setBaseArguments(root);

						
						return root;
					}
				};
			}
			
			Gson gson = new GsonBuilder()
					.registerTypeAdapter(GetBikeParkingDetailArg.class, serializer).serializeNulls().disableHtmlEscaping().create();
			// }}
			
			String httpArgJsonString = gson.toJson(this.mArg);
			return new RequestArg[] { new RequestArg("JsonData", httpArgJsonString) };
		}

	}
			
 
    // ========================================
    // 以下是通过 服务器 提交BikeParking数据
    // ========================================
    public static class UploadBikeParkingArg implements BaseBuzObjDataManager.UploadBuzObjArg {
    	public UploadBikeParkingArg() {
    		super();
    	}

    	// 参数一： json 对应数据
    	private String 	Name;
    	/**
    	 * These field names are written as the JSON keys of the same names in the owner-side
    	 * upload serializer, which reads the fields directly rather than through the getters.
    	 */
    	private long 	ApplicatIdentity;
    	private String 	MobileNo;
    	private String 	HomeNo;
    	private String 	EmailAddress;
    	/**
    	 * Defaults to "N/A". The constructor sets it to "N/A" again regardless of its arguments,
    	 * so only setNameOfSignatory can give it another value.
    	 */
    	private String 	NameOfSignatory = "N/A";
    	
    	
		
        /**
         * The last parameter is a local file path for the signature image. It is stored in
         * mNameOfSignatoryPath, not in NameOfSignatory, so it is not part of the JSON fields.
         */
        public UploadBikeParkingArg(String Name, long ApplicatIdentity, String MobileNo,String HomeNo, 
        		String EmailAddress,String NameOfSignatoryPath) {
			super();
			this.Name = Name;         
			this.ApplicatIdentity = ApplicatIdentity;         
			this.MobileNo = MobileNo;         
			this.HomeNo = HomeNo;         
			this.EmailAddress = EmailAddress;         
			this.NameOfSignatory = "N/A";  
			mNameOfSignatoryPath = NameOfSignatoryPath;
		}
		
		public String getName() {
			// The getters replace null with "". The upload serializer reads the raw fields, so a
			// null Name still reaches the JSON as null, kept there by serializeNulls.
			return (null == Name ? "" : Name); 
		}
		public long getApplicatIdentity() {
			return ApplicatIdentity;
		}
		public String getMobileNo() {
			return (null == MobileNo ?"":MobileNo);
		}
		
		public String getHomeNo() {
			return (null == HomeNo ?"":HomeNo);
		}
		
		public String getEmailAddress() {
			return (null == EmailAddress ? "":EmailAddress);
		}
		
		
		
		public void setNameOfSignatory(String NameOfSignatory) {
			this.NameOfSignatory = NameOfSignatory;
		}
		public String getNameOfSignatory() {
			return (null == NameOfSignatory ? "":NameOfSignatory);
		}
		
		
		

		
		
		private UserInterface mUser;
		public UserInterface getUser() {
			return mUser;
		}
		
		public void setUser(UserInterface user) {
			mUser = user;
		}
		
    	//---------------------------------------------------------------------------------------
    	//			参数2: 文件
    	//---------------------------------------------------------------------------------------
    	public String getNameOfSignatoryPath() {
    		return (null == mNameOfSignatoryPath ? "" : mNameOfSignatoryPath);
    	}
    	
    	public void setNameOfSignatoryPath(String path) {
    		mNameOfSignatoryPath = path;
    	}
    	
    	private String mNameOfSignatoryPath;
    	
    	/**
    	 * Builds the list of local image files to upload alongside the form. It always has exactly
    	 * one entry, the signature at index 0.
    	 */
    	public ArrayList<String> getLocalBitmapPathList() {
    		
    		ArrayList<String> paths = new ArrayList<String>();
    		// An empty or null path becomes a null entry rather than being skipped, so the list
    		// size stays 1 and index 0 keeps meaning the signature.
    		paths.add(TextUtils.isEmpty(mNameOfSignatoryPath) ? null : mNameOfSignatoryPath); // 签名图片作为第一张（索引为0）
    		
    		return paths;
    	}

    	
    	
    	
    }

    public static class UploadBikeParking implements HttpRequestableV2 {
    	
    	private final UploadBikeParkingArg mArg;
    	
        public UploadBikeParking(UploadBikeParkingArg arg) {
            super();
            
            mArg = arg;
        }

        public static HttpRequestable newAdditionInstance(Locale lang, UploadBikeParkingArg arg) {
            return new UploadBikeParking(arg);
        }

        @Override
        public String getMethodName() {
			L.showMethodPathInLogCat4Req(this);
            return "BicyclePApplicationFormSubmit";
        }

		@Override
		public String getMethodDescription() {
            return "2\u3001\u53c2\u6570\uff1a\nJsonData{\nMasterSecret\uff1a\nAppEstateId\uff1a\nVersion\uff1a\nDeviceInfo\uff1a\nClientType\uff1a\nLanguage\uff1a\nUserToken\uff1a\nUserId\uff1a\n\nKeyId:string \u552f\u4e00\u4e3b\u952e\u6807\u8bc6\u7b26\u3010\u9ed8\u8ba4\u4f20\u9012\u7a7a\u503c\u5b57\u7b26\u4e32\u3011\nName\uff1astring \u59d3\u540d\nApplicatIdentity:long \u7533\u8bf7\u4eba\u8eab\u4efd\uff1a1.\u4e1a\u4e3b\uff0c2.\u79df\u6237\nMobileNo\uff1astring \u624b\u63d0\u7535\u8bdd\nHomeNo\uff1astring \u56fa\u5b9a\u7535\u8bdd\nEmailAddress\uff1astring \u7535\u90ae\u5730\u5740\nNameOfSignatory\uff1astring \u7b7e\u7f72\n\n}";
        }
        
        @Override
        public String getTypeTag() {
            return "3\u3001\u8fd4\u56de\u503c\uff1a\nStateCode\uff1aint, \u72b6\u6001\u7801\nStateMsg\uff1astring \u72b6\u6001\u4fe1\u606f\n-------------------------------------------------------------------------------------\nResultType\uff1along  0.\u5931\u6557 1.\u6210\u529f";
        }

		@Override
		public RequestArg[] getHttpRequestArgs() {

			// 设定RequestArg数组中单个RequestArg对象关于类类型的适配器
			JsonSerializer<UploadBikeParkingArg> serializer = null;
			// The owner-side body carries the user credentials, an empty KeyId and the form
			// fields. The src.mUser dereference requires setUser to have been called first.
			if (BikeParkingServerInterface.isOwnerSide()) {
				serializer = new JsonSerializer<UploadBikeParkingArg>() {
					@Override
					public JsonElement serialize(UploadBikeParkingArg src, Type typeOfSrc,JsonSerializationContext context) {
						JsonObject root = new JsonObject();
                        // 设定此请求里请求的版本
    					root.addProperty("Version", "1.0.0");
    					// Base arguments go in before the user and form fields. The order only
    					// affects the key order in the JSON text, since each key is distinct.
    					BikeParkingServerInterface.setBaseArguments(root);
						// {{ 1. 上传用户身份验证相关信息
    					root.addProperty("UserToken", src.mUser.getUserToken());
    					root.addProperty("UserId", src.mUser.getUserId());
    					// }}
    					
    					// {{ 2. 上传申请表数据
    					root.addProperty("KeyId", ""); 
    					root.addProperty("Name",src.Name); 
    					root.addProperty("ApplicatIdentity", src.ApplicatIdentity);  
    					root.addProperty("MobileNo",src.MobileNo); 
    					root.addProperty("HomeNo",src.HomeNo); 
    					root.addProperty("EmailAddress",src.EmailAddress); 
    					root.addProperty("NameOfSignatory", src.NameOfSignatory);
    					// BicycleBerthId is read from a static field of BikeParkingActivity when
    					// serialization runs. The activity must have set it before the request
    					// builds its arguments; otherwise whatever value it currently holds is
    					// sent.
    					root.addProperty("BicycleBerthId", BikeParkingActivity.BicycleBerthId);	
    					// }}
    					
						return root;
					}
				};
				
			}else{
				// On the resident side the upload body has no form fields: only Version and the
				// base arguments.
				serializer = new JsonSerializer<UploadBikeParkingArg>() {
					@Override
					public JsonElement serialize(UploadBikeParkingArg src, Type typeOfSrc,JsonSerializationContext context) {

						JsonObject root = new JsonObject();
						
                        // 设定此请求里请求的版本
    					root.addProperty("Version", "1.0.0");
    					BikeParkingServerInterface.setBaseArguments(root);
						return root;
					}
				};
			}
			
			
		     // Same Gson setup as the other requesters. Null form fields appear as JSON null, and
		     // characters such as & or < in names and e-mail addresses stay literal.
		     Gson gson = new GsonBuilder()
		    		 		.registerTypeAdapter(UploadBikeParkingArg.class, serializer)
		    		 		.serializeNulls()
		    		 		.disableHtmlEscaping()
		    		 		.create();
		     
		     String json = gson.toJson(mArg);
		     
			return new RequestArg[] { new RequestArg("JsonData", json) };
			
		
			
			
		}

    }
    
    
	// ================================================
	// 以下是通过服务器 更新数据 
	// ================================================
    public static class EditBikeParkingArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
		
    	public EditBikeParkingArg(String name) {
			super();
 
		}
    	
		/**
		 * No getter exists, but the serializers below read mUser directly. Both branches
		 * dereference it, so setUser must always be called before an edit request is serialized.
		 */
		private UserInterface mUser;
		public void setUser(UserInterface user) {
			mUser = user;
		}
    
    }
    
	public static class EditBikeParking implements HttpRequestableV2{
		
		private EditBikeParkingArg mArg;
		
		public EditBikeParking(EditBikeParkingArg arg) {
			super();
			mArg = arg;
			 
		}
		
		@Override
		public String getMethodName() {
			L.showMethodPathInLogCat4Req(this);
			return "EditBikeParking";
		}

		@Override
		public String getMethodDescription() {
			// ================================================
			// 设定此请求所属网络方法的简略描述
			// ================================================
			return "BikeParking編輯或更改";
		}

		@Override
		public String getTypeTag() {
			return null;
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {

			// ================================================
			// {{ 设定请求参数
			// ================================================
			
			// 设定RequestArg数组中单个RequestArg对象关于类类型的适配器
			JsonSerializer<EditBikeParkingArg> serializer = null;

			// Both branches build the same body: Version, the base arguments, then UserToken and
			// UserId from the argument's user.
			if (BikeParkingServerInterface.isOwnerSide()) {
				
				serializer = new JsonSerializer<EditBikeParkingArg>() {
					@Override
					public JsonElement serialize(EditBikeParkingArg src, Type typeOfSrc, JsonSerializationContext context) {
						
						JsonObject root = new JsonObject();
						
						// 设定此请求里请求的版本
						root.addProperty("Version", "1.0.0");
						BikeParkingServerInterface.setBaseArguments(root);
						root.addProperty("UserToken", src.mUser.getUserToken());
						root.addProperty("UserId", src.mUser.getUserId()); 

						return root;
					}
				};
			}else {
				
				serializer = new JsonSerializer<EditBikeParkingArg>() {
					@Override
					public JsonElement serialize(EditBikeParkingArg src, Type typeOfSrc, JsonSerializationContext context) {
						
						JsonObject root = new JsonObject();
						
						// 设定此请求里请求的版本
						root.addProperty("Version", "1.0.0");
						BikeParkingServerInterface.setBaseArguments(root);
						root.addProperty("UserToken", src.mUser.getUserToken());
						root.addProperty("UserId", src.mUser.getUserId()); 	
						return root;
					}
				};
			}

			Gson gson = new GsonBuilder().registerTypeAdapter(EditBikeParkingArg.class, serializer).serializeNulls().disableHtmlEscaping().create();
			// }}

			String httpArgJsonString = gson.toJson(this.mArg);

			return new RequestArg[] { new RequestArg("JsonData", httpArgJsonString) };
		}


	}

	// ================================================
		// 以下是通过服务器 删除数据 
		// ================================================
	    public static class DeleteBikeParkingArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
			
	    	public DeleteBikeParkingArg(String name) {
				super();
	 
			}
	    
	    }
	    
		public static class DeleteBikeParking implements HttpRequestableV2{
			private DeleteBikeParkingArg mArg;
			private int Language;
			
			/**
			 * Stores the numeric language id from newInstance. The request body itself takes its
			 * Language value from setBaseArguments.
			 */
			public DeleteBikeParking(int lang, DeleteBikeParkingArg arg) {
				super();
				mArg = arg;
				Language = lang;
			}
			
			/**
			 * Converts the locale to the numeric id (3, 2 or 1) through the same SysRes mapping
			 * used for request bodies.
			 */
			public static HttpRequestable newInstance(Locale lang, DeleteBikeParkingArg arg) {
				int languageMode = BikeParkingServerInterface.getLanguageId(lang);
				return new DeleteBikeParking(languageMode, arg);
			}

			@Override
			public String getMethodName() {
				L.showMethodPathInLogCat4Req(this);
				return "DeleteBikeParking";
			}

			@Override
			public String getMethodDescription() {
				// ================================================
				// 设定此请求所属网络方法的简略描述
				// ================================================
				return "BikeParking删除";
			}

			@Override
			public String getTypeTag() {
				return null;
			}

			@Override
			public RequestArg[] getHttpRequestArgs() {

				// ================================================
				// {{ 设定请求参数
				// ================================================
				
				// 设定RequestArg数组中单个RequestArg对象关于类类型的适配器
				JsonSerializer<DeleteBikeParkingArg> serializer = null;

				// Either branch writes only Version and the base arguments. DeleteBikeParkingArg
				// holds no fields, so nothing identifies a record in the body.
				if (BikeParkingServerInterface.isOwnerSide()) {
					serializer = new JsonSerializer<DeleteBikeParkingArg>() {
						@Override
						public JsonElement serialize(DeleteBikeParkingArg src, Type typeOfSrc, JsonSerializationContext context) {
							
							JsonObject root = new JsonObject();
							
							// 设定此请求里请求的版本
							root.addProperty("Version", "1.0.0");
							BikeParkingServerInterface.setBaseArguments(root);
							return root;
						}
					};
				}else {
					
					serializer = new JsonSerializer<DeleteBikeParkingArg>() {
						@Override
						public JsonElement serialize(DeleteBikeParkingArg src, Type typeOfSrc, JsonSerializationContext context) {
							
							JsonObject root = new JsonObject();
							
							// 设定此请求里请求的版本
							root.addProperty("Version", "1.0.0");
							BikeParkingServerInterface.setBaseArguments(root);
							return root;
						}
					};
				}

				Gson gson = new GsonBuilder().registerTypeAdapter(DeleteBikeParkingArg.class, serializer).serializeNulls().disableHtmlEscaping().create();
				// }}

				String httpArgJsonString = gson.toJson(this.mArg);

				return new RequestArg[] { new RequestArg("JsonData", httpArgJsonString) };
			}


		}
	  
    
}
