package com.welbelia.utils.serverrequest;

/**
 * A request of one page of a list; the start tag is the CurrentServerTime of the first page.
 */
public abstract class MutiPageRequester implements HttpRequestable {
    protected long page;
    protected String dtNow;

    public MutiPageRequester(long page, String dtNow) {
        this.page = page;
        this.dtNow = dtNow;
    }

    public long getPage() {
        return page;
    }

    public String getStartTag() {
        return dtNow;
    }

    /**
     * Points this requester at another page of the same list.
     */
    public void setPage(long page, String startTag) {
        this.page = page;
        this.dtNow = startTag;
    }
}
