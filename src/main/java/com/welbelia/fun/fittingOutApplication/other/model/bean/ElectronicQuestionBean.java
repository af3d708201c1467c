package com.welbelia.fun.fittingOutApplication.other.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ElectronicQuestionBean implements BaseBuzObjDataManager.ResultType {

    /**
     * Submission state is kept as an int rather than a boolean, and this class puts no bounds on
     * it.
     */
    private int IsSubmitted;
    /**
     * OrdersCount, LimitNum and LimitByUnit are stored independently; nothing here compares the
     * order count against the limit.
     */
    private int OrdersCount;
    private int LimitNum;
    private boolean LimitByUnit;
    private String UploadPDFUrl;
    private String Describe;
    private String Name;
    private String FileNo;
    private int ElectronicQuestionId;
    private boolean NeedApproval;
    private boolean SignatureRequired;
    private boolean NeedpPayment;
    private String WebContent;
    /**
     * Both times stay raw strings and are never parsed here, so any comparison between release
     * time and server time needs its own parsing.
     */
    private String ReleaseTime;
    private String CurrentServerTime;
    private int PointIdType;

    /**
     * The result pair has no setter, so it reads 0 and null unless filled in from outside this
     * class.
     */
    private int ResultType;
    private String ResultMessage;

    @Override
    public int getResultType() {
        return ResultType;
    }

    @Override
    public String getResultMessage() {
        return ResultMessage;
    }


    public int getElectronicQuestionId() {
        return ElectronicQuestionId;
    }

    public void setElectronicQuestionId(int electronicQuestionId) {
        ElectronicQuestionId = electronicQuestionId;
    }

    public String getFileNo() {
        return FileNo;
    }

    public void setFileNo(String fileNo) {
        FileNo = fileNo;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDescribe() {
        return Describe;
    }

    public void setDescribe(String describe) {
        Describe = describe;
    }

    public String getUploadPDFUrl() {
        return UploadPDFUrl;
    }

    public void setUploadPDFUrl(String uploadPDFUrl) {
        UploadPDFUrl = uploadPDFUrl;
    }

    public boolean isLimitByUnit() {
        return LimitByUnit;
    }

    public void setLimitByUnit(boolean limitByUnit) {
        LimitByUnit = limitByUnit;
    }

    public int getLimitNum() {
        return LimitNum;
    }

    public void setLimitNum(int limitNum) {
        LimitNum = limitNum;
    }

    public int getOrdersCount() {
        return OrdersCount;
    }

    public void setOrdersCount(int ordersCount) {
        OrdersCount = ordersCount;
    }

    public boolean isNeedApproval() {
        return NeedApproval;
    }

    public void setNeedApproval(boolean needApproval) {
        NeedApproval = needApproval;
    }

    public boolean isSignatureRequired() {
        return SignatureRequired;
    }

    public void setSignatureRequired(boolean signatureRequired) {
        SignatureRequired = signatureRequired;
    }

    public boolean isNeedpPayment() {
        return NeedpPayment;
    }

    public void setNeedpPayment(boolean needpPayment) {
        NeedpPayment = needpPayment;
    }

    public String getWebContent() {
        return WebContent;
    }

    public void setWebContent(String webContent) {
        WebContent = webContent;
    }

    public String getReleaseTime() {
        return ReleaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        ReleaseTime = releaseTime;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public void setCurrentServerTime(String currentServerTime) {
        CurrentServerTime = currentServerTime;
    }

    public int getPointIdType() {
        return PointIdType;
    }

    public void setPointIdType(int pointIdType) {
        PointIdType = pointIdType;
    }

    public int getIsSubmitted() {
        return IsSubmitted;
    }

    public void setIsSubmitted(int isSubmitted) {
        IsSubmitted = isSubmitted;
    }
}
