package com.welbelia.Module.moduleImpl.model.buzObj;

import com.welbelia.utils.serverrequest.MutiPageRequester;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a list loaded so far. The end is reached when a page comes back shorter than the
 * page size, empty, or with the server's "no more data" code.
 */
public abstract class MultiPageBuzObjDataSet<T extends PageBuzObj> {
    private final int mPageSize;
    private final List<T> mList = new ArrayList<>();
    private int mLastPage;
    private boolean mReachEnd;

    public MultiPageBuzObjDataSet(int pageSize) {
        mPageSize = pageSize;
    }

    protected abstract MutiPageRequester createFirstPageRequester();

    public boolean isEmpty() {
        return mList.isEmpty();
    }

    public boolean isReachEnd() {
        return mReachEnd;
    }

    public int getNextPagination() {
        return mLastPage + 1;
    }

    public List<T> getPageBuzObjList() {
        return mList;
    }

    public T getPageBuzObj8Position(int position) {
        return position >= 0 && position < mList.size() ? mList.get(position) : null;
    }

    public int getPageBuzObjListSize() {
        return mList.size();
    }

    MutiPageRequester createPageRequester(int page) {
        MutiPageRequester requester = createFirstPageRequester();
        if (page > 1) requester.setPage(page, mList.isEmpty() ? requester.getStartTag() : mList.get(0).getStartTag());
        return requester;
    }

    synchronized List<T> getPage(int page) {
        List<T> rows = new ArrayList<>();
        for (T t : mList) if (t.getPagination() == page) rows.add(t);
        return rows.isEmpty() ? null : rows;
    }

    /**
     * Stores a page in place of it and any later pages.
     */
    synchronized void putPage(int page, List<T> rows, boolean lastPage) {
        for (int i = mList.size() - 1; i >= 0; i--) if (mList.get(i).getPagination() >= page) mList.remove(i);
        for (T t : rows) {
            t.setPagination(page);
            t.setRowNumber(mList.size());
            mList.add(t);
        }
        mLastPage = page;
        mReachEnd = lastPage || rows.size() < mPageSize;
    }

    void setReachEnd() {
        mReachEnd = true;
    }
}
