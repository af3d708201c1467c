/*
 * Declares the contract for an announcement record that can be serialized: titles and mobile
 * content in several language variants, publication, server-time and deadline values kept as
 * strings, emergency, important and new flags, notice and class ids, an integral count, and a Uri
 * for a downloaded PDF. Content is described twice, by a format string matched against the
 * CONTENT_FORMAT constants and by an int type matched against the CONTENT_TYPE constants.
 */
package com.welbelia.AnnounceModule.model.bean;

import android.net.Uri;

import java.io.Serializable;

public interface AnnounceInterface extends Serializable {

    /**
     * getContentFormat and setContentFormat carry one of these strings; they are a separate scheme
     * from the CONTENT_TYPE ints below.
     */
    String CONTENT_FORMAT_Pdf = "pdf";
    String CONTENT_FORMAT_Picture = "picture";
    String CONTENT_FORMAT_WebLink = "webLink";
    String CONTENT_FORMAT_RichText = "richText";


    /**
     * 1: Pdf
     * 2: Html
     * 3: Picture
     * 4: URL
     */
    int CONTENT_TYPE_pdf = 1;
    int CONTENT_TYPE_html = 2;
    int CONTENT_TYPE_picture = 3;
    int CONTENT_TYPE_url = 4;
    int CONTENT_TYPE_url_Ele_question = 5;
    int CONTENT_TYPE_url_mp4 = 7;

    Uri getDownloadPdfFilePath();

    void setDownloadPdfFilePath(Uri downloadPdfFilePath);

    String getTitle();

    String getChiTitle();

    String getEngTitle();

    String getSimChiTitle();

    String getMobileChiContent();

    String getMobileSimChiContent();

    String getMobileEngContent();

    String getMobileContent();

    boolean isNewNotice();

    void setIntegral(long Integral);

    void setPubDate(String PubDate);

    void setCurrentServerTime(String CurrentServerTime);

    void setNoticeClassid(long NoticeClassid);

    void setNoticeId(long NoticeId);

    void setTitle(String Title);

    void setChiTitle(String chiTitle);

    void setEngTitle(String engTitle);

    void setEmergencyNoticeDeadline(String EmergencyNoticeDeadline);

    void setEmergencyNotice(boolean IsEmergencyNotice);

    void setImportantNotice(boolean IsImportantNotice);

    void setNewNotice(boolean IsNewNotice);

    void setNewNoticeDeadline(String NewNoticeDeadline);

    void setMobileContent(String MobileContent);

    void setMobileChiContent(String MobileChiContent);

    void setMobileSimChiContent(String MobileSimChiContent);

    void setMobileEngContent(String MobileEngContent);

    void setSimChiTitle(String simChiTitle);

    /**
     * getSubmitted, getContentType, getWebContent, isCanSendEmail, isValid and getPointIdType have
     * no setter here, so through this interface they can only be read.
     */
    int getSubmitted();

    String getPubDate();

    String getCurrentServerTime();

    long getNoticeId();

    long getNoticeClassid();

    int getContentType();

    String getWebContent();

    String getContentFormat();

    void setContentFormat(String ContentFormat);

    boolean isCanSendEmail();

    boolean isEmergencyNotice();

    String getEmergencyNoticeDeadline();

    boolean isImportantNotice();

    String getNewNoticeDeadline();

    long getIntegral();

    boolean isValid();

    long getPointIdType();


}
