/*
 * Holds the search filters of the clerk malfunction list as strings, dates included, and exposes
 * them only through getters. Each getter returns its field as is, so a filter that was never set
 * reads as null.
 */
package com.welbelia.hongkong.wheelock.utils.fun.malfunction.model.bean;

/**
 * Search fields of the clerk malfunction list.
 */
public class MalfunctionListQueryCondition {
    private String CSMalfunctionNo;
    private String RoomNo;
    private String SearchDate;
    private String SearchBeforeDate;
    private String SearchStartDate;
    private String SearchEndDate;
    private String mType;
    private String mCategory;
    private String OrderType;

    public String getMalfunctionNoStr() {
        return CSMalfunctionNo;
    }

    public String getRoomNoStr() {
        return RoomNo;
    }

    public String getSearchDateStr() {
        return SearchDate;
    }

    public String getSearchBeforeDateStr() {
        return SearchBeforeDate;
    }

    public String getSearchStartDateStr() {
        return SearchStartDate;
    }

    public String getSearchEndDateStr() {
        return SearchEndDate;
    }

    public String getType() {
        return mType;
    }

    public String getCategory() {
        return mCategory;
    }

    public String getOrderType() {
        return OrderType;
    }
}
