/*
 * Holds one decoration application record as a paged business object for PageBuzObj. Most fields
 * have only getters here. Some getters turn null into empty text, while others return the raw
 * value. getAddTime reformats the stored time, and getStatus derives the shown status from the two
 * confirmation codes. Paging position is kept in mPagination and mRowNumber, the start tag is the
 * server time and the id string is DRManageOrdersId.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.FittingOutApplicationRoleHelper;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.HelperAddress;

import org.joda.time.DateTime;

public class DecorationApplicationBean implements PageBuzObj {

    private boolean IsOthers;
    private String BasicDataId;
    private String BasicDataName;
    private int ResultType;
    private String ResultMessage;
    private String DRManageOrdersId;
    private String OrderNo;
    private String Building;
    private String Name;
    private String Floor;
    private String Unit;
    private String UserName;
    private String Email;
    private String LoginId;
    private int Status;
    private String AddTime;
    private String KeyId;
    private String ContentTableTwo;
    private String ContentTableThree;
    private String DRManageTemplateId;
    private String SecondTemplateId;
    private String SecondKeyId;

    private int TDConfirm;
    private int CODConfirm;
    private String Remark;
    private String WebContent;
    private String ResidentCard;
    private String PassWord;
    private String UserId;
    private String CurrentServerTime;

    private String WebContentTableOne;

    private String OthersRemark;

    /**
     * The three agreement flags are exposed read-only and default to false.
     */
    private boolean AgreeMark100;
    private boolean AgreeMark010;
    private boolean AgreeMark001;

    public String getWebContentTableOne() {
        return WebContentTableOne==null?"":WebContentTableOne;
    }

    public String getContentTableTwo() {
        return ContentTableTwo== null ? "" :ContentTableTwo ;
    }
    public String getContentTableThree() {
        return ContentTableThree== null ? "" :ContentTableThree ;
    }

    public boolean isAgreeMark100() {
        return AgreeMark100;
    }

    public boolean isAgreeMark010() {
        return AgreeMark010;
    }

    public boolean isAgreeMark001() {
        return AgreeMark001;
    }

    public String getOthersRemark() {
        return OthersRemark== null ? "" :OthersRemark ;
    }

    /**
     * Paging state held for the PageBuzObj contract, separate from the record's data fields.
     */
    private int mPagination;
    private int mRowNumber;

    /**
     * Setting TDConfirm or CODConfirm changes what getStatus returns whenever the raw Status is 4,
     * 5 or 6.
     */
    public void setTDConfirm(int TDConfirm) {
        this.TDConfirm = TDConfirm;
    }

    public void setCODConfirm(int CODConfirm) {
        this.CODConfirm = CODConfirm;
    }

    public boolean isOthers() {
        return IsOthers;
    }

    public String getBasicDataId() {
        return BasicDataId== null ? "" :BasicDataId ;
    }
    public String getBasicDataName() {
        return BasicDataName== null ? "" :BasicDataName ;
    }
    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage== null ? "" :ResultMessage ;
    }
    public String getKeyId() {
        return KeyId== null ? "" :KeyId ;
    }

    public String getSecondTemplateId() {
        return SecondTemplateId== null ? "" :SecondTemplateId ;
    }

    public String getSecondKeyId() {
        return SecondKeyId== null ? "" :SecondKeyId ;
    }

    public String getDRManageTemplateId() {
        return DRManageTemplateId== null ? "" :DRManageTemplateId ;
    }

    public String getOrderNo() {
        return OrderNo== null ? "" :OrderNo ;
    }

    /**
     * Joda parses AddTime as an ISO 8601 string and prints it as year/month/day hour:minute in the
     * default zone. Joda treats a null AddTime as the current time, and unparsable text throws
     * IllegalArgumentException.
     */
    public String getAddTime() {
        return new DateTime(AddTime).toString("yyyy/MM/dd HH:mm");
    }

    /**
     * When raw Status is 4, 5 or 6, the result is recomputed. CODConfirm 1 wins and gives 5;
     * otherwise TDConfirm 2 gives 6; otherwise the result is 4. So raw 6 with both codes 0 returns
     * 4, and COD 1 with TD 2 returns 5. Any other status, such as 7, is returned unchanged.
     */
    public int getStatus() {
        if (Status == 4 || Status == 5 || Status == 6) {
            if (getCODConfirm() == 1) {
                return 5;
            }
            if (getTDConfirm() == 2) {
                return 6;
            }
            return 4;
        }
        return Status;
    }




    public final static String ID_LOCAL_ADDITION = "0";

    public DecorationApplicationBean() {
    }

    /**
     * Only the orders id and name are set; everything else keeps its default, so getStatus returns
     * 0.
     */
    public DecorationApplicationBean(String DRManageOrdersId,String Name) {
        this.DRManageOrdersId =DRManageOrdersId;
        this.Name =Name;
    }

    /**
     * Returns a bean with every field at its default.
     */
    public static DecorationApplicationBean newAdditionInstance() {
        return new DecorationApplicationBean();
    }


    /**
     * Unlike the getters above, this getter and the ones below return the stored value, which may
     * be null.
     */
    public String getName() {
        return Name;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public String getDRManageOrdersId() {
        return DRManageOrdersId;
    }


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

    /**
     * Returns the same CurrentServerTime value as getCurrentServerTime.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    /**
     * String concatenation turns a null id into the text "null" rather than throwing.
     */
    @Override
    public String getIdStr() {
        return DRManageOrdersId + "";
    }

    public int getTDConfirm() {
        return TDConfirm;
    }

    public int getCODConfirm() {
        return CODConfirm;
    }

    public String getRemark() {
        return Remark;
    }

    public String getBuilding() {
        return Building;
    }

    public String getFloor() {
        return Floor;
    }

    public String getUnit() {
        return Unit;
    }

    public String getUserName() {
        return UserName;
    }

    public String getWebContent() {
        return WebContent;
    }

    public String getResidentCard() {
        return ResidentCard;
    }

    public String getEmail() {
        return Email;
    }

    public String getLoginId() {
        return LoginId;
    }

    public String getPassWord() {
        return PassWord;
    }

    /**
     * Delegates to HelperAddress. Outside the House/HSE case, a null floor or unit appears as
     * "null" in the text.
     */
    public String getProperty() {
        return HelperAddress.getAddressClerkFormatString(
                this.getBuilding(),
                this.getFloor(),
                this.getUnit());
    }

    /**
     * Reads the raw Status field, not getStatus(). So raw 6 with CODConfirm 1 gives true here
     * while getStatus returns 5, and raw 4 with TDConfirm 2 gives false while getStatus returns 6.
     */
    public Boolean isStatus4rejected() {
        return FittingOutApplicationRoleHelper.getObj8Status(this.Status, false, false, false, false, false, false, true, false);
    }

}
