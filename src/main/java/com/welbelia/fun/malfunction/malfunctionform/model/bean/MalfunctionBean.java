/*
 * Holds one repair report, either loaded with an existing id or created locally as a draft, with
 * its contact details, status, staff and time fields, remarks, images, and location and type class
 * ids. It also serves PageBuzObj paging through getIdStr and getStartTag. The no-argument
 * constructor marks a draft by prefixing its id with TAG_LOCAL_DB, which isInLocalDb later checks.
 * Selected fault classes live in mSelectMalClassBean; addMalfunctionClass2List updates that list
 * and then rebuilds ReportRepairClassList and the id string from it, and the class name and title
 * getters parse ReportRepairClassList back by index. Images go into ReportRepairImage, and
 * INT_MAX_ITEM_COUNT bounds the free slots that getSurplusItemNum reports.
 */
package com.welbelia.fun.malfunction.malfunctionform.model.bean;

import android.text.TextUtils;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class MalfunctionBean implements PageBuzObj, Serializable {

    public  static final String SALUTATION_NULL = "0";
    public  static final String SALUTATION_SIR = "1";
    public  static final String SALUTATION_MADAM = "2";

    private String CancelReason;


    /**
     * Maps a null reason to an empty string so callers can display or compare it without a null
     * check; getProcessedRemark below follows the same rule.
     */
    public String getCancelReason() {

        String CancelReason = this.CancelReason;
        if(CancelReason == null){
            CancelReason = "";
        }

        return CancelReason;
    }



    public String getProcessedRemark() {

        String ProcessedRemark = this.ProcessedRemark;
        if(ProcessedRemark == null){
            ProcessedRemark = "";
        }

        return ProcessedRemark;
    }

    private String ProcessedRemark;


    private String LocalVoicePath;


    public String getLocalVoicePath() {
        return LocalVoicePath;
    }

    public void setLocalVoicePath(String LocalVoicePath) {
        this.LocalVoicePath = LocalVoicePath;
    }


    public static final String TAG_LOCAL_DB = "LOCAL_Malfunction";


    public static class RequestMatterList implements Serializable{

            private String ContentStr;

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String ImageUrl) {
            this.ImageUrl = ImageUrl;
        }

        private String ImageUrl;

        public String getContentStr() {
            return ContentStr;
        }

        public void setContentStr(String ContentStr) {
            this.ContentStr = ContentStr;
        }

    }

    private String Building;
    private String Unit;
    private String Floor;

    /**
     * Building, Unit and Floor each return an empty string in place of null.
     */
    public String getBuilding() {
        String Building = this.Building;
        if(Building == null){
            Building = "";
        }
        return Building;
    }
    public String getUnit() {
        String Unit = this.Unit;
        if(Unit == null){
            Unit = "";
        }
        return Unit;
    }
    public String getFloor() {
        String Floor = this.Floor;
        if(Floor == null){
            Floor = "";
        }
        return Floor;
    }
    /**
     * Returns the ReportRepairRemark list itself, which neither constructor creates, so it stays
     * null unless filled in elsewhere.
     */
    public ArrayList<MalfunctionRemark> getMalfunctionRemark() {
        return ReportRepairRemark;
    }

    public static class MalfunctionRemark implements Serializable{

        private String Remark;
        private String AddTime;
        private String Staff;
        private String AppStaffRole;

        public String getStaff() {
            return Staff;
        }


        public String getAppStaffRole() {
            return AppStaffRole;
        }


        public String getRemark() {
            return Remark;
        }


        /**
         * A null or empty AddTime falls back to the current moment; any other value goes to the
         * Joda DateTime object constructor, which parses ISO-8601 text and throws
         * IllegalArgumentException for text it cannot parse.
         */
        public DateTime getAddTime() {
            return  TextUtils.isEmpty(AddTime)?new DateTime():new DateTime(AddTime);
        }



    }


    /**
     * Upper bound on images in ReportRepairImage as counted by getSurplusItemNum; addMalItem
     * itself does not check it.
     */
    public static final int INT_MAX_ITEM_COUNT = 3;

    private String ReportRepairId;
    private String UserId;
    private String Title;
    private String ContactNumber;
    private String ContactName;
    private String ContactEmailAddress;
    /**
     * ContactSex stores the salutation string read and written by getContactSalutation and
     * setContactSalutation, while the separate int ContactTitle drives
     * chooseObj8ContactSalutation.
     */
    private String ContactSex;
    private int ContactTitle;
    private String LastUpdateTime;
    private String AddTime;
    private String ReportRepairNo;
    private int Status;
    private ArrayList<MalfunctionRemark> ReportRepairRemark;
    private ArrayList<MalTypeBean> ReportRepairType;
    private String DoneTime;
    private String CheckDetails;
    private ArrayList<MalItemBean> ReportRepairImageCheck;
    private ArrayList<MalItemBean> ReportRepairImage;
    private String SingleStaff;
    private String DoneStaff;
    private String CheckTime;
    private String CheckStaff;
    private String ResidentCard;
    private String Remark;
    private int Type;
    private int LocationParentReportRepairClassId;
    private String LocationParentReportRepairName;
    private int LocationReportRepairClassId;
    private String LocationReportRepairName;
    private int TypeParentReportRepairClassId;
    private String TypeParentReportRepairClassName;
    private int TypeReportRepairClassId;
    private String TypeReportRepairClassName;
    private String VoiceUrl;


    private Object ReviewStaff;
    private String ReviewTime;
    private String Signature;

    private ArrayList<MalItemBean> MatterList;
    /**
     * Holds entries separated by '|', with comma-separated fields in each;
     * addMalfunctionClass2List rebuilds it from mSelectMalClassBean, and getTypeStrList splits it
     * back apart.
     */
    private String ReportRepairClassList;
    private String mReportRepairClassIdListStr;


    /**
     * Selected classes in position order, starting empty; indices 0, 1 and 2 back the One, Two and
     * Three getters and getMalfunctionClassId1 to 3.
     */
    private ArrayList<MalTypeBean.MalClassBean> mSelectMalClassBean =  new ArrayList<>();

    /**
     * Only the two image lists are created here; every other list field, including
     * ReportRepairRemark, MatterList and RequestMatterList, stays null.
     */
    public MalfunctionBean(String ReportRepairId) {

        this.ReportRepairId = ReportRepairId;
        ReportRepairImage = new ArrayList<>();
        ReportRepairImageCheck = new ArrayList<>();
    }



    public static MalfunctionBean newAdditionInstance() {
        return new MalfunctionBean();

    }


    /**
     * The draft id is the prefix plus the current epoch milliseconds, so a millis value of 12345
     * gives "LOCAL_Malfunction12345", and AddTime is the ISO text from DateTime.toString, which
     * getAddTimeStr can parse back.
     */
    public MalfunctionBean() {
        DateTime now = DateTime.now();
        ReportRepairId = TAG_LOCAL_DB + now.getMillis();
        AddTime = now.toString();
        ReportRepairImage = new ArrayList<>();
        ReportRepairImageCheck = new ArrayList<>();
    }



    /**
     * True for any id starting with TAG_LOCAL_DB, which includes every id produced by the
     * no-argument constructor; a null id makes startsWith throw NullPointerException.
     */
    public boolean isInLocalDb() {
        if (ReportRepairId.startsWith(TAG_LOCAL_DB))
            return true;
        return false;
    }

    public String getMalfunctionClassList() {
        return ReportRepairClassList;
    }

    public List<RequestMatterList> getRequestMatterList() {
        return RequestMatterList;
    }

    public void setRequestMatterList(List<RequestMatterList> RequestMatterList) {
        this.RequestMatterList = RequestMatterList;
    }

    private List<RequestMatterList> RequestMatterList;


    public String getTitle() {
        return Title;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    private String CurrentServerTime;


    /**
     * One image entry with a remote ImageUrl, a LocalImageUrl for a file on the device and a text
     * ContentStr; the two-argument constructor fills only the local path and text, leaving
     * ImageUrl null until setImageUrl is called.
     */
    public static class MalItemBean implements Serializable {

        private String ImageUrl;

        private String LocalImageUrl;

        public void setLocalImageUrl(String localImageUrl) {
            LocalImageUrl = localImageUrl;
        }

        private String ContentStr;

        public void setImageUrl(String ImageUrl) {
            this.ImageUrl = ImageUrl;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setContentStr(String ContentStr) {
            this.ContentStr = ContentStr;
        }

        /**
         * Wraps a local file path with empty text rather than null.
         */
        public static MalItemBean newLocalPictureInstance(String src) {

            return new MalItemBean(src, "");
        }

        public MalItemBean(String LocalImageUrl, String ContentStr) {
            this.LocalImageUrl = LocalImageUrl;
            this.ContentStr = ContentStr;
        }

        public String getLocalImageUrl() {
            return LocalImageUrl;
        }

        public String getContentStr() {
            return ContentStr;
        }
    }





    public String getMalfunctionId() {
        return ReportRepairId;
    }

    public String getUserId() {
        return UserId;
    }


    public String getContactNumber() {
        return ContactNumber;
    }

    public String getContactName() {
        return ContactName;
    }

    public String getContactEmailAddress() {
        return ContactEmailAddress;
    }

    public String getContactSalutation() {
        return ContactSex;
    }

    public String getLastUpdateTime() {
        return LastUpdateTime;
    }

    public String getAddTime() {
        return AddTime;
    }

    /**
     * Parses AddTime with Joda and reformats it as day/month/year with 24-hour hour:minute; unlike
     * getAddTime in MalfunctionRemark it has no empty-value fallback, so an unparseable value
     * throws.
     */
    public String getAddTimeStr(){
        return new DateTime(AddTime).toString("dd/MM/yyyy HH:mm");
    }

    public String getResidentCard() {
        return ResidentCard;
    }


    public String getMalfunctionNo() {
        return ReportRepairNo;
    }

    public int getStatus() {
        return Status;
    }

    public String getRemark() {
        return Remark;
    }

    public ArrayList<MalTypeBean> getMalfunctionType() {
        return ReportRepairType;
    }

    public String getDoneTime() {
        return DoneTime;
    }

    public String getCheckDetails() {
        return CheckDetails;
    }

    public ArrayList<MalItemBean> getMalfunctionImageCheck() {
        return ReportRepairImageCheck;
    }

    public String getContactSex() {
        return ContactSex;
    }

    public ArrayList<MalItemBean> getMalfunctionImage() {
        return ReportRepairImage;
    }



    public void setTitle(String Title) {
        this.Title = Title;
    }

    public void setContactNumber(String ContactNumber) {
        this.ContactNumber = ContactNumber;
    }

    public void setContactName(String ContactName) {
        this.ContactName = ContactName;
    }

    public void setContactEmailAddress(String ContactEmailAddress) {
        this.ContactEmailAddress = ContactEmailAddress;
    }

    public void setContactSalutation(String ContactSalutation) {
        this.ContactSex = ContactSalutation;
    }


    public void calculateClassId() {
    }

    /**
     * Returns the second and third fields of the first class entry, joined by a comma; any
     * exception from a null list, a missing entry or too few fields yields null. With
     * "A,B,C|D,E,F" this gives "B,C", and getMalfunctionClassOneName gives "A". The Two and Three
     * variants and the Name getters below do the same for indices 1 and 2.
     */
    public String getMalfunctionClassOneContent() {

        try{
            return  getClassName(0);
        }catch (Exception e){
            return  null;
        }


    }

    public String getMalfunctionClassTwoContent() {

        try{
            return  getClassName(1);
        }catch (Exception e){
            return  null;
        }

    }



    public String getMalfunctionClassThreeContent() {

        try{
            return  getClassName(2);
        }catch (Exception e){
            return  null;
        }

    }

    public String getMalfunctionClassOneName() {

        try{
            return  getClassTitle(0);
        }catch (Exception e){
            return  null;
        }

    }

    public String getMalfunctionClassTwoName() {

        try{
            return  getClassTitle(1);
        }catch (Exception e){
            return  null;
        }

    }



    public String getMalfunctionClassThreeName() {

        try{
            return  getClassTitle(2);
        }catch (Exception e){
            return  null;
        }
    }


    private String getClassName(int index){
        String[] typeStrList = getTypeStrList(index);
        return   typeStrList[1] + "," +  typeStrList[2];

    }

    private String getClassTitle(int index){
        return   getTypeStrList(index)[0] ;

    }

    // Class entries are separated by '|', their fields by ','
    private String[] getTypeStrList(int index){

        // String.split takes a regex, so the pipe must be escaped; a category, type or name that
        // itself contains ',' or '|' shifts the fields that callers read by position.
        String[] split = ReportRepairClassList.split("\\|");
        String[] split1 = split[index].split(",");
        return  split1;

    }


    /**
     * Returns str_sir when ContactTitle is 1, str_madam when it is 2, and null for any other
     * value, including the default 0.
     */
    public <T> T chooseObj8ContactSalutation(T str_sir, T str_madam) {
        if (ContactTitle == 1) {
            return str_sir;
        } else if (ContactTitle == 2) {
            return str_madam;
        } else {
            return  null;
        }

    }



    /**
     * Matches by class id with a linear scan of the selection rather than through
     * MalClassBean.equals, though both compare the same id.
     */
    public boolean isMalClassSelected(MalTypeBean.MalClassBean clsBean) {

        for (MalTypeBean.MalClassBean bean: mSelectMalClassBean){
            if(bean.getMalfunctionClassId() == clsBean.getMalfunctionClassId()){
                return  true;
            }
        }

        return false;
    }

    /**
     * position must already exist in ReportRepairImage, from 0 to size - 1; otherwise
     * ArrayList.set throws IndexOutOfBoundsException.
     */
    public void refreshMalItem(int position, MalItemBean item) {
        ReportRepairImage.set(position,item);
    }




    public String getSingleStaff() {
        return SingleStaff;
    }

    public String getDoneStaff() {
        return DoneStaff;
    }

    public String getCheckTime() {
        return CheckTime;
    }

    public String getCheckStaff() {
        return CheckStaff;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }


    public int getLocationParentMalfunctionClassId() {
        return LocationParentReportRepairClassId;
    }

    public void setLocationParentMalfunctionClassId(int LocationParentReportRepairClassId) {
        this.LocationParentReportRepairClassId = LocationParentReportRepairClassId;
    }

    public Object getLocationParentMalfunctionName() {
        return LocationParentReportRepairName;
    }

    public void setLocationParentMalfunctionName(String LocationParentReportRepairName) {
        this.LocationParentReportRepairName = LocationParentReportRepairName;
    }

    public int getLocationMalfunctionClassId() {
        return LocationReportRepairClassId;
    }

    public void setLocationMalfunctionClassId(int LocationReportRepairClassId) {
        this.LocationReportRepairClassId = LocationReportRepairClassId;
    }

    public Object getLocationMalfunctionName() {
        return LocationReportRepairName;
    }

    public void setLocationMalfunctionName(String LocationReportRepairName) {
        this.LocationReportRepairName = LocationReportRepairName;
    }

    public int getTypeParentMalfunctionClassId() {
        return TypeParentReportRepairClassId;
    }

    public void setTypeParentMalfunctionClassId(int TypeParentReportRepairClassId) {
        this.TypeParentReportRepairClassId = TypeParentReportRepairClassId;
    }

    public Object getTypeParentMalfunctionClassName() {
        return TypeParentReportRepairClassName;
    }

    public void setTypeParentMalfunctionClassName(String TypeParentReportRepairClassName) {
        this.TypeParentReportRepairClassName = TypeParentReportRepairClassName;
    }


    public int getTypeMalfunctionClassId() {
        return TypeReportRepairClassId;
    }

    public void setTypeMalfunctionClassId(int TypeReportRepairClassId) {
        this.TypeReportRepairClassId = TypeReportRepairClassId;
    }

    public Object getTypeMalfunctionClassName() {
        return TypeReportRepairClassName;
    }

    public void setTypeMalfunctionClassName(String TypeReportRepairClassName) {
        this.TypeReportRepairClassName = TypeReportRepairClassName;
    }

    public String getVoiceUrl() {
        return VoiceUrl;
    }

    public void setVoiceUrl(String VoiceUrl) {
        this.VoiceUrl = VoiceUrl;
    }

    public int getContactTitle() {
        return ContactTitle;
    }

    public void setContactTitle(int ContactTitle) {
        this.ContactTitle = ContactTitle;
    }

    public String getSignature() {
        return Signature;
    }

    public void setSignature(String Signature) {
        this.Signature = Signature;
    }



    public Object getReviewStaff() {
        return ReviewStaff;
    }

    public void setReviewStaff(Object ReviewStaff) {
        this.ReviewStaff = ReviewStaff;
    }

    public String getReviewTime() {
        return ReviewTime;
    }

    public void setReviewTime(String ReviewTime) {
        this.ReviewTime = ReviewTime;
    }

    public ArrayList<MalItemBean> getMatterList() {
        return MatterList;
    }

    public void setMatterList(ArrayList<MalItemBean> MatterList) {
        this.MatterList = MatterList;
    }

    /**
     * Appends and returns the new item's index, so adding to a list of two images returns 2.
     */
    public int addMalItem(MalItemBean item) {
        ReportRepairImage.add(item);
        return ReportRepairImage.size() - 1;
    }


    /**
     * Free image slots, clamped at zero: one image leaves 2, while four images would give -1 and
     * so report 0.
     */
    public int getSurplusItemNum() {
        int count = INT_MAX_ITEM_COUNT - getItemListCount();
        return count < 0 ? 0 : count;
    }

    /**
     * The catch turns a null ReportRepairImage, whose size call would throw, into a count of 0.
     */
    public int getItemListCount() {
        try {
            return ReportRepairImage.size();

        } catch (Exception e) {
            return 0;
        }
    }


    public ArrayList<MalTypeBean.MalClassBean> getSelectMalClassBean(){

        return  mSelectMalClassBean;

    }


    /**
     * An index already in the selection is replaced; for any other index set throws and the class
     * is appended at the end, so with one selected item index 3 lands at position 1. Both derived
     * strings are rebuilt afterwards so they match the new selection.
     */
    public void addMalfunctionClass2List(int index , MalTypeBean.MalClassBean malClassBean) {

        try {
            mSelectMalClassBean.set(index,malClassBean);
        }catch (Exception e){
            mSelectMalClassBean.add(malClassBean);
        }

        ReportRepairClassList=getLocalMalfunctionClassList();


        mReportRepairClassIdListStr = createMalfunctionClassIdListStr();
    }


    public String getMalfunctionClassIdListStr(){
        return mReportRepairClassIdListStr;
    }


    /**
     * Joins the selected class ids with commas in list order. A null entry leaves an empty field
     * but keeps its separator, so ids 7, null, 9 give "7,,9", and an empty selection gives an
     * empty string.
     */
    public String createMalfunctionClassIdListStr() {

        StringBuilder sb_result = new StringBuilder();
        for (int i = 0; i < mSelectMalClassBean.size(); i++) {
            MalTypeBean.MalClassBean clsBean = mSelectMalClassBean.get(i);
            if (clsBean != null) {
                sb_result.append(clsBean.getMalfunctionClassId());
            }
            if (i != mSelectMalClassBean.size() - 1) {
                sb_result.append(",");
            }

        }


        return sb_result.toString();

    }



    // Builds "category,type,name" entries joined by '|'
    public String getLocalMalfunctionClassList(){
        StringBuilder sb_result = new StringBuilder();
        for (int i = 0; i < mSelectMalClassBean.size(); i++) {
            MalTypeBean.MalClassBean clsBean = mSelectMalClassBean.get(i);
            // String concatenation writes a null category, type or name as the text "null", and a
            // null entry in the selection throws NullPointerException here.
            sb_result.append( clsBean.getCategoryName()+ "," + clsBean.getTypeName()+ "," +clsBean.getName());
            sb_result.append("|");

        }

        String sb_result_str =  sb_result.toString();
        // Drops the trailing '|' added after the last entry, so two entries give "X,Y,Z|P,Q,R".
        // The selection must hold at least one class: with none the string is empty, substring
        // receives -1, and it throws.
        return sb_result_str.substring(0,sb_result_str.length()-1);
    }


    /**
     * Throws IndexOutOfBoundsException when index is outside the current selection.
     */
    public Integer getMalfunctionClassId(int index){

        return getMalClassBean(index).getMalfunctionClassId();
    }

    private MalTypeBean.MalClassBean getMalClassBean(int index) {

        return mSelectMalClassBean.get(index);
    }


    /**
     * Fixed-index shortcuts for the first, second and third selected class; each throws if the
     * selection is shorter than its index.
     */
    public Integer getMalfunctionClassId1(){

        return mSelectMalClassBean.get(0).getMalfunctionClassId();
    }

    public Integer getMalfunctionClassId2(){

        return mSelectMalClassBean.get(1).getMalfunctionClassId();
    }

    public Integer getMalfunctionClassId3(){

        return mSelectMalClassBean.get(2).getMalfunctionClassId();
    }


    /**
     * Paging state required by PageBuzObj, stored as is and used by no other method of this class.
     */
    private int mPagination;

    private  int mRowNumber;

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        this.mPagination = pagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        this.mRowNumber = rowNumber;
    }

    @Override
    public String getIdStr() {
        return ReportRepairId;
    }

    /**
     * Uses CurrentServerTime as the paging start tag, while getIdStr above returns the raw
     * ReportRepairId, including any TAG_LOCAL_DB prefix.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }


}
