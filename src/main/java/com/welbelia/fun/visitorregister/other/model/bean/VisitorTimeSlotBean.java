/*
 * Describes one bookable time slot and its counts, as found in the list from
 * GetVisitorTimeSlotObservable, plus a local selection flag. GetVisitorTimeSlotPresenter reads
 * SurplusCanBookNum and flips the flag to keep a contiguous run of chosen slots.
 */
package com.welbelia.fun.visitorregister.other.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

import org.joda.time.DateTime;

public class VisitorTimeSlotBean implements BaseBuzObjDataManager.ResultType
{

    /**
     * StartTime : DateTime
     * EndTime : DateTime
     * BookNum : int
     * TotalCanBookNum : int
     * CurrentServerTime : DateTime
     * SurplusCanBookNum : int
     */

    private String StartTime;
    private String EndTime;
    private int BookNum;
    private int TotalCanBookNum;
    private String CurrentServerTime;
    private int SurplusCanBookNum;

    /**
     * Client-side state only, not one of the listed keys;
     * GetVisitorTimeSlotPresenter.isTimeSeleted sets and clears it.
     */
    private boolean mSelected;

    public int getSurplusCanBookNum()
    {
        return SurplusCanBookNum;
    }

    public void setSurplusCanBookNum(int surplusCanBookNum)
    {
        SurplusCanBookNum = surplusCanBookNum;
    }

    /**
     * Parses the stored text on every call. Bad text throws IllegalArgumentException and null
     * gives the current time, as Joda's object constructor does.
     */
    public DateTime getStartTime()
    {
        return new DateTime(StartTime);
    }

    public DateTime getEndTime()
    {
        return new DateTime(EndTime);
    }

    public boolean isSelected()
    {
        return mSelected;
    }

    public void setSelected(boolean selected)
    {
        mSelected = selected;
    }

    public int getBookNum()
    {
        return BookNum;
    }

    public void setBookNum(int bookNum)
    {
        BookNum = bookNum;
    }

    public int getTotalCanBookNum()
    {
        return TotalCanBookNum;
    }

    public void setTotalCanBookNum(int totalCanBookNum)
    {
        TotalCanBookNum = totalCanBookNum;
    }

    public String getCurrentServerTime()
    {
        return CurrentServerTime;
    }

    public void setCurrentServerTime(String currentServerTime)
    {
        CurrentServerTime = currentServerTime;
    }
}
