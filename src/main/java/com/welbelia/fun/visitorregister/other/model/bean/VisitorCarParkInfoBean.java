/*
 * Holds the car-park settings that GetVisitorCarParkInfoObservable returns for one date, with
 * field names matching the key list below. Times arrive as strings and are kept as strings.
 * getStartDateTime and getEndDateTime turn them into Joda DateTime values on each call, while
 * CurrentServerTime has no such parser. GetVisitorCarParkInfoPresenter caches the latest instance
 * so other code can read these limits after the view callback.
 */
package com.welbelia.fun.visitorregister.other.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

import org.joda.time.DateTime;

public class VisitorCarParkInfoBean implements BaseBuzObjDataManager.ResultType
{

    /**
     * EstateId : int
     * StartTime : DateTime
     * EndTime : DateTime
     * Unit : string
     * MaxUnitPerDay : int
     * MaximumPerDay : int
     * PerUnitFee : decimal
     * MaxPplPerUnit : int
     * NeedCleanSection : int
     * Content : string
     * CurrentServerTime : DateTime
     * SurplusUnit : int
     * SurplusNum : int
     */

    private int VisitorCarParkRelatedSettingsId;
    private int EstateId;
    /**
     * Kept in the server's text form. getStartDateTime parses it each time it is called, so a bad
     * value fails when it is read rather than when the bean is filled.
     */
    private String StartTime;
    private String EndTime;
    private String Unit;
    private int MaxUnitPerDay;
    private int MaximumPerDay;
    /**
     * A double, although the key list gives decimal. Amounts such as 0.1 are stored as the nearest
     * binary value, so sums can drift by tiny fractions.
     */
    private double PerUnitFee;
    private int MaxPplPerUnit;
    private int NeedCleanSection;
    private String Content;
    private String CurrentServerTime;
    private int SurplusUnit;
    private int SurplusNum;

    public int getVisitorCarParkRelatedSettingsId()
    {
        return VisitorCarParkRelatedSettingsId;
    }

    public void setVisitorCarParkRelatedSettingsId(int visitorCarParkRelatedSettingsId)
    {
        VisitorCarParkRelatedSettingsId = visitorCarParkRelatedSettingsId;
    }

    public int getEstateId()
    {
        return EstateId;
    }

    public void setEstateId(int estateId)
    {
        EstateId = estateId;
    }

    public String getStartTime()
    {
        return StartTime;
    }

    public void setStartTime(String startTime)
    {
        StartTime = startTime;
    }

    public String getEndTime()
    {
        return EndTime;
    }

    public void setEndTime(String endTime)
    {
        EndTime = endTime;
    }

    public String getUnit()
    {
        return Unit;
    }

    public void setUnit(String unit)
    {
        Unit = unit;
    }

    public int getMaxUnitPerDay()
    {
        return MaxUnitPerDay;
    }

    public void setMaxUnitPerDay(int maxUnitPerDay)
    {
        MaxUnitPerDay = maxUnitPerDay;
    }

    public int getMaximumPerDay()
    {
        return MaximumPerDay;
    }

    public void setMaximumPerDay(int maximumPerDay)
    {
        MaximumPerDay = maximumPerDay;
    }

    public double getPerUnitFee()
    {
        return PerUnitFee;
    }

    public void setPerUnitFee(double perUnitFee)
    {
        PerUnitFee = perUnitFee;
    }

    public int getMaxPplPerUnit()
    {
        return MaxPplPerUnit;
    }

    public void setMaxPplPerUnit(int maxPplPerUnit)
    {
        MaxPplPerUnit = maxPplPerUnit;
    }

    public int getNeedCleanSection()
    {
        return NeedCleanSection;
    }

    public void setNeedCleanSection(int needCleanSection)
    {
        NeedCleanSection = needCleanSection;
    }

    public String getContent()
    {
        return Content;
    }

    public void setContent(String content)
    {
        Content = content;
    }

    public String getCurrentServerTime()
    {
        return CurrentServerTime;
    }

    public void setCurrentServerTime(String currentServerTime)
    {
        CurrentServerTime = currentServerTime;
    }

    public int getSurplusUnit()
    {
        return SurplusUnit;
    }

    public void setSurplusUnit(int surplusUnit)
    {
        SurplusUnit = surplusUnit;
    }

    public int getSurplusNum()
    {
        return SurplusNum;
    }

    public void setSurplusNum(int surplusNum)
    {
        SurplusNum = surplusNum;
    }

    /**
     * Builds a new DateTime from StartTime with Joda's object constructor, which parses ISO-8601
     * text. Unparseable text throws IllegalArgumentException, and a null StartTime yields the
     * current time.
     */
    public DateTime getStartDateTime(){
        return new DateTime(StartTime);
    }
    /**
     * Same parsing as getStartDateTime, applied to EndTime. Each call returns a fresh object, so
     * keep the result if it is compared repeatedly.
     */
    public DateTime getEndDateTime(){
        return new DateTime(EndTime);
    }
}
