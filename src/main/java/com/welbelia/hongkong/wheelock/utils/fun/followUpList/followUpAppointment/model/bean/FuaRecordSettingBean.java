package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean;

/**
 * Booking rules: days before the visit up to which it can be cancelled or changed, with texts.
 */
public class FuaRecordSettingBean {
    private long CancelBook;
    private long ChangeBook;
    private String CancelRule;
    private String ChangeRule;
    private String MalfunctionBookTips;

    public long getCancelBook() {
        return CancelBook;
    }

    public long getChangeBook() {
        return ChangeBook;
    }

    public String getCancelRule() {
        return CancelRule;
    }

    public String getChangeRule() {
        return ChangeRule;
    }

    public String getMalfunctionBookTips() {
        return MalfunctionBookTips;
    }
}
