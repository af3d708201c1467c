package com.welbelia.fun.fittingOutApplication.other.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class DRManageOpPdfBean implements BaseBuzObjDataManager.ResultType {
    /**
     * Package-private fields. The getters return them as stored, null included, and AddTime is not
     * parsed.
     */
    String AddTime;
    String PDFUrl;
    String Remark;

    public String getRemark() {
        return Remark;
    }

    public String getPDFUrl() {
        return PDFUrl;
    }

    public String getAddTime() {
        return AddTime;
    }


}
