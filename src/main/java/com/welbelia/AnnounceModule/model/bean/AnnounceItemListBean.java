/*
 * Holds one row of an announcement list as a plain serializable bean: a title, new and emergency
 * deadline strings, emergency, important, new and unread flags, a content type, notice and class
 * ids, an integral count, and publication and server-time strings. It is filled field by field
 * through the setters, through the eleven-argument constructor, or from an AnnounceBean through
 * the copying constructor, and every getter returns exactly what was stored.
 */
package com.welbelia.AnnounceModule.model.bean;

import java.io.Serializable;

public class AnnounceItemListBean implements Serializable {

    private String Title;
    private String NewNoticeDeadline;
    private String EmergencyNoticeDeadline;

    private boolean IsEmergencyNotice;
    private boolean IsImportantNotice;
    private boolean IsNewNotice;

    /**
     * ContentType has no setter and no constructor assigns it, so in the code shown it keeps its
     * default of 0.
     */
    public int getContentType() {
        return ContentType;
    }

    public boolean isUnreadNotice() {
        return IsUnreadNotice;
    }

    public void setUnreadNotice(boolean unreadNotice) {
        IsUnreadNotice = unreadNotice;
    }

    /**
     * Defaults to false; neither constructor sets it, so only setUnreadNotice changes it here.
     */
    private boolean IsUnreadNotice;
    private int ContentType;

    private long NoticeId;
    private long NoticeClassid;

    private long Integral;

    private String PubDate;
    private String CurrentServerTime;

    public AnnounceItemListBean() {
    }

    /**
     * The parameter order does not follow the field order: emergencyNoticeDeadline comes before
     * the three flags and newNoticeDeadline after them, so two deadline strings passed in swapped
     * positions still compile. ContentType and IsUnreadNotice are left at 0 and false.
     */
    public AnnounceItemListBean(String title, String emergencyNoticeDeadline, boolean isEmergencyNotice, boolean isImportantNotice, boolean isNewNotice, String newNoticeDeadline, long noticeClassid, long noticeId, long integral, String pubDate, String currentServerTime) {
        Title = title;
        EmergencyNoticeDeadline = emergencyNoticeDeadline;
        IsEmergencyNotice = isEmergencyNotice;
        IsImportantNotice = isImportantNotice;
        IsNewNotice = isNewNotice;
        NewNoticeDeadline = newNoticeDeadline;
        NoticeClassid = noticeClassid;
        NoticeId = noticeId;
        Integral = integral;
        PubDate = pubDate;
        CurrentServerTime = currentServerTime;
    }

    /**
     * 只复制标题、ID 和积分
     */
    public AnnounceItemListBean(AnnounceBean announceBean){
        // All other fields stay null, false or 0, so a row built this way has no dates, deadlines
        // or flags; a null announceBean throws NullPointerException here.
        this.Title = announceBean.getTitle();
        this.NoticeClassid = announceBean.getNoticeClassid();
        this.NoticeId = announceBean.getNoticeId();
        this.Integral = announceBean.getIntegral();
    }

    public String getTitle() {
        return Title;
    }

    public String getEmergencyNoticeDeadline() {
        return EmergencyNoticeDeadline;
    }

    public boolean isEmergencyNotice() {
        return IsEmergencyNotice;
    }

    public boolean isImportantNotice() {
        return IsImportantNotice;
    }

    public boolean isNewNotice() {
        return IsNewNotice;
    }

    public String getNewNoticeDeadline() {
        return NewNoticeDeadline;
    }

    public long getNoticeId() {
        return NoticeId;
    }

    public long getNoticeClassid() {
        return NoticeClassid;
    }

    public long getIntegral() {
        return Integral;
    }

    public String getPubDate() {
        return PubDate;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setEmergencyNoticeDeadline(String emergencyNoticeDeadline) {
        EmergencyNoticeDeadline = emergencyNoticeDeadline;
    }

    public void setEmergencyNotice(boolean emergencyNotice) {
        IsEmergencyNotice = emergencyNotice;
    }

    public void setImportantNotice(boolean importantNotice) {
        IsImportantNotice = importantNotice;
    }

    public void setNewNotice(boolean newNotice) {
        IsNewNotice = newNotice;
    }

    public void setNewNoticeDeadline(String newNoticeDeadline) {
        NewNoticeDeadline = newNoticeDeadline;
    }

    public void setNoticeClassid(long noticeClassid) {
        NoticeClassid = noticeClassid;
    }

    public void setNoticeId(long noticeId) {
        NoticeId = noticeId;
    }

    public void setIntegral(long integral) {
        Integral = integral;
    }

    public void setPubDate(String pubDate) {
        PubDate = pubDate;
    }

    public void setCurrentServerTime(String currentServerTime) {
        CurrentServerTime = currentServerTime;
    }
}
