/*
 * Models one visitor registration record as a Parcelable page item, with nested VisitorItem
 * entries for the accompanying visitors. Date and time fields are kept as raw strings and parsed
 * into Joda DateTime objects only when read, so the string form is what gets parceled. Integer
 * status codes are turned into caller-supplied values by the static getObj8* switches. The text,
 * color and QR-visibility helpers build on those switches together with isExpired, which compares
 * the server time against the visit end. writeToParcel and the Parcel constructor, here and in
 * VisitorItem, move the same fields in the same order, and the PageBuzObj methods expose row
 * number, pagination and server time for paging.
 */
package com.welbelia.fun.visitorregister.registerrecord.model.bean;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.fun.visitorregister.R;
import com.welbelia.utils.helper.Helper_Date;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

@SuppressWarnings({"unused", "WeakerAccess"})
public class RegisterRecordBean implements PageBuzObj, Parcelable {
    // Constant id string; nothing in this class assigns or compares it, and newAdditionInstance
    // leaves RegisterRecordId null.
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_RegisterRecord";

    // Kept as the string that DateTime.toString gives (or that the server sends); getVisitorDate
    // parses it again on each call.
    private String VisitorDate;
    private String RegisterRecordId;
    private String UserName;
    private String IdCardNumber;
    private String TelPhone;

    @SuppressWarnings("unused")
    public String getAccessReasonId() {
        return AccessReasonId;
    }

    @SuppressWarnings("unused")
    public void setAccessReasonId(String accessReasonId) {
        AccessReasonId = accessReasonId;
    }

    private String AccessReasonId;
    // AccompanyingNo and SpaceNo have no accessors in this class; they are only carried through
    // writeToParcel and the Parcel constructor.
    private int AccompanyingNo;
    private String SpaceNo;

    @SuppressWarnings("unused")
    public DateTime getVisitorDate() {
        // A null or empty string yields null instead of being parsed.
        if(TextUtils.isEmpty(VisitorDate)){
            return null;
        }
        return new DateTime(VisitorDate);
    }

    @SuppressWarnings("unused")
    public void setVisitorDate(DateTime visitorDate) {
        // Stores the ISO string from toString so getVisitorDate can parse it back; toString is
        // called directly, so the argument must not be null, unlike in setVisitorStartTime.
        VisitorDate = visitorDate.toString();
    }


    public String getUserName() {
        // Newlines are stripped on every read, while the stored and parceled value keeps them;
        // only '\n' is removed, so a '\r' stays, and null or empty names are returned unchanged.
        if(!TextUtils.isEmpty(UserName)){
            //过滤回车符号
            return UserName.replace("\n","");
        }
        return UserName;
    }

    @SuppressWarnings("unused")
    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getIdCardNumber() {
        return IdCardNumber;
    }

    @SuppressWarnings("unused")
    public void setIdCardNumber(String idCardNumber) {
        IdCardNumber = idCardNumber;
    }

    public String getTelPhone() {
        return TelPhone;
    }

    @SuppressWarnings("unused")
    public void setTelPhone(String telPhone) {
        TelPhone = telPhone;
    }

    // Instance form of the static getObj8DataStatus, choosing among six caller values by this
    // record's DataStatus; for example, DataStatus 6 returns obj_IfExpire.
    public <T> T getObj8DataStatus(T obj_If_Unknow, T obj_IfNotArrived, T obj_IfPass, T obj_IfReject, T obj_IfExpire, T obj_IfVisitorOut) {
        return getObj8DataStatus(DataStatus, obj_If_Unknow, obj_IfNotArrived, obj_IfPass, obj_IfReject, obj_IfExpire, obj_IfVisitorOut);
    }

    // True for every DataType except 4 and 5; a default-constructed bean, with DataType 0, counts
    // as true.
    public boolean isVistorRegister() {
        return DataType != 4 && DataType != 5;
    }

    // Same kind of choice as the static getObj8ItemDataStatus, but driven by ItemDataStatus
    // instead of DataStatus, so status 5 here means obj_IfUnFinish rather than obj_IfVisitorOut.
    public <T> T getObj8ItemDataStatus(T obj_If_Unknow, T obj_IfNotArrived, T obj_IfPass, T obj_IfReject, T obj_IfUnFinish) {
        return getObj8ItemDataStatus(ItemDataStatus, obj_If_Unknow, obj_IfNotArrived, obj_IfPass, obj_IfReject, obj_IfUnFinish);
    }


    public String getInterviewed() {
        return Interviewed;
    }

    public String getVisitors() {
        return Visitors;
    }

    public String getCarryingArticles() {
        return CarryingArticles;
    }

    public int getDataType() {
        return DataType;
    }

    public int getArrivalPlace() {
        return ArrivalPlace;
    }

    public void setArrivalPlace(int arrivalPlace) {
        ArrivalPlace = arrivalPlace;
    }

    public String getColleagueNum() {
        return ColleagueNum;
    }

    public void setColleagueNum(String colleagueNum) {
        ColleagueNum = colleagueNum;
    }

    public String getLicensePlate() {
        return LicensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        LicensePlate = licensePlate;
    }

    public int getItemDataStatus() {
        return ItemDataStatus;
    }

    public String getDataStatusDesc() {
        return DataStatusDesc;
    }

    /**
     * 取得页面状态(有限化)
     */
    public String getCurrentStatusDesc(Context context) {
        // The expired text takes priority; otherwise the four-way getObj8Status picks by
        // DataStatus with the arguments in this order, so status 2 gives R.string.Passed, 3 gives
        // R.string.Rejected, 4 gives R.string.page_visitor and any other value, including 1, gives
        // R.string.Not_Arrived. isExpired runs first and needs the visit end time to be set.
        return isExpired() ?
                context.getString(R.string.registerrecord_string_16) :
                getObj8Status(DataStatus,
                        context.getString(R.string.Not_Arrived),
                        context.getString(R.string.Passed)
                        , context.getString(R.string.Rejected),
                        context.getString(R.string.page_visitor));
    }

    public String getQRCodeWebURL() {
        return QRCodeWebURL;
    }

    public int getIDType() {
        return IDType;
    }
    public void setIDType(int IDType) {
        this.IDType = IDType;
    }


    public List<VisitorItem> getVisitorItem() {
        return VisitorItem;
    }

    // The field is an ArrayList, matching what createTypedArrayList returns in the Parcel
    // constructor; getVisitorItem hands out the same object as a List, so changes through either
    // reference are shared.
    public void setVisitorItem(ArrayList<VisitorItem> visitorItem) {
        VisitorItem = visitorItem;
    }

    public int getVRPassType() {
        return VRPassType;
    }
    public void setVRPassType(int VRPassType) {
        this.VRPassType = VRPassType;
    }

    public String getVisitorsNum() {
        return VisitorsNum;
    }

    public void setVisitorsNum(String visitorsNum) {
        VisitorsNum = visitorsNum;
    }

    public String getVisitorRegisterNo() {
        return VisitorRegisterNo;
    }
    public void setVisitorRegisterNo(String VisitorRegisterNo) {
        this.VisitorRegisterNo = VisitorRegisterNo;
    }

    public String getBarCode() {
        return BarCode;
    }


    public boolean isShowQrCodeOrShare() {
        // Only DataStatus 1 qualifies, and only while isExpired is false, that is, until the
        // server time passes midnight after the visit end day; isExpired needs the end time to be
        // set.
        return !isExpired() && getDataStatus() == 1;
    }

    public int getDataStatusColor(boolean needWarning) {
        // Resolves to the boolean overload of getObj8Status, since needWarning matches a boolean
        // parameter without boxing. True gives #929292 whatever the status; otherwise status 2
        // gives #20CB4C and any other status gives #EFA629, and Color.parseColor turns the hex
        // string into an ARGB int.
        return Color.parseColor(getObj8Status(DataStatus,needWarning,"#EFA629","#20CB4C","#929292"));
    }


    @SuppressWarnings("unused")
    public DateTime getVisitorStartTime() {
        if(TextUtils.isEmpty(VisitorStartTime)){
            return null;
        }
        return new DateTime(VisitorStartTime);
    }

    @SuppressWarnings("unused")
    public void setVisitorStartTime(DateTime visitorStartTime) {
        // A null DateTime clears the field, so getVisitorStartTime then returns null.
        VisitorStartTime = visitorStartTime == null ? null : visitorStartTime.toString();
    }

    public DateTime getVisitorEndTime() {
        // Only a null string maps to null here; a value set through setVisitorEndTime is stored as
        // its ISO string and parsed back to the same instant.
        if(VisitorEndTime == null){
            return null;
        }
        return new DateTime(VisitorEndTime);
    }

    @SuppressWarnings("unused")
    public void setVisitorEndTime(DateTime visitorEndTime) {
        VisitorEndTime = visitorEndTime == null ? null : visitorEndTime.toString();
    }

    @SuppressWarnings("unused")
    public String getVisitorStart_EndTime(){
        // Formats the start through Date_Transform_ToDateTime and the end through
        // Date_Transform_ToTime, joined by '-'. Both times must be set, since toString is called
        // on each parsed DateTime.
        return Helper_Date.Date_Transform_ToDateTime(getVisitorStartTime().toString())+"-"+Helper_Date.Date_Transform_ToTime(getVisitorEndTime().toString());
    }

    public String getVisitorRegisterId() {
        return VisitorRegisterId;
    }

    public void setVisitorRegisterId(String visitorRegisterId) {
        VisitorRegisterId = visitorRegisterId;
    }

    public String getQRCodeStr() {
        return QRCodeStr;
    }

    public void setQRCodeStr(String QRCodeStr) {
        this.QRCodeStr = QRCodeStr;
    }

    public String getKeyId() {
        return KeyId;
    }

    public void setKeyId(String KeyId) {
        this.KeyId = KeyId;
    }

    public String getAddTime() {
        // Returns AddTime reformatted by Helper_Date on each call, while setAddTime and the Parcel
        // keep the raw string.
        return Helper_Date.Date_Transform_ToDateTime(AddTime);
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }

    public int getDataStatus() {
        return DataStatus;
    }

    public void setDataStatus(int DataStatus) {
        this.DataStatus = DataStatus;
    }

    public String getBuilding() {
        return Building;
    }

    public void setBuilding(String building) {
        Building = building;
    }

    public String getFloor() {
        return Floor;
    }

    // Despite the upper-case setter name, this writes the same Floor field that getFloor reads.
    public void setFLOOR(String floor) {
        Floor = floor;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public String getVisitorItemStr() {
        return VisitorItemStr;
    }

    @SuppressWarnings("unused")
    public void setVisitorItemStr(String visitorItemStr) {
        VisitorItemStr = visitorItemStr;
    }


    private String Building;
    private String Floor;
    private String Unit;
    private String VisitorEndTime;
    private String VisitorStartTime;
    private String VisitorItemStr;
    private String QRCodeStr;
    private String QRCodeWebURL;
    private String KeyId;
    private String AddTime;
    // Status code read by isExpired, isShowQrCodeOrShare, the color and description helpers and
    // the instance getObj8DataStatus. Values 2 to 6 have branches in the static switches, 1 gates
    // the QR code, and 5 also counts as expired.
    private int DataStatus;

    public String getPurpose() {
        return Purpose;
    }

    public void setPurpose(String purpose) {
        Purpose = purpose;
    }

    private String DataStatusDesc;
    // Separate status read only by the instance getObj8ItemDataStatus; in that switch its code 5
    // selects the unfinished value.
    private int ItemDataStatus;
    private String LicensePlate;
    private int ArrivalPlace;
    private String ColleagueNum;
    private String Visitors;
    private String CarryingArticles;
    private int DataType;
    private String Interviewed;
    private String VisitorRegisterId;
    private String Purpose;
    private int VRPassType;
    private String VisitorsNum;
    private String VisitorRegisterNo;
    private String BarCode;
    private int IDType;
    private ArrayList<VisitorItem> VisitorItem; //随行访客

    public RegisterRecordBean() {
    }

    // Sets only the id and name; every other field keeps its default of null or 0.
    public RegisterRecordBean(String registerRecordId, String name) {
        RegisterRecordId = registerRecordId;
        Name = name;
    }


    private String Name;
    // Server clock as a string; getCurrentServerTime parses it for isExpired, and getStartTag
    // hands out the raw string.
    private String CurrentServerTime;
    // Row number and pagination are held for the PageBuzObj contract and are parceled with the
    // rest of the record.
    private int mRowNumber;
    private int mPagination;

    // Returns a bare instance with every field at its default; ID_LOCAL_ADDITION is not applied
    // here.
    public static RegisterRecordBean newAdditionInstance() {
        return new RegisterRecordBean();
    }


    public String getName() {
        return Name;
    }

    // There is no null check, so a null CurrentServerTime falls through to Joda's rule that a null
    // instant means the current time.
    public DateTime getCurrentServerTime() {
        return new DateTime(CurrentServerTime);
    }

    public String getRegisterRecordId() {
        return RegisterRecordId;
    }

    @Override
    public int getPagination() {
        return mPagination;
    }


    @Override
    public void setPagination(int pagination) {
        mPagination = pagination;
    }


    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        mRowNumber = rowNumber;
    }


    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return RegisterRecordId;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in RegisterRecordBean(Parcel) exactly.
        // AccessReasonId, AccompanyingNo, SpaceNo, VRPassType, VisitorsNum, VisitorRegisterNo and
        // BarCode are written last.
        dest.writeString(this.RegisterRecordId);
        dest.writeString(this.Name);
        dest.writeInt(this.mRowNumber);
        dest.writeInt(this.mPagination);
        dest.writeString(this.CurrentServerTime);
        dest.writeString(this.UserName);
        dest.writeString(this.IdCardNumber);
        dest.writeString(this.TelPhone);
        dest.writeString(this.VisitorDate);
        dest.writeString(this.Purpose);
        dest.writeString(this.Building);
        dest.writeString(this.Floor);
        dest.writeString(this.Unit);
        dest.writeString(this.VisitorStartTime);
        dest.writeString(this.VisitorEndTime);
        dest.writeString(this.VisitorItemStr);
        dest.writeString(this.QRCodeStr);
        dest.writeString(this.QRCodeWebURL);
        dest.writeString(this.KeyId);
        dest.writeString(this.AddTime);
        dest.writeInt(this.DataStatus);
        dest.writeString(this.DataStatusDesc);
        dest.writeInt(this.ItemDataStatus);
        dest.writeString(this.LicensePlate);
        dest.writeInt(this.ArrivalPlace);
        dest.writeString(this.ColleagueNum);
        dest.writeString(this.Visitors);
        dest.writeString(this.CarryingArticles);
        dest.writeInt(this.DataType);
        dest.writeString(this.Interviewed);
        dest.writeString(this.VisitorRegisterId);
        // writeTypedList writes -1 for a null list, and createTypedArrayList reads that back as
        // null, so a missing companion list stays null after the round trip.
        dest.writeTypedList(this.VisitorItem);
        dest.writeInt(this.IDType);
        dest.writeString(this.AccessReasonId);
        dest.writeInt(this.AccompanyingNo);
        dest.writeString(this.SpaceNo);
        dest.writeInt(this.VRPassType);
        dest.writeString(this.VisitorsNum);
        dest.writeString(this.VisitorRegisterNo);
        dest.writeString(this.BarCode);
    }

    // Reads the fields in exactly the order writeToParcel writes them. Adding a field means
    // inserting the read and the write at the same position in both methods; otherwise every later
    // field shifts and takes the wrong value.
    protected RegisterRecordBean(Parcel in) {
        this.RegisterRecordId = in.readString();
        this.Name = in.readString();
        this.mRowNumber = in.readInt();
        this.mPagination = in.readInt();
        this.CurrentServerTime = in.readString();
        this.UserName = in.readString();
        this.IdCardNumber = in.readString();
        this.TelPhone = in.readString();
        this.VisitorDate = in.readString();
        this.Purpose = in.readString();
        this.Building = in.readString();
        this.Floor = in.readString();
        this.Unit = in.readString();
        this.VisitorStartTime = in.readString();
        this.VisitorEndTime = in.readString();
        this.VisitorItemStr = in.readString();
        this.QRCodeStr = in.readString();
        this.QRCodeWebURL = in.readString();
        this.KeyId = in.readString();
        this.AddTime = in.readString();
        this.DataStatus = in.readInt();
        this.DataStatusDesc = in.readString();
        this.ItemDataStatus = in.readInt();
        this.LicensePlate = in.readString();
        this.ArrivalPlace = in.readInt();
        this.ColleagueNum = in.readString();
        this.Visitors = in.readString();
        this.CarryingArticles = in.readString();
        this.DataType = in.readInt();
        this.Interviewed = in.readString();
        this.VisitorRegisterId = in.readString();
        // CREATOR is a static field, so reaching it through a null VisitorItem reference is
        // resolved at compile time and never dereferences the null.
        this.VisitorItem = in.createTypedArrayList(((RegisterRecordBean.VisitorItem) null).CREATOR);
        this.IDType = in.readInt();
        this.AccessReasonId = in.readString();
        this.AccompanyingNo = in.readInt();
        this.SpaceNo = in.readString();
        this.VRPassType = in.readInt();
        this.VisitorsNum = in.readString();
        this.VisitorRegisterNo = in.readString();
        this.BarCode = in.readString();
    }

    // Parcelable.Creator that rebuilds a record through the Parcel constructor; newArray only
    // allocates an empty array of the given size.
    public static final Creator<RegisterRecordBean> CREATOR = new Creator<RegisterRecordBean>() {
        @Override
        public RegisterRecordBean createFromParcel(Parcel source) {
            return new RegisterRecordBean(source);
        }

        @Override
        public RegisterRecordBean[] newArray(int size) {
            return new RegisterRecordBean[size];
        }
    };

    public boolean isExpired() {
        // Expired once the server time is strictly after 00:00 of the day after the visit end, or
        // when DataStatus is 5. Example: an end time of 18:00 on day D gives a cutoff of 00:00 on
        // day D+1, so all of day D still counts as valid. withTime keeps the end time's zone, and
        // both the server time and the end time must be set.
        return getCurrentServerTime().isAfter(getVisitorEndTime().plusDays(1).withTime(0,0,0,0)) || DataStatus == 5;
    }

    // Maps a status code to one of six caller values: 2 not arrived, 3 pass, 4 reject, 5 visitor
    // out, 6 expire. Every other code, including 0 and 1, returns obj_If_Unknow. The parameters
    // list obj_IfExpire before obj_IfVisitorOut, although the case for 6 follows the case for 5.
    public static <T> T getObj8DataStatus(int dataStatus,T obj_If_Unknow, T obj_IfNotArrived, T obj_IfPass, T obj_IfReject, T obj_IfExpire, T obj_IfVisitorOut){
        switch (dataStatus){
            case 2:
                return obj_IfNotArrived;
            case 3:
                return obj_IfPass;
            case 4:
                return obj_IfReject;
            case 5:
                return obj_IfVisitorOut;
            case 6:
                return obj_IfExpire;
            default:
                return obj_If_Unknow;
        }
    }

    // Like getObj8DataStatus, but with five values: 5 returns obj_IfUnFinish, and 6 has no case,
    // so it falls to obj_If_Unknow.
    public static <T> T getObj8ItemDataStatus(int dataStatus,T obj_If_Unknow, T obj_IfNotArrived, T obj_IfPass, T obj_IfReject, T obj_IfUnFinish){
        switch (dataStatus){
            case 2:
                return obj_IfNotArrived;
            case 3:
                return obj_IfPass;
            case 4:
                return obj_IfReject;
            case 5:
                return obj_IfUnFinish;
            default:
                return obj_If_Unknow;
        }
    }

    // Four-way choice used by getCurrentStatusDesc: only 2, 3 and 4 have cases, so 5 and 6 fall to
    // obj_If_Unknow.
    public static <T> T getObj8Status(int dataStatus, T obj_If_Unknow, T obj_IfNotArrived, T obj_IfPass, T obj_IfReject ){
        switch (dataStatus){
            case 2:
                return obj_IfNotArrived;
            case 3:
                return obj_IfPass;
            case 4:
                return obj_IfReject;
            default:
                return obj_If_Unknow;
        }
    }

    // The expired flag overrides any status; otherwise only status 2 is distinguished. For
    // example, (3, false, a, b, c) returns a and (2, true, a, b, c) returns c. Both
    // getDataStatusColor methods pick this overload.
    public static <T> T getObj8Status(int dataStatus, boolean isExpire,T obj_If_Unknow, T obj_IfNotArrived,  T obj_IfExpire ){
        if(isExpire){
            return obj_IfExpire;
        }
        switch (dataStatus){
            case 2:
                return obj_IfNotArrived;
            default:
                return obj_If_Unknow;
        }
    }

    // One accompanying visitor of the record, with its own status, identity, arrival details,
    // operator and pass records. It mirrors the parent's name filtering, color and status helpers
    // but reads its own DataStatus, and it is parceled as one element of the parent's typed list.
    public static class VisitorItem implements Parcelable{

        private String VisitorItemId;
        private String VisitorItemKeyId;
        private String KeyId;
        private String UserName;
        private int IDType;
        private String IDTypeDesc;
        private String IDNumber;
        private String TelPhone;

        /**
         * The item's own status; the color helper and getObj8DataStatus read it, while
         * getCurrentStatusDesc shows DataStatusDesc as stored.
         */
        private int DataStatus;
        private String DataStatusDesc;
        private String VisitorTime;
        private String Remark;
        private String LicensePlate;
        private int ArrivalPlace;
        private String ColleagueNum;

        private String OpertaionUserName;
        private String OpertaionTime;

        private String Avatar;
        private int Gender;
        private ArrayList<VisitorPassRecordBean> VisitorPassRecord;

        public ArrayList<VisitorPassRecordBean> getVisitorPassRecord() {
            return VisitorPassRecord;
        }

        public void setVisitorPassRecord(ArrayList<VisitorPassRecordBean> visitorPassRecord) {
            VisitorPassRecord = visitorPassRecord;
        }

        public String getAvatar() {
            return Avatar;
        }

        public int getGender() {
            return Gender;
        }

        public int getArrivalPlace() {
            return ArrivalPlace;
        }

        public void setArrivalPlace(int arrivalPlace) {
            ArrivalPlace = arrivalPlace;
        }

        public String getColleagueNum() {
            return ColleagueNum;
        }

        public void setColleagueNum(String colleagueNum) {
            ColleagueNum = colleagueNum;
        }

        public String getLicensePlate() {
            return LicensePlate;
        }

        public void setLicensePlate(String licensePlate) {
            LicensePlate = licensePlate;
        }


        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public String getIDTypeDesc() {
            return IDTypeDesc;
        }

        public void setIDTypeDesc(String IDTypeDesc) {
            this.IDTypeDesc = IDTypeDesc;
        }

        public String getDataStatusDesc() {
            return DataStatusDesc;
        }

        public void setDataStatusDesc(String DataStatusDesc) {
            this.DataStatusDesc = DataStatusDesc;
        }

        public String getVisitorTime() {
            return VisitorTime;
        }

        public void setVisitorTime(String VisitorTime) {
            this.VisitorTime = VisitorTime;
        }

        public String getOpertaionUserName() {
            return OpertaionUserName;
        }

        public void setOpertaionUserName(String OpertaionUserName) {
            this.OpertaionUserName = OpertaionUserName;
        }

        public String getOpertaionTime() {
            return OpertaionTime;
        }

        public void setOpertaionTime(String OpertaionTime) {
            this.OpertaionTime = OpertaionTime;
        }


        public String getVisitorItemId() {
            return VisitorItemId;
        }

        public void setVisitorItemId(String VisitorItemId) {
            this.VisitorItemId = VisitorItemId;
        }

        public String getVisitorItemKeyId() {
            return VisitorItemKeyId;
        }

        public void setVisitorItemKeyId(String VisitorItemKeyId) {
            this.VisitorItemKeyId = VisitorItemKeyId;
        }

        public String getKeyId() {
            return KeyId;
        }

        public void setKeyId(String KeyId) {
            this.KeyId = KeyId;
        }

        public String getUserName() {
            // As in the parent, only '\n' is stripped on read; null and empty names pass through
            // unchanged.
            if(!TextUtils.isEmpty(UserName)){
                //过滤回车符号
                return UserName.replace("\n","");
            }
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public int getIDType() {
            return IDType;
        }

        public void setIDType(int IDType) {
            this.IDType = IDType;
        }

        public String getIDNumber() {
            return IDNumber;
        }

        public void setIDNumber(String IDNumber) {
            this.IDNumber = IDNumber;
        }

        public String getTelPhone() {
            return TelPhone;
        }

        public void setTelPhone(String TelPhone) {
            this.TelPhone = TelPhone;
        }

        public int getDataStatus() {
            return DataStatus;
        }

        public void setDataStatus(int DataStatus) {
            this.DataStatus = DataStatus;
        }

        public VisitorItem() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here must match the VisitorItem Parcel constructor field for field,
            // ending with the pass-record list.
            dest.writeString(this.VisitorItemId);
            dest.writeString(this.VisitorItemKeyId);
            dest.writeString(this.KeyId);
            dest.writeString(this.UserName);
            dest.writeInt(this.IDType);
            dest.writeString(this.IDTypeDesc);
            dest.writeString(this.IDNumber);
            dest.writeString(this.TelPhone);
            dest.writeInt(this.DataStatus);
            dest.writeString(this.DataStatusDesc);
            dest.writeString(this.VisitorTime);
            dest.writeString(this.Remark);
            dest.writeString(this.LicensePlate);
            dest.writeInt(this.ArrivalPlace);
            dest.writeString(this.ColleagueNum);
            dest.writeString(this.OpertaionUserName);
            dest.writeString(this.OpertaionTime);
            dest.writeString(this.Avatar);
            dest.writeInt(this.Gender);
            dest.writeList(this.VisitorPassRecord);
        }

        protected VisitorItem(Parcel in) {
            this.VisitorItemId = in.readString();
            this.VisitorItemKeyId = in.readString();
            this.KeyId = in.readString();
            this.UserName = in.readString();
            this.IDType = in.readInt();
            this.IDTypeDesc = in.readString();
            this.IDNumber = in.readString();
            this.TelPhone = in.readString();
            this.DataStatus = in.readInt();
            this.DataStatusDesc = in.readString();
            this.VisitorTime = in.readString();
            this.Remark = in.readString();
            this.LicensePlate = in.readString();
            this.ArrivalPlace = in.readInt();
            this.ColleagueNum = in.readString();
            this.OpertaionUserName = in.readString();
            this.OpertaionTime = in.readString();
            this.Avatar = in.readString();
            this.Gender = in.readInt();
            // The list is created before readList because readList appends into an existing list
            // rather than returning a new one; elements are read with VisitorPassRecordBean's
            // class loader.
            this.VisitorPassRecord = new ArrayList<>();
            in.readList(VisitorPassRecord,VisitorPassRecordBean.class.getClassLoader());
        }

        public static final Creator<VisitorItem> CREATOR = new Creator<VisitorItem>() {
            @Override
            public VisitorItem createFromParcel(Parcel source) {
                return new VisitorItem(source);
            }

            @Override
            public VisitorItem[] newArray(int size) {
                return new VisitorItem[size];
            }
        };

        public int getDataStatusColor(boolean needWarning) {
            // Same mapping as the parent's getDataStatusColor, but by this item's DataStatus:
            // needWarning true gives #929292; otherwise status 2 gives #20CB4C and other statuses
            // give #EFA629.
            return Color.parseColor(getObj8Status(DataStatus,needWarning,"#EFA629","#20CB4C","#929292"));
        }


        /**
         * 根据情况取得随行访客完整状态
         */
        public String getCurrentStatusDesc(Context context, boolean isExpire) {
            // The item keeps no expiry of its own, so the caller decides; when not expired, the
            // stored DataStatusDesc is returned unchanged and may be null.
            return isExpire ?
                    context.getString(R.string.registerrecord_string_16) :
                    DataStatusDesc;
        }

        //dataStatus 不参与判断，始终按本条随行访客自身的 DataStatus 取值
        public <T> T getObj8DataStatus(int dataStatus, T obj_If_Unknow, T obj_IfNotArrived, T obj_IfPass, T obj_IfReject, T obj_IfExpire, T obj_IfVisitorOut) {
            return RegisterRecordBean.getObj8DataStatus(DataStatus, obj_If_Unknow, obj_IfNotArrived, obj_IfPass, obj_IfReject, obj_IfExpire, obj_IfVisitorOut);
        }


    }


}
