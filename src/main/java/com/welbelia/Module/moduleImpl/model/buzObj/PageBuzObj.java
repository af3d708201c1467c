package com.welbelia.Module.moduleImpl.model.buzObj;

/**
 * A row of a paged list.
 */
public interface PageBuzObj {
    int getPagination();

    void setPagination(int pagination);

    int getRowNumber();

    void setRowNumber(int rowNumber);

    /**
     * The CurrentServerTime the row was listed at; later pages are asked for with it.
     */
    String getStartTag();

    String getIdStr();
}
