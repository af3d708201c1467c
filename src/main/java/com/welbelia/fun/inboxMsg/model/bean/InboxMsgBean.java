/*
 * Gson fills these fields by name, so their capitalised names must match the JSON keys; only
 * getters are provided.
 */
package com.welbelia.fun.inboxMsg.model.bean;

/**
 * One inbox message.
 */
public class InboxMsgBean {
    private long InboxMsgId;
    private String Title;
    private String Content;
    private String SendTime;
    private boolean IsRead;
    /**
     * The list presenter takes this value from the first item of page 1 as the start tag for later
     * pages.
     */
    private String CurrentServerTime;

    public long getInboxMsgId() {
        return InboxMsgId;
    }

    public String getTitle() {
        return Title;
    }

    public String getContent() {
        return Content;
    }

    public String getSendTime() {
        return SendTime;
    }

    public boolean isRead() {
        return IsRead;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }
}
