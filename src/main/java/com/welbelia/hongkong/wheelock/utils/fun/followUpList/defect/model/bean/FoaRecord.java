/*
 * Holds one first-booking record, which DefectBean exposes as its CSMalfunctionBook, with the same
 * PageBuzObj paging fields as DefectBean. Its fields are package-private strings and codes.
 * Getters return the fields as stored or parse time strings into Joda DateTime, and the format
 * helpers join the book date with the start and end times into display text. Status and book-type
 * codes are mapped to Android string resource ids by comparing them with the class constants.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.hongkong.wheelock.utils.R;

import java.io.Serializable;

import org.joda.time.DateTime;

/**
 * 首次预约记录
 */
public class FoaRecord implements PageBuzObj, Serializable {


    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        mPagination = pagination;
    }


    /**
     * 上一页的分页数
     */
    private int mPagination;
    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        mRowNumber = rowNumber;
    }

    /**
     * 行号
     */
    private int mRowNumber;


    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    /**
     * Generic code identifies the booking by CSMalfunctionBookId.
     */
    @Override
    public String getIdStr() {
        return CSMalfunctionBookId;
    }

    /**
     * 首次预约ID
     */
    String CSMalfunctionBookId;
    /**
     * 预约时段ID
     */
    String CSMalfunctionBookDateId;
    /**
     * 投诉ID
     */
    String CSMalfunctionId;
    String ResidentCard;
    String BookDate;
    String BookTime;

    //1：APP 2：后台 3：电话 对应资源值如下：
    //1	APP
    //2	后台
    //3	电话
    long BookType;

    /**
     * 开始时间
     */
    String StartTime;
    /**
     * 预计结束时间
     */
    String EndTime;
    /**
     * 地址 = 楼栋座+楼层+房屋
     */
    String Building;
    String Floor;
    String Unit;


    /**
     * 业主名称
     */
    String NameOfOwner;
    /**
     * 主要联络电话
     */
    String ContactTel1;
    /**
     * 次要联络电话
     */
    String ContactTel2;
    /**
     * 主要电邮地址
     */
    String ContactEmail1;
    String ContactEmail2;

    /**
     * 	1	取消首次预约
     2	预约成功
     3	已上门结案
     */
    long Status;



    public String getBuilding() {
        return Building;
    }

    public String getFloor() {
        return Floor;
    }

    public String getUnit() {
        return Unit;
    }


    public String getResidentCard() {
        return ResidentCard;
    }




    public String getMalfunctionBookId() {
        return CSMalfunctionBookId;
    }
    public String getMalfunctionBookDateId() {
        return CSMalfunctionBookDateId;
    }

    public String getBookDate() {
        return BookDate;
    }

    /**
     * Parses BookDate, not a separate field, on each call; as with any Joda parse of a null
     * string, an unset date yields the current instant.
     */
    public DateTime getHandoverHouseDateTime() {
        return new DateTime(BookDate);
    }

    public DateTime getStartDateTime() {
        return new DateTime(StartTime);
    }

    public String getEndTime() {
        return EndTime;
    }
    public DateTime getEndDateTime() {
        return new DateTime(EndTime);
    }

    public String getNameOfOwner() {
        return NameOfOwner;
    }

    public String getContactTel1() {
        return ContactTel1;
    }

    public String getContactEmail1() {
        return ContactEmail1;
    }


    public String getStartTime() {
        return StartTime;
    }
    public DateTime getBookTime() {
        return new DateTime(BookTime);
    }
    public long getBookType() {
        return BookType;
    }
    /**
     * Only the two constants tested here get their own branches. Any other code, including the
     * default 0 of an unset field, maps to the app label.
     */
    public int getBookTypeStrResId() {
        if (BOOK_TYPE_3_TEL == BookType) {
            return R.string.hoa_record_book_type_2_backend;
        } else if (BOOK_TYPE_2_BACKEND == BookType) {
            return R.string.hoa_record_book_type_2_backend;
        } else {
            return R.string.hoa_record_book_type_1_app;
        }
    }



    public String getContactTel2() {
        return ContactTel2;
    }

    public String getContactEmail2() {
        return ContactEmail2;
    }


    public long getStatus() {
        return Status;
    }
    /**
     * Statuses 3 and 2 get their own labels. Any other value, including 1 and the unset default 0,
     * gets the cancel label.
     */
    public int getBookStatusStrResId() {
        if (BOOK_STATUS_3_HO_COMPLETE == Status) {
            return R.string.hoa_record_book_status_3_ho_complete;
        } else if (BOOK_STATUS_2_BOOK_SUCC == Status) {
            return R.string.hoa_record_book_status_2_book_succ;
        } else {
            return R.string.hoa_record_book_status_1_cancel_book;
        }
    }



    /**
     * Formats the date from BookDate and the times from StartTime and EndTime. For example, a
     * start of 09:30 and an end of 11:00 give the yyyy-MM-dd date followed by " 09:30-11:00".
     */
    public String getFoaDateTimeStr() {
        DateTime startDateTime = getStartDateTime();
        return String.format("%1$s %2$s-%3$s", getHandoverHouseDateTime().toString("yyyy-MM-dd")
                , startDateTime.toString("HH:mm")
                , getEndDateTime().toString("HH:mm"));
    }
    /**
     * Formats only the date part of BookDate.
     */
    public String getFoaDateStr() {
        return getHandoverHouseDateTime().toString("yyyy-MM-dd");
    }
    /**
     * Formats only the time range; for example, 09:30 and 11:00 give "09:30-11:00".
     */
    public String getFoaTimeStr() {
        return String.format("%1$s-%2$s", getStartDateTime().toString("HH:mm")
                , getEndDateTime().toString("HH:mm"));
    }

    /**
     * 取消首次预约
     */
    public static final long BOOK_STATUS_1_CANCEL = 0x1;
    /**
     * 预约成功
     */
    public static final long BOOK_STATUS_2_BOOK_SUCC = 0x2;
    /**
     * 已上门结案
     */
    public static final long BOOK_STATUS_3_HO_COMPLETE = 0x3;


    /**
     * Codes that getBookTypeStrResId compares BookType against.
     */
    public static final long BOOK_TYPE_1_APP = 0x1;
    public static final long BOOK_TYPE_2_BACKEND = 0x2;
    public static final long BOOK_TYPE_3_TEL = 0x3;


    /**
     * 本地新增的缺陷的id
     */
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Repair";


    /**
     * 服务器返回的当前最新时间
     */
    private String CurrentServerTime;
    /**
     * Returns the same string that getStartTag gives to paging code.
     */
    public String getCurrentServerTime() {
        return CurrentServerTime;
    }


}
