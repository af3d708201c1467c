package com.welbelia.fun.fittingOutApplication.other.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class DRManageOpReviewHistoryBean implements BaseBuzObjDataManager.ResultType {

    String Operating;
    String Type;
    String AddTime;
    String UserChiName;
    String Remark;
    ArrayList<ImageBean> ImageList;

    public String getOperating() {
        return Operating;
    }

    public String getType() {
        return Type;
    }

    /**
     * Joda-Time parses AddTime as ISO 8601 text, and the result is reformatted as year/month/day
     * with a 24-hour hour:minute in the default time zone. Text that cannot be parsed makes the
     * constructor throw IllegalArgumentException.
     */
    public String getAddTime() {
        DateTime dateTime = new DateTime(AddTime);
        return dateTime.toString("yyyy/MM/dd HH:mm");
    }

    public String getUserChiName() {
        return UserChiName;
    }

    public String getRemark() {
        return Remark;
    }

    public ArrayList<ImageBean> getImageList() {
        return ImageList;
    }

    /**
     * Each image's own AddTime is returned raw, unlike the formatted outer AddTime.
     */
    private class ImageBean {
        String ImageUrl;
        String AddTime;

        public String getImageUrl() {
            return ImageUrl;
        }

        public String getAddTime() {
            return AddTime;
        }
    }

}
