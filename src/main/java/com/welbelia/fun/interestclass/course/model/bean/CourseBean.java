/*
 * Gson-filled record of one course's details, built from the JSON the server returns. Time fields
 * are kept as raw strings and turned into Joda `DateTime` values each time a getter is called. The
 * fee entries sit in a nested list. The `PageBuzObj` hooks supply paging data: the page and row
 * numbers are set from outside, the start tag is the raw server time string, and the id is
 * `CourseId`.
 */
package com.welbelia.fun.interestclass.course.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import org.joda.time.DateTime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A course of an interest class (JSON field names as sent by the server).
 */
public class CourseBean implements PageBuzObj, Serializable {
    /**
     * Field names copy the JSON keys exactly, because a plain `new Gson()` matches keys to field
     * names as written; renaming a field silently drops that value.
     */
    private String CourseId;
    private String Name;
    private String CourseNo;
    private String LanguageTxt;
    private String WeekNameList;
    private String AgeTips;
    private String Add;
    private String Tel;
    private String Introduction;
    /**
     * Counts are `long` and default to 0 when a key is missing from the JSON.
     */
    private long BrowsingVolume;
    private long Enrolment;
    private long Section;
    private long SurplusQty;
    private long SurplusWaitingListQty;
    private long CurrentWaitingListQty;
    private long WaitingListNum;
    private long CurrentUnitRegQty;
    private long MaxUnit;
    private long CurrentUnitVisitorsQty;
    private long AllowVisitorsNumByUnit;
    private int BookMinAge;
    private int BookMaxAge;
    private int BookType;
    private int BookTypeQuantifier;
    private boolean AllowVisitors;
    private boolean NeedWaitingList;
    private boolean NeedBook;
    /**
     * The times stay as server strings so parsing is deferred; a malformed value only fails when
     * its getter is called.
     */
    private String ValidStartTime;
    private String ValidEndTime;
    private String StartTime;
    private String EndTime;
    private String RegStartTime;
    private String RegEndTime;
    private String CurrentServerTime;
    /**
     * The initializer runs through the implicit no-arg constructor, so the list stays empty rather
     * than null when the key is absent.
     */
    private ArrayList<CourseFeeBean> CourseFee = new ArrayList<>();
    /**
     * These have no JSON key. They are filled through the paging setters below.
     */
    private int mPagination, mRowNumber;

    public String getCourseId() {
        return CourseId;
    }

    public String getName() {
        return Name;
    }

    public String getCourseNo() {
        return CourseNo;
    }

    public String getLanguageTxt() {
        return LanguageTxt;
    }

    public String getWeekNameList() {
        return WeekNameList;
    }

    public String getAgeTips() {
        return AgeTips;
    }

    public String getAdd() {
        return Add;
    }

    public String getTel() {
        return Tel;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public long getBrowsingVolume() {
        return BrowsingVolume;
    }

    public long getEnrolment() {
        return Enrolment;
    }

    public long getSection() {
        return Section;
    }

    public long getSurplusQty() {
        return SurplusQty;
    }

    public long getSurplusWaitingListQty() {
        return SurplusWaitingListQty;
    }

    public long getCurrentWaitingListQty() {
        return CurrentWaitingListQty;
    }

    public long getWaitingListNum() {
        return WaitingListNum;
    }

    public long getCurrentUnitRegQty() {
        return CurrentUnitRegQty;
    }

    public long getMaxUnit() {
        return MaxUnit;
    }

    public long getCurrentUnitVisitorsQty() {
        return CurrentUnitVisitorsQty;
    }

    public long getAllowVisitorsNumByUnit() {
        return AllowVisitorsNumByUnit;
    }

    public int getBookMinAge() {
        return BookMinAge;
    }

    public int getBookMaxAge() {
        return BookMaxAge;
    }

    public int getBookType() {
        return BookType;
    }

    public int getBookTypeQuantifier() {
        return BookTypeQuantifier;
    }

    public boolean isAllowVisitors() {
        return AllowVisitors;
    }

    public boolean isNeedWaitingList() {
        return NeedWaitingList;
    }

    public boolean isNeedBook() {
        return NeedBook;
    }

    public DateTime getValidStartTime() {
        // Each call parses again and returns a new `DateTime`. It returns null when the key was
        // absent. A string Joda cannot parse throws `IllegalArgumentException` here.
        return ValidStartTime == null ? null : new DateTime(ValidStartTime);
    }

    public DateTime getValidEndTime() {
        return ValidEndTime == null ? null : new DateTime(ValidEndTime);
    }

    public DateTime getStartTime() {
        return StartTime == null ? null : new DateTime(StartTime);
    }

    public DateTime getEndTime() {
        return EndTime == null ? null : new DateTime(EndTime);
    }

    public DateTime getRegStartTime() {
        return RegStartTime == null ? null : new DateTime(RegStartTime);
    }

    public DateTime getRegEndTime() {
        return RegEndTime == null ? null : new DateTime(RegEndTime);
    }

    public DateTime getCurrentServerTime() {
        return CurrentServerTime == null ? null : new DateTime(CurrentServerTime);
    }

    public List<CourseFeeBean> getCourseFee() {
        return CourseFee;
    }

    /** Places the current unit may still take: the course's free places, capped by the unit's quota. */
    public long getCurrentUnitSurplusQty4All() {
        // The first branch applies only when the quota left is strictly larger than SurplusQty.
        // Example: MaxUnit 20, reg 2, surplus 10 gives 20-2-10=8>0, so the result is 10. MaxUnit
        // 5, reg 2, surplus 10 gives -7, so the result is 5-2=3. If reg exceeds MaxUnit the result
        // is negative.
        return MaxUnit - CurrentUnitRegQty - SurplusQty > 0 ? SurplusQty : MaxUnit - CurrentUnitRegQty;
    }

    /** Ages are counted in years when the quantifier is 0, else in months. */
    public boolean isBookTypeQuantifierAsYear() {
        return BookTypeQuantifier == 0;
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
        // The raw server-time string is used as the paging anchor. The list page sends the first
        // loaded course's tag with each later page request.
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return CourseId;
    }

    /**
     * One priced option of a course. The discount fields apply when `HasDiscount` is true.
     */
    public static class CourseFeeBean implements Serializable {
        private String CourseFeeId;
        private String Name;
        /**
         * Prices are plain doubles, as parsed from JSON, with no currency or rounding handling.
         */
        private double Price;
        private double DiscountPrice;
        private boolean HasDiscount;
        private String DiscountStartTime;
        private String DiscountEndTime;

        public String getCourseFeeId() {
            return CourseFeeId;
        }

        public String getName() {
            return Name;
        }

        public double getPrice() {
            return Price;
        }

        public double getDiscountPrice() {
            return DiscountPrice;
        }

        public boolean isHasDiscount() {
            return HasDiscount;
        }

        public DateTime getDiscountStartTime() {
            // This parses on every call, like the course times, and returns null when the key was
            // absent.
            return DiscountStartTime == null ? null : new DateTime(DiscountStartTime);
        }

        public DateTime getDiscountEndTime() {
            return DiscountEndTime == null ? null : new DateTime(DiscountEndTime);
        }
    }
}
