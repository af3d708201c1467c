/*
 * Holds one repair-visit booking row and fits it into the paged list code through PageBuzObj: the
 * booking id is the item id, the current server time is the start tag, and pagination and row
 * number are stored for that code to set and read.
 */
package com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

/**
 * A repair-visit booking: Status 1 cancelled, 2 booked, 3 arrived, 4 no show.
 */
public class MalfunctionToDoBookBean implements PageBuzObj {
    private String CSMalfunctionBookId;
    private String BookDate;
    private String BookTime;
    private int Status;
    private String CurrentServerTime;
    private int mPagination;
    private int mRowNumber;

    /**
     * "yyyy-MM-ddTHH:mm[:ss]"; a bare time is put after the book date.
     */
    public String getBookTime() {
        // Example: BookTime "09:30" with BookDate D gives D + "T09:30"; a BookTime that already
        // holds a "T" is returned as is.
        return BookTime != null && BookTime.contains("T") ? BookTime : BookDate + "T" + BookTime;
    }

    public int getStatus() {
        return Status;
    }

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        mPagination = pagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        mRowNumber = rowNumber;
    }

    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return CSMalfunctionBookId;
    }
}
