/*
 * Holds one tag: a display name, a class id kept as a string, and an optional list of nested issue
 * entries. The one-argument constructor stores the "N/A" placeholder as the id, and both name and
 * id are final once built.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FulTagBean implements Serializable {

    public static final String STRING_EMPTY_MATTER_PLACE_ID = "N/A";

    /**
     * Returns a new empty list when the field is null, so callers can loop without a null check;
     * anything added to that returned list is not kept.
     */
    public List<CSIssueClass> getCSIssueClass() {
        if (CSIssueClass == null) {
            return new ArrayList<>();
        }
        return CSIssueClass;
    }

    private List<CSIssueClass> CSIssueClass;

    public FulTagBean(String String) {
        Name = String;
        CSMalfunctionClassId = STRING_EMPTY_MATTER_PLACE_ID;
    }

    public FulTagBean(String class_ID, String String) {
        CSMalfunctionClassId = class_ID;
        Name = String;
    }

    private final String Name;

    public String getName() {
        return Name;
    }

    public String getMalfunctionClassId() {
        return CSMalfunctionClassId;
    }

    private final String CSMalfunctionClassId;


    public class CSIssueClass {
        String Name;

        int IssueCSMalfunctionClassId;

        public int getIssueCSMalfunctionClassId() {
            return IssueCSMalfunctionClassId;
        }

        public String getName() {
            if (Name == null) {
                return "";
            }
            return Name;
        }
    }
}
