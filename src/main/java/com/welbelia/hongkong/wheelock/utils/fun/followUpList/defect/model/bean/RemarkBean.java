package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean;

/**
 * A defect remark (GetCSMalfunctionRemarkList row).
 */
public class RemarkBean {
    private String RemarkId;
    private String Remark;
    private String AddTime;
}
