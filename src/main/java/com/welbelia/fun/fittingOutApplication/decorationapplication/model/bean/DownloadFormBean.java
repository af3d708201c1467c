/*
 * Groups a named, typed set of download-form entries. The name getter turns null into empty text.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.model.bean;

import java.util.ArrayList;
import java.util.List;

public class DownloadFormBean {


    private int Type;
    private String Name;
    private List<DownloadFormListBean> DownloadForm;

    public int getType() {
        return Type;
    }

    public String getName() {
        return Name == null ? "" : Name;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * A null list yields a fresh empty ArrayList on each call, so items added to it are not kept;
     * otherwise the stored list itself is returned.
     */
    public List<DownloadFormListBean> getDownloadForm() {
        if (null == DownloadForm) {
            return new ArrayList<>();
        }
        return DownloadForm;
    }
}
