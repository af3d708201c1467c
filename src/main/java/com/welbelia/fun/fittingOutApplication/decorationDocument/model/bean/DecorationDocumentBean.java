/*
 * Holds one construction-document record as read by Gson, plus paging fields that the PageBuzObj
 * interface reads and writes. Annotated fields map to capitalized JSON keys such as FileName. The
 * unannotated Name, CurrentServerTime and DecorationDocumentId fields match keys spelled exactly
 * like the field names. Paging code gets CurrentServerTime as the start tag and
 * DecorationDocumentId as the id string. getAddTime reformats the raw timestamp on every read.
 */
package com.welbelia.fun.fittingOutApplication.decorationDocument.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

/**
 *
 * 施工文件的 bean
 *
 */
public class DecorationDocumentBean implements PageBuzObj
{
    /**
     * Set through setPagination and setRowNumber by the paging code. These fields are not
     * transient, so Gson's toJson also writes them out under their own field names.
     */
    private int mPagination;
    private int mRowNumber;

    @SerializedName("DRTenantMaterialFileId")
    private int dRTenantMaterialFileId;
    private String Name;
    @SerializedName("FileName")
    private String fileName;
    @SerializedName("FileLink")
    private String fileLink;
    @SerializedName("Remark")
    private String remark;
    @SerializedName("AddTime")
    private String addTime;


    private String CurrentServerTime;
    private String DecorationDocumentId;


    public static final String ID_LOCAL_ADDITION = "0";
    /**
     * Returns an empty bean: every string field is null and every int field is 0.
     */
    public static DecorationDocumentBean newAdditionInstance()
    {
        return new DecorationDocumentBean();
    }

    public DecorationDocumentBean()
    {
    }

    /**
     * Fills only the id and the name. The list presenter's default creator uses this with ids "0"
     * to "19".
     */
    public DecorationDocumentBean(String decorationDocumentId, String name)
    {
        DecorationDocumentId = decorationDocumentId;
        Name = name;
    }

    public String getName()
    {
        return Name;
    }

    public String getCurrentServerTime()
    {
        return CurrentServerTime;
    }

    public String getDecorationDocumentId()
    {
        return DecorationDocumentId;
    }

    @Override
    public int getPagination()
    {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination)
    {
        mPagination = pagination;
    }

    @Override
    public int getRowNumber()
    {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber)
    {
        mRowNumber = rowNumber;
    }

    @Override
    public String getStartTag()
    {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr()
    {
        return DecorationDocumentId;
    }

    public int getDRTenantMaterialFileId()
    {
        return dRTenantMaterialFileId;
    }

    public void setDRTenantMaterialFileId(int DRTenantMaterialFileId)
    {
        this.dRTenantMaterialFileId = DRTenantMaterialFileId;
    }



    public String getFileName()
    {
        return fileName;
    }

    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

    public String getFileLink()
    {
        return fileLink;
    }

    public void setFileLink(String fileLink)
    {
        this.fileLink = fileLink;
    }

    public String getRemark()
    {
        return remark;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }


    /**
     * Parses the stored string with Joda's DateTime on each call and formats it as yyyy/MM/dd
     * HH:mm. A value Joda cannot parse throws IllegalArgumentException here, not when the field
     * was set.
     */
    public String getAddTime()
    {
        DateTime dateTime = new DateTime(addTime);
        return dateTime.toString("yyyy/MM/dd HH:mm");
    }

    public void setAddTime(String addTime)
    {
        this.addTime = addTime;
    }
}
