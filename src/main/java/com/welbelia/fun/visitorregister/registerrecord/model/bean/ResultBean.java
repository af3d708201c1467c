/*
 * Carries a result as plain fields: an int result type exposed through
 * BaseBuzObjDataManager.ResultType, a message, and the QR code string, key id, web URL, register
 * number and bar code that RegisterRecordBean also stores.
 */
package com.welbelia.fun.visitorregister.registerrecord.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType {

    private String QRCodeStr;
    private String KeyId;
    private int ResultType;
    private String ResultMessage;
    private String QRCodeWebURL;
    private String VisitorRegisterNo;
    private String BarCode;

    public String getQRCodeStr() {
        return QRCodeStr;
    }

    public String getKeyId() {
        return KeyId;
    }

    /**
     * Returns the stored int as it is; no code in this class gives its values a meaning.
     */
    @Override
    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    public String getQRCodeWebURL() {
        return QRCodeWebURL;
    }

    public void setQRCodeWebURL(String QRCodeWebURL) {
        this.QRCodeWebURL = QRCodeWebURL;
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

    public void setBarCode(String BarCode) {
        this.BarCode = BarCode;
    }
}
