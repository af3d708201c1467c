package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean;

import java.io.Serializable;

/**
 * A PDF form of a defect.
 */
public class DefectPdfBean implements Serializable {
    private String PDFUrl;
    private String AddTime;
    private String Remark;
}
