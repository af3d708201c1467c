/*
 * Holds one notice as Gson parses it from the GetNoticeContent response. It carries titles and
 * mobile content in several languages, the new, emergency and important flags with their
 * deadlines, dates, ids, points, content type, web content and content format. The capitalised
 * field names are the JSON keys a default Gson matches, so renaming a field stops it being filled.
 * AnnounceDetailPresenter chooses its page from ContentFormat or ContentType. It also keeps the
 * local path of a downloaded PDF as text.
 */
package com.welbelia.AnnounceModule.model.bean;

import android.net.Uri;

/**
 * A notice with its content (GetNoticeContent).
 */
public class AnnounceBean implements AnnounceInterface {
    private String Title;
    private String ChiTitle;
    private String EngTitle;
    private String SimChiTitle;
    private String MobileContent;
    private String MobileChiContent;
    private String MobileEngContent;
    private String MobileSimChiContent;
    private boolean IsNewNotice;
    private String NewNoticeDeadline;
    private boolean IsEmergencyNotice;
    private String EmergencyNoticeDeadline;
    private boolean IsImportantNotice;
    private long Integral;
    /**
     * PubDate and CurrentServerTime stay strings exactly as received; nothing here parses them.
     */
    private String PubDate;
    private String CurrentServerTime;
    private long NoticeClassid;
    private long NoticeId;
    private int Submitted;
    /**
     * Compared with the AnnounceInterface content-type constants; a value matching none leads to
     * the no-notice page.
     */
    private int ContentType;
    /**
     * For the EleQuestion content type, an empty value here selects the empty-PDF page instead of
     * the question page.
     */
    private String WebContent;
    /**
     * Checked before ContentType when the presenter uses formats; null or an unknown value falls
     * back to ContentType.
     */
    private String ContentFormat;
    private boolean CanSendEmail;
    /**
     * Gson uses the default constructor, so this initialiser runs and a response without IsValid
     * leaves the notice valid.
     */
    private boolean IsValid = true;
    private long PointIdType;
    /** Uri is not Serializable, so the local file is kept as text. */
    private String mDownloadPdfFilePath;

    public Uri getDownloadPdfFilePath() {
        // Builds a new Uri from the stored text on each call; null stays null.
        return mDownloadPdfFilePath == null ? null : Uri.parse(mDownloadPdfFilePath);
    }

    public void setDownloadPdfFilePath(Uri downloadPdfFilePath) {
        // Stores the Uri's string form, which the getter turns back into a Uri through Uri.parse.
        mDownloadPdfFilePath = downloadPdfFilePath == null ? null : downloadPdfFilePath.toString();
    }

    public String getTitle() { return Title; }

    public String getChiTitle() { return ChiTitle; }

    public String getEngTitle() { return EngTitle; }

    public String getSimChiTitle() { return SimChiTitle; }

    public String getMobileChiContent() { return MobileChiContent; }

    public String getMobileSimChiContent() { return MobileSimChiContent; }

    public String getMobileEngContent() { return MobileEngContent; }

    public String getMobileContent() { return MobileContent; }

    public boolean isNewNotice() { return IsNewNotice; }

    public void setIntegral(long integral) { Integral = integral; }

    public void setPubDate(String pubDate) { PubDate = pubDate; }

    public void setCurrentServerTime(String currentServerTime) { CurrentServerTime = currentServerTime; }

    public void setNoticeClassid(long noticeClassid) { NoticeClassid = noticeClassid; }

    public void setNoticeId(long noticeId) { NoticeId = noticeId; }

    public void setTitle(String title) { Title = title; }

    public void setChiTitle(String chiTitle) { ChiTitle = chiTitle; }

    public void setEngTitle(String engTitle) { EngTitle = engTitle; }

    public void setEmergencyNoticeDeadline(String deadline) { EmergencyNoticeDeadline = deadline; }

    public void setEmergencyNotice(boolean emergencyNotice) { IsEmergencyNotice = emergencyNotice; }

    public void setImportantNotice(boolean importantNotice) { IsImportantNotice = importantNotice; }

    public void setNewNotice(boolean newNotice) { IsNewNotice = newNotice; }

    public void setNewNoticeDeadline(String deadline) { NewNoticeDeadline = deadline; }

    public void setMobileContent(String content) { MobileContent = content; }

    public void setMobileChiContent(String content) { MobileChiContent = content; }

    public void setMobileSimChiContent(String content) { MobileSimChiContent = content; }

    public void setMobileEngContent(String content) { MobileEngContent = content; }

    public void setSimChiTitle(String simChiTitle) { SimChiTitle = simChiTitle; }

    public int getSubmitted() { return Submitted; }

    public String getPubDate() { return PubDate; }

    public String getCurrentServerTime() { return CurrentServerTime; }

    public long getNoticeId() { return NoticeId; }

    public long getNoticeClassid() { return NoticeClassid; }

    public int getContentType() { return ContentType; }

    public String getWebContent() { return WebContent; }

    public String getContentFormat() { return ContentFormat; }

    public void setContentFormat(String contentFormat) { ContentFormat = contentFormat; }

    public boolean isCanSendEmail() { return CanSendEmail; }

    public boolean isEmergencyNotice() { return IsEmergencyNotice; }

    public String getEmergencyNoticeDeadline() { return EmergencyNoticeDeadline; }

    public boolean isImportantNotice() { return IsImportantNotice; }

    public String getNewNoticeDeadline() { return NewNoticeDeadline; }

    public long getIntegral() { return Integral; }

    public boolean isValid() { return IsValid; }

    public long getPointIdType() { return PointIdType; }
}
