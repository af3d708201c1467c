/*
 * Builds request payloads for server calls that list, read, submit, update and delete malfunction
 * records and their matters, plus remarks on both. Most calls pair a plain argument holder with a
 * requester class. Every requester except GetRepairList registers an anonymous Gson JsonSerializer
 * for its argument type and returns one "JsonData" argument holding the JSON string. That JSON
 * starts with a fixed Version, then the shared fields from setBaseArguments, then the user's token
 * and id, then fields for that call. Anything shared between requests is read from the FulModule
 * singleton at serialization time: owner or staff side, secret, estate, device, language and
 * current property.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.handover.other.model.bean.CSPropertyBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.FulModule;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.ResultBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model.bean.RepairStateBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatterRemarkBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.joda.time.DateTime;

/**
 * 故障
 */

public class DefectServerInterface {

	/**
	 * Maps a locale to an integer language id by handing three candidate values to
	 * SysRes.chooseContentAccordingToLanguageMode, which picks one according to the locale. The
	 * no-argument overload further down feeds the module's language mode in here.
	 */
	private static Integer getLanguageId(Locale local){
		return SysRes.chooseContentAccordingToLanguageMode(local,  3, 2, 1);
	}

	/**
	 * Paged list request. The page number and start tag live in the MutiPageRequester superclass,
	 * and the serializers read them back through getPage and getStartTag, so each page request
	 * carries whatever values the superclass holds when getHttpRequestArgs runs.
	 */
	public static class GetMultiRepairList extends MutiPageRequester{
		private GetRepairMultiListArg mArg;

		/**
		 * Always builds the first request: page 1 and a fixed timestamp string as the start tag,
		 * which the serializers send as CurrentServerTime.
		 */
		public static MutiPageRequester getInstance(GetRepairMultiListArg arg, Locale locale) {
			String startTag = "2015-08-01T00:00:00";
			int page = 1;
			return new GetMultiRepairList(startTag, page, arg);
		}

		public GetMultiRepairList(String startTag, int page, GetRepairMultiListArg arg) {
			super(page, startTag);
			mArg = arg;
		}

		@Override
		public String getMethodName() {
			L.showMethodPathInLogCat4Req(this);
			// Owner and staff sides call different server methods. getHttpRequestArgs makes the
			// same isOwnerSide check to choose the matching field set, so the two methods must
			// keep the same condition.
			return isOwnerSide() ? "GetCSMalfunctionList" : "StaffGetCSMalfunctionList";
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			// The owner serializer sends only identity, start tag and page. The staff serializer
			// adds role, status filter, search type and location filters, and calls
			// mStateBean.getRepairStateId(), so the state bean must be non-null on the staff side.
			// Both serializers call getUser(), so an arg built with the short constructor needs
			// setUser first.
			JsonSerializer<GetRepairMultiListArg> serializer = isOwnerSide() ? new JsonSerializer<GetRepairMultiListArg>() {

				@Override
				public JsonElement serialize(GetRepairMultiListArg arg, Type type, JsonSerializationContext context) {
					JsonObject jsonObject = new JsonObject();
					jsonObject.addProperty("Version", "1.0.0");
					setBaseArguments(jsonObject);
					jsonObject.addProperty("UserToken", arg.getUser().getUserToken());
					jsonObject.addProperty("UserId", arg.getUser().getUserId());
					jsonObject.addProperty("CurrentServerTime", getStartTag());
					jsonObject.addProperty("page", getPage());
					return jsonObject;
				}
			}
				:
				new JsonSerializer<GetRepairMultiListArg>() {

					@Override
					public JsonElement serialize(GetRepairMultiListArg arg, Type type, JsonSerializationContext context) {
						JsonObject jsonObject = new JsonObject();
						jsonObject.addProperty("Version", "1.0.0");
						setBaseArguments(jsonObject);
						jsonObject.addProperty("UserToken", arg.getUser().getUserToken());
						jsonObject.addProperty("UserId", arg.getUser().getUserId());
						jsonObject.addProperty("CurrentServerTime", getStartTag());
						jsonObject.addProperty("page", getPage());
						// These properties are added after setBaseArguments.
						// JsonObject.addProperty replaces an existing key, so the arg's Building,
						// Floor and Unit override the ones copied from the current property bean.
						// For example, bean building "A" and arg building "" sends "".
						jsonObject.addProperty("AppStaffRole", arg.AppStaffRole);
						jsonObject.addProperty("SearchStatus", arg.mStateBean.getRepairStateId());
						jsonObject.addProperty("SearchType", arg.SearchType);
						jsonObject.addProperty("Building", arg.Building);
						jsonObject.addProperty("Floor", arg.Floor);
						jsonObject.addProperty("Unit", arg.Unit);
						return jsonObject;
					}
				};

			// serializeNulls keeps null-valued properties as JSON null instead of dropping them: a
			// null Floor is written as "Floor":null. disableHtmlEscaping writes characters such as
			// <, >, & and = literally rather than as unicode escapes.
			Gson gson = new GsonBuilder()
				.registerTypeAdapter(GetRepairMultiListArg.class, serializer)
				.serializeNulls()
				.disableHtmlEscaping()
				.create();
			// gson.toJson(mArg) dispatches to the serializer registered above because mArg's class
			// matches the registered type exactly. The whole object travels as one string under
			// the name JsonData.
			return new RequestArg[]{new RequestArg("JsonData", gson.toJson(mArg))};
		}

		@Override
		public String getTypeTag() {
			return null;
		}
	}

	/**
	 * Requests the details of one malfunction record by id. The owner and staff sides use
	 * different method names but the same payload.
	 */
	public static class GetRepairDetail implements HttpRequestableV2 {
		private GetRepairDetailArg mArg;

		public static HttpRequestable newInstance(Locale locate, GetRepairDetailArg arg) {
			return new GetRepairDetail(arg);
		}

		public GetRepairDetail(GetRepairDetailArg arg) {
			mArg = arg;
		}

		@Override
		public String getMethodName() {
			L.showMethodPathInLogCat4Req(this);
			return isOwnerSide() ? "GetCSMalfunctionDetails" : "StaffGetCSMalfunctionDetails";
		}

		@Override
		public String getMethodDescription() {
			// Owner side returns a text description of the request fields. Staff side returns only
			// the method name.
			return isOwnerSide() ?
				"1、作用：獲取執漏單詳細\n" +
					"\n" +
					"2、参数：\n" +
					"JsonData{\n" +
					"UserToken：\n" +
					"UserId：\n" +
					"CSMalfunctionId：long 執漏單ID\n" +
					"}\n" +
					""
				:
				"StaffGetCSMalfunctionDetails";
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<GetRepairDetailArg> serializer = new JsonSerializer<GetRepairDetailArg>() {
				@Override
				public JsonElement serialize(GetRepairDetailArg arg, Type type, JsonSerializationContext context) {
					JsonObject jsonObject = new JsonObject();
					jsonObject.addProperty("Version", "1.0.0");
					setBaseArguments(jsonObject);
					jsonObject.addProperty("UserToken", arg.getUser().getUserToken());
					jsonObject.addProperty("UserId", arg.getUser().getUserId());
					// Reads the id and role from the outer mArg rather than the arg parameter.
					// Because toJson is called with mArg itself, both refer to the same object.
					// AppStaffRole is sent on both sides, even when it is null.
					jsonObject.addProperty("CSMalfunctionId", mArg.CSMalfunctionId);
					jsonObject.addProperty("AppStaffRole", mArg.AppStaffRole);
					return jsonObject;
				}
			};

			Gson gson = new GsonBuilder()
				.registerTypeAdapter(GetRepairDetailArg.class, serializer)
				.serializeNulls()
				.disableHtmlEscaping()
				.create();
			return new RequestArg[]{new RequestArg("JsonData", gson.toJson(mArg))};
		}

		@Override
		public String getTypeTag() {
			// Returns a text listing of the detail response fields. Nothing in this class parses
			// the response.
			return "CSMalfunctionId：long 執漏單ID\n" +
				"     FromType：long 类型 1.普通（有事项） 2.PDF\n" +
				"     CSMalfunctionNo：long 執漏單號\n" +
				"     Status：long  0.待提交 1.已提交 2.待交鑰匙 3.待評估 4.處理中 5.待查核 6.待覆檢 7.已完成\n" +
				"     CSMalfunctionPhase：long 第幾期\n" +
				"     DaysRemaining：long 提交剩餘天數\n" +
				"     SubmitKey：long 0.未選擇1.預約交鑰匙2.放進鑰匙箱\n" +
				"     EstimatedDoneTime：datetime 預計完成時間\n" +
				"     EstimatedDoneDays：long 預計完成天數 當SubmitKey=1存在\n" +
				"     Remark：string 覆檢備註\n" +
				"     AddTime：datetime 提交時間/最後保存時間\n" +
				"     CurrentServerTime：datetime 當前服務器時間\n" +
				"     PDFUrl：string 文件地址 当FromType=2存在\n" +
				"     CSMalfunctionClass\n" +
				"     {\n" +
				"     CSMalfunctionClassId：long 位置ID\n" +
				"     Name：string 位置\n" +
				"     MatterList\n" +
				"     {\n" +
				"     MatterId：long 對應ID\n" +
				"     WorkTrayCSMalfunctionClassId：long 事项类别ID\n" +
				"     WorkTrayCSMalfunctionClassName：string 事项类别\n" +
				"     IssueCSMalfunctionClassIdList：string 每一个以英文逗号隔开\n" +
				"     IssueCSMalfunctionClassNameList：string 每一个以英文逗号隔开\n" +
				"     Type：long 1.圖文 2.文字\n" +
				"     ImageUrl：string 圖片路徑\n" +
				"     ContentStr：string 文字\n" +
				"     AddTime：datetime 添加時間\n" +
				"     }\n" +
				"     }\n" +
				"\n" +
				"     IsAgain：bool 是否再次處理\n" +
				"     FromStatus：long 從哪一個狀態打回 與Status定義一致\n" +
				"     當Status>3\n" +
				"     Type：long 對應type\n" +
				"     LongItem：bool 對應longitem\n" +
				"     LongItemRemark：string 備註\n" +
				"     CSMalfunctionClassIdList：string 事項類別，每一個MalfunctionClassId逗號隔開\n" +
				"     AssessmentTime：datetime 評估時間\n" +
				"     AssessmentStaff：string 評估職員\n" +
				"     當Status>4\n" +
				"     ActualCompletionTime：datetime 實際完成時間\n" +
				"     CompletionStaff：string 處理職員\n" +
				"     當Status>5\n" +
				"     AcceptanceTime：datetime 查核時間\n" +
				"     AcceptanceStaff：string 查核職員\n" +
				"     當Status>6\n" +
				"     AuditTime：datetime 覆檢時間\n" +
				"     AuditStaff：string 覆檢職員";
		}
	}

	/**
	 * Argument for the detail request. getIdStr exposes the malfunction id to the data manager,
	 * and the user supplies the token and id that the serializer needs.
	 */
	public static class GetRepairDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
		private final String CSMalfunctionId;
		private String AppStaffRole;
		private UserInterface mUser;

		public GetRepairDetailArg(UserInterface user, String CSMalfunctionId, String AppStaffRole) {
			mUser = user;
			this.CSMalfunctionId = CSMalfunctionId;
			this.AppStaffRole = AppStaffRole;
		}

		@Override
		public String getIdStr() {
			return CSMalfunctionId;
		}

		public UserInterface getUser() {
			return mUser;
		}
	}

	public static class GetRepairDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
		private boolean mIsLocalAdditionBuzObj;
		private boolean mIsSaveLocalInDisk;

		public GetRepairDetail4EditingArg(boolean isLocalAdditionBuzObj) {
			mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
		}

		@Override
		public boolean isLocalAdditionBuzObj() {
			return mIsLocalAdditionBuzObj;
		}

		/**
		 * Sets the field to false on every call before returning it, so this always reports false.
		 */
		@Override
		public boolean isSaveLocalInDisk() {
			mIsSaveLocalInDisk = false;
			return mIsSaveLocalInDisk;
		}
	}

	public static class ModifyRepairArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
		private DefectBean mDefectBean;

		public ModifyRepairArg(UserInterface user, DefectBean defectBean) {
		}

		public DefectBean getDefectBean() {
			return mDefectBean;
		}
	}

	/**
	 * One instance can be passed to both CheckSubmitCSMalfunction and UploadRepair. The check
	 * request sends only the malfunction id, and the submit request adds SubmitKey. mCheckResult
	 * is only a holder, and nothing in this class fills it. mDefectBean must be non-null for
	 * either request to serialize.
	 */
	public static class UploadRepairArg implements BaseBuzObjDataManager.UploadBuzObjArg {
		private DefectBean mDefectBean;
		private int SubmitKey;
		private UserInterface mUser;
		private ResultBean mCheckResult;

		public UploadRepairArg(UserInterface user, DefectBean defectBean, int submitKey) {
			mUser = user;
			mDefectBean = defectBean;
			SubmitKey = submitKey;
		}

		public int getSubmitKey() {
			return SubmitKey;
		}

		/**
		 * Returns this so the key change can be chained onto the constructor or another setter.
		 */
		public UploadRepairArg setSubmitKey(int submitKey) {
			SubmitKey = submitKey;

			return this;
		}

		public UserInterface getUser() {
			return mUser;
		}

		public void setCheckResult(ResultBean result) {
			mCheckResult = result;
		}

		public ResultBean getCheckResult() {
			return mCheckResult;
		}
	}

	/**
	 * Filters for the paged list request. Only the staff serializer reads the role, state, search
	 * type and location fields. The owner serializer uses only the user. mStateBean is final,
	 * while the user and the filters can be changed through setters between page requests.
	 */
	public static class GetRepairMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg{
		private String AppStaffRole;
		private final RepairStateBean mStateBean;
		private int SearchType;
		private String Building;
		private String Floor;
		private String Unit;
		private FulUserInterface mUser;

		public GetRepairMultiListArg(RepairStateBean stateBean, String AppStaffRole) {
			// Leaves the user null, search type 0 and the three location filters empty, so setUser
			// has to be called before serializing.
			this(null, stateBean, 0, "", "", "", AppStaffRole);
		}

		public GetRepairMultiListArg(FulUserInterface user, RepairStateBean stateBean, int searchType,
			String Building,
			String Floor,
			String Unit,
			String AppStaffRole) {
			this.AppStaffRole = AppStaffRole;

			mUser = user;
			mStateBean = stateBean;
			SearchType = searchType;
			this.Building = Building;
			this.Floor = Floor;
			this.Unit = Unit;
		}

		public FulUserInterface getUser() {
			return mUser;
		}

		public void setUser(FulUserInterface user) {
			mUser = user;
		}

		public void setSearchType(int searchType) {
			SearchType = searchType;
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
	}

	/**
	 * Payload for StaffUpdateCSMalfunction. DoType selects the action, and the method description
	 * lists which other fields each DoType needs. All fields are serialized regardless of DoType,
	 * so fields that do not apply still go out as "", false or null.
	 */
	public static class UpdateDefectArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
		private String DefectId;
		private int DoType;
		private boolean ExpressLine;
		private DateTime EstimatedDoneTime;
		private String mMalfunctionClassIdList;
		private String Type;

		private boolean LongItem;
		private String LongItemIdList;
		private String LongItemRemark;
		private String MatterIdList;
		private UserInterface mUser;

		/**
		 * Status-only update: no user, no express line, no estimated time (sent as ""), empty
		 * type, class list, remark and long-item ids, LongItem true, plus the given matter ids.
		 * setUser must be called before serializing, because the serializer reads the token from
		 * getUser().
		 */
		public static UpdateDefectArg newUpdateStatusInstance(int doType, String defectId, String matterIdList) {
			return new UpdateDefectArg(null, defectId, doType, false, null, "", "", true, "", "", matterIdList);
		}

		public UpdateDefectArg(
			UserInterface user,
			String defectId,
			int doType,
			boolean expressLine,
			DateTime estimatedDoneTime,
			String type,
			String malfunctionClassIdList,
			boolean longItem,
			String longItemRemark,
			String longItemIdList,
			String matterIdList) {

			mUser = user;
			DefectId = defectId;
			DoType = doType;
			ExpressLine = expressLine;
			EstimatedDoneTime = estimatedDoneTime;
			mMalfunctionClassIdList = malfunctionClassIdList;
			Type = type;

			LongItem = longItem;
			LongItemRemark = longItemRemark;
			LongItemIdList = longItemIdList;
			MatterIdList = matterIdList;
		}

		public void setLongItemIdList(String longItemIdList) {
			LongItemIdList = longItemIdList;
		}

		public UserInterface getUser() {
			return mUser;
		}

		public void setUser(UserInterface user) {
			mUser = user;
		}

		public void setEstimatedDoneTime(DateTime estimatedDoneTime) {
			EstimatedDoneTime = estimatedDoneTime;
		}

		public void setExpressLine(boolean expressLine) {
			ExpressLine = expressLine;
		}

		public void setMalfunctionClassIdList(String malfunctionClassIdList) {
			mMalfunctionClassIdList = malfunctionClassIdList;
		}

		public void setType(String type) {
			Type = type;
		}

		public String getMalfunctionClassIdList() {
			return mMalfunctionClassIdList;
		}

		public DateTime getEstimatedDoneTime() {
			return EstimatedDoneTime;
		}

		public void setLongItem(boolean longItem) {
			LongItem = longItem;
		}

		public String getLongItemIdList() {
			return LongItemIdList;
		}

		public boolean isLongItem() {
			return LongItem;
		}

		public void setLongItemRemark(String longItemRemark) {
			LongItemRemark = longItemRemark;
		}

		/**
		 * A null time becomes "", so the EstimatedDoneTime key is always a string and never JSON
		 * null. Otherwise the value is Joda's DateTime.toString(), which is ISO 8601 with
		 * milliseconds and a zone offset.
		 */
		public String getEstimatedDoneTimeStr() {
			return EstimatedDoneTime == null ? "" : EstimatedDoneTime.toString();
		}
	}

	/**
	 * Sends a status change for one malfunction record. It always uses the staff method name and
	 * declares version 1.0.2, unlike the 1.0.0 of the list and detail calls.
	 */
	public static class UpdateDefect implements HttpRequestableV2 {
		private UpdateDefectArg mArg;

		public static HttpRequestable newInstance(Locale local,UpdateDefectArg arg) {
			getLanguageId(local).intValue();
			return new UpdateDefect(arg);
		}

		public UpdateDefect(UpdateDefectArg arg) {
			mArg = arg;
		}

		@Override
		public String getMethodName() {
			L.showMethodPathInLogCat4Req(this);
			return "StaffUpdateCSMalfunction";
		}

		@Override
		public String getMethodDescription() {
			return
				"1、作用： 更改執漏狀態\n" +
					"     * 2、参数：\n" +
					"     * Version：1.0.2\n" +
					"     * CSMalfunctionId：long 執漏单ID\n" +
					"     * DoType：long 1.審閱 2.處理完成 3.覆檢通過 4.覆檢不通過 5.覆檢通過 6.覆檢不通過 7.覆檢組更新LongItem 8.已交匙\n" +
					"     * EstimatedDoneTime：datetime 預計完成時間 當DoType=1必傳\n" +
					"     * Type：long當DoType=1必傳\n" +
					"     * ExpressLine：bool 是否郵寄\n" +
					"     * CSMalfunctionClassIdList：string 事項類別 每一個以英文逗號隔開當DoType=1必傳\n" +
					"     * LongItem：bool  當DoType=1/7必傳\n" +
					"     * LongItemIdList：string 每一個以英文逗號隔開當DoType=1/7必傳\n" +
					"     * LongItemRemark：string 當DoType=1/7必傳\n" +
					"     * MatterIdList：string 每一个MatterId以英文逗号隔开,默认 N/A 當DoType=3/4/5/6必傳\n" +
					"     * 3、返回值：\n" +
					"     * ResultType：long 0.失敗 1.成功 2.當前狀態不滿足更改 3.沒有操作當前狀態的權限4.还未到可提交钥匙期";
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<UpdateDefectArg> serializer = new JsonSerializer<UpdateDefectArg>() {
				@Override
				public JsonElement serialize(UpdateDefectArg arg, Type type, JsonSerializationContext context) {
					JsonObject jsonObject = new JsonObject();
					jsonObject.addProperty("Version", "1.0.2");
					setBaseArguments(jsonObject);
					jsonObject.addProperty("UserToken", arg.getUser().getUserToken());
					jsonObject.addProperty("UserId", arg.getUser().getUserId());
					// Apart from the token and id, every field is read from the outer mArg. That
					// is the same object passed to toJson, so the arg parameter and mArg agree.
					jsonObject.addProperty("CSMalfunctionId", mArg.DefectId);
					jsonObject.addProperty("DoType", mArg.DoType);
					jsonObject.addProperty("ExpressLine", mArg.ExpressLine);
					jsonObject.addProperty("EstimatedDoneTime", mArg.getEstimatedDoneTimeStr());
					jsonObject.addProperty("Type", mArg.Type);
					jsonObject.addProperty("CSMalfunctionClassIdList", mArg.getMalfunctionClassIdList());

					jsonObject.addProperty("LongItem", mArg.LongItem);
					jsonObject.addProperty("LongItemIdList", mArg.LongItemIdList);
					jsonObject.addProperty("LongItemRemark", mArg.LongItemRemark);
					jsonObject.addProperty("MatterIdList", mArg.MatterIdList);

					return jsonObject;
				}
			};

			Gson gson = new GsonBuilder()
				.registerTypeAdapter(UpdateDefectArg.class, serializer)
				.serializeNulls()
				.disableHtmlEscaping()
				.create();
			return new RequestArg[]{new RequestArg("JsonData", gson.toJson(mArg))};
		}

		@Override
		public String getTypeTag() {
			return null;
		}
	}

	/**
	 * Asks the server whether the record can be submitted yet. It sends only the malfunction id
	 * taken from the arg's DefectBean.
	 */
	public static class CheckSubmitCSMalfunction implements HttpRequestable {
		private UploadRepairArg mArg;

		public CheckSubmitCSMalfunction(UploadRepairArg arg) {
			mArg = arg;
		}

		@Override
		public String getMethodName() {
			L.showMethodPathInLogCat4Req(this);
			return "CheckSubmitCSMalfunction";
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<UploadRepairArg> serializer = new JsonSerializer<UploadRepairArg>() {
				@Override
				public JsonElement serialize(UploadRepairArg arg, Type type, JsonSerializationContext context) {
					JsonObject jsonObject = new JsonObject();
					jsonObject.addProperty("Version", "1.0.0");
					setBaseArguments(jsonObject);
					jsonObject.addProperty("UserToken", arg.getUser().getUserToken());
					jsonObject.addProperty("UserId", arg.getUser().getUserId());
					// Dereferences mDefectBean directly, so a null bean throws while serializing.
					jsonObject.addProperty("CSMalfunctionId", arg.mDefectBean.getMalfunctionId());
					return jsonObject;
				}
			};

			Gson gson = new GsonBuilder()
				.registerTypeAdapter(UploadRepairArg.class, serializer)
				.serializeNulls()
				.disableHtmlEscaping()
				.create();
			return new RequestArg[]{new RequestArg("JsonData", gson.toJson(mArg))};
		}

		@Override
		public String getTypeTag() {
			return null;
		}
	}

	/**
	 * Submits the malfunction record. The payload matches the check request plus SubmitKey, which
	 * takes its value from the constructor or setSubmitKey.
	 */
	public static class UploadRepair implements HttpRequestable {
		private UploadRepairArg mArg;

		public UploadRepair(UploadRepairArg arg) {
			mArg = arg;
		}

		@Override
		public String getMethodName() {
			L.showMethodPathInLogCat4Req(this);
			return "SubmitCSMalfunction";
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<UploadRepairArg> serializer = new JsonSerializer<UploadRepairArg>() {
				@Override
				public JsonElement serialize(UploadRepairArg arg, Type type, JsonSerializationContext context) {
					JsonObject jsonObject = new JsonObject();
					jsonObject.addProperty("Version", "1.0.0");
					setBaseArguments(jsonObject);
					jsonObject.addProperty("UserToken", arg.getUser().getUserToken());
					jsonObject.addProperty("UserId", arg.getUser().getUserId());
					jsonObject.addProperty("CSMalfunctionId", arg.mDefectBean.getMalfunctionId());
					jsonObject.addProperty("SubmitKey", arg.SubmitKey);
					return jsonObject;
				}
			};

			Gson gson = new GsonBuilder()
				.registerTypeAdapter(UploadRepairArg.class, serializer)
				.serializeNulls()
				.disableHtmlEscaping()
				.create();
			return new RequestArg[]{new RequestArg("JsonData", gson.toJson(mArg))};
		}

		@Override
		public String getTypeTag() {
			return null;
		}
	}

	/**
	 * MatterIdList is public and is sent unchanged, so any joining of several ids into one string
	 * must happen before construction.
	 */
	public static class DeleteRepairArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
		private UserInterface mUser;
		public String MatterIdList;

		public DeleteRepairArg(UserInterface user, String matterIdList) {
			mUser = user;
			MatterIdList = matterIdList;
		}

		public UserInterface getUser() {
			return mUser;
		}
	}

	public static class DeleteRepair implements HttpRequestable {
		private DeleteRepairArg mArg;
		private int Language;
		private String userId;
		private String UserToken;

		/**
		 * Resolves the language id from the locale and passes it to the constructor. The Integer
		 * is unboxed into the int parameter.
		 */
		public static HttpRequestable newInstance(Locale local, DeleteRepairArg arg) {
			Integer languageId = getLanguageId(local);
			return new DeleteRepair(languageId, arg);
		}

		public DeleteRepair(int language, DeleteRepairArg arg) {
			mArg = arg;
			Language = language;
		}

		@Override
		public String getMethodName() {
			L.showMethodPathInLogCat4Req(this);
			return "CSDeleteMatter";
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<DeleteRepairArg> serializer = new JsonSerializer<DeleteRepairArg>() {
				@Override
				public JsonElement serialize(DeleteRepairArg arg, Type type, JsonSerializationContext context) {
					JsonObject jsonObject = new JsonObject();
					jsonObject.addProperty("Version", "1.0.0");
					setBaseArguments(jsonObject);
					jsonObject.addProperty("UserToken", arg.getUser().getUserToken());
					jsonObject.addProperty("UserId", arg.getUser().getUserId());
					// Only the matter id list and the identity fields identify what to delete. No
					// malfunction id is sent.
					jsonObject.addProperty("MatterIdList", mArg.MatterIdList);
					return jsonObject;
				}
			};

			Gson gson = new GsonBuilder()
				.registerTypeAdapter(DeleteRepairArg.class, serializer)
				.serializeNulls()
				.disableHtmlEscaping()
				.create();
			return new RequestArg[]{new RequestArg("JsonData", gson.toJson(mArg))};
		}

		@Override
		public String getTypeTag() {
			return null;
		}
	}

	/**
	 * Payload for CSUpdateMatter. The work-tray class id and issue class list are final, while the
	 * user, DoType, matter id, content and location id are set once in the constructor.
	 */
	public static class UpdateMatterArg {
		private FulUserInterface mUser;
		private int DoType;
		private String MatterId;
		private String ContentStr;
		private String CSMalfunctionClassId;
		private final String WorkTrayCSMalfunctionClassId;
		private final String IssueCSMalfunctionClassIdList;

		public UpdateMatterArg(
			FulUserInterface user,
			int doType,
			String matterId,
			String contentStr,
			String CSMalfunctionClassId,
			String WorkTrayCSMalfunctionClassId,
			String IssueCSMalfunctionClassIdList) {

			mUser = user;
			DoType = doType;
			MatterId = matterId;
			ContentStr = contentStr;
			this.CSMalfunctionClassId = CSMalfunctionClassId;
			this.WorkTrayCSMalfunctionClassId = WorkTrayCSMalfunctionClassId;
			this.IssueCSMalfunctionClassIdList = IssueCSMalfunctionClassIdList;
		}

		public UserInterface getUser() {
			return mUser;
		}
	}

	/**
	 * Updates or views a single matter, depending on DoType. It declares version 1.0.1.
	 */
	public static class CSUpdateMatter implements HttpRequestableV2 {
		private UpdateMatterArg mArg;

		public static HttpRequestable newInstance(Locale local, UpdateMatterArg arg) {
			getLanguageId(local).intValue();
			return new CSUpdateMatter(arg);
		}

		public CSUpdateMatter(UpdateMatterArg arg) {
			mArg = arg;
		}

		@Override
		public String getMethodName() {
			L.showMethodPathInLogCat4Req(this);
			return "CSUpdateMatter";
		}

		@Override
		public String getMethodDescription() {
			// Returns a text description of the request fields. It is not used to build the
			// payload.
			return
				"十六、string CSUpdateMatter(string JsonData)\n" +
					"\n" +
					"     1、作用： 更新事項\n" +
					"\n" +
					"     2、参数：\n" +
					"     JsonData{\n" +
					"     MasterSecret：\n" +
					"     AppEstateId：\n" +
					"     Version：1.0.1\n" +
					"     DeviceInfo：\n" +
					"     ClientType：\n" +
					"     Language：\n" +
					"     UserToken：\n" +
					"     UserId：\n" +
					"     DoType：long 1.更新事项 2.查看事项New\n" +
					"     MatterId：long 事项ID\n" +
					"     CSMalfunctionClassId：long 位置ID，当DoType=1必须\n" +
					"     ContentStr：string 事项描述，当DoType=1必须\n" +
					"     WorkTrayCSMalfunctionClassId：long 事项类别ID，当DoType=1必须\n" +
					"     IssueCSMalfunctionClassIdList：string 每一个以英文逗号隔开，当DoType=1必须";
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<UpdateMatterArg> serializer = new JsonSerializer<UpdateMatterArg>() {

				@Override
				public JsonElement serialize(UpdateMatterArg arg, Type type, JsonSerializationContext context) {
					JsonObject jsonObject = new JsonObject();
					jsonObject.addProperty("Version", "1.0.1");
					setBaseArguments(jsonObject);
					jsonObject.addProperty("UserToken", arg.getUser().getUserToken());
					jsonObject.addProperty("UserId", arg.getUser().getUserId());
					// All six matter fields are always written. For a DoType that does not need
					// them they go out as whatever the constructor received, including JSON null.
					jsonObject.addProperty("DoType", mArg.DoType);
					jsonObject.addProperty("MatterId", mArg.MatterId);
					jsonObject.addProperty("CSMalfunctionClassId", mArg.CSMalfunctionClassId);
					jsonObject.addProperty("ContentStr", mArg.ContentStr);
					jsonObject.addProperty("WorkTrayCSMalfunctionClassId", mArg.WorkTrayCSMalfunctionClassId);
					jsonObject.addProperty("IssueCSMalfunctionClassIdList", mArg.IssueCSMalfunctionClassIdList);
					return jsonObject;
				}
			};

			Gson gson = new GsonBuilder()
				.registerTypeAdapter(UpdateMatterArg.class, serializer)
				.serializeNulls()
				.disableHtmlEscaping()
				.create();
			return new RequestArg[]{new RequestArg("JsonData", gson.toJson(mArg))};
		}

		@Override
		public String getTypeTag() {
			// Returns a text description of the response fields and result codes.
			return "\n" +
				"     3、返回值：\n" +
				"     StateCode：int, 状态码\n" +
				"     StateMsg：string 状态信息\n" +
				"     -------------------------------------------------------------------------------------\n" +
				"     ResultType：long  0.失敗 1.成功  2.当前状态不允许更改";
		}
	}

	/**
	 * Staff-side matter update. Besides the scalar fields it sends a ReportOwnerImage array built
	 * from the arg's image list.
	 */
	public static class StaffUpdateCSMalfunctionMatter implements HttpRequestableV2 {
		private StaffUpdateMalfunctionMatterArg mArg;

		public static HttpRequestable newInstance(Locale local, StaffUpdateMalfunctionMatterArg arg) {
			return new StaffUpdateCSMalfunctionMatter(arg);
		}

		public StaffUpdateCSMalfunctionMatter(StaffUpdateMalfunctionMatterArg arg) {
			mArg = arg;
		}

		@Override
		public String getMethodName() {
			L.showMethodPathInLogCat4Req(this);
			return "StaffUpdateCSMalfunctionMatter";
		}

		@Override
		public String getMethodDescription() {
			return
				"1、作用： 更新事项\n" +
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
					"     MatterId：long 事项ID\n" +
					"     DoType：long 1.更改事项2.更改Long Lead Item 3.报告业主\n" +
					"     CSMalfunctionClassId：long 位置ID 当DoType=1必须\n" +
					"     WorkTrayCSMalfunctionClassId：long 事项类别ID当DoType=1必须\n" +
					"     IssueCSMalfunctionClassIdList：string 每一个以英文逗号隔开当DoType=1必须\n" +
					"     LongLeadItemStatus：long  1.無標記 2.查核/覆檢不通過 3. Long Lead Item 4.曾经是紅色被取消5.L被取消 当DoType=2必须\n" +
					"     LongLeadItemCSMalfunctionClassId：long  类型 当DoType=2必须\n" +
					"     AppStaffRole：long 3.審閱組 4.事項跟進組5.查核組 6.覆檢組\n" +
					"     Remark：string 说明，当DoType=3必须\n" +
					"     ReportOwnerImage 当DoType=3必须\n" +
					"     {\n" +
					"     CSMalfunctionImageRemarkImageId：long 图片来源\n" +
					"     ImageUrl：string 图片\n" +
					"     }\n" +
					"     }";
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<StaffUpdateMalfunctionMatterArg> serializer = new JsonSerializer<StaffUpdateMalfunctionMatterArg>() {

				@Override
				public JsonElement serialize(StaffUpdateMalfunctionMatterArg arg, Type type, JsonSerializationContext context) {
					JsonObject jsonObject = new JsonObject();
					jsonObject.addProperty("Version", "1.0.2");
					setBaseArguments(jsonObject);
					jsonObject.addProperty("UserToken", arg.getUser().getUserToken());
					jsonObject.addProperty("UserId", arg.getUser().getUserId());
					jsonObject.addProperty("MatterId", mArg.MatterId);
					jsonObject.addProperty("DoType", mArg.DoType);
					// AppStaffRole, the two long-lead fields and Remark are sent whatever the
					// DoType. Remark is null unless the second constructor or setRemark supplied
					// it.
					jsonObject.addProperty("AppStaffRole", mArg.AppStaffRole);
					jsonObject.addProperty("CSMalfunctionClassId", mArg.CSMalfunctionClassId);
					jsonObject.addProperty("WorkTrayCSMalfunctionClassId", mArg.WorkTrayCSMalfunctionClassId);
					jsonObject.addProperty("IssueCSMalfunctionClassIdList", mArg.IssueCSMalfunctionClassIdList);
					jsonObject.addProperty("LongLeadItemStatus", mArg.LongLeadItemStatus);
					jsonObject.addProperty("LongLeadItemCSMalfunctionClassId", mArg.LongLeadItemCSMalfunctionClassId);
					jsonObject.addProperty("Remark", mArg.Remark);
					JsonArray imageJsonArray = new JsonArray();

					try {
						// Only images whose ImageUrl is non-empty are sent. Both ReportOwnerImage
						// constructors leave ImageUrl null, so an image is included only after
						// setImageUrl. For example, three images with only one ImageUrl set
						// produce an array of one entry.
						for(ReportOwnerImage image : mArg.getReportOwnerImage()) {
							if(TextUtils.isEmpty(image.getImageUrl()))
								continue;
							JsonObject imageJsonObject = new JsonObject();
							imageJsonObject.addProperty("CSMalfunctionImageRemarkImageId", image.getMalfunctionImageRemarkImageId());
							imageJsonObject.addProperty("ImageUrl", image.getImageUrl());
							imageJsonArray.add(imageJsonObject);
						}
					} catch(Exception e) {
						// without an image list the array is sent as collected so far
					}

					// The key is always present. With no usable images it is an empty array [],
					// never null.
					jsonObject.add("ReportOwnerImage", imageJsonArray);
					return jsonObject;
				}
			};

			Gson gson = new GsonBuilder()
				.registerTypeAdapter(StaffUpdateMalfunctionMatterArg.class, serializer)
				.serializeNulls()
				.disableHtmlEscaping()
				.create();
			return new RequestArg[]{new RequestArg("JsonData", gson.toJson(mArg))};
		}

		@Override
		public String getTypeTag() {
			return "\n" +
				"     * ResultType：long 0.失敗 1.成功 2.位置不存在 3.事项不不存在";
		}
	}

	/**
	 * Submits a remark with images for one matter. Images travel as one string taken from
	 * mServerImagePathStr, not as an array.
	 */
	public static class SubmitCSMalfunctionMatterRemark implements HttpRequestableV2 {
		private SubmitMatterRemarkArg mArg;

		public static HttpRequestable newInstance(Locale local,SubmitMatterRemarkArg arg) {
			getLanguageId(local).intValue();
			return new SubmitCSMalfunctionMatterRemark(arg);
		}

		public SubmitCSMalfunctionMatterRemark(SubmitMatterRemarkArg arg) {
			mArg = arg;
		}

		@Override
		public String getMethodName() {
			L.showMethodPathInLogCat4Req(this);
			return "SubmitCSMalfunctionMatterRemark";
		}

		@Override
		public String getMethodDescription() {
			return
				"1、作用： 提交事项备注\n" +
					"\n" +
					"     2、参数：\n" +
					"     UserId：\n" +
					"     UserToken：\n" +
					"     MatterId：long 事项ID\n" +
					"     Remark：string 备注內容\n" +
					"     ImageUrlList：string 每一个以图片 | 隔开";
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<SubmitMatterRemarkArg> serializer = new JsonSerializer<SubmitMatterRemarkArg>() {

				@Override
				public JsonElement serialize(SubmitMatterRemarkArg arg, Type type, JsonSerializationContext context) {
					JsonObject jsonObject = new JsonObject();
					jsonObject.addProperty("Version", "1.0.1");
					setBaseArguments(jsonObject);
					jsonObject.addProperty("UserToken", arg.getUser().getUserToken());
					jsonObject.addProperty("UserId", arg.getUser().getUserId());
					jsonObject.addProperty("MatterId", mArg.MatterId);
					jsonObject.addProperty("Remark", mArg.Remark);
					// mServerImagePathStr stays null until setServerImagePathStr is called, in
					// which case serializeNulls writes "ImageUrlList":null. The method description
					// states that entries are separated by a vertical bar, and this class does no
					// joining itself.
					jsonObject.addProperty("ImageUrlList", mArg.mServerImagePathStr);
					return jsonObject;
				}
			};

			Gson gson = new GsonBuilder()
				.registerTypeAdapter(SubmitMatterRemarkArg.class, serializer)
				.serializeNulls()
				.disableHtmlEscaping()
				.create();
			return new RequestArg[]{new RequestArg("JsonData", gson.toJson(mArg))};
		}

		@Override
		public String getTypeTag() {
			return "\n" +
				"     ResultType：long 0.失敗 1.成功 \n";
		}
	}

	/**
	 * Carries up to three URLs for one image. LocalImageUrl comes from the first constructor.
	 * OriginalServiceImageUrl comes from an existing remark image. ImageUrl is the only one the
	 * staff update serializer sends. The id starts at 0 unless a constructor or setter sets it.
	 */
	public static class ReportOwnerImage {

		private long CSMalfunctionImageRemarkImageId = 0x00000000;
		private String ImageUrl;
		private String LocalImageUrl;
		private String OriginalServiceImageUrl;

		public ReportOwnerImage(long malfunctionImageRemarkImageId, String imageUrl) {
			CSMalfunctionImageRemarkImageId = malfunctionImageRemarkImageId;
			LocalImageUrl = imageUrl;
		}

		public ReportOwnerImage(FulMatterRemarkBean.CSMalfunctionImageRemarkImage image) {
			CSMalfunctionImageRemarkImageId = image.getMalfunctionImageRemarkImageId();
			OriginalServiceImageUrl = image.getImageUrl();
		}

		public String getLocalImageUrl() {
			return LocalImageUrl;
		}

		public void setLocalImageUrl(String imageUrl) {
			LocalImageUrl = imageUrl;
		}

		public long getMalfunctionImageRemarkImageId() {
			return CSMalfunctionImageRemarkImageId;
		}

		public void setMalfunctionImageRemarkImageId(long malfunctionImageRemarkImageId) {
			CSMalfunctionImageRemarkImageId = malfunctionImageRemarkImageId;
		}

		public String getOriginalServiceImageUrl() {
			return OriginalServiceImageUrl;
		}

		public String getImageUrl() {
			return ImageUrl;
		}

		public void setImageUrl(String imageUrl) {
			ImageUrl = imageUrl;
		}

		/**
		 * Returns the local path when it is non-empty, and otherwise the original server URL. For
		 * example, an image built from a server remark image has a null local path, so its server
		 * URL is shown. After setLocalImageUrl("") the server URL is still shown.
		 */
		public String getImageUrl2SHow4Edit() {
			return TextUtils.isEmpty(LocalImageUrl) ? OriginalServiceImageUrl : LocalImageUrl;
		}
	}

	/**
	 * The local bitmap paths are only stored and exposed through the getter. The request sends the
	 * string set through setServerImagePathStr, not these paths.
	 */
	public static class SubmitMatterRemarkArg {
		private String MatterId;
		private String Remark;
		private FulUserInterface mUser;
		private ArrayList<String> mLocalBitmapPathList;
		private String mServerImagePathStr;

		public SubmitMatterRemarkArg(FulUserInterface user, String matterId, String remark, ArrayList<String> localBitmapPathList) {
			this.mUser = user;
			MatterId = matterId;
			Remark = remark;
			mLocalBitmapPathList = localBitmapPathList;
		}

		public UserInterface getUser() {
			return mUser;
		}

		public ArrayList<String> getLocalBitmapPathList() {
			return mLocalBitmapPathList;
		}

		public void setServerImagePathStr(String serverImagePathStr) {
			mServerImagePathStr = serverImagePathStr;
		}
	}

	/**
	 * Holds the staff matter update fields. The first constructor sets the user but leaves the
	 * remark and image list null. The second sets the remark and images but leaves the user null,
	 * so it needs setUser before serialization.
	 */
	public static class StaffUpdateMalfunctionMatterArg {
		private String MatterId;
		private int DoType;
		private String CSMalfunctionClassId;
		private String WorkTrayCSMalfunctionClassId;
		private String IssueCSMalfunctionClassIdList;
		private String LongLeadItemStatus;
		private String LongLeadItemCSMalfunctionClassId;
		private String Remark;
		private String AppStaffRole;
		private ArrayList<ReportOwnerImage> ReportOwnerImage_2;
		/**
		 * Starts empty. In this class it is only read, through the getter and the size method.
		 */
		private HashMap<Long, FulMatterRemarkBean.CSMalfunctionImageRemarkImage> mRemarkImageHashMap = new HashMap<>();

		private FulUserInterface mUser;

		public StaffUpdateMalfunctionMatterArg(
			FulUserInterface user,
			String matterId,
			int doType,
			String CSMalfunctionClassId,
			String WorkTrayCSMalfunctionClassId,
			String IssueCSMalfunctionClassIdList,
			String LongLeadItemStatus,
			String LongLeadItemCSMalfunctionClassId,
			String AppStaffRole) {

			mUser = user;
			MatterId = matterId;
			DoType = doType;
			this.CSMalfunctionClassId = CSMalfunctionClassId;
			this.WorkTrayCSMalfunctionClassId = WorkTrayCSMalfunctionClassId;
			this.IssueCSMalfunctionClassIdList = IssueCSMalfunctionClassIdList;
			this.AppStaffRole = AppStaffRole;

			this.LongLeadItemStatus = LongLeadItemStatus;
			this.LongLeadItemCSMalfunctionClassId = LongLeadItemCSMalfunctionClassId;
		}

		public StaffUpdateMalfunctionMatterArg(
			String matterId,
			int doType,
			String CSMalfunctionClassId,
			String WorkTrayCSMalfunctionClassId,
			String IssueCSMalfunctionClassIdList,
			String LongLeadItemStatus,
			String LongLeadItemCSMalfunctionClassId,
			String AppStaffRole,
			String remark,
			ArrayList<ReportOwnerImage> imageList) {
			MatterId = matterId;
			DoType = doType;
			this.CSMalfunctionClassId = CSMalfunctionClassId;
			this.WorkTrayCSMalfunctionClassId = WorkTrayCSMalfunctionClassId;
			this.IssueCSMalfunctionClassIdList = IssueCSMalfunctionClassIdList;

			this.LongLeadItemStatus = LongLeadItemStatus;
			this.LongLeadItemCSMalfunctionClassId = LongLeadItemCSMalfunctionClassId;
			this.AppStaffRole = AppStaffRole;
			Remark = remark;
			ReportOwnerImage_2 = imageList;
		}

		public String getRemark() {
			return Remark;
		}

		public void setRemark(String remark) {
			Remark = remark;
		}

		public ArrayList<ReportOwnerImage> getReportOwnerImage() {
			return ReportOwnerImage_2;
		}

		public void setReportOwnerImage(ArrayList<ReportOwnerImage> reportOwnerImage) {
			ReportOwnerImage_2 = reportOwnerImage;
		}

		public UserInterface getUser() {
			return mUser;
		}

		public void setUser(FulUserInterface user) {
			mUser = user;
		}

		/**
		 * Builds one entry per image, in list order, copying each LocalImageUrl as is. Images
		 * built from a server remark image add null. For example, [local "a.jpg", server-built]
		 * gives ["a.jpg", null]. A null image list makes the loop throw.
		 */
		public ArrayList<String> getLocalBitmapPathList() {
			ArrayList<String> localBitmapPathList = new ArrayList<>();
			for(ReportOwnerImage image : ReportOwnerImage_2) {
				localBitmapPathList.add(image.LocalImageUrl);
			}

			return localBitmapPathList;
		}

		public HashMap<Long, FulMatterRemarkBean.CSMalfunctionImageRemarkImage> getRemarkImageHashMap() {
			return mRemarkImageHashMap;
		}

		public int getRemarkImageHashMapSize() {
			return mRemarkImageHashMap.size();
		}
	}

	/**
	 * Remark payload for a whole malfunction record. ToAll is sent as a JSON boolean, alongside
	 * the record id and staff role.
	 */
	public static class SubmitMalfunctionRemarkArg {
		private String AppStaffRole;
		private String DefectId;
		private String Remark;
		private boolean ToAll;
		private FulUserInterface mUser;

		public SubmitMalfunctionRemarkArg(FulUserInterface user, String defectId, String remark, boolean toAll, String AppStaffRole) {
			mUser = user;
			DefectId = defectId;
			this.AppStaffRole = AppStaffRole;
			Remark = remark;
			ToAll = toAll;
		}

		public UserInterface getUser() {
			return mUser;
		}
	}

	/**
	 * Submits a remark on a malfunction record, using a version 1.0.0 payload of id, role, remark
	 * and ToAll.
	 */
	public static class SubmitCSMalfunctionRemark implements HttpRequestable {
		private SubmitMalfunctionRemarkArg mArg;

		public static HttpRequestable newInstance(Locale local, SubmitMalfunctionRemarkArg arg) {
			getLanguageId(local).intValue();
			return new SubmitCSMalfunctionRemark(arg);
		}

		public SubmitCSMalfunctionRemark(SubmitMalfunctionRemarkArg arg) {
			mArg = arg;
		}

		@Override
		public String getMethodName() {
			L.showMethodPathInLogCat4Req(this);
			return "SubmitCSMalfunctionRemark";
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<SubmitMalfunctionRemarkArg> serializer = new JsonSerializer<SubmitMalfunctionRemarkArg>() {

				@Override
				public JsonElement serialize(SubmitMalfunctionRemarkArg arg, Type type, JsonSerializationContext context) {
					JsonObject jsonObject = new JsonObject();
					jsonObject.addProperty("Version", "1.0.0");
					setBaseArguments(jsonObject);
					jsonObject.addProperty("UserToken", arg.getUser().getUserToken());
					jsonObject.addProperty("UserId", arg.getUser().getUserId());
					jsonObject.addProperty("CSMalfunctionId", mArg.DefectId);
					jsonObject.addProperty("AppStaffRole", mArg.AppStaffRole);
					jsonObject.addProperty("Remark", mArg.Remark);
					jsonObject.addProperty("ToAll", mArg.ToAll);
					return jsonObject;
				}
			};

			Gson gson = new GsonBuilder()
				.registerTypeAdapter(SubmitMalfunctionRemarkArg.class, serializer)
				.serializeNulls()
				.disableHtmlEscaping()
				.create();
			return new RequestArg[]{new RequestArg("JsonData", gson.toJson(mArg))};
		}

		@Override
		public String getTypeTag() {
			return null;
		}
	}

	public static class GetRepairListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
		public String RepairId;

		/**
		 * The constructor's string is stored in RepairId, which is what the request sends.
		 */
		public GetRepairListArg(String startTag) {
			this.RepairId =startTag;
		}
	}

	/**
	 * Unlike the other requesters, it sends one plain argument named "userId" holding RepairId,
	 * with no JsonData wrapper, no base arguments and no version.
	 */
	public static class GetRepairList implements HttpRequestable {
		private GetRepairListArg mArg;

		public static HttpRequestable newInstance(Locale local,GetRepairListArg arg) {
			return new GetRepairList(arg);
		}

		public GetRepairList(GetRepairListArg arg) {
			mArg = arg;
		}

		@Override
		public String getMethodName() {
			L.showMethodPathInLogCat4Req(this);
			return "GetRepairList";
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {

			return new RequestArg[]{new RequestArg("userId", mArg.RepairId)};
		}

		@Override
		public String getTypeTag() {
			return null;
		}
	}

	/**
	 * Reads the module on every call, so a change of side in FulModule affects the next request
	 * built.
	 */
	private static boolean isOwnerSide(){
		return FulModule.getInstance().isOwnerSide();
	}

	private static String getMasterSecret() {
		return FulModule.getInstance().getServerOption().getMasterSecret();
	}

	/**
	 * Uses the module's current language mode, so the Language field follows the app setting at
	 * serialization time rather than any locale passed to a newInstance factory.
	 */
	private static Integer getLanguageId(){
		return getLanguageId(FulModule.getInstance().getLanguageMode());
	}

	private static String getDeviceInfoStr() {
		return SysRes.getDeviceInfo(FulModule.getInstance().getContext());
	}

	private static String getAppEstateId() {
		return FulModule.getInstance().getEstate().getAppEstateId();
	}

	/**
	 * Adds the fields every JSON request shares. Serializers call this right after Version and
	 * before their own fields, so call-specific properties with the same key, such as the staff
	 * list's Building, Floor and Unit, replace these. ClientType is always the constant 2.
	 */
	private static void setBaseArguments(JsonObject jsonObject){
		jsonObject.addProperty("MasterSecret", getMasterSecret());
		jsonObject.addProperty("AppEstateId", getAppEstateId());

		jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
		jsonObject.addProperty("ClientType", 2);
		jsonObject.addProperty("Language", getLanguageId());

		// With no current property bean, the three location keys are left out entirely rather than
		// sent as null. The staff list request still adds its own location keys.
		CSPropertyBean cSPropertyBean = FulModule.getCurrentCSPropertyBean();
		if(cSPropertyBean != null) {
			jsonObject.addProperty("Building", cSPropertyBean.getBuilding());
			jsonObject.addProperty("Floor", cSPropertyBean.getFloor());
			jsonObject.addProperty("Unit", cSPropertyBean.getUnit());
		}
	}
}
