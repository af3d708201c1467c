/*
 * Holds one downloadable form entry: id, name, file URL, type name, a boolean flag and an int Type
 * that has no accessor. The name, URL and type-name getters return empty text for null.
 * getDownloadFormId returns the stored value as is. Every field except Type has a setter.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.model.bean;

public class DownloadFormListBean {

    private String DownloadFormId;
    private String Name;
    private String FileUrl;
    private boolean is;
    private String TypeName;
    private int Type;

    public String getTypeName() {
        return TypeName == null ? "" : TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public boolean is() {
        return is;
    }

    public void setIs(boolean is) {
        this.is = is;
    }

    /**
     * Unlike the other string getters here, this one can return null.
     */
    public String getDownloadFormId() {
        return DownloadFormId;
    }

    public void setDownloadFormId(String downloadFormId) {
        DownloadFormId = downloadFormId;
    }

    public String getName() {
        return Name == null ? "" : Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getFileUrl() {
        return FileUrl == null ? "" : FileUrl;
    }

    public void setFileUrl(String fileUrl) {
        FileUrl = fileUrl;
    }
}
