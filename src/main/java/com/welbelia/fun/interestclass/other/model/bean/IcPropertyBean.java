/*
 * Extends MyPropertyBean with enrolment, per-unit registration and visitor counts, and derives
 * from them how many more people a unit can take. Each derived getter returns the smaller of a
 * surplus figure and a per-unit headroom, and GetIcPropertyListPresenter keeps only beans whose
 * participant result is positive.
 */
package com.welbelia.fun.interestclass.other.model.bean;

import com.welbelia.basic.fun.myproperty.model.bean.MyPropertyBean;

public class IcPropertyBean extends MyPropertyBean {
    private long Enrolment;
    private long SurplusQty;
    private long MaxUnit;
    private long CurrentUnitRegQty;
    private boolean AllowVisitors;
    private long AllowVisitorsNumByUnit;
    private long CurrentUnitVisitorsQty;

    public long getEnrolment() {
        return Enrolment;
    }

    public long getSurplusQty() {
        return SurplusQty;
    }

    public long getMaxUnit() {
        return MaxUnit;
    }

    public long getCurrentUnitRegQty() {
        return CurrentUnitRegQty;
    }

    public boolean isAllowVisitors() {
        return AllowVisitors;
    }

    public long getAllowVisitorsNumByUnit() {
        return AllowVisitorsNumByUnit;
    }

    public long getCurrentUnitVisitorsQty() {
        return CurrentUnitVisitorsQty;
    }

    /**
     * 所有参加人
     */
    public long getCurrentUnitSurplusQty4All(){
        // Picks the smaller of SurplusQty and MaxUnit minus CurrentUnitRegQty, e.g. MaxUnit 10,
        // reg 4, surplus 3 gives 3, while surplus 8 gives 6; a full unit gives zero or less.
        return getMaxUnit() - getCurrentUnitRegQty() - getSurplusQty() > 0 ?
                SurplusQty : getMaxUnit() - getCurrentUnitRegQty();
    }

    /**
     * 所有观赛人
     */
    public long getCurrentUnitSurplusQty4Visitor() {
        // Same minimum rule, with SurplusQty minus one set against visitor headroom: allow 5,
        // current 2, surplus 4 gives 3.
        return getAllowVisitorsNumByUnit() - getCurrentUnitVisitorsQty() - (getSurplusQty() - 1) > 0 ?
                getSurplusQty() - 1 : getAllowVisitorsNumByUnit() - getCurrentUnitVisitorsQty();
    }
}
