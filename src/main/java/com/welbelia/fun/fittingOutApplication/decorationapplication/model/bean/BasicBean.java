/*
 * Holds a basic-data entry's id, name and others flag. The two string getters return empty text
 * instead of null.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.model.bean;

public class BasicBean {


    private String BasicDataId;
    private boolean IsOthers;
    private String Name;

    public boolean isOthers() {
        return IsOthers;
    }

    public String getBasicDataId() {
        return BasicDataId == null ? "" : BasicDataId;
    }

    public String getName() {
        return Name == null ? "" : Name;
    }

}
