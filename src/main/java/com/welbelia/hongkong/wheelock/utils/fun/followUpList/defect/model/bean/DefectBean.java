/*
 * Holds one defect record. Most fields have only getters, and apart from the nine-argument
 * constructor nothing in this class sets them. Several getters turn stored time strings into Joda
 * DateTime objects on each call. PageBuzObj lets paging code store a pagination and row number on
 * the record and read its id and start tag; the start tag is the server time carried in the
 * record. Static state and from-type codes, plus a sample-data factory, round out the class.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;

import java.io.Serializable;
import java.util.ArrayList;

import org.joda.time.DateTime;

/**
 * 投诉记录
 */
public class DefectBean implements PageBuzObj, Serializable {


    /**
     * The pagination and row number are paging bookkeeping, not defect data, and are changed only
     * through these PageBuzObj setters.
     */
    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        mPagination = pagination;
    }

    /**
     * Codes that getFromType's value is compared against.
     */
    public static final int FROM_TYPE_Normal = 1;
    public static final int FROM_TYPE_Pdf = 2;


    /**
     * 上一页的分页数
     */
    private int mPagination;
    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        mRowNumber = rowNumber;
    }

    /**
     * 行号
     */
    private int mRowNumber;


    /**
     * Paging code asking for the start tag gets the CurrentServerTime string, which is null if the
     * record never received one.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    /**
     * Generic business-object code identifies the record by CSMalfunctionId, the same value that
     * getMalfunctionId returns.
     */
    @Override
    public String getIdStr() {
        return CSMalfunctionId;
    }

    /**
     * 缺陷记录ID
     */
    private String CSMalfunctionId;

    public String getMalfunctionId() {
        return CSMalfunctionId;
    }

    private int FromType;

    public int getFromType() {
        return FromType;
    }
    /**
     * 投诉编号
     */
    private String CSMalfunctionNo;
    /**
     * 单位投诉编号
     */
    private String UnitCSMalfunctionNo;
    /**
     * 报修状态
     */
    private int Status;

    public String getMalfunctionNo() {
        return CSMalfunctionNo;
    }

    public String getUnitCSMalfunctionNo() {
        return UnitCSMalfunctionNo;
    }

    public int getStatus() {
        return Status;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }



    /**
     * 服务器当前时间
     */
    private String CurrentServerTime;
    /**
     * 投诉添加时间
     */
    private String AddTime;



    /**
     * 楼栋
     */
    private String Building;
    /**
     * 楼层
     */
    private String Floor;
    /**
     * 房屋
     */
    private String Unit;

    public String getBuilding() {
        return Building;
    }

    public String getFloor() {
        return Floor;
    }

    public String getUnit() {
        return Unit;
    }



    public boolean isAgain() {
        return IsAgain;
    }

    /**
     * 是否复修
     */
    private boolean IsAgain;


    /**
     * 从哪个状态进来的
     */
    private int FromStatus;
    public int getFromStatus() {
        return FromStatus;
    }

    /**
     * 报修类型
     */
    private String Type;
    public String getType() {
        return Type;
    }


    //是否为长效缺陷 是否已提交监工办
    private boolean LongItemDone;
    private boolean LongItem;

    /**
     * Reports whether the defect is a long-term item and whether it has already been submitted, as
     * the field comment above describes.
     */
    public boolean isLongItemDone() {
        return LongItemDone;
    }
    public boolean isLongItem() {
        return LongItem;
    }

    private String Remark;
    public String getRemark() {
        return Remark;
    }


    private String PDFUrl;
    private ArrayList<DefectPdfBean> CSMalfunctionPDF;

    public String getPDFUrl()
    {
        return PDFUrl;
    }
    public ArrayList<DefectPdfBean> getMalfunctionPDF()
    {
        return CSMalfunctionPDF;
    }

    /**
     * 剩余提交天数
     */
    private int DaysRemaining;
    /**
     * 缺陷具体类别
     */
    private ArrayList<FulMatter> CSMalfunctionClass;


    public int getDaysRemaining()
    {
        return DaysRemaining;
    }
    public ArrayList<FulMatter> getMalfunctionClass()
    {
        return CSMalfunctionClass;
    }



    //长效缺陷
    private String LongItemIdList;
    private String LongItemNameList;
    private String LongItemRemark;


    public String getLongItemIdList()
    {
        return LongItemIdList;
    }
    public String getLongItemNameList()
    {
        return LongItemNameList;
    }
    public String getLongItemRemark()
    {
        return LongItemRemark;
    }


    /**
     * 缺陷具体类别，以逗号为分隔
     */
    private String CSMalfunctionClassIdList;


    /**
     * The ids are kept as raw comma-separated text; nothing in this class splits them.
     */
    public String getMalfunctionClassIdList()
    {
        return CSMalfunctionClassIdList;
    }


    private String AssessmentTime;
    private String AssessmentStaff;
    private String ActualCompletionTime;
    private String CompletionStaff;
    private String AcceptanceTime;
    private String AcceptanceStaff;
    private String AuditTime;
    private String AuditStaff;


    /**
     * Creates a new DateTime from the stored string on every call. Joda parses ISO text, throws
     * IllegalArgumentException on an unparseable string, and treats a null string as the current
     * time, so an unset field yields "now" rather than null.
     */
    public DateTime getAssessmentTime()
    {
        return new DateTime(AssessmentTime);
    }

    public String getAssessmentStaff()
    {
        return AssessmentStaff;
    }

    public DateTime getActualCompletionTime()
    {
        return new DateTime(ActualCompletionTime);
    }

    public String getCompletionStaff()
    {
        return CompletionStaff;
    }
    public DateTime getAcceptanceTime()
    {
        return new DateTime(AcceptanceTime);
    }
    public String getAcceptanceStaff()
    {
        return AcceptanceStaff;
    }

    public DateTime getAuditTime()
    {
        return new DateTime(AuditTime);
    }


    public String getAuditStaff()
    {
        return AuditStaff;
    }

    //大项的显示字符窜
    private String CSMalfunctionClassNameList;



    public String getMalfunctionClassNameList()
    {
        return CSMalfunctionClassNameList;
    }


    private String TypeName;
    public String getTypeName()
    {
        return TypeName;
    }


    private int SubmitKey;

    public int getSubmitKey()
    {
        return SubmitKey;
    }

    //当前状态的提交
    private int CurrentSubmitKey;

    public int getCurrentSubmitKey()
    {
        return CurrentSubmitKey;
    }

    /**
     * 首次预约
     */
   private FoaRecord CSMalfunctionBook;

    public FoaRecord getMalfunctionBook() {
        return CSMalfunctionBook;
    }

    //阶段
    private int CSMalfunctionPhase;

    public int getMalfunctionPhase()
    {
        return CSMalfunctionPhase;
    }

    private boolean ExpressLine;


    //Remark数量
    private int RemarkQty;

    public int getRemarkQty()
    {
        return RemarkQty;
    }


    //以下是为回访准备的
    private boolean IsFeedback;
    private String FeedbackTime;
    private boolean HasFeedbackUrl;
    private String FeedbackUrl;

    public boolean isFeedback()
    {
        return IsFeedback;
    }
    public String getFeedbackTime()
    {
        return FeedbackTime;
    }
    public boolean isHasFeedbackUrl()
    {
        return HasFeedbackUrl;
    }
    public String getFeedbackUrl()
    {
        return FeedbackUrl;
    }




    /**
     * 添加或最后更新时间
     */
    public DateTime getLastUpdateTime() {
        // Both this method and getAddTime parse AddTime, so they return equal instants.
        return new DateTime(AddTime);
    }

    /**
     * 投诉添加时间
     */
    public DateTime getAddTime() {
        return new DateTime(AddTime);
    }

    /**
     * 获取一共多少事项
     */
    public int getMatterSum() {
        // Counts items across all matters. It returns 0 when the category list is null and skips
        // matters whose item list is null; for example, three matters with 2, null and 4 items
        // give 6.
        if (CSMalfunctionClass == null) {
            return 0;
        }

        int total = 0;
        for (FulMatter fulMatter : CSMalfunctionClass) {
            ArrayList<FulItem> matterList = fulMatter.getMatterList();
            if (matterList != null) {
                total += matterList.size();
            }
        }
        return total;
    }

    /**
     * 剩余提交天数
     */
    public int getRemainingSubmitDays() {
        // Returns the same DaysRemaining value as getDaysRemaining.
        return DaysRemaining;
    }

    /**
     * 预计完成时间
     */
    private String EstimatedDoneTime;
    private String EstimatedDoneDays;

    public DateTime getEstimatedDoneTime() {
        return new DateTime(EstimatedDoneTime);
    }
    public String getEstimatedDoneDays() {
        return EstimatedDoneDays;
    }


    /**
     * 事项列表
     */
    public ArrayList<FulMatter> getFulMatterList() {
        // Returns the category list field itself, the same list as getMalfunctionClass, so changes
        // made to it change this bean.
        return CSMalfunctionClass;
    }

    /**
     * Leaves every field at its Java default: null references, 0 numbers and false flags.
     */
    public DefectBean() {
    }


    /**
     * Sets only these nine fields; the rest, such as Building, FromType and the feedback fields,
     * stay at their defaults.
     */
    public DefectBean(String csMalfunctionId, String csMalfunctionNo, int status
            , String currentServerTime, String addTime, int daysRemaining
            , String estimatedDoneTime, String unitCSMalfunctionNo, ArrayList<FulMatter> CSMalfunctionClass) {
        this.CSMalfunctionId = csMalfunctionId;
        this.CSMalfunctionNo = csMalfunctionNo;
        this.Status = status;
        this.CurrentServerTime = currentServerTime;
        this.AddTime = addTime;
        this.DaysRemaining = daysRemaining;
        this.EstimatedDoneTime = estimatedDoneTime;
        this.UnitCSMalfunctionNo = unitCSMalfunctionNo;
        this.CSMalfunctionClass = CSMalfunctionClass;
    }


    /**
     * State codes 0 to 7 that getStatus is compared against. Code 0, toBeSubmit, is also what
     * Status holds on a bean created without a status.
     */
    public static final int DEFECT_STATE_toBeSubmit = 0;
    /**
     * 已提交
     */
    public static final int DEFECT_STATE_SubmitOver = 1;
    /**
     * 待填KEY
     */
    public static final int DEFECT_STATE_toBeSubmitKey = 2;
    /**
     * 待评核
     */
    public static final int DEFECT_STATE_toBeEvaluate = 3;
    /**
     * 处理中
     */
    public static final int DEFECT_STATE_Processing = 4;
    /**
     * 待接受
     */
    public static final int DEFECT_STATE_toBeAcceptance = 5;
    /**
     * 待检查
     */
    public static final int DEFECT_STATE_toBeCheck = 6;
    /**
     * 已完成
     */
    public static final int DEFECT_STATE_Completion = 7;
    /**
     * 本地新增的缺陷的id
     */
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Repair";

    /**
     * Builds sample data from ten FulMatter test instances indexed 0 to 9, with state toBeCheck
     * and three remaining days.
     */
    public static DefectBean newAdditionInstance() {
        ArrayList<FulMatter> list = new ArrayList<>();

        for (int i = 0; i < 10; i++) {
            list.add(FulMatter.newTestInstance(i));
        }

        // DateTime.toString produces ISO-8601 text, which the DateTime-returning getters can parse
        // back.
        String now = new DateTime().toString();
        DefectBean book = new DefectBean("1", "0120(D4)", DEFECT_STATE_toBeCheck, now, now, 3, now, now, list);
        return book;
    }


    /**
     * Returns the ExpressLine flag, which no other member of this class reads.
     */
    public boolean isExpressLine() {
        return ExpressLine;
    }
}
